/*
 * Shows a list of required-document names as numbered rows from item_service_required_document.
 * Each bind writes the 1-based position, passed through Utils.numberconverter, into the number
 * view and the document name into the text view. The context passed to the constructor is stored
 * but not used for inflating, which uses the parent's context.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.R;

public class ServiceListRequiredDocumentAdapter extends RecyclerView.Adapter<ServiceListRequiredDocumentAdapter.DocumentViewHolder> {
    private Context context;
    /**
     * Held by reference; the row count is its current size.
     */
    private List<String> documentList;

    public ServiceListRequiredDocumentAdapter(List<String> documentList, Context context) {
        this.context = context;
        this.documentList = documentList;
    }


    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_service_required_document, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        String s = documentList.get(position);
        // Position 0 becomes "1", which is converted and then shown with ".  " appended, e.g. the
        // first document is numbered 1.
        String num = Utils.numberconverter(String.valueOf(position+1));
        holder.number.setText(num+".  ");
        // The document string is shown unchanged.
        holder.text.setText(s);
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }

    /**
     * Uses the same view ids as the processes adapter. Here number holds the row number as text.
     */
    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        protected TextView text;
        protected TextView number;

        /**
         * Both views are looked up once here, so each bind only sets text.
         */
        public DocumentViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.image_id);
            text = itemView.findViewById(R.id.text_id);

        }
    }
}
