/*
 * Bottom-anchored dialog fragment wrapping a TimePicker that returns a Date through
 * TimePickerCallback. onCreateDialog seeds a Calendar from the initial date or from the current
 * time, and a change listener keeps hour and minute in fields. Confirm writes those fields into
 * the Calendar with seconds and milliseconds zeroed. setInitialDate must be called before the
 * dialog is created.
 */
package com.jalmetro.common.common.widget;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.jalmetro.common.R;
import com.jalmetro.common.common.utils.AppLog;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

  private TimePicker timePicker;
  private LinearLayout cancelButton, confirmButton;
  /**
   * Created in onCreateDialog; its date part, taken from initialDate or the current time, is kept
   * in the confirmed result.
   */
  private Calendar calendar;
  private TimePickerCallback callback;
  private Date initialDate;

  public void setCallback(TimePickerCallback callback) {
    this.callback = callback;
  }

  public TimePickerDialog() {
  }

  /**
   * Seeded from the calendar in onCreateDialog, so confirming without moving the picker returns
   * the starting time.
   */
  int hour = 0;
  int minute = 0;

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = new Dialog(getContext(), R.style.CustomDatePickerDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_timepicker);
    dialog.setCanceledOnTouchOutside(true);
    calendar = Calendar.getInstance();
    if (initialDate != null) {
      calendar.setTime(initialDate);
    }
    hour = calendar.get(Calendar.HOUR_OF_DAY);
    minute = calendar.get(Calendar.MINUTE);
    Window window = dialog.getWindow();
    // Unlike DatePickerDialog, this code does not catch the case of a dialog without a window.
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    timePicker = dialog.findViewById(R.id.dialog_dashboard_time_timePicker);
    cancelButton = dialog.findViewById(R.id.addressdialog_cancel);
    confirmButton = dialog.findViewById(R.id.addressdialog_confirm);
    timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
      @Override
      public void onTimeChanged(TimePicker view, int hourOfDay, int minuteOfHour) {
        hour = hourOfDay;
        minute = minuteOfHour;
        AppLog.debug("TimePickerDialog","3333=====hour是"+hour+"    min是"+minute);
      }
    });
    if (null != initialDate) {
      // The picker's time is set only when an initial date is given; otherwise the picker shows
      // its own default while hour and minute hold the time read from the calendar.
      timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
      timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
      timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }
    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    return dialog;
  }

  public void setInitialDate(Date initialDate) {
    this.initialDate = initialDate;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (callback != null) {
      if (id == R.id.addressdialog_cancel) {
        // The fragment is passed to onCancel; onClick does not dismiss the dialog itself.
        callback.onCancel(this);
      } else if (id == R.id.addressdialog_confirm) {
        // 使用监听中保存的 hour、minute
        AppLog.debug("TimePickerDialog","111111===hour是"+hour+"    min是"+minute);
        // If the initial date is at 09:30 and the picker is moved to 14:05, the result keeps that
        // day and becomes 14:05:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        callback.onConfirm(calendar.getTime());
        AppLog.debug("TimePickerDialog","2222=====hour是"+hour+"    min是"+minute);
      }
    }
  }

  public interface TimePickerCallback {

    void onConfirm(Date date);

    void onCancel(DialogFragment dialogFragment);
  }
}
