/*
 * Loads one news or notice item by the id in the "newsId" extra and shows its title, pin icon,
 * HTML description, date and attached documents. onCreate starts the request through checkApi and
 * then looks up the views. Retrofit on Android delivers callbacks on the main thread, so the
 * response handler runs only after onCreate has assigned those fields. The handler sends PDF
 * documents to a RecyclerView adapter and all other documents to loadImage. loadImage builds the
 * slider, and tapping any slide opens every image in loadDialogImage. The date line comes from
 * parseDateToddMMyyyy.
 */
package org.torveren.cityportal.omg.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;
import com.glide.slider.library.SliderTypes.DefaultSliderView;
import com.glide.slider.library.Transformers.BaseTransformer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import np.com.nirab.nepalideveloperutils.BSCalender.NepaliDate;

import org.torveren.cityportal.omg.Adapters.NewsSupportingDocAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.NewsNoticesDetailResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsNoticesDetailActivity extends AppCompatActivity {
    TextView tvNewsTitle;
    TextView tvNewsDate;
    WebView wvNewsDescription;

    TextView tvEmptyNews;
    RecyclerView rvSupportingDocsNews;
    SliderLayout sliderShow;
    /**
     * News id read from the intent; checkApi sends it as the request key.
     */
    String id;
    LinearLayout llSupportingDocs;
    LinearLayout llPhotos;
    ImageView imageViewPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_notices_detail);
       Toolbar toolbar= this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       this.setTitle(this.getString(R.string.news_notices));


        // Reading the extra and starting the request share one try block, so an exception from
        // either is printed and the screen stays open without loading data.
        try {
            Intent intent=getIntent();
            id =intent.getStringExtra("newsId");
            Log.d("valueOfIdNews",id);
            // Only enqueues the request; the findViewById calls below still run before any
            // response is handled.
            checkApi();
        }catch (Exception e){
            e.printStackTrace();
        }


        tvNewsTitle=findViewById(R.id.tvNewsTitleDesc);
        tvNewsDate=findViewById(R.id.tvNewsDateDesc);
        wvNewsDescription=findViewById(R.id.tvNewsDescDetail);

        sliderShow=findViewById(R.id.slider_news);
        llPhotos=findViewById(R.id.ll_photos);
        llSupportingDocs=findViewById(R.id.ll_supportingdocs);
        imageViewPin=findViewById(R.id.iv_pin_detail);

    }


    /**
     * Works in two passes over the same list. The first pass collects the URL of every non-PDF
     * document so that each slide's click can show the full set. The second pass adds one slide
     * per non-PDF document. For example, documents [pdf, jpg A, png B] give listImages [urlA,
     * urlB] and two slides, and tapping either slide opens a dialog holding both images.
     */
    public void loadImage(List<NewsNoticesDetailResponse.Notice.NoticeDocument> noticeDocument){
        final ArrayList<String> listImages = new ArrayList<>();
        for (NewsNoticesDetailResponse.Notice.NoticeDocument imageModel : noticeDocument){
            if(!imageModel.getType().equals("application/pdf")) {
                listImages.add(Utils.getImageDownloadUrl(imageModel.getHash()));
            }
        }
        for (NewsNoticesDetailResponse.Notice.NoticeDocument imageModel : noticeDocument) {
            if(!imageModel.getType().equals("application/pdf")) {
                String valueOfImage = Utils.getImageDownloadUrl(imageModel.getHash());
                Log.d("valueOfImage", valueOfImage);
                DefaultSliderView sliderView = new DefaultSliderView(this.getApplicationContext());

                sliderShow.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.textColor));
                sliderView.image(valueOfImage)
                        .bundle(new Bundle()).setCenterCrop(false);
                // The slide's bundle carries the document hash under "image_number".
                sliderView.getBundle().putString("image_number", imageModel.getHash());
                sliderShow.addSlider(sliderView);
                // Called after every added slide, so the slider never advances on its own and only
                // moves by swiping.
                sliderShow.stopAutoCycle();
                sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView baseSliderView) {
                        loadDialogImage(listImages);
                    }
                });

            }
        }
    }

    /**
     * Runs only from a slide click, so the list holds at least the clicked slide's URL. Each URL
     * becomes one slide in the dialog's slider, in list order. The close listener and transformer
     * are set again on each pass with the same effect as setting them once.
     */
    public void loadDialogImage(final ArrayList<String> listImages){

        final Dialog dialog = new Dialog(NewsNoticesDetailActivity.this,R.style.Theme_Dialog);
        dialog.setContentView(R.layout.image_pre);
        for (String imageUrl: listImages) {
            SliderLayout sliderImage= dialog.findViewById(R.id.sliderImage);
            DefaultSliderView sliderView = new DefaultSliderView(this.getApplicationContext());
            sliderView.image(imageUrl).setCenterCrop(false);
            ImageButton ibClose=dialog.findViewById(R.id.ib_close);
            ibClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            sliderImage.addSlider(sliderView);
            sliderImage.stopAutoCycle();
            sliderImage.setHorizontalScrollBarEnabled(false);
            // The transformer's onTransform is empty, so pages move without any extra animation.
            sliderImage.setPagerTransformer(false, new BaseTransformer() {
                @Override
                protected void onTransform(View view, float v) {

                }
            });
        }
        dialog.show();
    }
    /**
     * Parses the timestamp as UTC and formats the time in the device's default zone. It then
     * converts the same instant to a Bikram Sambat date through NepaliDate and passes every part
     * through Utils.numberconverter or Utils.monthconverter. The result reads "<time> | <month>
     * <day>, <year>". For example, "2020-01-15T06:30:00" on a device set to UTC+05:45 gives a time
     * part of "12:15 PM |" in an English locale, before conversion.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "hh:mm a |";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        String str = null;

        try {
            // parse(String) stops once the pattern is matched, so trailing text such as fractional
            // seconds or a zone suffix is ignored. On a ParseException, date and str stay null and
            // are still passed on below.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);



        } catch (ParseException e) {
            e.printStackTrace();
        }
        NepaliDate nepali = new NepaliDate(this.getApplicationContext(),date);


        String bsMonthShort=nepali.getMonthString(nepali.getMonth());
        String bsDay=String.valueOf(nepali.getDayOfMonth());
        String bsYear=String.valueOf(nepali.getYear());
        String translateDay=    Utils.numberconverter(bsDay);
        String translateYear=    Utils.numberconverter(bsYear);
        String translateMonth=   Utils.monthconverter(bsMonthShort);
        String translateDate=translateMonth+" "+ translateDay+", "+translateYear;
        String time2=   Utils.numberconverter(str);

        // The caller wraps this call in a try block, so an exception raised here leaves tvNewsDate
        // unchanged.
        return time2+" "+translateDate;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow simply closes this screen rather than navigating to a parent
        // activity.
        finish();
        return true;
    }

    private void checkApi() {
        // Goes through ApiHelper's caching client, keyed by the id from the intent.
        Call<NewsNoticesDetailResponse> call = new ApiHelper().getApiCaching(getApplicationContext()).getNewsNoticesDetail(id);
        call.enqueue(new Callback<NewsNoticesDetailResponse>() {
            @Override
            public void onResponse(Call<NewsNoticesDetailResponse> call, Response<NewsNoticesDetailResponse> response) {
                // A missing body and a success flag other than 1 both end in the same
                // connection-error snackbar.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        tvNewsTitle.setText(response.body().getNotice().getNoticeTitle());
                        try{
                            // A null pin flag leaves the icon at its layout default.
                            if(response.body().getNotice().getNoticeIsPinned()!=null){
                                if(response.body().getNotice().getNoticeIsPinned()){
                                    imageViewPin.setVisibility(View.VISIBLE);
                                }else{
                                    imageViewPin.setVisibility(View.GONE);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }




                        try {
                            if (response.body().getNotice().getNoticeDescription() != null && !response.body().getNotice().getNoticeDescription().isEmpty()) {
                                wvNewsDescription.setVisibility(View.VISIBLE);
                                // Passes the description HTML to the WebView with an explicit
                                // UTF-8 charset. An empty or null description hides the WebView
                                // instead.
                                wvNewsDescription.loadData(response.body().getNotice().getNoticeDescription(), "text/html; charset=utf-8", "utf-8");
                            } else {
                                wvNewsDescription.setVisibility(View.GONE);
                            }
                            tvNewsDate.setText(parseDateToddMMyyyy(response.body().getNotice().getNoticeDateAdded()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // These two views are looked up here, when a response arrives, rather than
                        // in onCreate.
                        tvEmptyNews=findViewById(R.id.empty_news);
                        rvSupportingDocsNews=findViewById(R.id.rv_support_doc_news);
                        if(response.body().getNotice().getNoticeDocuments().size()>0){
                            // loadImage adds all images at once, so it must run only once
                            boolean imagesLoaded = false;
                            // Every PDF found rebuilds the adapter with the whole document list,
                            // images included. Any non-PDF shows the photo section, and the first
                            // one fills the slider.
                            for(int i=0;i<response.body().getNotice().getNoticeDocuments().size();i++) {
                                    Log.d("valueOfDocuments",response.body().getNotice().getNoticeDocuments().get(i).getType());
                                    if(response.body().getNotice().getNoticeDocuments().get(i).getType().equals("application/pdf")){
                                        tvEmptyNews.setVisibility(View.GONE);
                                        llSupportingDocs.setVisibility(View.VISIBLE);
                                        rvSupportingDocsNews.setVisibility(View.VISIBLE);
                                        NewsSupportingDocAdapter supportingDocAdapter=new NewsSupportingDocAdapter(response.body().getNotice().getNoticeDocuments(),getApplicationContext());
                                        rvSupportingDocsNews.setAdapter(supportingDocAdapter);
                                        rvSupportingDocsNews.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    }else{
                                        llPhotos.setVisibility(View.VISIBLE);
                                        tvEmptyNews.setVisibility(View.GONE);
                                        if (!imagesLoaded) {
                                            loadImage(response.body().getNotice().getNoticeDocuments());
                                            imagesLoaded = true;
                                        }
                                    }

                            }
                        }else{
                            // With no documents, both document sections are hidden and only the
                            // empty message is shown.
                            rvSupportingDocsNews.setVisibility(View.GONE);
                            llPhotos.setVisibility(View.GONE);
                            tvEmptyNews.setVisibility(View.VISIBLE);
                        }

                    } else {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
                } else {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
            }

            @Override
            public void onFailure(Call<NewsNoticesDetailResponse> call, Throwable t) {
                showInfoSnackbar(getString(R.string.connection_error));
                t.printStackTrace();
            }
        });
    }


    //function to show the given message in a snackbar
    private void showInfoSnackbar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

}
