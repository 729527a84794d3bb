/*
 * Connects AddMyToolActivity to its layout. The constructor finds twelve views in source and
 * stores them in the activity's fields. Seven of them get a debounced click listener that passes
 * the tapped view to onClick, where the view id picks the action. Those seven views are also kept
 * here, because unbind has to detach their listeners after clearing the activity's fields. Every
 * lookup is required, so the layout must contain all twelve ids before the activity can bind.
 */
package com.jalmetro.harvest.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AddMyToolActivity_ViewBinding<T extends AddMyToolActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    protected T target;

    /**
     * One reference for each view that received a listener, kept only so unbind can remove it.
     */
    private View typeRowView;
    private View imageRowView;
    private View imageResultView;
    private View submitView;
    private View titleLeftView;
    private View nextView;
    private View fowMeterImageView;

    public AddMyToolActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Views that take no clicks use findRequiredViewAsType, which does the lookup and the cast
        // in one call.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.type_textView, "field 'mTypeTextView'", TextView.class);

        View view;
        // Clickable views are looked up and cast in two steps because the same View is also stored
        // below and given a listener.
        view = Utils.findRequiredView(source, R.id.type_rl, "field 'mTypeRl' and method 'onClick'");
        target.mTypeRl = Utils.castView(view, R.id.type_rl, "field 'mTypeRl'", LinearLayout.class);
        typeRowView = view;
        // Debouncing drops further taps in the same moment. Forwarding clickedView lets onClick
        // tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mModelEdit = Utils.findRequiredViewAsType(source, R.id.model_edit, "field 'mModelEdit'", EditText.class);

        view = Utils.findRequiredView(source, R.id.image_rl, "field 'mImageRl' and method 'onClick'");
        target.mImageRl = Utils.castView(view, R.id.image_rl, "field 'mImageRl'", RelativeLayout.class);
        imageRowView = view;
        // image_rl and image_result lead to the same picker in onClick, so both stay clickable
        // while onActivityResult swaps which one is visible.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.image_result, "field 'mImageResult' and method 'onClick'");
        target.mImageResult = Utils.castView(view, R.id.image_result, "field 'mImageResult'", ImageView.class);
        imageResultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
        target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
        titleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mFlowMeterEdit = Utils.findRequiredViewAsType(source, R.id.mFlowMeterEdit, "field 'mFlowMeterEdit'", EditText.class);

        // next_textView is the view whose tap starts validation and upload in onClick.
        view = Utils.findRequiredView(source, R.id.next_textView, "field 'mSummbit' and method 'onClick'");
        target.mSummbit = Utils.castView(view, R.id.next_textView, "field 'mSummbit'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // A tap here opens the photo detail screen in onClick.
        view = Utils.findRequiredView(source, R.id.mFowMeterImage, "field 'mFowMeterImage' and method 'onClick'");
        target.mFowMeterImage = Utils.castView(view, R.id.mFowMeterImage, "field 'mFowMeterImage'", ImageView.class);
        fowMeterImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // Bound only for its visibility, which initView sets to VISIBLE; it gets no listener.
        target.mFowMeterRelativelayout = Utils.findRequiredViewAsType(source, R.id.mFowMeterRelativelayout, "field 'mFowMeterRelativelayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments any use of the bound fields in the activity meets null, because
        // nothing is looked up again.
        target.mTitleText = null;
        target.mTypeTextView = null;
        target.mTypeRl = null;
        target.mModelEdit = null;
        target.mImageRl = null;
        target.mImageResult = null;
        target.mSubmitBtn = null;
        target.mTitleLeftImage = null;
        target.mFlowMeterEdit = null;
        target.mSummbit = null;
        target.mFowMeterImage = null;
        target.mFowMeterRelativelayout = null;

        // Removing each listener drops the anonymous listener's reference to target. This needs
        // every saved view, so the seven fields above must stay in step with the clickable ids.
        typeRowView.setOnClickListener(null);
        typeRowView = null;
        imageRowView.setOnClickListener(null);
        imageRowView = null;
        imageResultView.setOnClickListener(null);
        imageResultView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        fowMeterImageView.setOnClickListener(null);
        fowMeterImageView = null;

        this.target = null;
    }
}
