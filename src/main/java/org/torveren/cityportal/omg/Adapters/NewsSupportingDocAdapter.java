/*
 * Lists downloadable documents in RecyclerView rows: either a profile's team-member assets or a
 * notice's attached documents, depending on which constructor built the adapter. Each constructor
 * fills one list and leaves the other as an empty ArrayList. onBindViewHolder tries both lists in
 * turn, each inside its own try block. The read from the empty list throws and is caught, so only
 * the filled list binds the row. A linked row opens PdfActivity with the item, a download URL
 * built from its hash, and its file name.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.NewsNoticesDetailResponse;
import org.torveren.cityportal.omg.Models.ProfileResponseCMS;
import org.torveren.cityportal.omg.PdfActivity;
import org.torveren.cityportal.omg.R;

public class NewsSupportingDocAdapter extends RecyclerView.Adapter<NewsViewHolder> {
    public LayoutInflater inflater;
    /**
     * Notice documents; this list stays empty when the assets constructor is used.
     */
    private List<NewsNoticesDetailResponse.Notice.NoticeDocument> newsSupportingDocs= new ArrayList<>();
    /**
     * Team-member assets; this list stays empty when the notice constructor is used.
     */
    private List<ProfileResponseCMS.TeamMemberAssets> assets= new ArrayList<>();
    private Context c;


    public NewsSupportingDocAdapter(List<NewsNoticesDetailResponse.Notice.NoticeDocument> newsSupportingDocs, Context c) {
        inflater = LayoutInflater.from(c);
        this.newsSupportingDocs = newsSupportingDocs;
        this.c = c;
    }

    /**
     * The third parameter is not read. It keeps this constructor distinct, because two
     * two-argument forms taking a List and a Context would clash after generic erasure.
     */
    public NewsSupportingDocAdapter(List<ProfileResponseCMS.TeamMemberAssets> assets, Context c, String types) {
        inflater = LayoutInflater.from(c);
        this.assets = assets;
        this.c = c;
    }


    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.res_supp_doc_item, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, final int position) {
        try {
            // In notice mode assets is empty, so this get throws and the catch below passes
            // control to the notice block.
            final ProfileResponseCMS.TeamMemberAssets teamMemberAssets = assets.get(position);
            Log.d("valueOfHash",String.valueOf(teamMemberAssets.getHash()));
            int positionValue = position + 1;
            String serialnumber = Utils.numberconverter(String.valueOf(positionValue));
            holder.tvResNo.setText(serialnumber + ".  ");
            // Rows with no hash get no link and no text.
            if (teamMemberAssets.getHash() != null && !teamMemberAssets.getHash().isEmpty()) {
                holder.tvDocContent.setText(teamMemberAssets.getFilename());
                // The underline is ORed into the current paint flags so that the other flags stay
                // set.
                holder.tvDocContent.setPaintFlags(holder.tvDocContent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                final String url = teamMemberAssets.getFilename();
                holder.tvDocContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(c, PdfActivity.class);
                        intent.putExtra("dataValue", teamMemberAssets);
                        // PdfActivity gets the item itself, the URL built from its hash, and the
                        // file name under "url".
                        intent.putExtra("data", Utils.getImageDownloadUrl(teamMemberAssets.getHash()));
                        intent.putExtra("url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        c.startActivity(intent);

                    }
                });

            } else {
                holder.tvDocContent.setText("");
                holder.tvDocContent.setOnClickListener(null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try{
            // In asset mode this list is empty and the get throws, leaving the asset binding above
            // in place.
            final NewsNoticesDetailResponse.Notice.NoticeDocument data = newsSupportingDocs.get(position);
            int positionValue = position + 1;
            String serialnumber = Utils.numberconverter(String.valueOf(positionValue));
            // Both views are made visible again because an earlier binding of this recycled row
            // may have hidden them.
            holder.tvResNo.setVisibility(View.VISIBLE);
            holder.tvDocContent.setVisibility(View.VISIBLE);

            holder.tvResNo.setText(serialnumber + ".  ");
            // Only entries whose type is exactly "application/pdf" get a link or the fixed
            // no-document message. Any other type hides the number and text, but the row still
            // counts in getItemCount.
            if (data.getType().equals("application/pdf")) {
                if (data.getHash() != null && !data.getHash().isEmpty()) {
                    holder.tvDocContent.setText(data.getFilename());
                    holder.tvDocContent.setPaintFlags(holder.tvDocContent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    final String url = data.getFilename();
                    holder.tvDocContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(c, PdfActivity.class);
                            intent.putExtra("dataValue", data);
                            intent.putExtra("data", Utils.getImageDownloadUrl(data.getHash()));
                            intent.putExtra("url", url);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            c.startActivity(intent);

                        }
                    });

                } else {
                    holder.tvDocContent.setText("कुनै कागजात उपलब्ध छैन।");
                    holder.tvDocContent.setOnClickListener(null);
                }
            }
            else {
                holder.tvResNo.setVisibility(View.GONE);
                holder.tvDocContent.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Assets take priority if both lists have entries; if both are empty the count is 0.
        if(assets.size()>0)
        {
            return assets.size();
        }
       else if(newsSupportingDocs.size()>0)
       {
           return newsSupportingDocs.size();

       }
        else
        {
            return 0;
        }
    }
}
