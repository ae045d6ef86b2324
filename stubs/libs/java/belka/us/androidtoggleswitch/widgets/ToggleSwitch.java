// Stand-in for AndroidToggleSwitch's ToggleSwitch: two toggles labelled by the layout attributes
// app:textToggleLeft and app:textToggleRight; the left one (position 0) is checked at start.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import belka.us.androidtoggleswitch.R;

public class ToggleSwitch extends BaseToggleSwitch {

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleSwitch);
        String left = a.getString(R.styleable.ToggleSwitch_textToggleLeft);
        String right = a.getString(R.styleable.ToggleSwitch_textToggleRight);
        a.recycle();
        addToggle(left == null ? "" : left);
        addToggle(right == null ? "" : right);
    }
}
