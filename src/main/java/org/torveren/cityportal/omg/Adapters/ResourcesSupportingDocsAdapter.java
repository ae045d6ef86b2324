/*
 * Lists the files attached to a resource as numbered rows from res_supp_doc_item. A row whose file
 * has a non-empty hash shows the filename underlined. Tapping it opens PdfActivity with three
 * extras: the file object, a download URL that Utils.getImageDownloadUrl builds from the hash, and
 * the filename. Other rows show the no-document text. The inflater is created once from the
 * constructor's context, and that same context starts the activity.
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
import org.torveren.cityportal.omg.Models.ResourcesDetailResponse;
import org.torveren.cityportal.omg.PdfActivity;
import org.torveren.cityportal.omg.R;

public class ResourcesSupportingDocsAdapter extends RecyclerView.Adapter<ResourcesSupportingDocsAdapter.CustomViewHolder> {
    /**
     * The empty-list initializer is replaced by the constructor's argument, which is kept by
     * reference.
     */
    private List<ResourcesDetailResponse.Resource.ResourcesFile> resourcesSubsection = new ArrayList<>();
    public LayoutInflater inflater;
    private Context context;

    public ResourcesSupportingDocsAdapter(List<ResourcesDetailResponse.Resource.ResourcesFile> resourcesSubsection, Context context) {
        // The inflater is built from the constructor's context rather than the parent's, and
        // onCreateViewHolder reuses it for every row.
        this.inflater = LayoutInflater.from(context);
        this.resourcesSubsection = resourcesSubsection;
        this.context = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.res_supp_doc_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

        final ResourcesDetailResponse.Resource.ResourcesFile data = resourcesSubsection.get(position);
        // Numbering is 1-based: position 0 gives "1", which Utils.numberconverter converts, and
        // the row shows the result followed by ".  ".
        String num = Utils.numberconverter(String.valueOf(position + 1));
        holder.tvDocSn.setText(num + ".  ");
        // A non-empty hash marks a downloadable file. Its filename is underlined so it reads as a
        // link; a recycled row loses the link and underline of the file it showed before.
        holder.tvDocContent.setOnClickListener(null);
        holder.tvDocContent.setPaintFlags(holder.tvDocContent.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        if (data.getHash() != null && !data.getHash().isEmpty()) {
            holder.tvDocContent.setText(data.getFilename());
            holder.tvDocContent.setPaintFlags(holder.tvDocContent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Final so the anonymous listener can capture it; the filename travels under the "url"
            // key.
            final String url = data.getFilename();
            holder.tvDocContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PdfActivity.class);
                    // The file object is passed whole as an extra, so ResourcesFile has to be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("dataValue", data);
                    intent.putExtra("data", Utils.getImageDownloadUrl(data.getHash()));
                    intent.putExtra("url", url);
                    // Starting an activity from a context that is not an Activity needs a new
                    // task, and this adapter accepts any context.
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
        return resourcesSubsection.size();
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
