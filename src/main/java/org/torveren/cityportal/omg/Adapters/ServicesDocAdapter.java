/*
 * Lists a municipal service's files as numbered rows from res_supp_doc_item. A null entry, or an
 * entry without a hash, shows the no-document text. An entry with a hash shows its filename
 * underlined, and tapping it opens PdfActivity with the file object, a download URL built from the
 * hash by Utils.getImageDownloadUrl, and the filename. The constructor's context builds the
 * inflater once and later starts the activity.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.MunicipalServices;
import org.torveren.cityportal.omg.PdfActivity;
import org.torveren.cityportal.omg.R;

public class ServicesDocAdapter extends RecyclerView.Adapter<ServicesDocAdapter.CustomViewHolder> {
    /**
     * The initial empty list is discarded when the constructor assigns the caller's list.
     */
    private List<MunicipalServices.Service.ServiceFiles> serviceFiles = new ArrayList<>();
    public LayoutInflater inflater;
    private Context context;

    public ServicesDocAdapter(List<MunicipalServices.Service.ServiceFiles> serviceFiles, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.serviceFiles = serviceFiles;
        this.context = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.res_supp_doc_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        String num;
        final MunicipalServices.Service.ServiceFiles data = serviceFiles.get(position);
        // Numbering starts at 1: position 4 gives "5", which is converted by Utils.numberconverter
        // and followed by ".  ".
        num = Utils.numberconverter(String.valueOf(position + 1));
        holder.tvDocSn.setText(num + ".  ");
        // A null entry in the list is allowed and shows the no-document text. An entry without a
        // hash shows the same text, with no link or underline left from a recycled row.
        holder.tvDocContent.setOnClickListener(null);
        holder.tvDocContent.setPaintFlags(holder.tvDocContent.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        if (data == null) {
            holder.tvDocContent.setText("कुनै कागजात उपलब्ध छैन।");
        } else if (data.getHash() != null && !data.getHash().isEmpty()) {
            holder.tvDocContent.setText(data.getFilename());
            holder.tvDocContent.setPaintFlags(holder.tvDocContent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Captured as final for the listener; it becomes the "url" extra.
            final String url = data.getFilename();

            holder.tvDocContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PdfActivity.class);
                    // The whole ServiceFiles object is sent, so it must be Serializable or
                    // Parcelable for this putExtra overload.
                    intent.putExtra("dataValue", data);
                    intent.putExtra("data", Utils.getImageDownloadUrl(data.getHash()));
                    intent.putExtra("url", url);
                    // Needed because the stored context may not be an Activity, and starting an
                    // activity from such a context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }else {
            holder.tvDocContent.setText("कुनै कागजात उपलब्ध छैन।");
        }
    }

    @Override
    public int getItemCount() {
        return serviceFiles.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDocSn, tvDocContent;

        private CustomViewHolder(View itemView) {
            super(itemView);
            tvDocContent = itemView.findViewById(R.id.tvDocContent);
            tvDocSn = itemView.findViewById(R.id.tvDocSn);
        }
    }

}
