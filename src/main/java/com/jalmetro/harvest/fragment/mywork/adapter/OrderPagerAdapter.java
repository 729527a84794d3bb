/*
 * Supplies a ViewPager with fragments and tab titles that the caller gives, matched by index, and
 * holds both lists by reference.
 */
package com.jalmetro.harvest.fragment.mywork.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments,
							 List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		// The page count comes from titles, so fragments needs at least as many entries or getItem
		// throws for the trailing pages.
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// With 3 titles, position 4 would map to index 1.
		return titles.get(position % titles.size());
	}
}
