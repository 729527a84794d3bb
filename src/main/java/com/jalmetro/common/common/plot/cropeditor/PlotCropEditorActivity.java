/*
 * Lets the user set a seeding date for each crop in a list and hands the edited list back to the
 * caller. onCreate reads the crops, taking saved state first and the launching intent otherwise.
 * It then builds the screen from a title bar and view ids supplied by a subclass, and fills a
 * ListView whose rows open a date picker. Picked dates are written straight into the one crops
 * list. That list is saved across recreation and returned under the "crops" extra once Save passes
 * validation.
 */
package com.jalmetro.common.common.plot.cropeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.widget.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class PlotCropEditorActivity extends BaseActivity {

    private static final String TAG = PlotCropEditorActivity.class.getSimpleName();

    /**
     * Single working copy of the crops. The picker callback changes its elements in place, so the
     * list saved in onSaveInstanceState and the list returned on Save already hold every edit.
     */
    private ArrayList<PlotBean.CropBean> crops;

    private ListView cropList;

    private SimpleDateFormat dateFormat;

    /**
     * At most one picker is kept. A new click dismisses the previous picker before showing its
     * own.
     */
    private DatePickerDialog datePicker;
    /**
     * One listener is shared by all rows. It finds the row's crop through the clicked view's tag.
     */
    private View.OnClickListener seedingTimeClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plot_crop_editor);

        // prepare data
        if (savedInstanceState != null) {
            // Saved state is read before the intent, so edits made before a recreation are not
            // replaced by the caller's list. Input uses the key "mCrops", while the result uses
            // "crops".
            crops = (ArrayList<PlotBean.CropBean>) savedInstanceState.getSerializable("mCrops");
        } else {
            if (getIntent() == null) {
                throw new RuntimeException(TAG + " lacks intent parameters!");
            }
            crops = (ArrayList<PlotBean.CropBean>) getIntent().getSerializableExtra("mCrops");
        }
        // A null or empty list ends the activity with an exception, so the editor needs at least
        // one crop.
        if (crops == null || crops.isEmpty()) {
            throw new RuntimeException(TAG + " intent lacks crops!");
        }

        // prepare views

        // inflate title bar
        View titleBar = View.inflate(this, getTitleBarLayoutId(), null);
        if (titleBar == null) {
            throw new RuntimeException(TAG + " intent lacks title bar layout!");
        }
        ListView lvCrops = findViewById(R.id.lvCrops);
        ViewGroup llRoot = (ViewGroup) lvCrops.getParent();
        // The title bar is inserted at index 0 of the list's parent so it sits above the list.
        llRoot.addView(titleBar, 0);

        // This subclass-supplied TextView is relabelled as the seeding-time heading.
        TextView tvSeedingTime = findViewById(getSeedingTimeViewId());
        tvSeedingTime.setText(R.string.seeding_time);

        // enable save button for applying changes
        TextView tvSave = findViewById(getSaveButtonId());
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText(getString(R.string.save));
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save goes through only when every crop has a positive seeding time. Otherwise a
                // toast names the first crop that lacks one, and the screen stays open.
                if (checkSeedingTimes()) {
                    Intent intent = new Intent();
                    intent.putExtra("crops", PlotCropEditorActivity.this.crops);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        // enable back button
        View viewBack = findViewById(getBackButtonId());
        viewBack.setVisibility(View.VISIBLE);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no crops.
                finish();
            }
        });

        // list of crops whose seeding time can be edited
        cropList = findViewById(R.id.lvCrops);
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        seedingTimeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final PlotBean.CropBean crop = (PlotBean.CropBean) v.getTag();
                if (datePicker != null) {
                    try {
                        datePicker.dismiss();
                    } catch (IllegalStateException e) {
                        AppLog.verbose(TAG, "ignore " + e);
                    }
                    datePicker = null;
                }
                datePicker = new DatePickerDialog();
                datePicker.setTextColor(0xff000000);
                datePicker.setBackgroundColor(0xffffffff);
                // Zero or a negative value means the time is unset, and the picker then keeps its
                // own default date. Seconds are widened to milliseconds with a long multiply, e.g.
                // 1600000000 becomes 1600000000000.
                if (crop.getSeedingTime() > 0) {
                    datePicker.setInitialDate(new Date(crop.getSeedingTime() * 1000L));
                }
                datePicker.setCallback(new DatePickerDialog.DatePickerCallback() {
                    @Override
                    public void onCancel() {
                        datePicker.dismiss();
                        datePicker = null;
                    }

                    @Override
                    public void onConfirm(Date date) {
                        // Stores whole seconds: milliseconds divided by 1000 and narrowed to int.
                        // The row is then formatted from the stored value, so it shows exactly
                        // what was kept.
                        crop.setSeedingTime((int) (date.getTime()/1000));
                        ((TextView) v).setText(dateFormat.format(crop.getSeedingTime() * 1000L));
                        datePicker.dismiss();
                        datePicker = null;
                    }
                });
                datePicker.show(
                        getSupportFragmentManager(),
                        TAG
                );
            }
        };
        // Rows read the crops list on every getView, so the adapter holds no copy of its own.
        cropList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return PlotCropEditorActivity.this.crops.size();
            }

            @Override
            public Object getItem(int position) {
                return PlotCropEditorActivity.this.crops.get(position);
            }

            @Override
            public long getItemId(int position) {
                return PlotCropEditorActivity.this.crops.get(position).getId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.plot_crop_editor_item, null);
                }

                final TextView tvCropName = convertView.findViewById(R.id.tvCropName);
                final TextView tvSeedingTime = convertView.findViewById(R.id.tvSeedingTime);

                PlotBean.CropBean crop = (PlotBean.CropBean) getItem(position);
                tvCropName.setText(crop.getName());
                // An unset time shows an empty cell, which matches the check in checkSeedingTimes.
                if (crop.getSeedingTime() <= 0) {
                    tvSeedingTime.setText(null);
                } else {
                    tvSeedingTime.setText(dateFormat.format(crop.getSeedingTime() *1000L));
                }
                // The tag is set again on every call because convertView may be a recycled row
                // that pointed at another crop.
                tvSeedingTime.setTag(crop);
                tvSeedingTime.setOnClickListener(seedingTimeClickListener);
                return convertView;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps in-progress edits across recreation, under the key onCreate reads before it falls
        // back to the intent.
        outState.putSerializable("mCrops", crops);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false at the first crop whose time is zero or negative, with a toast asking for that
     * crop's planting time. Returns true only when every crop has a positive time.
     */
    private boolean checkSeedingTimes() {
        for (PlotBean.CropBean crop : crops) {
            if (crop.getSeedingTime() <= 0) {
                ToastUtils.showToast("请填写" + crop.getName() + "的种植时间");
                return false;
            }
        }
        return true;
    }

    /**
     * Layout that is inflated and placed above the crop list. It must inflate to a non-null view.
     */
    protected abstract int getTitleBarLayoutId();

    /**
     * Id of a TextView on this screen whose text is set to the seeding-time label.
     */
    protected abstract int getSeedingTimeViewId();

    /**
     * Id of a view that is made visible and finishes the activity without a result.
     */
    protected abstract int getBackButtonId();

    /**
     * Id of a TextView that is made visible, labelled Save, and returns the crops after
     * validation.
     */
    protected abstract int getSaveButtonId();

}
