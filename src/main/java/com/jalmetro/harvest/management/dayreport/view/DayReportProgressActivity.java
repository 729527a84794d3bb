/*
 * Shows a titled screen with two tabs, each a ReportProgressListFragment created with progressType
 * 0 or 1, paged in a ViewPager linked to a TabLayout. setContentView inflates the layout and binds
 * the views, and those views must be in place before initView uses them. initView builds the
 * fragment and title lists, attaches the adapter, creates the tabs and then uses reflection to
 * give every tab equal width and fixed dp margins. For a personal role, a non-cancellable dialog
 * sends the user to team management and closes this screen.
 */
package com.jalmetro.harvest.management.dayreport.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.fragment.mywork.adapter.OrderPagerAdapter;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.reportingprogress.ReportingProgressActivity;
import com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity;
import com.jalmetro.harvest.widget.MessageDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DayReportProgressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;
    @BindView(R.id.next_textView)
    protected TextView mNextTextView;
    @BindView(R.id.title_rl)
    protected RelativeLayout mTitleRl;
    @BindView(R.id.mDayReportViewPager)
    protected ViewPager mDayReportViewPager;
    @BindView(R.id.mDayReportTablayout)
    protected TabLayout mDayReportTablayout;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    private List<Fragment> fragments;
    private List<String> titles;
    /**
     * The margin in dp applied to each side of every tab, converted to pixels in setTabMargins.
     */
    private static int tabMargin = 18;

    @Override
    protected void initView() {
        mTitleLeftImage.setOnClickListener(this);
        mTitleText.setText(getString(R.string.day_report_title));
        mNextTextView.setVisibility(View.VISIBLE);
        mNextTextView.setText(getString(R.string.reporting_progress));
        mNextTextView.setVisibility(View.GONE);
        mNextTextView.setOnClickListener(this);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // Fragments and titles go to the adapter together, so fragment order must match the order
        // of the resource title array.
        fragments.add(createFragment(0));
        fragments.add(createFragment(1));
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.day_report_tab_order)));
        mDayReportTablayout.setTabMode(TabLayout.MODE_FIXED);
        mDayReportViewPager.setCurrentItem(0, false);
        // A limit at least equal to the page count keeps both fragments alive while switching
        // tabs, so neither is rebuilt.
        mDayReportViewPager.setOffscreenPageLimit(titles.size());
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager(),fragments,titles);
        mDayReportViewPager.setAdapter(adapter);
        mDayReportViewPager.setOffscreenPageLimit(fragments.size());
        // Creates one tab per adapter page. This must run before setTabMargins, which only adjusts
        // tab views that already exist.
        mDayReportTablayout.setupWithViewPager(mDayReportViewPager);
        mDayReportTablayout.getSelectedTabPosition();
        setTabMargins(this, mDayReportTablayout, tabMargin, tabMargin);

        // A personal role gets the prompt instead of continuing with the tabs alone.
        if (RoleManager.getInstance().isPersonal()) {
            showAdminTip();
        }
    }

    /**
     * 显示管理员动态提示弹窗
     */
    private void showAdminTip() {
        // The default buttons are hidden and a single confirm button is added. Back and outside
        // touches are disabled, so the dialog closes only by opening team management and finishing
        // this screen.
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(getResources().getString(R.string.day_report_administration_msg));
        messageDialog.hideButtons();

        messageDialog.setConfirmButton(R.drawable.dialog_comfirm_ico, getResources()
                .getString(R.string.day_report_administration), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(TeamManagementListActivity.class);
                finish();
            }
        });
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelable(false);
        messageDialog.show();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_day_report);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 创建fragment
     *
     * @param progressType fragment类型
     */
    private synchronized ReportProgressListFragment createFragment(int progressType) {
        // The fragment receives its type through the arguments bundle under the key
        // "progressType". A Fragment's arguments are restored when it is recreated.
        Bundle bundle = new Bundle();
        bundle.putInt("progressType", progressType);
        ReportProgressListFragment fragment = new ReportProgressListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen, and the next text view opens the progress reporting
        // screen.
        switch (v.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.next_textView:
                gotoActivity(ReportingProgressActivity.class);
                break;
        }
    }

    /**
     * 设置TabLayout标签的左右间距
     */
    public static void setTabMargins(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private field slidingTabIndicator, which holds the LinearLayout with
        // one child view per tab.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels by density and truncates the result. Example: 18dp at density 1.5
        // gives 27px, and at density 2.0 gives 36px.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 gives every tab an equal share of the strip. The padding is
            // cleared so that only the margins separate the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Casts the context to Activity to reach its window manager, so the caller must pass an
     * Activity.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }
}
