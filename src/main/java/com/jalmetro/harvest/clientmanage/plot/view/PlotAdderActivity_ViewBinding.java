/*
 * Binds the views of PlotAdderActivity. The constructor looks up each required view in source and
 * stores it in the activity's fields. It also attaches debouncing click listeners that forward to
 * the activity's handler methods. Views that have a handler are also kept in private fields so
 * that unbind can detach their listeners. unbind clears every field and listener and may be called
 * once; a second call throws IllegalStateException.
 */
package com.jalmetro.harvest.clientmanage.plot.view;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class PlotAdderActivity_ViewBinding<T extends PlotAdderActivity> implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    protected T target;

    /**
     * These view references exist only so that unbind can remove the click listeners set below.
     */
    private View viewTvLocation;
    private View viewTvContractNumber;
    private View viewTvGradient;
    private View viewTvObstacles;
    private View viewTitleLeftImage;
    private View viewRlHasContract;
    private View viewRlCropsInfo;
    private View viewBtAddPlotSubmit;

    public PlotAdderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step; the description string names the
        // field in the exception thrown when the ID is missing or the type is wrong.
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.next_textView, "field 'mTvSubmit'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);

        // One lookup serves both the field and the click handler; castView then checks the type
        // before the field is assigned.
        View view = Utils.findRequiredView(source, R.id.tvLocation, "field 'mTvLocation' and method 'onTvLocationClick'");
        target.mTvLocation = Utils.castView(view, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
        viewTvLocation = view;
        // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so
        // a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTvLocationClick();
            }
        });
        target.mEtArea = Utils.findRequiredViewAsType(source, R.id.etArea, "field 'mEtArea'", EditText.class);
        target.mHasContractDividerLineArea = Utils.findRequiredView(source, R.id.hasContractDividerLineArea, "field 'mHasContractDividerLineArea'");
        target.mTbHasContract = Utils.findRequiredViewAsType(source, R.id.tbHasContract, "field 'mTbHasContract'", ToggleButton.class);
        target.mRlContractNumber = Utils.findRequiredViewAsType(source, R.id.rlContractNumber, "field 'mRlContractNumber'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.tvContractNumber, "field 'mTvContractNumber' and method 'onTvContractNumberClick'");
        target.mTvContractNumber = Utils.castView(view, R.id.tvContractNumber, "field 'mTvContractNumber'", TextView.class);
        viewTvContractNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTvContractNumberClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tvGradient, "field 'mTvGradient' and method 'onTvGradientClick'");
        target.mTvGradient = Utils.castView(view, R.id.tvGradient, "field 'mTvGradient'", TextView.class);
        viewTvGradient = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTvGradientClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tvObstacles, "field 'mTvObstacles' and method 'onTvObstaclesClick'");
        target.mTvObstacles = Utils.castView(view, R.id.tvObstacles, "field 'mTvObstacles'", TextView.class);
        viewTvObstacles = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTvObstaclesClick();
            }
        });
        // Views needed only as fields get no listener and are not kept in private fields.
        target.mGvPhotos = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGvPhotos'", GridView.class);
        target.mEtComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'mEtComment'", EditText.class);
        target.mTvCrops = Utils.findRequiredViewAsType(source, R.id.tvCrops, "field 'mTvCrops'", TextView.class);
        target.mTvSeedingTime = Utils.findRequiredViewAsType(source, R.id.tvSeedingTime, "field 'mTvSeedingTime'", TextView.class);

        // Views bound only for a handler have no activity field; the private reference is their
        // only holder.
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onBackClick'");
        viewTitleLeftImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rlHasContract, "method 'onTbHasContractClick'");
        viewRlHasContract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTbHasContractClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rlCropsInfo, "method 'onTvCropsClick'");
        viewRlCropsInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTvCropsClick();
            }
        });

        // The submit button calls onTvAddClick, while mTvSubmit on next_textView is bound as a
        // field with no click handler.
        view = Utils.findRequiredView(source, R.id.bt_add_plot_submit, "method 'onTvAddClick'");
        viewBtAddPlotSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTvAddClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here before touching
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's fields drops its references to the bound views.
        target.mTvSubmit = null;
        target.mEtName = null;
        target.mTvLocation = null;
        target.mEtArea = null;
        target.mHasContractDividerLineArea = null;
        target.mTbHasContract = null;
        target.mRlContractNumber = null;
        target.mTvContractNumber = null;
        target.mTvGradient = null;
        target.mTvObstacles = null;
        target.mGvPhotos = null;
        target.mEtComment = null;
        target.mTvCrops = null;
        target.mTvSeedingTime = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        viewTvLocation.setOnClickListener(null);
        viewTvLocation = null;
        viewTvContractNumber.setOnClickListener(null);
        viewTvContractNumber = null;
        viewTvGradient.setOnClickListener(null);
        viewTvGradient = null;
        viewTvObstacles.setOnClickListener(null);
        viewTvObstacles = null;
        viewTitleLeftImage.setOnClickListener(null);
        viewTitleLeftImage = null;
        viewRlHasContract.setOnClickListener(null);
        viewRlHasContract = null;
        viewRlCropsInfo.setOnClickListener(null);
        viewRlCropsInfo = null;
        viewBtAddPlotSubmit.setOnClickListener(null);
        viewBtAddPlotSubmit = null;

        // Cleared last, so a later unbind call hits the check above.
        this.target = null;
    }
}
