/*
 * Holds one RecyclerView row showing a user name and a comment, with both TextViews bound by
 * ButterKnife. The fields are package-private, so only code in this package can set them.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.torveren.cityportal.omg.R;

public class CommentHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvComment)
    TextView tvComment;

    public CommentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
