/*
 * Bottom-anchored dialog fragment wrapping a DatePicker that reports the chosen date through
 * DatePickerCallback. The setters must be called before the dialog is created, because
 * onCreateDialog reads their values once while building the view. Confirm builds a Date from the
 * picker: either the picked day, or the first of the picked month at midnight when day selection
 * is off. Colors apply only to the title row's text views and background.
 */
package com.jalmetro.common.common.widget;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.utils.AppLog;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends DialogFragment implements View.OnClickListener {

  private Date initialDate;
  private Date maxDate;
  private Date minDate;
  private DatePicker datePicker;
  /**
   * Checked on each click; with no callback set, both buttons do nothing. onClick does not dismiss
   * the dialog itself.
   */
  private  DatePickerCallback callback;

  /**
   * Integer.MIN_VALUE marks a color as unset, so the layout keeps its own color; a color whose int
   * equals that value cannot be applied.
   */
  private int backgroundColor = Integer.MIN_VALUE;
  private int textColor = Integer.MIN_VALUE;
  private LinearLayout titleLayout = null;
  private boolean selectDay = true;

  public DatePickerDialog() {
  }

  public void setCallback(DatePickerCallback callback) {
    this.callback = callback;
  }

  @Override
  public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
    // Uses getActivity(), so the fragment must be attached when the dialog is built.
    final Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.common_dialog_datepicker);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    // If the dialog has no window, the NullPointerException is caught and the dialog keeps its
    // default placement.
    try {
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.gravity = Gravity.BOTTOM;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      window.setAttributes(lp);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
    this.datePicker = dialog.findViewById(R.id.dialog_dashboard_date_datePicker);
    if (initialDate != null) {
      Calendar selectedDateCal = Calendar.getInstance();
      selectedDateCal.setTime(initialDate);
      // Blocking focus on the picker's children keeps the soft keyboard from opening on the
      // picker's text fields.
      this.datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
      // Calendar months are 0-based, which matches what DatePicker.updateDate expects.
      this.datePicker.updateDate(selectedDateCal.get(Calendar.YEAR), selectedDateCal.get(Calendar.MONTH), selectedDateCal.get(Calendar.DAY_OF_MONTH));
    }
    if (this.minDate != null) {
      this.datePicker.setMinDate(minDate.getTime());
    }
    if (this.maxDate != null) {
      this.datePicker.setMaxDate(maxDate.getTime());
    }
    if (!selectDay) {
      hideDayField(datePicker);
    }
    dialog.findViewById(R.id.addressdialog_cancel).setOnClickListener(this);
    dialog.findViewById(R.id.addressdialog_confirm).setOnClickListener(this);
    // Looked up before applyStyles so the colors have a target; a layout without this id leaves
    // the colors unapplied.
    titleLayout = dialog.findViewById(R.id.dataPickerTitle);
    applyStyles();
    return dialog;
  }

  public void setInitialDate(Date initialDate) {
    this.initialDate = initialDate;
  }

  public void setMinDate(Date minDate) {
    this.minDate = minDate;
  }

  public void setMaxDate(Date maxDate) {
    this.maxDate = maxDate;
  }

  public void setSelectDay(boolean selectDay) {
    this.selectDay = selectDay;
  }

  public void setBackgroundColor(int bgColor) {
    this.backgroundColor = bgColor;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  private void applyStyles() {
    applyTextColor();
    applyBackgroundColor();
  }

  /**
   * 设置文字颜色
   */
  private void applyTextColor() {
    if (titleLayout != null && textColor != Integer.MIN_VALUE) {
      applyTextColorTo(titleLayout);
    }
  }

  /**
   * Recurses into nested groups, so every TextView in the title row gets the color, at any depth.
   */
  private void applyTextColorTo(ViewGroup viewGroup) {
    int childCount = viewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View view = viewGroup.getChildAt(i);
      if (view instanceof ViewGroup) {
        applyTextColorTo((ViewGroup) view);
      } else if (view instanceof TextView) {
        ((TextView) view).setTextColor(textColor);
      }
    }
  }

  /**
   * 设置背景颜色
   */
  private void applyBackgroundColor() {
    if (titleLayout != null && backgroundColor != Integer.MIN_VALUE) {
      titleLayout.setBackgroundColor(backgroundColor);
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (callback != null) {
      if (id == R.id.addressdialog_cancel) {
        callback.onCancel();
      } else if (id == R.id.addressdialog_confirm) {
        // 这个 datePicker 用的是 onCreateDialog() 方法中创建的引用
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        Calendar calendar = Calendar.getInstance();
        if (selectDay) {
          // set(year, month, day) keeps the Calendar's current hour, minute and second, so the
          // returned Date carries the time of the click.
          calendar.set(year, month, day);
        } else {
          // With day selection off, the result is day 1 of the picked month at 00:00:00;
          // milliseconds are not reset and keep their current value.
          calendar.set(year, month, 1, 0, 0, 0);
        }
        try {
          // onConfirm may throw ParseException; it is printed and the click otherwise ignored.
          callback.onConfirm(calendar.getTime());
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 隐藏日期选择
   */
  private void hideDayField(DatePicker mDatePicker) {
    try {
      // From API 21 on, the day spinner is found by the framework id "day"; a missing id or view
      // leaves it shown.
      if (Build.VERSION.SDK_INT >= 21) {
        // Android 5.0
        int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");

        if (daySpinnerId != 0) {
          View daySpinner = mDatePicker.findViewById(daySpinnerId);

          if (daySpinner != null) {
            daySpinner.setVisibility(View.GONE);
          }

        }
      } else {
        AppLog.info("mDatePicker.getClass()", "mDatePicker.getClass():" + mDatePicker.getClass());
        // Below API 21, the day view is reached by reading a declared field named mDaySpinner or
        // mDayPicker by reflection, and is then hidden.
        for (Field datePickerfFields : mDatePicker.getClass().getDeclaredFields()) {

          if ("mDaySpinner".equals(datePickerfFields.getName()) || ("mDayPicker".equals(datePickerfFields.getName()))) {
            datePickerfFields.setAccessible(true);

            Object dayPicker = new Object();

            try {
              dayPicker = datePickerfFields.get(mDatePicker);
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            } catch (IllegalArgumentException e) {
              e.printStackTrace();
            }
            ((View) dayPicker).setVisibility(View.GONE);

          }
        }

      }
    } catch (Exception e) {
      // Any failure while hiding is logged, and the day field stays visible.
      AppLog.info("Exception?", "Exception :" + e.toString());
      e.printStackTrace();
    }
  }

  /**
   * onConfirm receives the built Date; onCancel is called for the cancel button only, not when a
   * touch outside closes the dialog.
   */
  public interface DatePickerCallback {
    void onConfirm(Date date) throws ParseException;

    void onCancel();
  }

}
