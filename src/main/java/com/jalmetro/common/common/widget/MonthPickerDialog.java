/*
 * Lets the user pick one month of a year from a twelve-cell grid, stepping between years with
 * arrow buttons or horizontal flings. onCreate reads the selected date (or the current time) to
 * fix the starting year and the highlighted month, builds twelve month-start timestamps, and hands
 * them with the bounds to MonthAdapter. A year change rebuilds the timestamps and swaps them into
 * the same adapter through updateYear. A tap on an in-range month goes through the adapter to the
 * external listener and then dismisses; an out-of-range tap shows a toast naming the allowed
 * range. The adapter copies the bounds and selection at onCreate, so set them before the first
 * show.
 */
package com.jalmetro.common.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月份选择器
 */
public class MonthPickerDialog extends Dialog {

    private OnMonthSelectedListener monthListener;
    /**
     * Year currently displayed; onCreate sets it, and afterwards only prevYear and nextYear change
     * it.
     */
    private int year;
    private String title;

    /**
     * Bounds in epoch millis: 0 means no lower bound and Long.MAX_VALUE means no upper bound,
     * matching the checks in prevYear, nextYear and MonthAdapter.
     */
    private long minDate;
    private long maxDate = Long.MAX_VALUE;
    /**
     * Used only when positive, to choose the starting year and the highlighted month.
     */
    private long selectedDate;

    public MonthPickerDialog(Context context) {
        super(context, R.style.customDialog);
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener monthListener) {
        this.monthListener = monthListener;
    }

    public void setSelectedDate(long date) {
        this.selectedDate = date;
    }

    /**
     * The text is kept because onCreate removes the window title and shows the text in tv_title
     * instead; null stays null, which onCreate treats as no title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? null : title.toString();
        super.setTitle(title);
    }

    /**
     * Stores the DateUtils.getMonthStart result. The adapter copies the bound in onCreate, so a
     * call after that changes only the limit used by the year arrows.
     */
    public void setMinDate(long minDate) {
        this.minDate = DateUtils.getMonthStart(minDate);
    }

