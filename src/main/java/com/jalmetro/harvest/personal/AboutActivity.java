/*
 * Shows a fixed about screen: it inflates the about layout, titles it with the about string, and
 * closes itself when the title bar's back image is tapped.
 */
package com.jalmetro.harvest.personal;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.titleLeftImage)
    ImageView titleLeftImage;
    @BindView(R.id.title_text)
    TextView mTitle;

    @Override
    protected void initView() {
        mTitle.setText(this.getString(R.string.about));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.about_layout);
        // Binding needs the inflated layout, so it must follow setContentView; initView then reads
        // mTitle.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.titleLeftImage)
    public void onClick() {
        finish();
    }
}
