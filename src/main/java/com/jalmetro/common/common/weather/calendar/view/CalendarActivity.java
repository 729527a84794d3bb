/*
 * Shows a month calendar and returns a tapped date as the activity result under EXTRA_SELECT_DATA.
 * onCreate binds the title and back views, then initCalendar preselects the day 15 days ahead,
 * records a limit 14 days ahead, installs an adapter that colours each cell, and registers click
 * and page-change listeners. The adapter only recolours days before the limit. The click listener
 * enforces the limit by ignoring earlier taps, so the activity stays open until an allowed day is
 * tapped or back is pressed.
 */
package com.jalmetro.common.common.weather.calendar.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.widget.calendar.CalendarAdapter;
import com.jalmetro.common.common.widget.calendar.CalendarBean;
import com.jalmetro.common.common.widget.calendar.CalendarDateView;
import com.jalmetro.common.common.widget.calendar.CalendarUtil;
import com.jalmetro.common.common.widget.calendar.CalendarView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择界面
 */
public class CalendarActivity extends BaseActivity {

    /**
     * 返回选中日期的 extra 键
     */
    public static String EXTRA_SELECT_DATA = "selectData";

    private TextView titleText;

    private CalendarDateView calendarDateView;

    /**
     * Earliest accepted moment, set in initCalendar to 14 days from now including the current time
     * of day. The click listener compares each tapped day's local midnight against it.
     */
    private long minSelectableMillis;


    /**
     * Starts false and becomes true on any tap or page change, even a tap on a date that is then
     * rejected. initCalendar reads it to decide whether to apply the default preselection and
     * limit.
     */
    private boolean hasUserSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caledar_layout);

        calendarDateView = (CalendarDateView) findViewById(R.id.calendarDateView);
        titleText = (TextView) findViewById(R.id.title_text);
        // The back arrow reuses onBackPressed, so it behaves like the system back key.
        findViewById(R.id.title_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarActivity.this.onBackPressed();
            }
        });
        initCalendar();
    }

    /**
     * 初始化日历
     */
    private void initCalendar() {
        // Stays at the current time only if a selection already happened; otherwise the branch
        // below replaces it with the default.
        long initSelectTime = System.currentTimeMillis();
        if (!hasUserSelected) {
            //默认15天后
            Calendar calendar = Calendar.getInstance();
            // Preselects one day past the 14-day limit, so the initial choice itself passes the
            // click check.
            calendar.add(Calendar.DATE, 15);
            initSelectTime = calendar.getTimeInMillis();
            //至少2周后的时间
            Calendar miniaSelectTime = Calendar.getInstance();
            miniaSelectTime.add(Calendar.DATE, 14);
            Date initDate = calendar.getTime();
            minSelectableMillis = miniaSelectTime.getTimeInMillis();
            // The title shows the preselected date, split by CalendarUtil.toYearMonthDay into
            // year, month and day and joined with the Chinese unit characters.
            int[] time = CalendarUtil.toYearMonthDay(initDate);
            titleText.setText(time[0] + "年" + time[1] + "月" + time[2] + "日");
        }
        calendarDateView.setInitialTime(initSelectTime, true);
        calendarDateView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean, int pageIndex, boolean
                    isSelectedPage) {
                // Reuses the recycled cell view when one is given, and inflates item_caledar only
                // otherwise.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_caledar, null);
                }
                TextView itemChinaText = (TextView) convertView.findViewById(R.id.chinaText);
                TextView itemText = (TextView) convertView.findViewById(R.id.text);
                itemText.setText(bean.day + "");
                itemChinaText.setText(bean.chinaDay);

                //月份之外文本颜色改变
                if (bean.mothFlag != 0) {
                    // Cells with a non-zero mothFlag belong to a neighbouring month and get the
                    // outside colour. Both branches set a colour, so a recycled view never keeps a
                    // previous cell's colour.
                    itemText.setTextColor(CalendarActivity.this.getResources().getColor(R.color
                            .weather_calendar_text_outside));
                    itemChinaText.setTextColor(CalendarActivity.this.getResources().getColor(R.color
                            .weather_calendar_text_outside));
                } else {
                    itemText.setTextColor(CalendarActivity.this.getResources().getColor(R.color.text_color));
                    itemChinaText.setTextColor(CalendarActivity.this.getResources().getColor(R.color.text_color));
                }

                String theDay = String.valueOf(bean.year) + "-" + String.valueOf(bean.moth) + "-" + String.valueOf
                        (bean.day);
                // Rebuilds the cell's date as year-month-day with unpadded numbers for
                // CalendarUtil.parseDateToMillis.
                long curentTime = CalendarUtil.parseDateToMillis(theDay);

                // The limit is recomputed on every cell bind from the current time. It therefore
                // matches minSelectableMillis only to within the time elapsed since initCalendar.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 14);
                long calendarTime = calendar.getTimeInMillis();

                //14天以内的日期改变文本颜色
                if (!TextUtils.isEmpty(theDay) && curentTime < calendarTime) {
                    // Days before the limit override the colour chosen above, whether they lie
                    // inside or outside the current month.
                    Log.i("CalendarActivityTime:",theDay+"");
                    itemText.setTextColor(CalendarActivity.this.getResources().getColor(R.color
                            .weather_calendar_text_press));
                    itemChinaText.setTextColor(CalendarActivity.this.getResources().getColor(R.color
                            .weather_calendar_text_press));
                }

                return convertView;
            }
        });
        calendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, CalendarBean bean) {
                // The title and hasUserSelected update before the limit check, so a rejected tap
                // still changes the displayed date.
                titleText.setText(bean.year + "年" + bean.moth + "月" + bean.day + "日");

                hasUserSelected = true;

                // The result string is the year followed by the month and day as returned by
                // CalendarUtil.padTwoDigits, with no separators.
                String theDay = bean.year + (CalendarUtil.padTwoDigits(bean.moth)) + CalendarUtil.padTwoDigits(bean
                        .day);
                //早于最早可选日期时不返回结果
                Calendar now = Calendar.getInstance();
                // Milliseconds are zeroed separately because set(year, month, day, h, m, s) leaves
                // them unchanged. The month is shifted down by one because the code treats
                // bean.moth as 1-based, while Calendar months start at 0.
                now.set(Calendar.MILLISECOND, 0);
                now.set(bean.year, bean.moth - 1, bean.day, 0, 0, 0);
                // Example: if the activity opened at 09:30, the limit is 14 days ahead at 09:30.
                // Midnight of that day is earlier, so a tap on it is ignored, while the day 15
                // days ahead passes. The earliest returnable day is therefore usually the 15th.
                if (now.getTimeInMillis() < minSelectableMillis) {
                    return;
                }

                // Only an accepted tap reaches here; the result carries RESULT_OK, and finish
                // closes the activity.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECT_DATA, theDay);
                CalendarActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        calendarDateView.setOnPageChangeListener(new CalendarView.OnPageChangeListener() {
            @Override
            public void onPageSelected(View v, int position, CalendarBean bean) {
                // Paging marks a selection and retitles without returning a result.
                hasUserSelected = true;
                titleText.setText(bean.year + "年" + bean.moth + "月" + bean.day + "日");
            }
        });
    }
}
