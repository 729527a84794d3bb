/*
 * Lets the user pick several future reservation days for one work car and returns them as a JSON
 * array of epoch seconds. onCreate reads the car id and any preselected seconds from the intent or
 * saved state, fills the sorted selectedDates list, and builds the views. onStart then loads each
 * day's busy flag and order number into dayItems, which the calendar adapter and click listener
 * read. Only days present in dayItems can be picked, and busy days open a dialog instead. The
 * confirm button hands the selection back through setResult.
 */
package com.jalmetro.harvest.order.reservation;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import okhttp3.Request;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.eventbus.Event;
import com.jalmetro.common.common.eventbus.EventSubscriber;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.NumberParser;
import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.common.common.widget.calendar.CalendarAdapter;
import com.jalmetro.common.common.widget.calendar.CalendarBean;
import com.jalmetro.common.common.widget.calendar.CalendarDateView;
import com.jalmetro.common.common.widget.calendar.CalendarUtil;
import com.jalmetro.common.common.widget.calendar.CalendarView;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.UserRoleEnum;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.util.OrderDetailLink;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/********************************************
 * 功能说明:
 * 多选日期
 ********************************************/
@EventSubscriber
public class CalendarMultiplePickerActivity extends BaseActivity {
    private TextView monthText;
    private CalendarDateView calendarView;
    private TextView confirmButton;

