/*
 * Connects AboutActivity to its views. The constructor finds the back image and title text in
 * source, stores them in the activity's fields and routes taps on the back image to onClick.
 * unbind reverses this and may run only once.
 */
package com.jalmetro.harvest.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    private View titleLeftView;

    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with the quoted description if the layout lacks the id, so a
        // renamed id shows up here.
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'titleLeftImage' and method 'onClick'");
        target.titleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'titleLeftImage'", ImageView.class);
        titleLeftView = view;
        // Debouncing drops further taps in the same moment, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target serves as the bound flag; after the first unbind it is null, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleLeftImage = null;
        target.mTitle = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;

        this.target = null;
    }
}
