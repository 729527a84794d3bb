/*
 * Implements a form row for choosing a year-month (type 3), a date (type 7) or a date with time
 * (type 31). The value is kept as epoch seconds in the bean's defaultTime and multiplied by 1000L
 * to get milliseconds for display. A tap opens DatePickerDialog; for type 31 a confirmed day then
 * opens TimePickerDialog. Either way, the chosen Date is cut to whole seconds and passed to
 * submitValue. Only when that callback returns true is it written back with setDefaultTime and
 * shown. validate checks the shown text, and getInput returns defaultTime when it is positive.
 */
package com.jalmetro.common.common.form.itemview.choosedataview;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.ChooseDateItemBean;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.common.common.widget.DatePickerDialog;
import com.jalmetro.common.common.widget.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class ChooseDateDetailView extends BaseFormItemView<ChooseDateItemBean> {
    private LinearLayout layout;
    private Context context;
    private ValueChangeListener<String> listener;

    private ChooseDateItemBean itemBean;
    private TextView labelView, valueView;
    /**
     * Copied from the bean in bindData and read by validate.
     */
    private boolean necessary;

    public ChooseDateDetailView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(ChooseDateItemBean itemBean) {
        LayoutInflater.from(getContext()).inflate(R.layout.choose_date_detail, this);

        layout = (LinearLayout) findViewById(R.id.mChooseDateLinearLayout);
        labelView = (TextView) findViewById(R.id.mChooseDateLable);
        valueView = (TextView) findViewById(R.id.mChooseDateInfo);

        this.itemBean = itemBean;

        labelView.setText(itemBean.getLabel());
        necessary = itemBean.isNecessary();

        // getDisplayText returns null for a non-positive time or an unknown type, and then the
        // value text is not set.
        String date = getDisplayText(itemBean.getType(), itemBean);

        if (!TextUtils.isEmpty(date)) {
            valueView.setText(date);
        }
        if (itemBean.isEditable()) {
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read again on each tap, and types other than 3, 7 and 31 do
                    // nothing.
                    switch (itemBean.getType()) {
                        case 31:
                            //日期时间类型
                            showDateTimePicker(itemBean.getDefaultTime(), itemBean.getType(), itemBean.getMinInput(), itemBean.getMaxInput(), new DateSelectListener() {
                                @Override
                                public void onDateSelected(Date date) {
                                    // Milliseconds become whole seconds in an int. For example,
                                    // 1,700,000,000,123 ms becomes 1,700,000,000 s; the int holds
                                    // up to 2,147,483,647 seconds.
                                    final int seconds = (int) (date.getTime() / 1000);
                                    submitValue(seconds, new BooleanCallback() {
                                        @Override
                                        public void onResult(boolean result) {
                                            if (result) {
                                                AppLog.info("defaultTime", "defaultTime:" + seconds);
                                                // Only an accepted value is written back. Later taps
                                                // use it as the picker's starting point, and
                                                // getInput returns it.
                                                itemBean.setDefaultTime(seconds);
                                                AppLog.info("mChooseDateBean", "mChooseDateBean defaultTime:" + itemBean.getDefaultTime());
                                                // The 1000L factor makes the product a long. Without
                                                // it, 1,700,000,000 × 1000 would overflow int
                                                // arithmetic.
                                                valueView.setText(DateUtils.formatDateHourMinute(itemBean.getDefaultTime() * 1000L));
                                            }
                                        }
                                    });
                                }
                            });
                            break;
                        case 3:
                        case 7:
                            //年月或日期类型
                            showDatePicker(itemBean.getDefaultTime(), itemBean.getType(), itemBean.getMinInput(), itemBean.getMaxInput());
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // Disabled, and no click listener is set, so no picker can open.
            layout.setEnabled(false);
        }
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;

    }

    @Override
    protected boolean validate() {

        // A necessary row passes once any text is shown. With no text, it shows a fixed toast
        // message and returns false.
        if (necessary) {
            if (TextUtils.isEmpty(valueView.getText().toString())) {
                ToastUtils.showToastDuration("\u8bf7\u9009\u62e9\u65f6\u95f4", 0);
            } else {
                if (TextUtils.isEmpty(valueView.getText().toString()) && itemBean.getDefaultTime() <= 0) {
                    ToastUtils.showToastDuration(itemBean.getHint(), 0);
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected Object getInput() {
        // Zero or negative seconds mean no value, so null is returned instead.
        if (itemBean.getDefaultTime() <= 0) {
            return null;
        } else {
            return itemBean.getDefaultTime();
        }
    }

    /**
     * 显示时间的处理
     */
    private String getDisplayText(int type, ChooseDateItemBean bean) {
        // Each known type formats defaultTime × 1000L milliseconds in its own pattern: hour-minute
        // for 31, year-month for 3, ISO date for 7. A non-positive time or any other type gives
        // null.
        switch (type) {
            case 31:
                //日期时间类型
                if (bean.getDefaultTime() > 0) {
                    return DateUtils.formatDateHourMinute(bean.getDefaultTime() * 1000L);
                } else {
                    return null;
                }
            case 3:
                if (bean.getDefaultTime() > 0) {
                    return DateUtils.formatYearMonth(bean.getDefaultTime() * 1000L);
                } else {
                    return null;
                }
            case 7:
                if (bean.getDefaultTime() > 0) {
                    return DateUtils.formatIsoDate(bean.getDefaultTime() * 1000L);
                } else {
                    return null;
                }
            default:
                break;
        }
        return null;
    }

    /**
     * 日期选择
     */
    private void showDatePicker(final int defaultTime, final int type, final int minInput, final int maxInput) {
        final DatePickerDialog picker = new DatePickerDialog();
        // A value of 0 or less leaves that setting unset. The same rule applies to the minimum and
        // maximum bounds below.
        if (defaultTime > 0) {
            picker.setInitialDate(new Date(defaultTime * 1000L));
        }

        //设置最小日期
        if (minInput > 0) {
            picker.setMinDate(new Date(minInput * 1000L));
        }
        //设置最大日期
        if (maxInput > 0) {
            picker.setMaxDate(new Date(maxInput * 1000L));
        } else if (-100 == maxInput) {
            //设置最大时间为当天结束
            Date date = new Date();
            // maxInput of -100 caps the range at the last second of today. The Calendar starts at
            // the current moment, then hour, minute and second are raised to their maxima, 23, 59
            // and 59. Milliseconds are left as they are.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
            picker.setMaxDate(calendar.getTime());
        }
        // Type 3 calls setSelectDay(false), for year-month. Type 7 and any other type pass true.
        switch (type) {
            case 3:
                picker.setSelectDay(false);//年月
                break;
            case 7:
                picker.setSelectDay(true);//日期
                break;
            default:
                picker.setSelectDay(true);
                break;
        }
        if (picker.isAdded()) {
            picker.dismiss();
        } else {
            picker.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "date");
        }
        picker.setCallback(new DatePickerDialog.DatePickerCallback() {
            @Override
            public void onCancel() {
                picker.dismiss();
            }

            @Override
            public void onConfirm(Date date) {
                picker.dismiss();
                try {
                    // Only dates after the epoch start are submitted, cut to int seconds as in the
                    // type-31 path.
                    if (date.getTime() > 0) {
                        AppLog.info("selectTimeDialog", "" + "selectTimeDialog date:" + date.getTime() / 1000);
                        final int seconds = (int) (date.getTime() / 1000);
                        submitValue(seconds, new BooleanCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    AppLog.info("defaultTime", "defaultTime:" + seconds);
                                    itemBean.setDefaultTime(seconds);
                                    AppLog.info("mChooseDateBean", "mChooseDateBean date:" + itemBean.getDefaultTime());
                                    // The click handler sends only types 3 and 7 here, and each
                                    // gets its own display format. Any other type would update the
                                    // bean but leave the text unchanged.
                                    switch (type) {
                                        case 3:
                                            valueView.setText(DateUtils.formatYearMonth(itemBean.getDefaultTime() * 1000L));
                                            break;
                                        case 7:
                                            valueView.setText(DateUtils.formatIsoDate(itemBean.getDefaultTime() * 1000L));
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            }
                        });


                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 日期时间选择
     */
    private void showDateTimePicker(final int defaultTime, final int type, final int minInput, final int maxInput, final DateSelectListener listener) {
        // Applies the same default, minimum and maximum handling as showDatePicker, always with
        // the day shown. A confirmed day opens a TimePickerDialog preset to it. Only the time
        // dialog's confirm passes its Date to listener, so cancelling either step drops the pick.
        final DatePickerDialog picker = new DatePickerDialog();
        if (defaultTime > 0) {
            picker.setInitialDate(new Date(defaultTime * 1000L));
        }
        //设置最小日期
        if (minInput > 0) {
            picker.setMinDate(new Date(minInput * 1000L));
        }
        //设置最大日期
        if (maxInput > 0) {
            picker.setMaxDate(new Date(maxInput * 1000L));
        } else if (-100 == maxInput) {
            //设置最大时间为当天结束
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
            picker.setMaxDate(calendar.getTime());

        }
        picker.setSelectDay(true);
        if (picker.isAdded()) {
            picker.dismiss();
        } else {
            picker.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "date");
        }
        picker.setCallback(new DatePickerDialog.DatePickerCallback() {
            @Override
            public void onCancel() {
                picker.dismiss();
            }

            @Override
            public void onConfirm(Date date) {
                picker.dismiss();
                try {
                    if (date.getTime() > 0) {
                        //时间选择
                        final long time = date.getTime();
                        // Starting the time dialog from the chosen day's milliseconds means its
                        // result starts from that day.
                        final TimePickerDialog dialog = new TimePickerDialog();
                        dialog.setInitialDate(new Date(time));
                        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "date");
                        dialog.setCallback(new TimePickerDialog.TimePickerCallback() {
                            @Override
                            public void onCancel(DialogFragment fragment) {
                                fragment.dismiss();
                            }

                            @Override
                            public void onConfirm(Date date) {
                                dialog.dismiss();

                                // listener is the DateSelectListener from the type-31 click
                                // handler, which converts the Date to seconds and submits it.
                                if (listener != null) {
                                    AppLog.info("timePickerDialog", "" + "timePickerDialog date:" + date.getTime() / 1000);
                                    listener.onDateSelected(date);
                                }
                            }
                        });

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Carries the result of the two-step date and time flow back to the type-31 click handler,
     * which does the submitting.
     */
    private interface DateSelectListener {

        void onDateSelected(Date dateString);
    }
}