    /**
     * workCarId and selectTime come from the intent on first launch and from saved state
     * afterwards; selectTime holds the incoming JSON array of epoch seconds.
     */
    private String workCarId;
    private String selectTime;
    /**
     * Picked days, kept in ascending date order by selectDate with no duplicates; the confirm
     * button is enabled only while it is non-empty.
     */
    private List<CalendarBean> selectedDates;
    /**
     * True until a load finishes or fails; onReceiveEvent sets it again so the next onStart
     * reloads the days.
     */
    private boolean needRefresh;
    /**
     * One entry per day the server returned, rebuilt by setDayData; days missing here render grey
     * and cannot be picked.
     */
    private List<ReservationSchedule> dayItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh launch, so the intent supplies the inputs and a first load
        // is forced; otherwise the values written in onSaveInstanceState are used.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            workCarId = intent.getStringExtra("intent_work_car_id");
            selectTime = intent.getStringExtra("intent_key_select_time");
            needRefresh = true;
        } else {
            workCarId = savedInstanceState.getString("intent_work_car_id");
            selectTime = savedInstanceState.getString("intent_key_select_time");
            needRefresh = savedInstanceState.getBoolean("need_refresh");
        }
        // The lists are created before selectTime is parsed because selectDate ignores calls while
        // selectedDates is null.
        dayItems = new ArrayList<>();
        selectedDates = new ArrayList<>();

        if (!TextUtils.isEmpty(selectTime)) {
            JSONArray array = null;
            try {
                Calendar calendar = Calendar.getInstance();
                // Each element is epoch seconds, turned into a CalendarBean with a 1-based month
                // because Calendar months start at 0, so a January timestamp gives month 1.
                array = new JSONArray(selectTime);
                for (int i = 0; i < array.length(); i++) {
                    int seconds = (int) array.get(i);
                    calendar.setTimeInMillis(seconds * 1000L);
                    selectDate(new CalendarBean(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                }
            } catch (JSONException e) {
                // A malformed array stops parsing at the bad element, and dates added before it
                // stay selected.
                e.printStackTrace();
            }

        }
        // Runs after selectedDates is filled; the adapter later reads that list to highlight the
        // preselected days.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads on the first start and after an event set needRefresh; a restored activity reloads
        // only if the saved flag was still true.
        if (needRefresh) {
            loadReservationDays();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The incoming selectTime is saved rather than selectedDates, so after recreation the
        // selection starts again from the dates that were passed in.
        outState.putString("intent_work_car_id", workCarId);
        outState.putString("intent_key_select_time", selectTime);
        outState.putBoolean("need_refresh", needRefresh);
    }

    /**
     * True when dayItems holds an entry for the same day; the stored Calendar month is 0-based,
     * hence the +1 before comparing with the bean's month. A null bean gives false.
     */
    private boolean hasDayItem(CalendarBean calendarBean) {
        if (calendarBean != null) {
            for (ReservationSchedule day : dayItems) {
                if (day.getDate().get(Calendar.YEAR) == calendarBean.year &&
                        day.getDate().get(Calendar.MONTH) + 1 == calendarBean.moth &&
                        day.getDate().get(Calendar.DAY_OF_MONTH) == calendarBean.day) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the flag stored by setDayData, which is true when the server's isBusy value is 1.
     * Days with no entry count as not busy.
     */
    private boolean isDayBusy(CalendarBean calendarBean) {
        if (calendarBean != null) {
            for (ReservationSchedule day : dayItems) {
                if (day.getDate().get(Calendar.YEAR) == calendarBean.year &&
                        day.getDate().get(Calendar.MONTH) + 1 == calendarBean.moth &&
                        day.getDate().get(Calendar.DAY_OF_MONTH) == calendarBean.day) {
                    return day.isSelected();
                }
            }
        }
        return false;
    }

    /**
     * Order number that setDayData stored as text for the matching day, or "0" when the day has no
     * entry or the bean is null.
     */
    private String getDayOrderNumber(CalendarBean calendarBean) {
        if (calendarBean != null) {
            for (ReservationSchedule day : dayItems) {
                if (day.getDate().get(Calendar.YEAR) == calendarBean.year &&
                        day.getDate().get(Calendar.MONTH) + 1 == calendarBean.moth &&
                        day.getDate().get(Calendar.DAY_OF_MONTH) == calendarBean.day) {
                    return day.getRemark();
                }
            }
        }
        return "0";
    }

    /**
     * Called once from onCreate; setupCalendar must run after the views are found because it
     * writes monthText and configures calendarView.
     */
    private void initViews() {
        setContentView(R.layout.multiple_calendar_layout);
        calendarView = (CalendarDateView) findViewById(R.id.calendarDateView);
        monthText = (TextView) findViewById(R.id.tv_multiple_calendar_month);
        confirmButton = (TextView) findViewById(R.id.tv_calendar_confirm);
        findViewById(R.id.iv_multiple_calendar_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected a tap does nothing. Otherwise each date becomes local
                // midnight in epoch seconds, in ascending order because selectedDates is sorted,
                // and is returned under result_param_time before the activity finishes.
                if (selectedDates != null && selectedDates.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (CalendarBean calendarBean : selectedDates) {
                        array.put((int) (toCalendar(calendarBean).getTimeInMillis() / 1000));
                    }
                    Intent data = new Intent();
                    data.putExtra("result_param_time", array.toString());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        setupCalendar();
    }

    /**
     * Left empty; the layout and views are set up by initViews at the end of onCreate.
     */
    @Override
    protected void setContentView() {}

    @Override
    protected void initView() {}

    /**
     * Builds local midnight of the bean's day. Milliseconds are cleared first because the
     * six-argument set leaves that field at its current value, and the 1-based month is turned
     * back into a 0-based one.
     */
    private Calendar toCalendar(CalendarBean calendarBean) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(calendarBean.year, calendarBean.moth - 1, calendarBean.day, 0, 0, 0);
        return calendar;
    }

    /**
     * Server text wins; an empty text, as onFailure passes, falls back to the message resource
     * mapped from the error code.
     */
    private void showError(int errno, String info) {
        if (!TextUtils.isEmpty(info)) {
            ToastUtils.showToast(info);
        } else {
            ToastUtils.showToastRes(ErrorMessages.getErrorMessageRes(errno));
        }
    }

    /**
     * Shows the loading indicator and fetches the days for workCarId; both callbacks hide it and
     * clear needRefresh, so a failed load is not repeated until another event sets the flag.
     */
    private void loadReservationDays() {
        showLoading();
        NetWorkActions.getInstance().getReservationDay(workCarId, new RequestCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Object response, boolean fromCache) {
                handleResponse((ReservationDayNetBean) response, fromCache);
            }

            public void handleResponse(ReservationDayNetBean response, boolean fromCache) {
                hideLoading();
                needRefresh = false;
                // Errno 0 is success. An empty or missing list keeps the previous dayItems and
                // skips the redraw.
                if (response.getErrno() == 0) {
                    List<ReservationDayNetBean.DayData> dataList = response.getDataList();
                    if (dataList != null && !dataList.isEmpty()) {
                        setDayData(dataList);
                        calendarView.refresh();
                        // Preselected dates only become confirmable once day data has arrived.
                        if (!selectedDates.isEmpty()) {
                            confirmButton.setEnabled(true);
                        }
                    }
                } else {
                    showError(response.getErrno(), response.getInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                hideLoading();
                showError(errorCode, "");
                needRefresh = false;
            }
        }, this);
    }

    private Calendar millisToCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Replaces dayItems with one ReservationSchedule per server day: the time text is parsed as
     * seconds and scaled to milliseconds, isBusy 1 goes into the selected flag that isDayBusy
     * reads, and the order number is kept as text. A null list leaves dayItems untouched.
     */
    private void setDayData(List<ReservationDayNetBean.DayData> dataList) {
        if (dataList != null) {
            if (dayItems != null && !dayItems.isEmpty()) {
                dayItems.clear();
            }
            for (ReservationDayNetBean.DayData data : dataList) {
                ReservationSchedule schedule = new ReservationSchedule();
                // An unparsable time falls back to -1, which becomes -1000 ms.
                schedule.setDate(millisToCalendar(NumberParser.parseInt(data.getTime(), -1) * 1000L));
                schedule.setSelected(data.getIsBusy() == 1);
                schedule.setRemark(String.valueOf(data.getOrderNumber()));
                dayItems.add(schedule);
            }
        }
    }

    private void setupCalendar() {
        // Tomorrow is the calendar's initial time. The header starts at the month of that initial
        // time.
        final Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        long initTime = tomorrow.getTimeInMillis();
        final Calendar today = Calendar.getInstance();
        int[] time = CalendarUtil.toYearMonthDay(tomorrow.getTime());
        monthText.setText(time[0] + "年" + time[1] + "月");
        calendarView.setPageCount(3);//设置显示月份数目
        calendarView.setInitialTime(initTime, false);
        calendarView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentViewGroup, CalendarBean itemData, int position, boolean isSelect) {
                View view;
                // Cells are recycled: a given convertView is reused and a new one is inflated only
                // when it is null.
                if (convertView == null) {
                    view = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_multiple_picker_caledar, null);
                } else {
                    view = convertView;
                }
                TextView day = (TextView) view.findViewById(R.id.text);
                TextView isBusy = (TextView) view.findViewById(R.id.isBusy);
                // today is captured once at setup, so "今天" marks the day the screen was built.
                if (itemData.year == today.get(Calendar.YEAR) && itemData.moth - 1 == today.get(Calendar.MONTH) && itemData.day == today.get(Calendar.DAY_OF_MONTH)) {
                    day.setText("今天");
                } else {
                    day.setText(String.valueOf(itemData.day));
                }
                try {
                    // Days with server data get a color state list, the weekend variant for week
                    // values 1 and 7, plus a 忙 or 闲 label; other days turn grey with the label
                    // hidden.
                    if (hasDayItem(itemData)) {
                        XmlResourceParser xrp;
                        if (itemData.week == 1 || itemData.week == 7) {
                            xrp = getResources().getXml(R.drawable.item_multiple_calendar_weekend_text_color);
                        } else {
                            xrp = getResources().getXml(R.drawable.item_multiple_calendar_text_color);
                        }
                        ColorStateList csl;
                        try {
                            csl = ColorStateList.createFromXml(getResources(), xrp);
                        } finally {
                            // Closing in finally releases the parser even when parsing throws.
                            xrp.close();
                        }
                        day.setTextColor(csl);
                        if (isDayBusy(itemData)) {
                            isBusy.setText("忙");
                            isBusy.setTextColor(getResources().getColor(R.color.calendar_busy));
                        } else {
                            isBusy.setText("闲");
                            isBusy.setTextColor(getResources().getColor(R.color.white));
                        }
                        isBusy.setVisibility(View.VISIBLE);
                        // The highlight follows selectedDates on every redraw, so preselected and
                        // earlier picks stay marked after paging or refresh.
                        if (isDateSelected(itemData)) {
                            selectDate(itemData);
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    } else {
                        day.setTextColor(Color.parseColor("#cccccc"));
                        isBusy.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A failure while styling one cell is printed and that cell is still returned
                    // with whatever was already set.
                    e.printStackTrace();
                }
                return view;
            }

        });
        calendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                // Only days with server data react. A selected day is toggled off, a free day is
                // added, and a busy day stays unselected and opens the busy dialog, with the
                // go-to-order option only for the boss role. The confirm button then follows
                // whether anything is selected.
                if (hasDayItem(bean)) {
                    if (isDateSelected(bean)) {
                        unselectDate(bean);
                        calendarView.setViewSelected(position, false);
                    } else {
                        if (isDayBusy(bean)) {
                            calendarView.setViewSelected(position, false);
                            showBusyDialog(getDayOrderNumber(bean),
                                    (UserRoleEnum.BOSS_ROLE == RoleManager.getInstance().getRole()));
                        } else {
                            selectDate(bean);
                            calendarView.setViewSelected(position, true);
                        }
                    }
                } else {
                    calendarView.setViewSelected(position, false);
                }
                confirmButton.setEnabled(!selectedDates.isEmpty());
            }
        });
        calendarView.setOnPageChangeListener(new CalendarView.OnPageChangeListener() {
            @Override
            public void onPageSelected(View view, int position, CalendarBean bean) {
                // The header follows the page's month, and refresh redraws the cells so labels and
                // highlights match dayItems and selectedDates.
                monthText.setText(bean.year + "年" + bean.moth + "月");
                calendarView.refresh();
            }
        });
        calendarView.setAutoSelectItem(false);
    }

    /**
     * Linear match on year, month and day; false for a null bean or list.
     */
    private boolean isDateSelected(CalendarBean calendarBean) {
        boolean result = false;
        if (selectedDates != null && calendarBean != null) {
            for (CalendarBean day : selectedDates) {
                if (day.year == calendarBean.year &&
                        day.moth == calendarBean.moth &&
                        day.day == calendarBean.day) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // inserts the date so that the list stays sorted by date
    private void selectDate(CalendarBean calendarBean) {
        if (selectedDates != null && calendarBean != null) {
            int index = 0;
            for (CalendarBean day : selectedDates) {
                if (day.year == calendarBean.year &&
                        day.moth == calendarBean.moth &&
                        day.day == calendarBean.day) {
                    return;
                }
                // Dates compare as yyyymmdd integers. Example: with days 5 and 9 of one month
                // selected, day 7 is greater only than day 5, so index ends at 1 and the list
                // stays 5, 7, 9.
                int date1 = calendarBean.year * 10000 + calendarBean.moth * 100 + calendarBean.day;
                int date2 = day.year * 10000 + day.moth * 100 + day.day;
                if (date1 > date2) {
                    index += 1;
                }
            }
            selectedDates.add(index, new CalendarBean(calendarBean.year, calendarBean.moth, calendarBean.day));
        }
    }

    /**
     * Removes the matching entry; when none matches, destDay stays null and the remove call
     * changes nothing, since selectDate never adds null entries.
     */
    private void unselectDate(CalendarBean calendarBean) {
        if (selectedDates != null && calendarBean != null) {
            CalendarBean destDay = null;
            for (CalendarBean day : selectedDates) {
                if (day.year == calendarBean.year &&
                        day.moth == calendarBean.moth &&
                        day.day == calendarBean.day) {
                    destDay = day;
                    break;
                }
            }
            selectedDates.remove(destDay);
        }
    }

    /**
     * Boss users see the order number with a cancel button and a button that opens the order;
     * others see the number with a single confirm button that has no action attached.
     */
    private void showBusyDialog(final String orderNumber, boolean isBoss) {
        CustomDialog dialog = new CustomDialog(this);
        if (isBoss) {
            dialog.setMessage(getString(R.string.reservation_busy_day_boss_info, orderNumber));
            dialog.setNegativeButton(getString(R.string.cancel), null);
            dialog.setPositiveButton(getString(R.string.reservation_busy_dialog_goto_order), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoOrder(orderNumber);
                }
            });
        } else {
            dialog.setMessage(getString(R.string.reservation_busy_day_no_boss_info, orderNumber));
            dialog.setPositiveButton(getString(R.string.confirm), null);
        }
        dialog.show();
    }

    /**
     * Opens the order detail for the given number, marked as not self-operating.
     */
    private void gotoOrder(String orderNumber) {
        OrderDetailLink link = new OrderDetailLink.Builder()
                .setOrderNumber(orderNumber)
                .setSelfOperating(false)
                .build();
        link.launch(this);
    }

    @Override
    public void onReceiveEvent(Event event) {
        super.onReceiveEvent(event);
        // Event type 65554 only flags a reload; the load itself happens in the next onStart.
        if (event != null && event.getEventType() == 65554) {
            needRefresh = true;
        }
    }
}
