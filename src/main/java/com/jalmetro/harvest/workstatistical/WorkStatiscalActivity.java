/*
 * Shows work statistics as two swipeable tabs, a team rank list followed by a team summary. It
 * also handles the header clicks: back, a help page logged as a statistics event, and an export
 * screen whose button only boss accounts see. initView fills the page and title lists, then links
 * TabLayout and ViewPager through an OrderPagerAdapter; because it reads fields that
 * setContentView binds, binding must happen first.
 */
package com.jalmetro.harvest.workstatistical;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.fragment.mywork.adapter.OrderPagerAdapter;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.workstatistical.exportstatistical.view.ExportStatisticalActivity;
import com.jalmetro.harvest.workstatistical.teamrank.view.TeamRankListFragment;
import com.jalmetro.harvest.workstatistical.teamsummary.view.TeamSummaryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkStatiscalActivity extends BaseActivity {
    @BindView(R.id.order_tab_title)
    protected TabLayout mTabLayoute;
    @BindView(R.id.order_viewpager)
    protected ViewPager mViewpager;
    private List<Fragment> fragments;
    private List<String> titles;

    @BindView(R.id.tvComplete)
    protected TextView mTvRightText;

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        fragments.add(createRankFragment());
        fragments.add(createSummaryFragment());

        titles = new ArrayList<>();
        // Titles are read in order from a string array, and indexes 0 and 1 are used, so the array
        // needs at least two entries: rank first, then summary.
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.tab_work_statiscal)));
        mTabLayoute.setTabMode(TabLayout.MODE_FIXED);

        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(0)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(1)));

        mViewpager.setCurrentItem(0, false);
        // A limit equal to the title count (2) keeps every page alive while switching tabs.
        mViewpager.setOffscreenPageLimit(titles.size());

        OrderPagerAdapter ad = new OrderPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(ad);
        mTabLayoute.setupWithViewPager(mViewpager);

        mTvRightText.setVisibility(RoleManager.getInstance().isBossAccount() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_work_statisical_layout);
        ButterKnife.bind(this);
    }

    /**
     * All three header views share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.titleLeftImage, R.id.title_text, R.id.tvComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.title_text:
                StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_work_help_click));
                openHelpPage();
                break;
            case R.id.tvComplete: {
                Bundle bundle = new Bundle();
                bundle.putInt("export_type", 1);
                gotoActivity(ExportStatisticalActivity.class, bundle);
                break;
            }
        }
    }

    private synchronized TeamSummaryFragment createSummaryFragment() {
        Bundle bundle = new Bundle();
        // The argument is the page's position at creation time: rank is built while the list is
        // empty ("0") and summary after it ("1"), so calling these in another order changes the
        // values.
        bundle.putString("orderState", "" + fragments.size());
        TeamSummaryFragment fragment = new TeamSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private synchronized TeamRankListFragment createRankFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("orderState", "" + fragments.size());
        TeamRankListFragment fragment = new TeamRankListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openHelpPage() {
        // Opens a fixed help address in the in-app link viewer, titled with the localized help
        // string.
        Intent intent = new Intent(this, LinkBroadcastDetailActivity.class);
        intent.putExtra("url", "http://api.agri-help.example/front/h5/heroPages/help.html");
        intent.putExtra("title", getString(R.string.help));
        startActivity(intent);
    }

}
