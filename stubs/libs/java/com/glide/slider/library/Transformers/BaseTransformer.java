// Stand-in for GlideSlider's BaseTransformer: a ViewPager page transformer whose subclasses move or
// fade each slide in onTransform (position 0 is the slide in view, -1 and 1 its neighbours).
package com.glide.slider.library.Transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        onTransform(view, position);
    }
}
