/*
 * Task counterpart of the order screen: a fixed tab strip over a ViewPager of four
 * WorkTaskFragment pages, reusing the order layout and OrderPagerAdapter. Each page gets a
 * taskState argument equal to its index. The tabs are linked to a pager whose adapter runs on the
 * child fragment manager.
 */
package com.jalmetro.harvest.fragment.mywork;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseFragment;
import com.jalmetro.harvest.fragment.mywork.adapter.OrderPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description: 任务管理
 */
public class TaskManageFragment extends BaseFragment {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * These fields are package-private rather than protected; the binding class sits in the same
     * package, so it can still assign them.
     */
    @BindView(R.id.order_tab_title)
    TabLayout mTabLayoute;
    @BindView(R.id.order_viewpager)
    ViewPager mViewpager;

    @Override
    protected int getContentView() {
        return R.layout.order_manage_layout;
    }

    @Override
    protected void initView() {
        // There are four pages with taskState "0" to "3", because each create call reads the list
        // size before its add.
        fragments = new ArrayList<>();
        fragments.add(createWorkTaskFragment());
        fragments.add(createWorkTaskFragment());
        fragments.add(createWorkTaskFragment());
        fragments.add(createWorkTaskFragment());

        titles = new ArrayList<>();
        // tab_task must hold at least four titles; with fewer, the get calls below throw.
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.tab_task)));
        mTabLayoute.setTabMode(TabLayout.MODE_FIXED);
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(0)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(1)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(2)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(3)));
        mViewpager.setCurrentItem(0, false);
        // A limit of four keeps every page alive once it has been created.
        mViewpager.setOffscreenPageLimit(titles.size());
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewpager.setAdapter(pagerAdapter);
        // The adapter's page titles replace the tabs added above.
        mTabLayoute.setupWithViewPager(mViewpager);
    }

    @Override
    protected String getStatisticsName() {
        return getClass().getName();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    private synchronized WorkTaskFragment createWorkTaskFragment() {
        Bundle bundle = new Bundle();
        // Example: the third page is created while two pages are listed, so it gets taskState "2".
        bundle.putString("taskState", fragments.size() + "");
        WorkTaskFragment fragment = new WorkTaskFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
