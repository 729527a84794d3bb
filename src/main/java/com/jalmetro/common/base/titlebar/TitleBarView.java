/*
 * Title bar built from a caller-supplied layout whose parts are found by view tags rather than
 * ids. The constructor inflates the layout and binds click handling, attachTo places the root into
 * a parent filling it, and onClick forwards clicks on the left image or right area to the
 * registered listeners by comparing the clicked view's tag.
 */
package com.jalmetro.common.base.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarView implements View.OnClickListener, TitleBar {

    private RelativeLayout rootLayout;

    private ImageView leftImage;

    private TextView titleText;

    private RelativeLayout rightLayout;

    private ImageView rightImage;

    private TextView rightText;

    private OnLeftClickListener leftListener;

    private OnRightClickListener rightListener;

    /**
     * Zero is rejected by the constructor, so a real resource id is always present when initViews
     * runs.
     */
    private int layoutId = 0;

    private Context context;

    /**
     * Use this to create the customView and add it to TitleBar
     * 
     * @param context
     *            provide context to get the layout file
     * @param layoutId
     *            the custom layout.xml file id
     */
    public TitleBarView(Context context, int layoutId) {
        if (context == null || layoutId == 0)
            throw new IllegalArgumentException("parameter is null");
        this.context = context;
        this.layoutId = layoutId;
        initViews();
    }

    @Override
    public void attachTo(ViewGroup titleBarParent) {
        // The root fills the parent in both directions; layout parameters are supplied here
        // because inflation had no parent.
        titleBarParent.addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public TextView getRightText() {
        return rightText;
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root of the layout must be a RelativeLayout or this cast throws.
        rootLayout = (RelativeLayout) inflater.inflate(layoutId, null);
        // get the controls in the customize layout by tag
        leftImage = (ImageView) rootLayout.findViewWithTag("leftImage");
        titleText = (TextView) rootLayout.findViewWithTag("titleName");
        rightLayout = (RelativeLayout) rootLayout.findViewWithTag("rightLayout");
        rightText = (TextView) rootLayout.findViewWithTag("rightText");
        rightImage = (ImageView) rootLayout.findViewWithTag("rightImage");

        // All five tagged views are required, so any layout used here must tag leftImage,
        // titleName, rightLayout, rightText and rightImage.
        if (leftImage == null || rightLayout == null || titleText == null || rightText == null || rightImage == null)
            throw new RuntimeException("The layout file is not tag");
        // bind onclick listener
        leftImage.setOnClickListener(this);
        // Only these two views get this listener, so onClick sees only their tags.
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void setTitle(String title) {
        if (titleText != null)
            titleText.setText(title);
    }

    @Override
    public void setRightText(String text) {
        if (rightText != null) {
            // Setting text also makes the right text visible, in case the layout starts it hidden.
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }

    @Override
    public void setLeftClickListener(OnLeftClickListener listener) {
        leftListener = listener;
    }

    @Override
    public void setRightClickListener(OnRightClickListener listener) {
        rightListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The tag names the clicked part; it must be a String, as for the two views bound in
        // initViews.
        String tag = (String) view.getTag();
        if (tag.equals("leftImage")) {
            if (leftListener != null)
                leftListener.onLeftClick();
        } else if (tag.equals("rightLayout")) {
            if (rightListener != null)
                rightListener.onRightClick();
        }
    }
}
