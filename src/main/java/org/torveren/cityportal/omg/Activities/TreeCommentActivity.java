/*
 * Lists the comments on a resource or a municipal service and lets the user add one. The "id" and
 * "type" extras are read in onCreate. A type of "resources" fetches through fetchResourcesDetail,
 * and any other value uses fetchServicesDetail. Both fill rvComments with a CommentAdapter, or
 * show the no-comments text when the list is empty. Tapping the leave-comment view opens a dialog
 * whose fields are stored in etUserName and etUserComment. submitComment reads those fields, posts
 * them as form parts, and on an HTTP success reloads the same list through the fetch chosen by
 * type.
 */
package org.torveren.cityportal.omg.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.torveren.cityportal.omg.Adapters.CommentAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.Comment;
import org.torveren.cityportal.omg.Models.MunicipalServices;
import org.torveren.cityportal.omg.Models.PostResponse;
import org.torveren.cityportal.omg.Models.ResourcesDetailResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TreeCommentActivity extends AppCompatActivity {
    /**
     * Kept for the whole activity; it picks the fetch method and is sent as the first argument of
     * submitComment.
     */
    String type;
    String id;
    @BindView(R.id.rvCommentsTree)
    RecyclerView rvComments;
    @BindView(R.id.tvLeaveCmntTree)
    TextView tvCmntTree;
    TextView tvComment;
    @BindView(R.id.tv_empty_view_cmnt)
    TextView tvEmptyView;
    EditText etUserName, etUserComment;
    Button btnCmntClose;
    LinearLayout llCmnt;
    /**
     * Reused across submissions; the "name" and "comment" keys are overwritten each time.
     */
    private HashMap<String, RequestBody> mComment = new HashMap<>();
    /**
     * Holds the binding returned by ButterKnife.bind; calling unbind() clears the three bound view
     * fields.
     */
    Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_comment);
        // Must follow setContentView so the annotated views exist. It must also come before
        // tvCmntTree gets its listener below.
        unbinder = ButterKnife.bind(this);
        Toolbar toolbar = this.findViewById(R.id.toolbar_comment);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(this.getString(R.string.all_comments));
        Intent intent = getIntent();
        try {
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing "type" extra makes equals throw; the catch prints it and no list is fetched.
        try {
            if (type.equals("resources")) {
                fetchResourcesDetail();
            } else {
                fetchServicesDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCmntTree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and only when the network is reachable.
                if (Utils.networkIsAvailable(getApplicationContext())) {
                    final Dialog dialog = new Dialog(TreeCommentActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_comment);
                    etUserName = dialog.findViewById(R.id.et_userName);
                    etUserComment = dialog.findViewById(R.id.et_userComment);
                    TextView submitComment = dialog.findViewById(R.id.tvSubmitCmnt);
                    btnCmntClose = dialog.findViewById(R.id.btnCmntClose);
                    btnCmntClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    llCmnt = dialog.findViewById(R.id.llCmnt);
                    dialog.show();

                    submitComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            etUserName.getText().toString();
                            final String commentText = etUserComment.getText().toString();
                            tvComment = dialog.findViewById(R.id.tvLeaveCmnt);
                            // An empty comment keeps the dialog open and only shows a prompt.
                            if (commentText.isEmpty()) {
                                showInfoSnackbar("कृपया आफ्नो प्रतिक्रिया लेख्नुहोस्");
                            } else if (!commentText.isEmpty()) {
                                if (Utils.networkIsAvailable(getApplicationContext())) {
                                    // submitComment reads both fields before returning, so
                                    // cancelling the dialog right after does not lose the text.
                                    submitComment();
                                } else {
                                    showInfoSnackbar(getString(R.string.connection_error));
                                }

                                dialog.cancel();
                                // The dialog closes whether or not a request was sent.
                                llCmnt.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else {
                    showInfoSnackbar(getResources().getString(R.string.connection_error));
                }


            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Sends the name and comment as form parts, then reloads the comment list; an error reply or a
     * failed request shows the connection error instead.
     */
    public void submitComment() {
        Comment comment = new Comment();
        String userName = etUserName.getText().toString();
        String commentText = etUserComment.getText().toString();

        // An empty name is replaced by a fixed placeholder name before sending.
        if (userName.isEmpty()) {
            userName = "अज्ञात";
        }
        // Returns without a request if the comment is empty.
        if (commentText.equals("")) {
            return;
        }
        mComment.put("name", createPartFromString(userName));
        mComment.put("comment", createPartFromString(commentText));
        comment.setComment(commentText);

        Call<PostResponse> call;
        // type is sent exactly as received in the intent, for example "resources".
        call = new ApiHelper().getApiCaching(getApplicationContext()).submitComment(type, id, mComment);

        call.enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                // Only the HTTP status is checked; the PostResponse body is not inspected.
                if (!response.isSuccessful()) {
                    showInfoSnackbar(getString(R.string.connection_error));
                    return;
                }
                // Clears the dialog's fields, then refetches so the new comment appears in the
                // list.
                etUserName.setText("");
                etUserComment.setText("");
                if (type.equals("resources")) {
                    fetchResourcesDetail();
                } else {
                    fetchServicesDetail();
                }


            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                showInfoSnackbar(getString(R.string.connection_error));
                t.printStackTrace();
            }
        });
    }

    /**
     * A null body or a success flag other than 1 changes nothing on screen, with no message.
     * Exceptions while reading the comments, such as a null service, are only printed. The adapter
     * is created with the "service" tag.
     */
    public void fetchServicesDetail() {
        Call<MunicipalServices> call = new ApiHelper().getApiCaching(getApplicationContext()).getServicesDetail(id);


        call.enqueue(new Callback<MunicipalServices>() {
            @Override
            public void onResponse(Call<MunicipalServices> call, Response<MunicipalServices> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        try {
                            List<MunicipalServices.Comment> comments = response.body().getService().getComments();
                            // A non-empty list shows the RecyclerView and hides the empty text; an
                            // empty list does the reverse.
                            if (comments.size() > 0) {
                                tvEmptyView.setVisibility(View.GONE);
                                rvComments.setVisibility(View.VISIBLE);
                                CommentAdapter commentAdapter = new CommentAdapter(comments, getApplicationContext(), "service");
                                rvComments.setAdapter(commentAdapter);
                                rvComments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            } else {
                                rvComments.setVisibility(View.GONE);
                                tvEmptyView.setVisibility(View.VISIBLE);
                                tvEmptyView.setText(getString(R.string.no_comments));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<MunicipalServices> call, Throwable t) {
                showInfoSnackbar(getString(R.string.connection_error));
                t.printStackTrace();
            }
        });
    }

    /**
     * Mirrors fetchServicesDetail for resources. The only differences are the request and the
     * adapter constructor, which takes "resource" twice.
     */
    public void fetchResourcesDetail() {
        Call<ResourcesDetailResponse> call = new ApiHelper().getApiCaching(getApplicationContext()).getResourcesDetail(id);


        call.enqueue(new Callback<ResourcesDetailResponse>() {
            @Override
            public void onResponse(Call<ResourcesDetailResponse> call, Response<ResourcesDetailResponse> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        try {
                            List<ResourcesDetailResponse.Comment> comments = response.body().getResource().getComments();
                            if (comments.size() > 0) {
                                tvEmptyView.setVisibility(View.GONE);
                                rvComments.setVisibility(View.VISIBLE);
                                CommentAdapter commentAdapter = new CommentAdapter(comments, getApplicationContext(), "resource", "resource");
                                rvComments.setAdapter(commentAdapter);
                                rvComments.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            } else {
                                rvComments.setVisibility(View.GONE);
                                tvEmptyView.setVisibility(View.VISIBLE);
                                tvEmptyView.setText(getString(R.string.no_comments));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResourcesDetailResponse> call, Throwable t) {
                showInfoSnackbar(getString(R.string.connection_error));
                t.printStackTrace();
            }
        });
    }

    /**
     * Wraps the text as a form part with MultipartBody.FORM as its media type. That type carries
     * no charset, so OkHttp encodes the text as UTF-8.
     */
    @NonNull
    private RequestBody createPartFromString(String descriptionString) {

        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    //function to show the given message in a snackbar
    private void showInfoSnackbar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
