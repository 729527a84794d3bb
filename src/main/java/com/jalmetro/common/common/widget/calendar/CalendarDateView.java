/*
 * Pages through months in a ViewPager, where each page is a CalendarView of the month's 42 day
 * cells. setAdapter fixes the month of page 0 from the initial time and builds the pager; each
 * page's month is that base plus its position, split back into a year and a 1-based month. Pages
 * that exist are kept by position in a sparse array, which some setters and refresh walk so that a
 * change also reaches pages already built, while new pages read the stored fields. A page change
 * is reported with the page's selected day, or else the first day of its month.
 */
package com.jalmetro.common.common.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.List;

/**
 * Swipeable months. By default it spans 50 years either side of the initial month; with a page
 * count it shows that many months starting at the initial one. Settings made before setAdapter
 * apply when the pages are built.
 */
public class CalendarDateView extends ViewPager {

    /**
     * 1200 months is 100 years; the initial month goes on the middle page, 600.
     */
    private static final int DEFAULT_PAGE_COUNT = 1200;

    /**
     * Holds only the pages the pager has at the moment; destroyItem removes them, so a page built
     * again later starts without its earlier selection.
     */
    private final SparseArray<CalendarView> pages = new SparseArray<>();
    private int pageCount;
    private long initialTime = System.currentTimeMillis();
    private boolean selectInitialDay;
    private boolean autoSelectItem = true;
    /**
     * Year * 12 + zero-based month of page 0.
     */
    private int firstPageMonth;
    private CalendarAdapter calendarAdapter;
    private CalendarView.OnItemClickListener onItemClickListener;
    private CalendarView.OnPageChangeListener onPageChangeListener;

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onPageChangeListener is read when the event fires, so setting it after construction
        // still takes effect; getPageBean also handles a position whose page is not in the array.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(pages.get(position), position, getPageBean(position));
                }
            }
        });
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * @param selectDay whether that day starts out selected
     */
    public void setInitialTime(long time, boolean selectDay) {
        this.initialTime = time;
        this.selectInitialDay = selectDay;
    }

    /**
     * The stored value is used for pages built later, and the loop applies it to every page that
     * already exists.
     */
    public void setAutoSelectItem(boolean autoSelectItem) {
        this.autoSelectItem = autoSelectItem;
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setAutoSelectItem(autoSelectItem);
        }
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOnPageChangeListener(CalendarView.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * Call this after setPageCount and setInitialTime, because their values are only read here and
     * while pages are built.
     */
    public void setAdapter(CalendarAdapter adapter) {
        this.calendarAdapter = adapter;
        Calendar initial = Calendar.getInstance();
        initial.setTimeInMillis(initialTime);
        // Example: initial time in March 2018 (MONTH 2) with the default count gives initialPage
        // 600 and firstPageMonth = 2018*12 + 2 - 600 = 23618; page 600 maps to 24218, so year
        // 24218/12 = 2018 and month 24218%12+1 = 3, and page 0 maps to March 1968.
        int initialPage = pageCount > 0 ? 0 : DEFAULT_PAGE_COUNT / 2;
        firstPageMonth = initial.get(Calendar.YEAR) * 12 + initial.get(Calendar.MONTH) - initialPage;
        // Passes the initial day of the month so that the initial page can mark it;
        // calendarAdapter is assigned first because instantiateItem reads it while pages are
        // built.
        setAdapter(new MonthPagerAdapter(initial.get(Calendar.DAY_OF_MONTH)));
        // false jumps straight to the page with no scroll animation.
        setCurrentItem(initialPage, false);
    }

    /**
     * Rebuilds the day cells of every page on hand.
     */
    public void refresh() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).refresh();
        }
    }

    /**
     * Selects or clears a day cell of the current page.
     */
    public void setViewSelected(int position, boolean selected) {
        CalendarView page = pages.get(getCurrentItem());
        if (page != null) {
            page.setViewSelected(position, selected);
        }
    }

    /**
     * The selected day of the page, else the first day of its month.
     */
    private CalendarBean getPageBean(int position) {
        // Returns the page's own selection when there is one; otherwise, or when the page is not
        // built yet, it asks CalendarDays for day 1 of the page's month.
        CalendarView page = pages.get(position);
        if (page != null && page.getSelectedBean() != null) {
            return page.getSelectedBean();
        }
        int month = firstPageMonth + position;
        return CalendarDays.getDayInfo(month / 12, month % 12 + 1, 1);
    }

    private class MonthPagerAdapter extends PagerAdapter {

        private final int initialDay;

        MonthPagerAdapter(int initialDay) {
            this.initialDay = initialDay;
        }

        @Override
        public int getCount() {
            return pageCount > 0 ? pageCount : DEFAULT_PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int month = firstPageMonth + position;
            List<CalendarBean> days = CalendarDays.getMonthDays(month / 12, month % 12 + 1);
            CalendarView page = new CalendarView(getContext());
            page.setAutoSelectItem(autoSelectItem);
            page.setOnItemClickListener(onItemClickListener);
            page.setData(days, calendarAdapter);
            // Uses the same initial page index as setAdapter; selectInitialDay stays set, so an
            // initial page that is built again marks the day again. Only cells with mothFlag 0
            // match, so the same day number from a neighbouring month shown on the page is
            // skipped.
            if (selectInitialDay && position == (pageCount > 0 ? 0 : DEFAULT_PAGE_COUNT / 2)) {
                for (int i = 0; i < days.size(); i++) {
                    if (days.get(i).mothFlag == 0 && days.get(i).day == initialDay) {
                        page.setViewSelected(i, true);
                    }
                }
            }
            container.addView(page);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Keeps the array limited to pages the pager still holds.
            pages.remove(position);
        }
    }
}
