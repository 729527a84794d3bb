/*
 * Connects AgrementActivity's two annotated views and its click handler to the inflated layout,
 * and undoes that in unbind. The constructor looks up each view by id, stores it in the target's
 * fields, and sends the left image's clicks to target.onClick. unbind nulls those fields and the
 * listener, then marks the binding as cleared.
 */
package com.jalmetro.harvest.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AgrementActivity_ViewBinding<T extends AgrementActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View titleLeftImageView;

    public AgrementActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage' and method 'onClick'");
        target.titleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'", ImageView.class);
        titleLeftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleLeftImage = null;
        target.titleText = null;

        titleLeftImageView.setOnClickListener(null);
        titleLeftImageView = null;

        this.target = null;
    }
}
