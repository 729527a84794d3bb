/*
 * Shows the coupon screen: initView inflates the layout, binds the views, builds three
 * CouponFragment pages whose couponState comes from createFragment, and links a fixed-mode
 * TabLayout to a ViewPager through OrderPagerAdapter, with titles from the tab_coupon string
 * array. The back image in the title bar closes the activity.
 */
package com.jalmetro.harvest.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.coupon.view.CouponFragment;
import com.jalmetro.harvest.fragment.mywork.adapter.OrderPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：优惠券页面
 */
public class CouponActivity extends BaseActivity {

    @BindView(R.id.coupon_tab_title)
    protected TabLayout mCouponTabLayout;
    @BindView(R.id.coupon_viewpager)
    protected ViewPager mCouponViewPager;
    @BindView(R.id.mTitleText)
    protected TextView mTvTitle;

    /**
     * Page titles read from R.array.tab_coupon; initView reads indexes 0 and 1, so the array needs
     * at least two entries.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    /**
     * Left empty because initView sets the layout itself, and it must do so before ButterKnife
     * binds the views.
     */
    @Override
    protected void setContentView() {
    }

    @OnClick(R.id.titleLeftImage)
    public void onClick() {
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupon_layout);
        ButterKnife.bind(this);

        // createFragment runs before each add, so it sees the list size before the new page joins
        // it.
        fragments = new ArrayList<>();
        fragments.add(createFragment());
        fragments.add(createFragment());
        fragments.add(createFragment());

        titles = new ArrayList<>();
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.tab_coupon)));

        mCouponTabLayout.setTabMode(TabLayout.MODE_FIXED);

        mCouponTabLayout.addTab(mCouponTabLayout.newTab().setText(titles.get(0)));
        mCouponTabLayout.addTab(mCouponTabLayout.newTab().setText(titles.get(1)));

        mCouponViewPager.setCurrentItem(0, false);
        // The limit equals the title count, so every page stays alive while the user switches
        // tabs.
        mCouponViewPager.setOffscreenPageLimit(titles.size());
        OrderPagerAdapter orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mCouponViewPager.setAdapter(orderPagerAdapter);
        // setupWithViewPager refills the tab strip from the pager adapter and keeps tab selection
        // and swiping in step.
        mCouponTabLayout.setupWithViewPager(mCouponViewPager);

        mTvTitle.setText(getString(R.string.coupon));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 优惠券状态由已创建的fragment数量决定
     */
    private synchronized CouponFragment createFragment() {
        Bundle bundle = new Bundle();
        // State is the current size plus 2: with 0, 1 and 2 fragments already listed, the three
        // pages get 2, 3 and 4.
        bundle.putInt("couponState", fragments.size() + 2);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
