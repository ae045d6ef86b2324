/*
 * Shows one node of a category tree in a row with a title, a description, a child list and an icon
 * button. Each depth has its own method: showTreeData for top-level trees, showTreeDataChildren
 * for their children and showGrandChild for grandchildren. Top-level rows choose their icon, and
 * whether the description shows, by an exact match on the node's name. Child and grandchild rows
 * treat the name "_init_" as a placeholder and show a fixed string instead. buttonAttributes and
 * buttonNoDesc size and place the icon button, and folderClickListener reports taps on the row
 * with its tree.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.torveren.cityportal.omg.Adapters.TreeAdapter;
import org.torveren.cityportal.omg.Models.TreeResponse;
import org.torveren.cityportal.omg.R;

public class TreeHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvCat)
    TextView tvCategory;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    /**
     * Bound here, but no method of this class fills it.
     */
    @BindView(R.id.rv_child)
    public RecyclerView rvChild;
    @BindView(R.id.imgBtn_view_child)
    public ImageView imgBtnViewChild;

    /**
     * Sizes are in pixels, not dp: the button gets 60 x 60 px in both buttonAttributes and
     * buttonNoDesc.
     */
    private int width = 60;
    private int height = 60;

    RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width,height);

    public TreeHolder(View itemView) {
        super(itemView);
        // Fills the four annotated fields through the matching binding class. tvCategory and
        // tvDesc must stay non-private because that class assigns them directly.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Names listed below keep the description. Folder entries get the arrow, resized by
     * buttonAttributes, and category entries get their own icon. Unlisted names fall to default,
     * which hides the description and shows a centred bold title.
     */
    public void showTreeData(TreeResponse.Tree tree){
        // Both values are read once. label is written to tvCategory after the switch, whatever
        // case ran.
        String label = tree.getName();
        String desc = tree.getDescription();
        // A recycled row may carry the hidden description of an unlisted name.
        tvDesc.setVisibility(View.VISIBLE);
        // A String switch compares with equals, so a null name throws NullPointerException. A name
        // that differs by even a trailing space goes to default, which is why some names appear
        // both with and without a trailing space or in two spellings.
        switch (tree.getName()) {
            case "प्रतिवेदनहरु":
                tvDesc.setText(desc);
                // All arrow cases give one result: the description shown, the arrow icon, and the
                // 60 px button aligned right with a 28 px top margin through buttonAttributes.
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "प्रतिवेदनहरू":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "नागरिक वडापत्र ":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "नागरिक वडापत्र":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "नीति तथा कार्यक्रम":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "कर तथा शुल्कहरु ":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "कर तथा शुल्कहरु":
                // Same result as the other arrow cases. Only the call order differs, and that has
                // no effect because setText touches tvDesc while the other two calls touch the
                // button.
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                tvDesc.setText(desc);
                break;
            case "निती तथा कार्यक्रम":
                tvDesc.setText(desc);
                 imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "निर्णयहरु":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "सूचना तथा गतिबिधी":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "सूचना तथा गतिविधि":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "ऐन तथा कानुन":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "निबेदनको ढांचा":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "निवेदनको ढाँचा":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "सार्बजानिक खरिद बोलपत्र सूचनाहरु":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "ऐन कानुन निर्देशिका":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "प्रकाशनहरु":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "प्रतिवेदनहरु ":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "प्रकाशनहरू":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.arrow);
                buttonAttributes();
                break;
            case "व्यक्तिगत":
                tvDesc.setText(desc);
                // The category cases keep the description and set a category icon. They do not
                // call buttonAttributes, so the button keeps whatever layout params it already
                // has.
                imgBtnViewChild.setImageResource(R.drawable.profile);
                break;
            case "घर-जग्गा":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.land);
                break;
            case "घर जग्गा":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.land);
                break;
            case "व्यवसाय":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.business);
                break;
            case "संघ संस्था":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.organisations);
                break;
            case "अन्य":
                tvDesc.setText(desc);
                imgBtnViewChild.setImageResource(R.drawable.others);
                break;
            default:
                tvCategory.setText(label);

                imgBtnViewChild.setImageResource(R.drawable.arrow);
                // Only default hides the description. Its sibling cases re-show it through the
                // visibility call made before the switch.
                tvDesc.setVisibility(View.GONE);
                buttonNoDesc();
                // The cast assumes tvCategory sits in a RelativeLayout; any other parent gives a
                // ClassCastException. The margins are changed on the params object the view
                // already holds, giving a 30 px top margin and a 10 px right margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCategory.getLayoutParams();
                layoutParams.setMargins(0, 30, 10, 0);
                tvCategory.setGravity(Gravity.CENTER);
                tvCategory.setTypeface(null, Typeface.BOLD);
                // setTextSize with a bare number uses sp, so the title is 18 sp, centred, bold and
                // black.
                tvCategory.setTextSize(18);
                tvCategory.setTextColor(Color.parseColor("#000000"));
                break;
        }

        // Runs after every case, so listed names and default all end with the node name as the
        // title.
        tvCategory.setText(label);
    }

    /**
     * Child rows show the name in tvCategory, styled like the default top-level row, with the
     * arrow button. The name "_init_" marks an empty level: it shows the no_doc string and hides
     * the button. A null name throws NullPointerException at equals.
     */
    public void showTreeDataChildren(TreeResponse.Tree.Children children){
        String label = children.getName();

        if(children.getName().equals("_init_")){
            // The placeholder hides both the description and the button, leaving only the no_doc
            // text in tvCategory.
            tvDesc.setVisibility(View.GONE);
            tvCategory.setText(R.string.no_doc);
            tvCategory.setTextSize(18);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCategory.getLayoutParams();
            // The placeholder's top margin is 40 px, 10 px more than a named child's 30 px.
            layoutParams.setMargins(0,40,10,0);
            tvCategory.setGravity(Gravity.CENTER);
            imgBtnViewChild.setVisibility(View.GONE);
        }else {
        tvCategory.setText(label);
            imgBtnViewChild.setImageResource(R.drawable.arrow);
            // Restores the button, which an earlier "_init_" bind of this recycled row may have
            // hidden.
            imgBtnViewChild.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.GONE);
        buttonNoDesc();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCategory.getLayoutParams();
        layoutParams.setMargins(0,30,10,0);
        tvCategory.setGravity(Gravity.CENTER);
            tvCategory.setTypeface(null, Typeface.BOLD);
            tvCategory.setTextSize(18);
            tvCategory.setTextColor(Color.parseColor("#000000"));
        }}

    /**
     * Grandchild rows show their name in tvDesc instead of tvCategory: centred, 18 sp, with a 40
     * px top margin, and with the button laid out by buttonAttributes. The name "_init_" gives the
     * same placeholder as showTreeDataChildren.
     */
    public void showGrandChild(TreeResponse.Tree.Children.Children_ gchild){
        String label = gchild.getName();

        if(gchild.getName().equals("_init_")){
            tvDesc.setVisibility(View.GONE);
            tvCategory.setText(R.string.no_doc);
            tvCategory.setTextSize(18);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvCategory.getLayoutParams();
            layoutParams.setMargins(0,40,10,0);
            tvCategory.setGravity(Gravity.CENTER);
            imgBtnViewChild.setVisibility(View.GONE);
        }else {
            // tvDesc may be hidden by an "_init_" placeholder this row showed before.
            tvCategory.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
            buttonAttributes();
            // As with tvCategory, this cast assumes a RelativeLayout parent.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
            layoutParams.setMargins(0, 40, 10, 0);
            tvDesc.setText(label);
            tvDesc.setTextSize(18);
            tvDesc.setGravity(Gravity.CENTER);
        }}

    /**
     * Each call replaces the row's click listener and captures tree and listener. It must run on
     * every bind so that taps report the tree the row currently shows.
     */
    public void folderClickListener(final TreeResponse.Tree tree, final TreeAdapter.OnItemClickListener listener){
        itemView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                listener.onItemClick(tree);
            }
        });
    }

    public void buttonAttributes(){
        // New 60 x 60 px params are built on each call, so rules from an earlier layout do not
        // carry over. The params are attached first and then given margins and rules; this still
        // works because the view holds this same object.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width,height);
        imgBtnViewChild.setLayoutParams(parms);
        parms.setMargins(0, 28, 0, 0);
        // ALIGN_PARENT_END places the button at the end edge on platforms that support start/end
        // rules. ALIGN_PARENT_RIGHT places it at the right edge on older ones.
        parms.addRule(RelativeLayout.ALIGN_PARENT_END);
        parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Same as buttonAttributes but with a 20 px top margin, used where the description is hidden.
     */
    public void buttonNoDesc(){

        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width,height);
        imgBtnViewChild.setLayoutParams(parms);
        parms.setMargins(0, 20, 0, 0);
        parms.addRule(RelativeLayout.ALIGN_PARENT_END);
        parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }
}
