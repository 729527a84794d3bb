/*
 * Pages through a list of ShufflingImageBeans in a ViewPager and loads each URL with ImageLoader.
 * A self-reposting Runnable moves to the next page every timeInterval ms, and it only runs while
 * there are at least two images and the view is attached. An optional DotIndicator on top follows
 * the selected page. setIndicator must be called before setImageResources, because that is where
 * the indicator gets its dot count.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.ShufflingImageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages through the given images, advancing by itself every time interval, with
 * an optional dot indicator; a tap reports the image and its index.
 */
public class ShufflingImageView extends FrameLayout {

    public interface ImageClickListener {
        void onImageClick(ShufflingImageBean imageBean, int index, View imageView);
    }

    private final ViewPager viewPager;
    private DotIndicator indicator;
    private List<ShufflingImageBean> images = new ArrayList<>();
    private ImageClickListener clickListener;
    /**
     * The interval is in milliseconds and defaults to 3 seconds.
     */
    private long timeInterval = 3000L;
    /**
     * Shown while an image loads, when its URL is empty, and when loading fails.
     */
    private int defaultImageResId = R.drawable.default_banner_big;

    private final Runnable advanceTask = new Runnable() {
        @Override
        public void run() {
            // The index wraps with modulo: with 3 images, page 2 moves to page 0. It is only
            // posted when there are more than one image, so the size is never 0 here.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            // The task reposts itself and so runs until removeCallbacks stops it. It reads
            // timeInterval each time, so a new interval applies from the next step.
            postDelayed(this, timeInterval);
        }
    };

    public ShufflingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The dots follow every page change, whether it comes from a swipe or from advanceTask.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrent(position);
                }
            }
        });
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * A new indicator replaces the old one and is placed at the bottom centre, over the pager.
     */
    public void setIndicator(DotIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setImageResources(List<ShufflingImageBean> images, ImageClickListener clickListener) {
        // A null list becomes an empty one, so getCount and the size checks below never see null.
        this.images = images == null ? new ArrayList<ShufflingImageBean>() : images;
        this.clickListener = clickListener;
        // A new adapter is created on each call, so the pager drops its old pages and shows the
        // new list.
        viewPager.setAdapter(new ImagePagerAdapter());
        if (indicator != null) {
            indicator.setCount(this.images.size());
        }
        // Pending steps are removed before posting, so repeated calls never run two advance loops.
        removeCallbacks(advanceTask);
        if (this.images.size() > 1) {
            postDelayed(advanceTask, timeInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the view is attached again the loop restarts, after any leftover callback is
        // cleared.
        removeCallbacks(advanceTask);
        if (images.size() > 1) {
            postDelayed(advanceTask, timeInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the loop on detach means no steps run while the view is off screen.
        removeCallbacks(advanceTask);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Images are cached in memory and on disk, so paging back to one does not download it
            // again.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultImageResId)
                    .showImageForEmptyUri(defaultImageResId).showImageOnFail(defaultImageResId)
                    .cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(images.get(position).getUrl(), imageView, options);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The click reports the image at the page's position, read from the
                        // current list when tapped.
                        clickListener.onImageClick(images.get(position), position, imageView);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed when the pager drops the page, so off-screen pages do not pile
            // up in the container.
            container.removeView((View) object);
        }
    }
}
