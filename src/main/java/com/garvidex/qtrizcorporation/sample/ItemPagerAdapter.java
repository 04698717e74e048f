/*
 * Gives a ViewPager one page per drawable resource id. Each page is a fresh ImageView that is
 * added to the container when instantiated and removed when destroyed. The view itself serves as
 * the page key.
 */
package com.garvidex.qtrizcorporation.sample;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per drawable, each an ImageView of it.
 */
public class ItemPagerAdapter extends PagerAdapter {
    private Context context;
    private int[] drawables;

    public ItemPagerAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView as the key, so a page matches only its own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and crops whatever overflows instead of letting it letterbox.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(drawables[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page's view, so it can be removed directly.
        container.removeView((View) object);
    }
}
