/*
 * Connects DownloadConfirmSheetActivity's fields and click handler to views in a source hierarchy,
 * and later undoes that. The constructor finds the title, complete button and email field by id
 * and assigns them to the target. It also attaches debouncing listeners to the complete button and
 * back image, and both listeners forward to target.onClick. Those two views are kept in fields so
 * that unbind can detach their listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.jalmetro.harvest.order.workconfirm.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class DownloadConfirmSheetActivity_ViewBinding<T extends DownloadConfirmSheetActivity> implements Unbinder {
    protected T target;

    private View viewTvComplete;
    private View viewTitleLeftImage;

    public DownloadConfirmSheetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
        // tvComplete is both a field and a click source. It is found once, then castView checks
        // its type before the field is assigned.
        viewTvComplete = Utils.findRequiredView(source, R.id.tvComplete, "field 'mConfirmBtn' and method 'onClick'");
        target.mConfirmBtn = Utils.castView(viewTvComplete, R.id.tvComplete, "field 'mConfirmBtn'", TextView.class);
        viewTvComplete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mEtInputEmail = Utils.findRequiredViewAsType(source, R.id.et_download_confirm_email, "field 'mEtInputEmail'", EditText.class);
        // titleLeftImage only gets a listener and has no field on the target.
        viewTitleLeftImage = Utils.findRequiredView(source, R.id.titleLeftImage, "method 'onClick'");
        viewTitleLeftImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call fails here instead of
        // dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mConfirmBtn = null;
        target.mEtInputEmail = null;

        viewTvComplete.setOnClickListener(null);
        viewTvComplete = null;
        viewTitleLeftImage.setOnClickListener(null);
        viewTitleLeftImage = null;

        this.target = null;
    }
}
