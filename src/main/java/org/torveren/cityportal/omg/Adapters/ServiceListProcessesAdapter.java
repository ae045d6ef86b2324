/*
 * Shows a list of process steps as numbered rows. It uses item_service_required_document, the same
 * layout and view ids as ServiceListRequiredDocumentAdapter. Each row gets its 1-based position,
 * passed through Utils.numberconverter, and the step text from the list.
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

public class ServiceListProcessesAdapter extends RecyclerView.Adapter<ServiceListProcessesAdapter.DocumentViewHolder> {
    private Context context;
    /**
     * Kept by reference; getItemCount reads its size directly.
     */
    private List<String> processList;
    /**
     * Overwritten with the row being bound on each onBindViewHolder call, so it only reflects the
     * last bind.
     */
    private String currentProcess;

    public ServiceListProcessesAdapter(List<String> processList, Context context) {
        this.context = context;
        this.processList = processList;
    }


    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_service_required_document, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        currentProcess = processList.get(position);
        // Row numbers start at 1: position 2 gives "3", which is converted and shown with ".  "
        // after it.
        String num = Utils.numberconverter(String.valueOf(position+1));
        holder.number.setText(num+".  ");
        holder.text.setText(currentProcess);
    }

    @Override
    public int getItemCount() {
        return processList.size();
    }

    /**
     * Here number is a TextView that holds the row number.
     */
    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receives the step string as-is.
         */
        protected TextView text;
        protected TextView number;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.image_id);
            text = itemView.findViewById(R.id.text_id);

        }
    }
}
