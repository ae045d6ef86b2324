/*
 * Shows one list of comments in a RecyclerView, where the list may hold any of three comment model
 * types. Each constructor fills one of three lists and leaves the other two empty. getItemCount
 * sizes the view from the first non-empty list, and onBindViewHolder tries all three lists at the
 * given position, each in its own try block, so only the filled one sets the row. Every row shows
 * the commenter's initial, name, text and a creation time rewritten by parseDateToddMMyyyy.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import np.com.nirab.nepalideveloperutils.BSCalender.NepaliDate;

import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.MunicipalServices;
import org.torveren.cityportal.omg.Models.ResourcesDetailResponse;
import org.torveren.cityportal.omg.Models.SubscribeBudgetResponse;
import org.torveren.cityportal.omg.R;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {
    /**
     * Each constructor replaces exactly one of these three lists; the others keep their empty
     * defaults, which the bind and count logic depend on.
     */
    private List<SubscribeBudgetResponse.Comments> commentsResponse = new ArrayList<>();
    private List<MunicipalServices.Comment> comments = new ArrayList<>();
    List<ResourcesDetailResponse.Comment> resourcesComment = new ArrayList<>();
    private Context c;
    public LayoutInflater inflater;

    public CommentAdapter(List<SubscribeBudgetResponse.Comments> commentsResponse, Context context) {
        inflater = LayoutInflater.from(context);
        this.commentsResponse = commentsResponse;
        this.c = context;
    }

    /**
     * This String parameter, and the two in the next constructor, are never read; they only give
     * each list type its own overload.
     */
    public CommentAdapter(List<MunicipalServices.Comment> comments, Context context,String string) {
        inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.c = context;
    }

    public CommentAdapter(List<ResourcesDetailResponse.Comment> resourcesComment, Context c, String comment, String s) {
        inflater = LayoutInflater.from(c);
        this.resourcesComment = resourcesComment;
        this.c = c;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment_list, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        try {
            // On an empty list this get throws IndexOutOfBoundsException, which the catch below
            // logs, so control moves on to the next list.
            MunicipalServices.Comment response = comments.get(position);
            if (response != null) {
                // An empty name shows no initial.
                String nameInitial = response.getName().isEmpty() ? "" : String.valueOf(Character.toUpperCase(response.getName().charAt(0)));
                holder.tvNameInitial.setText(nameInitial);
                holder.tvComment.setText(response.getComment());
                holder.tvUserName.setText(response.getName());
                // Any exception from the date conversion is caught below as well, leaving the date
                // text from the last successful bind of this recycled holder.
                String dateInNepali = parseDateToddMMyyyy(response.getCreatedAt());
                holder.tvCreatedDate.setText(dateInNepali);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ResourcesDetailResponse.Comment response = resourcesComment.get(position);
            if (response != null) {
                String nameInitial = response.getName().isEmpty() ? "" : String.valueOf(Character.toUpperCase(response.getName().charAt(0)));
                holder.tvNameInitial.setText(nameInitial);
                holder.tvComment.setText(response.getComment());
                holder.tvUserName.setText(response.getName());

                String dateInNepali = parseDateToddMMyyyy(response.getCreatedAt());
                holder.tvCreatedDate.setText(dateInNepali);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Checked last, so if more than one list had an item at this position its values would
            // win; with only one list filled this cannot happen.
            SubscribeBudgetResponse.Comments response = commentsResponse.get(position);
            if (response != null) {
                String nameInitial = response.getName().isEmpty() ? "" : String.valueOf(Character.toUpperCase(response.getName().charAt(0)));
                holder.tvNameInitial.setText(nameInitial);
                holder.tvComment.setText(response.getComment());
                holder.tvUserName.setText(response.getName());
                String dateInNepali = parseDateToddMMyyyy(response.getCreatedAt());
                holder.tvCreatedDate.setText(dateInNepali);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the timestamp as UTC, formats the clock time in the device's default zone, and builds
     * the date from a NepaliDate of the same instant; the digits and the month name then go
     * through the Utils converters. For a time part of T14:30:00 and a UTC default zone, the time
     * piece is 02:30 PM | before conversion.
     */
    private String parseDateToddMMyyyy(String time) {
        String parsedDate = "";
        String parsedTime = "";
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat outtime = new SimpleDateFormat("hh:mm a |");

        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            // On a ParseException, date stays null and is still handed to NepaliDate below.
            date = inputFormat.parse(time);
            parsedTime = outtime.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            parsedTime = null;
        }


        NepaliDate nepDate = new NepaliDate(c, date);
        String day = String.valueOf(nepDate.getDayOfMonth());
        String year = String.valueOf(nepDate.getYear());
        String month = nepDate.getMonthString(nepDate.getMonth());


        String nepaliDay = Utils.numberconverter(day);
        String nepaliYear = Utils.numberconverter(year);
        String nepaliMonth = Utils.monthconverter(month);
        parsedTime = Utils.numberconverter(parsedTime);
        // Because the time pattern ends in '|', the result reads as time | month day, year.
        parsedDate = parsedTime + " " + nepaliMonth + " " + nepaliDay + ", " + nepaliYear;

        return parsedDate;
    }


    @Override
    public int getItemCount() {
        // Checks the lists in a different order from onBindViewHolder; the count is the same
        // either way because only one list is filled.
        if (commentsResponse.size() > 0) {
            return commentsResponse.size();

        } else if (comments.size() > 0) {
            return comments.size();

        } else if (resourcesComment.size() > 0) {
            return resourcesComment.size();

        } else {
            return 0;
        }
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvCreatedDate)
        TextView tvCreatedDate;

        @BindView(R.id.tvNameInitial)
        TextView tvNameInitial;


        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
