/*
 * Pager adapter that creates a new ImageView for each page from the drawable id at that position,
 * adds it to the container and removes it when the pager destroys that page. The returned
 * ImageView also serves as the page's key, which is why isViewFromObject compares by identity.
 */
package com.norrinia.conversation.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One full-size picture per tutorial page.
 */
public class TutorialPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Integer> drawableIds;

    public TutorialPagerAdapter(Context context, List<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // FIT_CENTER scales the whole picture to fit the page without cropping it.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(drawableIds.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the ImageView that instantiateItem returned for this page.
        return view == object;
    }
}
