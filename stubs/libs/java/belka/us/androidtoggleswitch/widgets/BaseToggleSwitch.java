// Stand-in for AndroidToggleSwitch's BaseToggleSwitch: a row of labelled toggles of which exactly one
// is checked (the first at start). A tap on an unchecked toggle checks it, unchecks the others and
// tells the listener.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseToggleSwitch extends LinearLayout {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private int checkedPosition;
    private OnToggleSwitchChangeListener listener;

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    protected void addToggle(CharSequence label) {
        final int position = getChildCount();
        TextView toggle = new TextView(getContext());
        toggle.setText(label);
        toggle.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        toggle.setPadding(pad, pad, pad, pad);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != checkedPosition) {
                    checkedPosition = position;
                    showChecked();
                    if (listener != null) {
                        listener.onToggleSwitchChangeListener(position, true);
                    }
                }
            }
        });
        addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        showChecked();
    }

    /** The checked toggle is dark blue with white text, the others light grey with dark text. */
    private void showChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView toggle = (TextView) getChildAt(i);
            toggle.setSelected(i == checkedPosition);
            toggle.setBackgroundColor(i == checkedPosition ? Color.rgb(21, 101, 192) : Color.rgb(224, 224, 224));
            toggle.setTextColor(i == checkedPosition ? Color.WHITE : Color.rgb(33, 33, 33));
        }
    }

    public int getCheckedTogglePosition() {
        return checkedPosition;
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }
}
