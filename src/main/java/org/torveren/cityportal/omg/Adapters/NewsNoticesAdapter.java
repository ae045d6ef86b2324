/*
 * Binds news and notice items into RecyclerView rows. Each row has a serial number, a pin icon for
 * pinned items, an HTML title, a formatted post time and date, and an optional HTML description.
 * Tapping a row opens NewsNoticesDetailActivity with the item's id. Dates go through
 * parseDateToddMMyyyy, which parses a UTC timestamp, formats the clock time, and builds the day,
 * month and year from a NepaliDate made from the same instant. Every Html.fromHtml call gets a
 * UlTagHandler so that list tags get line breaks and bullets.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import np.com.nirab.nepalideveloperutils.BSCalender.NepaliDate;

import org.torveren.cityportal.omg.Activities.NewsNoticesDetailActivity;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.NewsNoticesResponse;
import org.torveren.cityportal.omg.R;
import org.torveren.cityportal.omg.ViewHolders.NewsNoticesHolder;
import org.xml.sax.XMLReader;

public class NewsNoticesAdapter extends RecyclerView.Adapter<NewsNoticesHolder> {
    public LayoutInflater inflater;
    private List<NewsNoticesResponse.Newsnotice> newsNoticesResponses;
    private Context c;




    public NewsNoticesAdapter(List<NewsNoticesResponse.Newsnotice> newsNoticesResponses, Context c) {
        inflater = LayoutInflater.from(c);
        this.newsNoticesResponses = newsNoticesResponses;
        this.c = c;

    }

    /**
     * Single-method callback that takes the notice concerned.
     */
    public interface OnItemClickListener {
        public void onItemClick(NewsNoticesResponse.Newsnotice data);
    }


    @Override
    public NewsNoticesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_news_notices, parent, false);
        return new NewsNoticesHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsNoticesHolder holder, final int position) {
        final NewsNoticesResponse.Newsnotice data = newsNoticesResponses.get(position);
        // A null entry binds nothing, so its row keeps whatever the recycled view last showed.
        if (data != null) {
            int positionValue = position + 1;

            boolean pinValue = data.getNoticeIsPinned();
            // Pin visibility is set in both branches because rows are recycled.
            if(pinValue)
            {
                holder.ivPin.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.ivPin.setVisibility(View.GONE);
            }
            String serialnumber = Utils.numberconverter(String.valueOf(positionValue));

            holder.tvSnNews.setText(serialnumber +".   ");
            String title = data.getNoticeTitle();
            // The title and description are both rendered from HTML through UlTagHandler.
            holder.tvNewsTitle.setText(Html.fromHtml(title,null, new UlTagHandler()));
            String dateString = data.getNoticeDateAdded();
            String date = parseDateToddMMyyyy(dateString);
            holder.tvNewsDate.setText(date);

            try {
                String description = data.getNoticeDescription();
                // A null or empty description hides the whole description block.
                if (description != null && !description.isEmpty()) {
                    holder.llNewsDesc.setVisibility(View.VISIBLE);
                    holder.tvNewsDesc.setText(Html.fromHtml(description,null, new UlTagHandler()));
                }
                else
                {
                    holder.llNewsDesc.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(c, NewsNoticesDetailActivity.class);
                    // The detail screen receives only the item's id, under the "newsId" key.
                    intent.putExtra("newsId", data.get_id());
                    c.startActivity(intent);


                }
            });

        }
    }
    /**
     * Builds the row's time-and-date text from an ISO-style timestamp without a zone. Each part
     * goes through a Utils converter before the parts are joined.
     */
    private String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "hh:mm a |";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date d = null;
        String str = null;

        // Only the input format is set to UTC. outputFormat keeps the device's default zone, so
        // the clock time shows the UTC instant in local time.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // On a ParseException the error is printed, and d and str stay null when they are passed
        // on below.
        try {
            d = inputFormat.parse(time);
            str = outputFormat.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Day, year and month name come from this Nepali calendar date built from the parsed
        // instant, not from Gregorian fields.
        NepaliDate nepaliDate = new NepaliDate(c, d);

        String day = String.valueOf(nepaliDate.getDayOfMonth());
        String year = String.valueOf(nepaliDate.getYear());
        String monthString = nepaliDate.getMonthString(nepaliDate.getMonth());


        String nepaliDay = Utils.numberconverter(day);
        String nepaliYear = Utils.numberconverter(year);

        String nepaliMonth = Utils.monthconverter(monthString);
        String nepaliTime = Utils.numberconverter(str);

        // The pieces join as time, space, month, space, day, comma and space, then year. So a time
        // T, month M, day D and year Y give "T M D, Y".
        return nepaliTime+ " "+nepaliMonth + " "+nepaliDay + ", " + nepaliYear;
    }

    @Override
    public int getItemCount() {
        return newsNoticesResponses.size();
    }



   /**
    * handleTag gets the tags that Html.fromHtml passes to it. A closing ul appends a newline. An
    * opening li appends a newline, a tab and a bullet, so each item starts on its own indented
    * line. Other tags add nothing.
    */
   public class UlTagHandler implements Html.TagHandler {

       @Override
       public void handleTag(boolean opening, String tag, Editable output,
                             XMLReader xmlReader) {
           if(tag.equals("ul") && !opening) output.append("\n");
           if(tag.equals("li") && opening) output.append("\n\t\u2022");
       }
   }
}
