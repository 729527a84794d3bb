/*
 * Shows a fixed tab strip over a ViewPager of five work-order pages. Each page is a
 * WorkOrderFragment whose arguments name the order state it lists. initView builds the pages and
 * titles, hands both lists to an OrderPagerAdapter on the child fragment manager, and then links
 * the tabs to the pager.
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
 * @description:订单管理
 */
public class OrderManageFragment extends BaseFragment {

    private List<Fragment> fragments;
    private List<String> titles;

    @BindView(R.id.order_tab_title)
    protected TabLayout mTabLayoute;
    @BindView(R.id.order_viewpager)
    protected ViewPager mViewpager;


    @Override
    protected int getContentView() {
        return R.layout.order_manage_layout;
    }

    @Override
    protected void initView() {
        // Each create call reads fragments.size() before its add, so the five pages get orderState
        // "0" through "4" in order; the list must exist before the first call.
        fragments = new ArrayList<>();
        fragments.add(createWorkOrderFragment());
        fragments.add(createWorkOrderFragment());
        fragments.add(createWorkOrderFragment());
        fragments.add(createWorkOrderFragment());
        fragments.add(createWorkOrderFragment());

        titles = new ArrayList<>();
        // Titles come from the tab_order array, which needs at least five entries or the get calls
        // below throw.
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.tab_order)));
        mTabLayoute.setTabMode(TabLayout.MODE_FIXED);
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(0)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(1)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(2)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(3)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(4)));
        mViewpager.setCurrentItem(0, false);
        // The limit equals the title count, five, so every page stays alive once it has been
        // created and switching tabs does not rebuild any of them.
        mViewpager.setOffscreenPageLimit(titles.size());
        OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewpager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the tabs
        // added above.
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


    private synchronized WorkOrderFragment createWorkOrderFragment() {

        Bundle bundle = new Bundle();
        // The state is the page's index as a string: 0 for the first page and 4 for the fifth.
        bundle.putString("orderState", fragments.size() + "");
        WorkOrderFragment fragment = new WorkOrderFragment();
        fragment.setArguments(bundle);

        return fragment;

    }
}
