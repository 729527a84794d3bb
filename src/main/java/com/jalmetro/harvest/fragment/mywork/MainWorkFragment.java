/*
 * Hosts a two-tab work screen in which a radio group swaps an order page and a task page inside
 * one content frame, both held as child fragments. The getters first look for each page under its
 * class-name tag in the child fragment manager, create it only if none is found, and cache it.
 * switchFragment hides the current page and then shows or adds the chosen one, so each page keeps
 * its state across switches. onStart picks the first page to show, and initView wires the title
 * icons, the radio group and the status-bar spacer.
 */
package com.jalmetro.harvest.fragment.mywork;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventBusHelper;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.searchtheorder.view.SearchOrderActivity;
import com.jalmetro.harvest.base.BaseFragment;

/**
 * @description: 我的工作
 */
public class MainWorkFragment extends BaseFragment {


    @BindView(R.id.titleLeftImage)
    protected ImageView mLitleLeftImage;
    @BindView(R.id.radioBtnOrder)
    protected RadioButton mRadioBtnOrder;
    @BindView(R.id.radioBtnTask)
    protected RadioButton mRadioBtnTask;
    @BindView(R.id.radioGroup)
    protected RadioGroup mRadioGroup;
    @BindView(R.id.main_fragment_layout_content)
    protected FrameLayout mFragmentLayoutContent;
    @BindView(R.id.fragment_work_margin_view)
    protected View mMarginView;
    @BindView(R.id.title_bottom_line2)
    protected View mBottomLine;
    @BindView(R.id.tv_add)
    protected ImageView mImageViewRight;
    @BindView(R.id.next_textView)
    protected TextView mNextTv;

    /**
     * Cached child pages, filled lazily by getOrderFragment and getTaskFragment rather than in a
     * constructor.
     */
    private OrderManageFragment orderFragment;
    private TaskManageFragment taskFragment;
    /**
     * The child now shown in the content frame, or null before the first switch; switchFragment
     * hides it before showing another page.
     */
    private Fragment currentFragment;

    @Override
    protected int getContentView() {
        return R.layout.main_fragment_work;
    }

    @Override
    protected void initView() {
        mLitleLeftImage.setVisibility(View.GONE);
        mBottomLine.setVisibility(View.GONE);
        mRadioGroup.setVisibility(View.VISIBLE);
        // The right title icon opens the order search.
        mImageViewRight.setVisibility(View.VISIBLE);
        mImageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchOrderActivity.class));
            }
        });


        // Checking a radio button swaps the visible child; any other id falls to the default case
        // and leaves the current page shown.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBtnOrder:
                        switchFragment(getOrderFragment());
                        break;
                    case R.id.radioBtnTask:
                        switchFragment(getTaskFragment());
                        break;
                    default:
                        break;
                }
            }
        });

        // Makes the spacer full width and as tall as the status bar; only on API 23 (M) and above
        // is it also painted with the title colour.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.getStatusBarHeight(getActivity()));
        mMarginView.setLayoutParams(layoutParams);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mMarginView.setBackgroundColor(getResources().getColor(R.color.title_bg));
        }
    }



    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground. The null check shows the order page only
        // the first time, so later visits keep the last shown child. A restored visible task page
        // is kept as the current child.
        if (currentFragment == null) {
            if (getTaskFragment().isAdded() && !getTaskFragment().isHidden()) {
                currentFragment = getTaskFragment();
            } else {
                switchFragment(getOrderFragment());
            }
        }
    }

    @Override
    protected String getStatisticsName() {
        return getClass().getName();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class inflated, so every bound field is
        // set before this method returns.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns the cached order page, else the one the child manager holds under the class-name tag
     * (for example after a restore), else a new page that is not yet added. The lookup only
     * succeeds because switchFragment adds pages under that same tag.
     */
    private synchronized OrderManageFragment getOrderFragment() {
        if (orderFragment == null) {
            orderFragment = (OrderManageFragment) getChildFragmentManager()
                    .findFragmentByTag(OrderManageFragment.class.getName());
        }
        if (orderFragment == null) {
            orderFragment = new OrderManageFragment();
        }
        return orderFragment;
    }

    /**
     * Same three-step lookup as getOrderFragment, applied to the task page and its own tag.
     */
    private synchronized TaskManageFragment getTaskFragment() {
        if (taskFragment == null) {
            taskFragment = (TaskManageFragment) getChildFragmentManager()
                    .findFragmentByTag(TaskManageFragment.class.getName());
        }
        if (taskFragment == null) {
            taskFragment = new TaskManageFragment();
        }
        return taskFragment;
    }

    /**
     * Example: the first switch from order to task hides order and adds task to the content frame;
     * switching back hides task and shows order without recreating it. A page that is already
     * added is only shown, never added twice. commitAllowingStateLoss does not throw if the host's
     * state has already been saved.
     */
    private synchronized void switchFragment(Fragment fragment) {
        //开启事务
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_fragment_layout_content, fragment, fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
        // The field is set at once although the commit runs later, so a second switch queued
        // before it executes still hides this page.
        currentFragment = fragment;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 10001 posts an Event with code 65542 on the event
        // bus; every other result is ignored.
        if (requestCode == 1 && resultCode == 10001) {
            EventBusHelper.post(new Event(65542));
        }
    }



}
