/*
 * Builds the row view for one node of a com.unnamed.b.atv tree. createNodeView inflates the
 * budgetlist layout and fills it from an IconTreeItem, and toggle swaps the arrow drawable when
 * the node opens or closes. The arrow view is kept in a field so toggle can reach it, so
 * createNodeView must run before toggle.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import org.torveren.cityportal.omg.R;

public class BudgetHolder extends TreeNode.BaseNodeViewHolder<BudgetHolder.IconTreeItem> {
    private ImageView imgexpand;

    public BudgetHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so no parent layout params are applied to the row's root here.
        final View view = inflater.inflate(R.layout.budgetlist, null, false);
        LinearLayout ll_budget_detail = view.findViewById(R.id.ll_budget_detail);
        TextView tvNos = view.findViewById(R.id.nos_header);
        TextView tvTitle = view.findViewById(R.id.header_title);
        TextView tvAmount = view.findViewById(R.id.share_amount);
        imgexpand = view.findViewById(R.id.btn_expand_toggle);
        ll_budget_detail.setBackgroundColor(value.backcolor);
        tvTitle.setText(value.text);
        tvAmount.setText(value.amount);
        // setPadding takes pixels in left, top, right, bottom order. For example,
        // subItemPaddingLeftAmount 40 and subItemPaddingTopAndBottom 8 give the title 40 px on the
        // left, 2 on the right and 8 above and below.
        tvTitle.setPadding(value.subItemPaddingLeftAmount, value.subItemPaddingTopAndBottom, 2, value.subItemPaddingTopAndBottom);
        tvNos.setPadding(value.subItemPaddingLeft, value.subItemPaddingTopAndBottom, 0, value.subItemPaddingTopAndBottom);
        tvAmount.setPadding(value.subItemPaddingLeftv, value.subItemPaddingTopAndBottom, 2, value.subItemPaddingTopAndBottom);
        // icon is used as an image alpha from 0 (transparent) to 255 (opaque), not as a drawable
        // id.
        imgexpand.setImageAlpha(value.icon);
        return view;
    }

    @Override
    public void toggle(boolean active) {
        super.toggle(active);
        // The drawable changes only while the view's own alpha is non-zero: active picks
        // arrow_down, otherwise arrow_right.
        if (imgexpand.getAlpha() != 0f) {
            imgexpand.setImageDrawable(context.getResources().getDrawable(active ? R.drawable.arrow_down : R.drawable.arrow_right));
        }
    }

    /**
     * Per-node values set by whoever builds the tree. The padding fields are pixels and backcolor
     * is a colour int.
     */
    public static class IconTreeItem {
        public int icon;
        public String text;
        public String nos;
        public String amount;
        public int backcolor;
        public int subItemPaddingLeft;
        public int subItemPaddingTopAndBottom;
        public int subItemPaddingLeftv;
        public int subItemPaddingLeftAmount;
    }

}
