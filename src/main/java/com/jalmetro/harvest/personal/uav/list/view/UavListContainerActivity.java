/*
 * Hosts the UAV map view and the UAV list view as two fragments in one container, switched by a
 * two-button radio group in the title bar. The current mode lives in showMode (18 for list, 17 for
 * map). It is read from saved state or intent extras in onCreate and written back in
 * onSaveInstanceState. Checking a button drives onCheckedChanged, which swaps fragments through
 * switchFragment, reusing instances found by their class-name tag. In map mode, back first
 * collapses the map fragment's bottom sheet before leaving the screen.
 */
package com.jalmetro.harvest.personal.uav.list.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.StatusBarUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.personal.uav.adjunction.view.AddUavActivity;

public class UavListContainerActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
        , UavMapListFragment.Callback{


    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;

    @BindView(R.id.radioBtnOrder)
    protected RadioButton mRadioBtnOrder;

    @BindView(R.id.radioBtnTask)
    protected RadioButton mRadioBtnTask;

    @BindView(R.id.radioGroup)
    protected RadioGroup mRadioGroup;

    @BindView(R.id.next_textView)
    protected TextView mTvAdd;

    @BindView(R.id.btn_setting)
    protected ImageView mIvRefresh;

    private UavMapListFragment mapFragment;
    private UavListFragment listFragment;
    private Fragment currentFragment;

    // 18: list mode, 17: map mode
    private int showMode;


    @Override
    protected void initView() {
        mRadioBtnOrder.setText(R.string.uav_list_map);
        mRadioBtnTask.setText(R.string.uav_list_normal);
        mTvAdd.setText(R.string.add);
        mIvRefresh.setVisibility(View.GONE);
        mRadioGroup.setVisibility(View.VISIBLE);
        mTvAdd.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);
        mTvAdd.setOnClickListener(this);
        mTitleLeftImage.setOnClickListener(this);

        // Gives the spacer view the status bar's height so the title bar sits below the status
        // bar.
        View view = findViewById(R.id.fragment_work_margin_view);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, DeviceUtils.getStatusBarHeight(this)));
        // Only on API 23 and later is the spacer tinted with the title colour; on older versions
        // it keeps its layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBackgroundColor(getResources().getColor(R.color.title_bg));
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_uav_list_container);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setDarkStatusBarIcon(this,true);
        // On a first launch there is no saved state, so intent extras supply "defaultShowMode". A
        // missing bundle or key both give 18 (list mode), and any value other than 18, for example
        // 17 or 0, selects the map.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            showMode = savedInstanceState.getInt("defaultShowMode", 18);
        } else {
            showMode = 18;
        }
        // The first fragment switch happens here: checking a button fires onCheckedChanged through
        // the listener set in initView. This relies on the views being bound by the time
        // super.onCreate returns.
        if (showMode == 18) {
            mRadioBtnTask.setChecked(true);
        } else {
            mRadioBtnOrder.setChecked(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated activity reopen in the same mode, because onCreate reads this key
        // before it falls back to the intent.
        outState.putInt("defaultShowMode", showMode);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Any other id, such as -1 after the group is cleared, is ignored and leaves the shown
        // fragment as it is.
        switch (checkedId) {
            case R.id.radioBtnOrder:
                showMapList();
                break;
            case R.id.radioBtnTask:
                showListMode();
                break;
        }
    }

    private void showMapList() {
        switchFragment(getMapFragment());
        showMode = 17;
        // Keeps the radio group in step when this is called directly. When it is called from
        // onCheckedChanged, the button is already checked, so setChecked is skipped and no second
        // change event is raised.
        if (mRadioGroup.getCheckedRadioButtonId() != R.id.radioBtnOrder) {
            mRadioBtnOrder.setChecked(true);
        }
    }

    private void showListMode() {
        switchFragment(getListFragment());
        showMode = 18;
        if (mRadioGroup.getCheckedRadioButtonId() != R.id.radioBtnTask) {
            mRadioBtnTask.setChecked(true);
        }
    }

    private void switchFragment(Fragment target) {
        // Switching to the fragment that is already current does nothing.
        if (currentFragment != target) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            } else {
                for (String tag : new String[]{UavMapListFragment.class.getName(), UavListFragment.class.getName()}) {
                    Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
                    if (restored != null && restored != target) {
                        transaction.hide(restored);
                    }
                }
            }
            if (!target.isAdded()) {
                // Adds the fragment under its class name, the same tag that getMapFragment and
                // getListFragment later use to find it.
                transaction.add(R.id.fl_uav_container, target, target.getClass().getName());
            } else {
                transaction.show(target);
            }
            // Does not throw if state has already been saved; in that case the switch may be lost
            // when the activity is recreated.
            transaction.commitAllowingStateLoss();
            currentFragment = target;
        }
    }

    /**
     * Taken from restored state or created lazily, and the same instance is reused for every switch.
     */
    private UavMapListFragment getMapFragment() {
        if (mapFragment == null) {
            mapFragment = (UavMapListFragment) getSupportFragmentManager()
                    .findFragmentByTag(UavMapListFragment.class.getName());
        }
        if (mapFragment == null) {
            mapFragment = new UavMapListFragment();
        }
        return mapFragment;
    }

    /**
     * Same lookup order as getMapFragment: the cached field, then a fragment tagged with this
     * class name, then a new instance.
     */
    private UavListFragment getListFragment() {
        if (listFragment == null) {
            listFragment = (UavListFragment) getSupportFragmentManager()
                    .findFragmentByTag(UavListFragment.class.getName());
        }
        if (listFragment == null) {
            listFragment = new UavListFragment();
        }
        return listFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.next_textView:
                // Records an analytics event before opening the add-UAV screen.
                StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_uav_add));
                gotoActivity(AddUavActivity.class);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // In map mode, a back press while the bottom sheet is expanded only collapses the sheet; a
        // second press then goes through to the normal back handling.
        if (showMode == 17 && getMapFragment().isBottomSheetExpanded()) {
            getMapFragment().collapseBottomSheet();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The map fragment's panel callbacks need no action in this activity.
     */
    @Override
    public void onPanelOpen() {
    }

    @Override
    public void onPanelClose() {
    }
}
