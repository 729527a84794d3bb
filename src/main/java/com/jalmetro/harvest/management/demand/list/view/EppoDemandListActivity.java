/*
 * Hosts four demand tabs in a ViewPager tied to a TabLayout, each tab an EppoDemanFragment that
 * gets its tab index as its type. Titles come from the tab_demand string array, which needs at
 * least four entries. The add button opens LaunchPlantProtectionRequirementsActivity with
 * release_demand_type 3000 under request code 10002, and a matching result refreshes the first two
 * tabs.
 */
package com.jalmetro.harvest.management.demand.list.view;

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

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.fragment.mywork.adapter.OrderPagerAdapter;
import com.jalmetro.harvest.plantprotection.LaunchPlantProtectionRequirementsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EppoDemandListActivity extends BaseActivity {
    private List<Fragment> fragments;
    private List<String> titles;

    @BindView(R.id.order_tab_title)
    protected TabLayout mTabLayoute;

    @BindView(R.id.order_viewpager)
    protected ViewPager mViewpager;

    @BindView(R.id.title_text)
    protected TextView mTvTitle;

    /**
     * Only the tabs with types "0" and "1" are kept here, so they can be refreshed after a new
     * demand is launched.
     */
    private EppoDemanFragment firstFragment, secondFragment;

    @BindView(R.id.tvComplete)
    protected TextView mTvAddEppoDemand;

    @Override
    protected void initView() {
        fragments = new ArrayList<>();
        // Each call reads fragments.size() before its own add, so the four tabs get types "0",
        // "1", "2" and "3".
        fragments.add(createTabFragment());
        fragments.add(createTabFragment());
        fragments.add(createTabFragment());
        fragments.add(createTabFragment());

        titles = new ArrayList<>();
        // The get(0) to get(3) calls below throw IndexOutOfBoundsException if the array holds
        // fewer than four titles.
        titles.addAll(Arrays.asList(getResources().getStringArray(R.array.tab_demand)));

        mTabLayoute.setTabMode(TabLayout.MODE_FIXED);
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(0)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(1)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(2)));
        mTabLayoute.addTab(mTabLayoute.newTab().setText(titles.get(3)));
        mTvTitle.setText(R.string.eppo_demand);
        mTvAddEppoDemand.setVisibility(View.VISIBLE);
        mTvAddEppoDemand.setText(R.string.add);

        mViewpager.setCurrentItem(0, false);
        // A limit equal to the title count keeps all four tab fragments alive off screen, so
        // switching tabs does not recreate them.
        mViewpager.setOffscreenPageLimit(titles.size());
        OrderPagerAdapter orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewpager.setAdapter(orderPagerAdapter);
        mTabLayoute.setupWithViewPager(mViewpager);
    }

    @OnClick({R.id.titleLeftImage, R.id.tvComplete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.tvComplete:
                Bundle bundle = new Bundle();
                bundle.putInt("release_demand_type", 3000);
                Intent intent = new Intent(this, LaunchPlantProtectionRequirementsActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,10002);
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.demand_activity_layout);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
    }

    /**
     * Example: the first call sees size 0, gets type "0" and becomes firstFragment; the second
     * sees size 1, gets "1" and becomes secondFragment; the later calls get "2" and "3" and are
     * stored in neither field.
     */
    private synchronized EppoDemanFragment createTabFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("demandYype", fragments.size() + "");
        EppoDemanFragment demandFragment = new EppoDemanFragment();
        if (fragments.size() == 0) {
            firstFragment = demandFragment;
        } else if (fragments.size() == 1) {
            secondFragment = demandFragment;
        }
        demandFragment.setArguments(bundle);
        return demandFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refresh happens only when the launched screen returns result code 10001 to request
        // 10002. onRefresh ignores its argument, so null is passed.
        if (resultCode == 10001 && requestCode == 10002){
            firstFragment.onRefresh(null);
            secondFragment.onRefresh(null);
        }

    }
}
