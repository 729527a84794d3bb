/*
 * Feeds the change-reason grid and keeps single-choice selection in the reason beans themselves,
 * through their check flag. Tapping an unchecked item clears every other check, checks the tapped
 * item and redraws. Every tap, checked or not, notifies the listener so the page can close its
 * free-text box. The page reads the choice back through getCheckedReasons for validation and
 * getSelectedReason for submission.
 */
package com.jalmetro.harvest.order.changeworktime.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.changeworktime.data.bean.ChangeWorkTimeLabelNetBean;

import java.util.ArrayList;
import java.util.List;

public class ChangeReasonAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, so check flags set here or by the activity on the same beans
     * are seen by both.
     */
    private List<ChangeWorkTimeLabelNetBean.ChangeReasons> reasons;
    private Context context;
    private OnReasonClickListener listener;

    public ChangeReasonAdapter(Context context, OnReasonClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setReasons(List<ChangeWorkTimeLabelNetBean.ChangeReasons> reasons) {
        this.reasons = reasons;
        notifyDataSetChanged();
    }

    public List<ChangeWorkTimeLabelNetBean.ChangeReasons> getReasons() {
        return reasons;
    }

    /**
     * Returns null when the list is empty, otherwise a new list of the checked items, which is
     * empty when nothing is checked.
     */
    public List<ChangeWorkTimeLabelNetBean.ChangeReasons> getCheckedReasons() {
        List<ChangeWorkTimeLabelNetBean.ChangeReasons> list = null;
        if (!reasons.isEmpty()) {
            list = new ArrayList<>();
            for (ChangeWorkTimeLabelNetBean.ChangeReasons r : reasons) {
                if (r.isCheck()) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /**
     * Starts from a blank bean so a value is always returned. If several items were checked the
     * last one wins, though the click handler keeps at most one checked.
     */
    public ChangeWorkTimeLabelNetBean.ChangeReasons getSelectedReason() {
        ChangeWorkTimeLabelNetBean.ChangeReasons result = new ChangeWorkTimeLabelNetBean.ChangeReasons();
        if (!reasons.isEmpty()) {
            for (ChangeWorkTimeLabelNetBean.ChangeReasons r : reasons) {
                if (r.isCheck()) {
                    result = r;
                }
            }
        }
        return result;
    }


    @Override
    public int getCount() {
        return (reasons == null ? 0 : reasons.size());
    }

    /**
     * Items are not exposed through the adapter API; getView and the click handler read the list
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReasonViewHolder viewHolder = null;
        ChangeWorkTimeLabelNetBean.ChangeReasons data = reasons.get(position);
        // View holder reuse: child views are looked up once on inflation and fetched from the tag
        // on recycled rows.
        if (convertView == null) {
            viewHolder = new ReasonViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_change_work_time_layout, parent, false);
            viewHolder.reasonText = (TextView) convertView.findViewById(R.id.change_reason);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReasonViewHolder) convertView.getTag();
        }
        viewHolder.reasonText.setText(TextUtils.isEmpty(data.getValue()) ? "" : data.getValue());
        // Checked rows use text_color and the pressed background, and unchecked rows use f33333
        // and the normal background, matching setOtherLayoutVisible in the activity.
        viewHolder.reasonText.setTextColor(data.isCheck() ?
                context.getResources().getColor(R.color.text_color) : context.getResources().getColor(R.color.f33333));
        viewHolder.layout.setBackgroundResource(data.isCheck() ?
                R.drawable.change_update_time_press : R.drawable.change_update_time_normal);
        // A fresh listener is set on every bind so it captures this row's position.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an item that is already checked keeps it checked; a tap never clears the
                // selection.
                if (!reasons.get(position).isCheck()) {
                    for (ChangeWorkTimeLabelNetBean.ChangeReasons reason : reasons) {
                        if (reason.isCheck()) {
                            reason.setCheck(false);
                        }
                    }
                    (reasons.get(position)).setCheck(true);
                    ChangeReasonAdapter.this.notifyDataSetChanged();
                }
                // Runs on every tap so the activity collapses the free-text reason box.
                listener.onReasonClicked();
            }
        });
        return convertView;
    }


    public class ReasonViewHolder {
        private LinearLayout layout;
        private TextView reasonText;
    }

    /**
     * Implemented by the activity to hear about reason taps.
     */
    interface OnReasonClickListener {
        void onReasonClicked();
    }
}
