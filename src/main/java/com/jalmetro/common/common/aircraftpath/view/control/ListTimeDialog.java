/*
 * A full-width dialog fragment shown at the bottom of the screen that lists time strings and
 * reports the tapped row index, or a cancel-button press, to a TimeSelectListener. Callers set the
 * items, the listener and optional colors before the dialog is created. onCreateDialog builds the
 * window, finds the views and applies the colors. onResume then binds the list to a
 * TimeListAdapter over the current items. Colors left at Integer.MIN_VALUE count as unset and keep
 * the layout's own colors.
 */
package com.jalmetro.common.common.aircraftpath.view.control;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.aircraftpath.view.adapter.TimeListAdapter;

import java.util.List;

public class ListTimeDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView timeListView = null;
    private List<String> timeItems = null;
    private Dialog dialog = null;
    /**
     * Integer.MIN_VALUE marks a color as not set, so the ARGB value 0x80000000 can never be
     * applied as a real color.
     */
    private int backgroundColor = Integer.MIN_VALUE;  // 背景颜色
    private int textColor = Integer.MIN_VALUE;        // 文字颜色
    private LinearLayout addressLayout = null;
    /**
     * Must be set before a row is tapped, because onItemClick calls it directly.
     */
    private TimeSelectListener listener;

    /**
     * Callback for the two outcomes; position is the row's index in the list passed to
     * setTimeItems.
     */
    public interface TimeSelectListener {
        void onTimeSelected(int position);

        void onCancel();
    }

    public void setListener(TimeSelectListener lis) {
        listener = lis;
    }

    @Override
    public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.time_list_dialog);
        dialog.setCanceledOnTouchOutside(true);
        //获取窗口对象及参数对象
        Window dialogWindow = dialog.getWindow();
        // Guards only the window placement, so a null window skips the bottom gravity and the full
        // width, but the views below are still wired.
        try {
            //获取对话框当前的参数值
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;  //设置显示在底部
            //宽度填充屏幕
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        timeListView = (ListView) dialog.findViewById(R.id.timeListView);
        timeListView.setOnItemClickListener(this);
        // An alpha of 225 out of 255 makes the panel background slightly translucent.
        dialog.findViewById(R.id.myaddress_linerlayout).getBackground().setAlpha(225);
        dialog.findViewById(R.id.addressdialog_cancel).setOnClickListener(this);
        addressLayout = (LinearLayout) dialog.findViewById(R.id.myaddress_linerlayout);
        // Runs after addressLayout is assigned, because both color helpers do nothing while it is
        // null.
        applyColors();
        return dialog;
    }

    /**
     * 设置需改变的背景颜色
     *
     * @param bgColor RGB颜色值
     */
    public void setBackgroundColor(int bgColor) {
        // Takes effect only if called before onCreateDialog, since that is the only place colors
        // are applied.
        this.backgroundColor = bgColor;
    }

    /**
     * 设置需改变的文字颜色
     *
     * @param txColor RGB颜色值
     */
    public void setTextColor(int txColor) {
        // Like the background color, this must be set before onCreateDialog runs.
        this.textColor = txColor;
    }

    private void applyColors() {
        applyTextColors();
        applyBackgroundColor();
    }

    private void applyTextColors() {
        // Recolors every TextView under the panel, and Buttons are included because Button extends
        // TextView.
        if (addressLayout != null && textColor != Integer.MIN_VALUE) {
            applyTextColorRecursively(addressLayout);
        }
    }

    /**
     * Depth-first walk: nested ViewGroups are descended into rather than colored, and any other
     * kind of leaf view is left as it is.
     */
    private void applyTextColorRecursively(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for(int i = 0 ; i < count; ++ i){
            View view = viewGroup.getChildAt(i);
            if(view instanceof ViewGroup){
                applyTextColorRecursively((ViewGroup)view);
            }else if(view instanceof TextView){
                TextView textView = (TextView)view;
                textView.setTextColor(textColor);
            }
        }
    }

    private void applyBackgroundColor() {
        if (addressLayout != null) {
            if (backgroundColor != Integer.MIN_VALUE) {
                addressLayout.setBackgroundColor(backgroundColor);
            }
        }
    }

    public void setTimeItems(List<String> items) {
        // Only the reference is stored; it is read in onResume, so changes made to the list before
        // the dialog resumes are shown.
        this.timeItems = items;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on every resume, so returning to the dialog reads timeItems again; dialog and
        // timeListView come from onCreateDialog, which runs before onResume.
        TimeListAdapter adapter = new TimeListAdapter(dialog.getContext(), R.layout.time_list_view_item, timeItems);
        timeListView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Nothing here dismisses the dialog after a row is picked; closing it is left to the
        // listener.
        listener.onTimeSelected(i);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (listener != null) {
            // Only the cancel button is registered with this listener; a tap outside the dialog
            // cancels it without calling onCancel.
            if (id == R.id.addressdialog_cancel) {
                listener.onCancel();
            }
        }
    }
}
