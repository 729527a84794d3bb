/*
 * Looks up the views of the order-map layout inside a source view, stores them in the activity's
 * fields, and routes taps on four views to the activity's handler methods. The constructor needs
 * the layout already in place, since each required lookup throws when its id is absent. unbind
 * reverses the work: it nulls the activity's fields, detaches the listeners and drops the target,
 * so a second unbind call fails with an IllegalStateException.
 */
package com.jalmetro.harvest.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.gridview.HorizontalGridView;

public class OrderMapActivity_ViewBinding<T extends OrderMapActivity> implements Unbinder {
    /**
     * Activity that receives the bound views; unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Clicked views are kept only so unbind can remove their listeners again.
     */
    private View bottomPlotLayoutView;

    private View hindBottomViewIcoView;

    private View titleLeftImageView;

    private View guideFlagBtView;

    public OrderMapActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mCropsAreaText = Utils.findRequiredViewAsType(source, R.id.crops_area_text, "field 'mCropsAreaText'", TextView.class);
        target.mCropsApronText = Utils.findRequiredViewAsType(source, R.id.crops_apron_text, "field 'mCropsApronText'", TextView.class);
        target.mOtherDescText = Utils.findRequiredViewAsType(source, R.id.other_desc_text, "field 'mOtherDescText'", TextView.class);
        target.mHorizontalGridView = Utils.findRequiredViewAsType(source, R.id.horizontalGridView, "field 'mHorizontalGridView'", HorizontalGridView.class);
        target.mMarkerNumberText = Utils.findRequiredViewAsType(source, R.id.marker_number_image, "field 'mMarkerNumberText'", TextView.class);
        target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.instructions_arrow_image, "field 'mArrowImage'", ImageView.class);
        // The bottom plot layout is both a field and a click target, so it is found once as a
        // plain View and then cast to LinearLayout.
        view = Utils.findRequiredView(source, R.id.bottom_plot_layout, "field 'mBottomPlotLayout' and method 'onClickButtomView'");
        target.mBottomPlotLayout = Utils.castView(view, R.id.bottom_plot_layout, "field 'mBottomPlotLayout'", LinearLayout.class);
        bottomPlotLayoutView = view;
        // DebouncingOnClickListener drops taps that come right after a handled one, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtomView();
            }
        });
        // This icon runs two handlers in a fixed order: onClickButtomView first, then the shared
        // onClick with the tapped view.
        view = Utils.findRequiredView(source, R.id.hindBottomViewIco, "method 'onClickButtomView' and method 'onClick'");
        hindBottomViewIcoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtomView();
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
        titleLeftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.guide_flag_bt, "method 'onClick'");
        guideFlagBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Failing here keeps a second unbind from touching the listener views, which were nulled
        // the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;
        target.mCropsAreaText = null;
        target.mCropsApronText = null;
        target.mOtherDescText = null;
        target.mHorizontalGridView = null;
        target.mMarkerNumberText = null;
        target.mArrowImage = null;
        target.mBottomPlotLayout = null;

        // Each listener captures the activity, so clearing it stops the view from keeping the
        // activity reachable.
        bottomPlotLayoutView.setOnClickListener(null);
        bottomPlotLayoutView = null;
        hindBottomViewIcoView.setOnClickListener(null);
        hindBottomViewIcoView = null;
        titleLeftImageView.setOnClickListener(null);
        titleLeftImageView = null;
        guideFlagBtView.setOnClickListener(null);
        guideFlagBtView = null;

        this.target = null;
    }
}
