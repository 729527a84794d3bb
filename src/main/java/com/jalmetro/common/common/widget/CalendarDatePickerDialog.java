/*
 * Shows a month-grid calendar in a dialog and reports a single picked day. onCreate builds the
 * whole UI: it seeds CalendarDateView with selectedDate (or the current time), installs an adapter
 * that styles each day cell, keeps the header title in step with page changes, and wires the arrow
 * buttons and day clicks. The listener fields are read at event time, so they can be set whenever.
 * maxDate and renderDates are read while cells render, so changes show on the next render, which
 * refresh() can trigger. A tap on a day within [minDate, maxDate] fires OnDateSelectedListener
 * with that day at local midnight and then dismisses.
 */
package com.jalmetro.common.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.widget.calendar.CalendarAdapter;
import com.jalmetro.common.common.widget.calendar.CalendarBean;
import com.jalmetro.common.common.widget.calendar.CalendarDateView;
import com.jalmetro.common.common.widget.calendar.CalendarView;
import com.jalmetro.common.common.widget.calendar.RenderDateBean;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 日历
 */
public class CalendarDatePickerDialog extends Dialog {

    /**
     * Receives the picked day; while it is null, taps only restyle the cell and the dialog stays
     * open.
     */
    private OnDateSelectedListener dateListener;
    /**
     * Called on each page change after the header title has been updated; may stay null.
     */
    private CalendarView.OnPageChangeListener pageChangeListener;
    /**
     * Shown in tv_title only when it is non-empty and is not the literal text "null".
     */
    private String title;
    /**
     * Null until onCreate runs, which is why refresh() checks it.
     */
    private CalendarDateView calendarDateView;

    /**
     * Inclusive bounds in epoch millis, compared against each day at local midnight; the defaults
     * 0 and Long.MAX_VALUE leave the range open from the epoch onward.
     */
    private long minDate;
    private long maxDate = Long.MAX_VALUE;
    /**
     * Initial day to show when positive; zero or negative falls back to the current time.
     */
    private long selectedDate;

