/*
 * Fades a header group (an image, a content view and a footer view) in and out as a RecyclerView
 * scrolls, and switches the status bar icon mode to match. On each scroll it reads the Y position
 * of the top child. While item 0 is the first visible item, that Y is mapped between the two
 * offsets to an alpha from 0 to 255, and above the start point the three views are hidden. Once a
 * later item is first, the header is kept fully opaque.
 */
package com.jalmetro.harvest.menu;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalmetro.common.common.utils.StatusBarUtils;

/**
 * RecyclerView的滑动透明度渐变监听器
 */
public class HeaderFadeScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Both offsets are positive distances and are compared by their negations against the child's
     * Y, which falls below zero as the list scrolls up; startOffset is expected to be smaller than
     * endOffset.
     */
    private float startOffset; // 开始渐变的偏移量
    private float endOffset; // 结束渐变的偏移量
    private ImageView headerImage; // 需要渐变的背景图
    private View contentView; // 需要渐变的内容视图
    private View footerView ;
    private Activity activity; // 用于管理状态栏

    public HeaderFadeScrollListener(Activity activity, float startOffset, float endOffset,
                                    ImageView headerImage, View contentView ,View footerView) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.headerImage = headerImage;
        this.contentView = contentView;
        this.footerView = footerView;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 获取第一个可见的item
        View firstView = recyclerView.getChildAt(0);
        // An empty list has no child at index 0, so nothing changes until items exist.
        if(firstView == null) {
            return;
        }
        float y = firstView.getY();

        // 需要判断是否是第一个item，否则滑动到第二个item时也会触发渐变
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager no branch runs and the header keeps its current state.
        if(manager instanceof LinearLayoutManager) {
            int firstItemPos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();

            // 第一个item，需要判断是否在可滑动范围内才去进行透明度的计算
            if(firstItemPos == 0) {
                // Linear fade between the two points: with startOffset 100 and endOffset 300, y =
                // -200 gives (-100 + 200) / 200 * 255 = 127. If both offsets are equal this range
                // is empty, so the division is never reached.
                if(y < -startOffset && y > -endOffset) {
                    setHeaderAlpha((int) ((-startOffset - y) / (endOffset - startOffset) * 255));
                } else if(y > -startOffset) {
                    hideHeader();
                } else if(y <= -endOffset) {
                    setHeaderAlpha(255);
                }
            }

            // 其他情况表示已经滚出了可滑动范围，要恢复原状
            else {

                setHeaderAlpha(255);
            }
        }
    }

    /**
     * 隐藏header布局
     */
    private void hideHeader() {
        headerImage.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        StatusBarUtils.setDarkStatusBarIcon(activity, false);
    }

    /**
     * 设置header的透明度
     * @param alpha alpha为255时表示完全不透明，0表示完全透明
     */
    private void setHeaderAlpha(int alpha) {
        // Visibility is restored on every call because hideHeader may have set these views to
        // GONE.
        headerImage.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        if(contentView.getBackground() != null) {
            // mutate() gives this view its own drawable state, so the alpha change does not spread
            // to other views sharing the same drawable.
            contentView.getBackground().mutate().setAlpha(alpha);
        }
        if(headerImage.getDrawable() != null) {
            headerImage.getDrawable().setAlpha(alpha);
        }
        if(headerImage.getBackground() != null) {
            headerImage.getBackground().mutate().setAlpha(alpha);
        }

        if(footerView.getBackground() != null) {
            footerView.getBackground().mutate().setAlpha(alpha);
        }
        StatusBarUtils.setDarkStatusBarIcon(activity, true);
    }
}
