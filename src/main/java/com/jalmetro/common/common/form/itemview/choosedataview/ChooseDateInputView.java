/*
 * Shows a labelled, tappable date field whose value is a time in seconds held in the bound item
 * bean. bindData inflates the layout and renders the bean's default time with a formatter chosen
 * by its type. When the item is editable, a tap opens a picker: types 3 and 7 open a single date
 * dialog, and type 31 chains a date dialog into a time dialog. Each confirmed pick writes the new
 * seconds value back into the bean and refreshes the text. validate and getInput later read that
 * same text and bean.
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

/**
 * 年月，年月日，年月日时分选择
 */
public class ChooseDateInputView extends BaseFormItemView<ChooseDateItemBean> {

    private TextView labelView;
    private TextView infoView;
    private LinearLayout dateLayout;
    /**
     * Same bean as passed to bindData; the pickers mutate its default time, so getInput reflects
     * the last confirmed pick.
     */
    private ChooseDateItemBean itemBean;
    private Context context;
    /**
     * Copied from the bean at bind time; validate reads this copy, not the bean.
     */
    private boolean necessary;
    private ValueChangeListener<String> inputChangeListener;

    public ChooseDateInputView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void bindData(final ChooseDateItemBean item) {

        // The layout is inflated here rather than in the constructor, so the view lookups must
        // follow this call.
        LayoutInflater.from(getContext()).inflate(R.layout.choose_date_input, this);
        dateLayout = findViewById(R.id.mChooseDateLinearLayout);
        labelView = findViewById(R.id.mChooseDateLable);
        infoView = findViewById(R.id.mChooseDateInfo);

        itemBean = item;
        necessary = item.isNecessary();


        String displayText = getDisplayText(item.getType(), item);
        // A null or empty result, from no time set or an unknown type, leaves the text empty so
        // the hint shows instead.
        if (!TextUtils.isEmpty(displayText)){
            infoView.setText(displayText);
        }

        infoView.setHint(item.getHint());
        labelView.setText(item.getLabel());

        if (item.isEditable()) {
            dateLayout.setEnabled(true);
            dateLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The type is read from the bean at tap time; types other than 3, 7 and 31
                    // open nothing.
                    switch (itemBean.getType()) {
                        case 3:
                        case 7:
                            ChooseDateInputView.this.showDatePicker(itemBean.getDefaultTime(), itemBean.getType(), itemBean.getMinInput(),itemBean.getMaxInput());
                            break;
                        case 31:
                            ChooseDateInputView.this.showDateTimePicker(itemBean.getDefaultTime(), itemBean.getType(), itemBean.getMinInput(),itemBean.getMaxInput(), new DateValueListener() {
                                @Override
                                public void onDateSelected(Date date) {
                                    // Milliseconds are truncated to whole seconds, e.g.
                                    // 1,600,000,000,123 ms becomes 1,600,000,000.
                                    int defaultTime= (int) (date.getTime()/1000);
                                    AppLog.info("defaultTime", "defaultTime:" + defaultTime);
                                    itemBean.setDefaultTime(defaultTime);
                                    AppLog.info("mChooseDateBean", "mChooseDateBean defaultTime:" + itemBean.getDefaultTime());
                                    infoView.setText(DateUtils.formatDateHourMinute(itemBean.getDefaultTime() * 1000L));
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            dateLayout.setEnabled(false);
        }
    }

    //type: 3 = 年月, 7 = 年月日, 31 = 年月日时分
    private String getDisplayText(int type, ChooseDateItemBean item) {
        // Each branch needs a positive time; seconds are widened with 1000L before multiplying,
        // since 1,600,000,000 * 1000 in int arithmetic would overflow, while as a long it gives
        // 1,600,000,000,000 ms.
        switch (type) {
            case 3:
                if (item.getDefaultTime() > 0) {
                    return DateUtils.formatYearMonth(item.getDefaultTime() * 1000L);
                }
                break;
            case 7:
                if (item.getDefaultTime() > 0) {
                    return DateUtils.formatIsoDate(item.getDefaultTime() * 1000L);
                }
                break;
            case 31:
                if (item.getDefaultTime() > 0) {
                    return DateUtils.formatDateHourMinute(item.getDefaultTime() * 1000L);
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
        inputChangeListener = listener;
    }

    @Override
    protected boolean validate() {
        if (necessary) {
            // Validation reads the displayed text, not the bean, so a required field passes only
            // once some formatted time is shown.
            if (TextUtils.isEmpty(infoView.getText().toString())) {
                ToastUtils.showToastDuration("请选择时间", 0);
                return false;
            } else if (TextUtils.isEmpty(infoView.getText().toString()) && itemBean.getDefaultTime() <= 0) {
                ToastUtils.showToastDuration(itemBean.getHint(), 0);
                return false;
            }
        }
        return true;
    }

    @Override
    protected Object getInput() {
        // Returns the boxed seconds value, or null when no positive time has been set.
        return itemBean.getDefaultTime() <= 0 ? null : itemBean.getDefaultTime();
    }


    //选择日期
    private void showDatePicker(int defaultTime, final int type, int minTime, int maxTime) {
        final DatePickerDialog datePicker = new DatePickerDialog();

        // All bounds are in seconds; zero or below means no initial date or minimum is applied.
        if (defaultTime > 0) {
            datePicker.setInitialDate(new Date(defaultTime * 1000L));
        }
        if (minTime > 0) {
            datePicker.setMinDate(new Date(minTime * 1000L));
        }
        // A maximum applies only when it is positive and later than the minimum; -100 instead caps
        // selection at the end of today, because hour, minute and second are pushed to their
        // maxima, e.g. 23:59:59 of the current date.
        if (maxTime > 0 && maxTime > minTime) {
            datePicker.setMaxDate(new Date(maxTime * 1000L));
        } else if (-100 == maxTime) {
            Date dDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
            datePicker.setMaxDate(calendar.getTime());
        }
        // Type 3 turns day selection off; 7 and every other type keep it on.
        switch (type) {
            case 3:
                datePicker.setSelectDay(false);
                break;
            case 7:
                datePicker.setSelectDay(true);
                break;
            default:
                datePicker.setSelectDay(true);
                break;
        }
        if (datePicker.isAdded()) {
            datePicker.dismiss();
        } else {
            // The context must be a FragmentActivity or this cast throws; the dialog is tagged
            // "date".
            datePicker.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "date");
        }
        // The callback is attached after show; both buttons close the dialog.
        datePicker.setCallback(new DatePickerDialog.DatePickerCallback() {
            @Override
            public void onCancel() {
                datePicker.dismiss();
            }

            @Override
            public void onConfirm(Date date) {
                datePicker.dismiss();
                try {
                    // Picks at or before the epoch are ignored, leaving bean and text unchanged.
                    if (date.getTime() > 0) {
                        AppLog.info("selectTimeDialog", "selectTimeDialog date:" + date.getTime() / 1000);
                        int defaultTime= (int) (date.getTime()/1000);
                        AppLog.info("defaultTime", "defaultTime:" + defaultTime);
                        itemBean.setDefaultTime(defaultTime);
                        AppLog.info("mChooseDateBean", "mChooseDateBean date:" + itemBean.getDefaultTime());
                        // Only types 3 and 7 refresh the text here; time-of-day values go through
                        // showDateTimePicker instead.
                        switch (type) {
                            case 3:
                                infoView.setText(DateUtils.formatYearMonth(itemBean.getDefaultTime() * 1000L));
                                break;
                            case 7:
                                infoView.setText(DateUtils.formatIsoDate(itemBean.getDefaultTime() * 1000L));
                                break;
                            default:
                                break;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same bounds handling as showDatePicker but always with day selection; confirming the date
     * opens a time dialog seeded with that day instead of storing anything, only the time dialog's
     * confirmed date reaches callback, and cancelling either dialog stores nothing.
     */
    private void showDateTimePicker(int defaultTime, final int type, int minTime, int maxTime, final DateValueListener callback) {
        final DatePickerDialog datePicker = new DatePickerDialog();

        if (defaultTime > 0) {
            datePicker.setInitialDate(new Date(defaultTime * 1000L));
        }
        if (minTime > 0) {
            datePicker.setMinDate(new Date(minTime * 1000L));
        }
        if (maxTime > 0 && maxTime > minTime) {
            datePicker.setMaxDate(new Date(maxTime * 1000L));
        } else if (-100 == maxTime) {
            Date dDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
            datePicker.setMaxDate(calendar.getTime());
        }
        datePicker.setSelectDay(true);
        if (datePicker.isAdded()) {
            datePicker.dismiss();
        } else {
            datePicker.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "date");
        }
        datePicker.setCallback(new DatePickerDialog.DatePickerCallback() {
            @Override
            public void onCancel() {
                datePicker.dismiss();

            }

            @Override
            public void onConfirm(Date date) {
                datePicker.dismiss();
                try {
                    if (date.getTime() > 0) {
                        long defaultTime = date.getTime();

                        final TimePickerDialog dialog = new TimePickerDialog();
                        dialog.setInitialDate(new Date(defaultTime));
                        // Shown through the same fragment manager and "date" tag, right after the
                        // date dialog has been dismissed.
                        dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "date");
                        dialog.setCallback(new TimePickerDialog.TimePickerCallback() {
                            @Override
                            public void onCancel(DialogFragment dialogFragment) {
                                dialogFragment.dismiss();
                            }

                            @Override
                            public void onConfirm(Date date) {
                                dialog.dismiss();
                                // With a null callback the confirmed time is dropped.
                                if (callback != null) {
                                    AppLog.info("timePickerDialog", "timePickerDialog date:" + date.getTime() / 1000);
                                    callback.onDateSelected(date);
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
     * Receives the final date and time from the chained pickers in showDateTimePicker.
     */
    private interface DateValueListener {
        void onDateSelected(Date date);
    }

}