    public CalendarDatePickerDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
    }

    public void setDateListener(OnDateSelectedListener dateListener) {
        this.dateListener = dateListener;
    }

    public void setPageChangeListener(CalendarView.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Asks the calendar view to redraw its cells so new maxDate or renderDates values are applied;
     * does nothing before onCreate.
     */
    public void refresh(){
        if(calendarDateView != null){
            calendarDateView.refresh();
        }
    }


    /**
     * Read on every isInRange call, so a later change takes effect at the next render or tap.
     */
    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Days that carry an icon; updateDayIcon scans this list for every rendered cell, and the
     * first match wins.
     */
    private List<RenderDateBean> renderDates;

    public void setRenderDates(List<RenderDateBean> renderDates) {
        this.renderDates = renderDates;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_calendar_date_picker);

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (!StringUtils.isEmpty(title) && !"null".equalsIgnoreCase(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        calendarDateView = (CalendarDateView) findViewById(R.id.calendar_date_view);

        // Captured once, so "today" and the initial header stay fixed at the moment the dialog is
        // created, even if it stays open past midnight.
        final Calendar calendar = Calendar.getInstance();
        calendarDateView.setInitialTime(selectedDate > 0 ? selectedDate : calendar.getTimeInMillis(), false);
        calendarDateView.setAdapter(new CalendarAdapter() {

            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean, int position,
                                boolean isSelected) {
                // Reuses a recycled cell when one is passed; otherwise inflates a new one without
                // attaching it to the parent.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.dialog_calendar_date_picker_item,
                            null);
                }

                if (convertView == null) {
                    throw new IllegalStateException("NEVER REACH HERE!");
                }

                // 根据位置设置不同的边线
                switch (position) {
                    case 1:
                        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_top_line);
                        break;
                    case 2:
                        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_bottom_line);
                        break;
                    case 3:
                        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_left_column);
                        break;
                    case 4:
                        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_right_column);
                        break;
                    case 5:
                        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_top_left_corner);
                        break;
                    case 6:
                        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_top_right_corner);
                        break;
                    case 7:
                        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_bottom_left_corner);
                        break;
                    case 8:
                        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_bottom_right_corner);
                        break;
                    default:
                        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_all);
                        break;
                }

                TextView textView = (TextView) convertView.findViewById(R.id.tv_day_of_month);
                ImageView calendarImageView = (ImageView)convertView.findViewById(R.id.calendarImageView);

                updateDayIcon(bean, calendarImageView);

                // 是否当天?
                if ((bean.year == calendar.get(Calendar.YEAR)) &&
                ( ((bean.moth - 1) == calendar.get(Calendar.MONTH))) &&
                (bean.day == calendar.get(Calendar.DAY_OF_MONTH))) {
                    // Today's cell shows a label in place of its number and skips the month and
                    // range coloring. bean.moth is 1-based, hence the minus one above to match the
                    // 0-based Calendar.MONTH; for example, moth 3 matches Calendar.MONTH 2.
                    textView.setText("今天");
                    textView.setTextColor(getContext().getResources().getColor(R.color.button_color));
                } else {
                    textView.setText(String.valueOf(bean.day));
                    // 是否当前月份?
                    if (bean.mothFlag != 0) {
                        // Any nonzero mothFlag gets gray text, the same color used for
                        // out-of-range days.
                        textView.setTextColor(getContext().getResources().getColor(R.color.gray9));
                    } else {
                        textView.setTextColor(getContext().getResources().getColor(R.color.text_standard));
                    }

                    // 是否在可选范围内?
                    if (!isInRange(bean)) {
                        // Applied after the month color, so an out-of-range day is gray whatever
                        // its mothFlag.
                        textView.setTextColor(getContext().getResources().getColor(R.color.gray9));
                    }
                }

                // Selected styling goes last so it overrides both the border background and the
                // text color set above.
                if (isSelected) {
                    applySelectedStyle(convertView);
                }

                convertView.postInvalidate();
                return convertView;
            }
        });

        final TextView calendarTitleView = (TextView) findViewById(R.id.tv_calendar_title);
        calendarTitleView.setText(formatTitle(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)));

        calendarDateView.setOnPageChangeListener(new CalendarView.OnPageChangeListener() {

            @Override
            public void onPageSelected(View view, int adapterPosition, CalendarBean bean) {
                // bean.moth is already 1-based here, whereas the initial header adds one to
                // Calendar.MONTH.
                calendarTitleView.setText(formatTitle(bean.year, bean.moth, bean.day));
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(view, adapterPosition, bean);
                }
            }
        });

        LinearLayout leftArrowLayout = (LinearLayout) findViewById(R.id.ll_previous_month);
        leftArrowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps one page back from the current page; no bound is checked here.
                calendarDateView.setCurrentItem(calendarDateView.getCurrentItem() - 1);
            }
        });

        LinearLayout rightArrowLayout = (LinearLayout) findViewById(R.id.ll_next_month);
        rightArrowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendarDateView.setCurrentItem(calendarDateView.getCurrentItem() + 1);
            }
        });

        calendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int adapterPosition, CalendarBean bean) {
                // The tapped cell is highlighted before the range check, so an out-of-range tap
                // still shows the selected look without notifying or dismissing.
                applySelectedStyle(view);
                if (dateListener != null && bean != null && isInRange(bean)) {
                    Calendar result = Calendar.getInstance();
                    // Milliseconds are zeroed separately because the six-field set leaves them
                    // alone; the result is local midnight of the tapped day.
                    result.set(Calendar.MILLISECOND, 0);
                    result.set(bean.year, bean.moth - 1, bean.day, 0, 0, 0);
                    dateListener.onDateSelected(result);
                    dismiss();
                }
            }
        });

    }

    /**
     * Shows the icon of the first renderDates entry that falls on the same day as bean, and hides
     * the icon when no entry matches. With renderDates null it returns without touching the view.
     * A matching entry whose source id is -1 leaves the view as it is.
     */
    private void updateDayIcon(CalendarBean bean, View imageView) {
        if(renderDates == null || imageView == null){
             return;
        }

        RenderDateBean hostBean = null;
        Iterator<RenderDateBean> iterator = renderDates.iterator();

        while(iterator.hasNext()){
            RenderDateBean currentBean = iterator.next();

            if(isSameDay(currentBean, bean)){
                hostBean = currentBean;

                break;
            }
        }

        if(hostBean != null){
            int id = hostBean.getSourceId();
            if(id != -1){
                ImageView tempImageView = ((ImageView)imageView);
                tempImageView.setVisibility(View.VISIBLE);
                tempImageView.setImageResource(id);
            }

        }else{
            ImageView tempImageView = ((ImageView)imageView);
            tempImageView.setVisibility(View.GONE);
            // Clearing the image as well as hiding it keeps a recycled cell from showing another
            // day's icon.
            tempImageView.setImageResource(0);
        }
    }


    /**
     * Returns false when either side is null; otherwise it compares year, moth and day only, and
     * logs each match.
     */
    private boolean isSameDay(CalendarBean mine, CalendarBean other){
        boolean ret = false;

        if(mine != null && other != null){
            if(mine.year == other.year && mine.moth == other.moth && mine.day == other.day){
                AppLog.info("CalendarDatePickerDialog:", "====>" + mine.year + mine.moth +  mine.day);
            }
            ret = mine.year == other.year && mine.moth == other.moth && mine.day == other.day;
        }

        return ret;
    }

    /**
     * Works on any cell view that holds tv_day_of_month; both rendering and click handling use it,
     * so the selected look is the same in both paths.
     */
    private void applySelectedStyle(View convertView) {
        TextView view = ((TextView) convertView.findViewById(R.id.tv_day_of_month));
        view.setTextColor(getContext().getResources().getColor(R.color.white));
        convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_bg);
    }

    /**
     * Only the year and month are formatted; dayOfMonth is accepted but not used. %4d and %2d pad
     * with spaces, so (2024, 3) gives "2024年 3月".
     */
    private String formatTitle(int year, int month, int dayOfMonth) {
        return String.format(Locale.CHINA, "%4d年%2d月", year, month);
    }

    /**
     * Builds local midnight of the bean's day and checks it inclusively against minDate and
     * maxDate. For example, with maxDate at some day's midnight, that day is selectable and the
     * next day is not. A null bean throws, despite the annotation.
     */
    private boolean isInRange(@NonNull CalendarBean bean) {
        if (bean == null) {
            throw new IllegalArgumentException("CalendarBean must not be null!");
        }

        boolean result = false;
        Calendar d = Calendar.getInstance();
        d.set(Calendar.MILLISECOND, 0);
        d.set(bean.year, bean.moth - 1, bean.day, 0, 0, 0);

        if (d.getTimeInMillis() >= minDate && d.getTimeInMillis() <= maxDate) {
            result = true;
        }

        return result;
    }

    /**
     * Receives the picked day as a Calendar set to local midnight with zero milliseconds.
     */
    public interface OnDateSelectedListener {

        public void onDateSelected(Calendar date);
    }

}
