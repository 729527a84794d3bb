/*
 * Shows a screen titled from the agrement_title string with the agrement_activity layout, and
 * closes it when the title bar's left image is tapped.
 */
package com.jalmetro.harvest.login;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;

public class AgrementActivity extends BaseActivity {
    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @BindView(R.id.title_text)
    TextView titleText;

    @Override
    protected void initView() {
        titleText.setText(getResources().getString(R.string.agrement_title));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.agrement_activity);
        // Binding must follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.titleLeftImage)
    public void onClick() {
        finish();
    }
}