    /**
     * Stores the DateUtils.getMonthEnd result; as with setMinDate, the adapter copies it in
     * onCreate.
     */
    public void setMaxDate(long maxDate) {
        this.maxDate = DateUtils.getMonthEnd(maxDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setContentView, because window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_month_picker);

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (!StringUtils.isEmpty(title) && !"null".equalsIgnoreCase(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        GridView monthGrid = (GridView) findViewById(R.id.gv_months);

        Calendar c = Calendar.getInstance();
        // A zero or negative selectedDate keeps the current time.
        if (selectedDate > 0) {
            c.setTimeInMillis(selectedDate);
        }

        int selectedMonth = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);

        TextView yearText = (TextView) findViewById(R.id.tv_year);
        yearText.setText(formatYear(year));

        // The wrapper forwards only when an external listener is set and then dismisses. With no
        // listener, the adapter still records the tapped month but the dialog stays open.
        MonthAdapter adapter = new MonthAdapter(getContext(), buildMonths(year), selectedMonth,
                minDate, maxDate, new OnMonthSelectedListener() {

            @Override
            public void onMonthSelected(Calendar date) {
                if (monthListener != null && date != null) {
                    monthListener.onMonthSelected(date);
                    dismiss();
                }
            }
        });

        monthGrid.setAdapter(adapter);

        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            // A leftward fling (negative velocityX) shows the next year; any other fling,
            // including a vertical one, shows the previous year. Returning true marks the fling as
            // consumed.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (velocityX < 0f) {
                    nextYear();
                } else {
                    prevYear();
                }
                return true;
            }
        });

        // Every grid touch passes through the detector first; the grid's own handling runs only
        // when the detector returns false.
        monthGrid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        LinearLayout leftArrowLayout = (LinearLayout) findViewById(R.id.ll_previous_year);
        leftArrowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                prevYear();
            }
        });

        LinearLayout rightArrowLayout = (LinearLayout) findViewById(R.id.ll_next_year);
        rightArrowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nextYear();
            }
        });
    }

    /**
     * Steps back one year unless the new year would fall before minDate's year. For example, with
     * minDate in 2020 and year 2020, the move to 2019 is refused. With minDate 0, only the year >
     * 0 guard applies.
     */
    private void prevYear() {
        if (year > 0) {
            // 有最小时间限制的，不能小于最小时间限制
            if (minDate > 0) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(minDate);
                if (year - 1 < c.get(Calendar.YEAR)) {
                    return;
                }
            }

            year--;
            updateYear(year);
        }
    }

    /**
     * Steps forward unless the new year would pass maxDate's year. maxDate is positive by default,
     * and Long.MAX_VALUE maps to a year far beyond any reachable one, so the default leaves this
     * direction open.
     */
    private void nextYear() {
        // 有最大时间限制的，不能大于最大时间限制
        if (maxDate > 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(maxDate);
            if (year + 1 > c.get(Calendar.YEAR)) {
                return;
            }
        }

        year++;
        updateYear(year);
    }

    /**
     * Refills the existing adapter in place. selectedMonth is a position, so the highlight stays
     * on the same month number in the new year.
     */
    private void updateYear(int year) {
        GridView monthGrid = (GridView) findViewById(R.id.gv_months);
        MonthAdapter monthAdapter = (MonthAdapter) monthGrid.getAdapter();
        monthAdapter.updateMonths(buildMonths(year));

        TextView yearText = (TextView) findViewById(R.id.tv_year);
        yearText.setText(formatYear(year));
    }

    /**
     * %4d pads to four characters, so 2024 gives "2024年".
     */
    private String formatYear(int year) {
        return String.format(Locale.CHINA, "%4d年", year);
    }

    /**
     * Returns twelve timestamps, local midnight on the first of each month starting with January.
     * Milliseconds are zeroed first because the six-field set leaves them unchanged. MonthAdapter
     * requires exactly this count.
     */
    private List<Long> buildMonths(int year) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        c.set(year, Calendar.JANUARY, 1, 0, 0, 0);

        List<Long> months = new ArrayList<Long>(12);
        for (int i = 0; i < 12; ++i) {
            months.add(c.getTimeInMillis());
            c.add(Calendar.MONTH, 1);
        }

        return months;
    }

    public interface OnMonthSelectedListener {

        public void onMonthSelected(Calendar date);
    }

    /**
     * Adapter over twelve month-start timestamps, with its own copies of the bounds and the
     * selected position; these shadow the dialog's fields of the same names.
     */
    private final class MonthAdapter extends BaseAdapter {

        private Context context;
        private List<Long> months;
        private int selectedMonth;
        private long minDate;
        private long maxDate = Long.MAX_VALUE;
        private OnMonthSelectedListener monthListener;

        MonthAdapter(Context context, List<Long> months, int selectedMonth, long minDate, long maxDate,
                     OnMonthSelectedListener listener) {
            // Rejects any list other than exactly twelve months, and any selected index outside 0
            // to 11.
            if (months == null || months.size() != 12 || selectedMonth < 0 || selectedMonth >= 12) {
                throw new IllegalArgumentException("");
            }

            this.context = context;
            this.months = months;
            this.selectedMonth = selectedMonth;
            this.monthListener = listener;

            // A non-positive bound keeps the default 0 or Long.MAX_VALUE, which leaves the range
            // open on that side.
            if (minDate > 0) {
                this.minDate = minDate;
            }

            if (maxDate > 0) {
                this.maxDate = maxDate;
            }
        }


        /**
         * Copies into the list held since construction rather than swapping the reference, then
         * redraws. The size check keeps every position within getView's twelve cases.
         */
        void updateMonths(List<Long> months) {
            if (months == null || months.size() != 12) {
                throw new IllegalArgumentException("months count of a year must be 12");
            }
            this.months.clear();
            this.months.addAll(months);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dialog_month_picker_item, null);
            }

            if (convertView == null) {
                throw new IllegalStateException("NEVER REACH HERE!");
            }

            // The backgrounds treat positions 0–5 as the top row and 6–11 as the bottom row, with
            // corner drawables at 0, 5, 6 and 11.
            switch (position) {
                case 0:
                    convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_top_left_corner);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_top_line);
                    break;
                case 5:
                    convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_top_right_corner);
                    break;
                case 6:
                    convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_bottom_left_corner);
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                    convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_bottom_line);
                    break;
                case 11:
                    convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_bottom_right_corner);
                    break;
                default:
                    convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_border_all);
                    break;
            }

            TextView monthText = (TextView) convertView.findViewById(R.id.tv_month);
            monthText.setText(String.valueOf(position + 1));

            // The selected cell's background replaces the border set above, and its text turns
            // white without any range check.
            if (selectedMonth == position) {
                monthText.setTextColor(getContext().getResources().getColor(R.color.white));
                convertView.setBackgroundResource(R.drawable.dialog_calendar_date_picker_item_bg);
            } else {
                // 不在可选范围内的月份置灰.
                if (isInRange(months.get(position))) {
                    monthText.setTextColor(context.getResources().getColor(R.color.text_standard));
                } else {
                    monthText.setTextColor(context.getResources().getColor(R.color.gray9));
                }
            }

            // The position tag lets the one shared click listener find which month was tapped.
            convertView.setTag(position);
            convertView.setOnClickListener(itemClickListener);

            return convertView;
        }

        private View.OnClickListener itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                long date = months.get(position);

                if (monthListener != null) {
                    // An in-range month notifies first, then records the selection and redraws;
                    // onCreate's wrapper follows the notification with dismiss.
                    if (isInRange(date)) {
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(date);
                        monthListener.onMonthSelected(c);
                        selectedMonth = position;
                        notifyDataSetChanged();
                    } else {
                        // Builds the toast text from whichever bounds are set: minDate > 0 marks a
                        // lower bound, and maxDate other than Long.MAX_VALUE marks an upper bound.
                        // For example, with both set the message names the first and last allowed
                        // months, and with only minDate set it names the first one.
                        StringBuilder reason = new StringBuilder();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月（含）", Locale.CHINA);
                        if (minDate > 0) {
                            // 未设置上限时为 Long.MAX_VALUE
                            if (maxDate > 0 && maxDate != Long.MAX_VALUE) {
                                reason.append("只能选择");
                                reason.append(dateFormat.format(minDate)).append("至").append(dateFormat.format(maxDate));
                                reason.append("之间的月份");
                            } else {
                                reason.append("只能选择");
                                reason.append(dateFormat.format(minDate)).append("之后").append("的月份");
                            }
                        } else {
                            if (maxDate > 0) {
                                reason.append("只能选择");
                                reason.append(dateFormat.format(maxDate)).append("之前").append("的月份");
                            } else {
                                // 不可能走到这里，一般时间范围都是有的.
                                reason.append("可选月份区间设置错误！");
                            }
                        }
                        Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    selectedMonth = position;
                    notifyDataSetChanged();
                }
            }
        };

        /**
         * Inclusive on both ends, applied to the month-start timestamps from buildMonths.
         */
        private boolean isInRange(long time) {
            return time >= minDate && time <= maxDate;
        }
    }

}
