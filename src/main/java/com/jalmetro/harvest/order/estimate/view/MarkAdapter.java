/*
 * Grid adapter for the marks of the currently shown star. It renders each mark as selected or
 * unselected, and a tap flips the mark's selected flag in place. It then notifies
 * OnMarkChangedListener and redraws. getSelectedMarkNames builds the comma-joined names that the
 * activity checks and submits.
 */
package com.jalmetro.harvest.order.estimate.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.order.estimate.data.bean.EstimateInfoBean;

import java.util.List;

public class MarkAdapter extends BaseAdapter {

    /**
     * Holds the list from the Star bean as given, so selection changes are written straight into
     * that star's marks.
     */
    private List<EstimateInfoBean.Star.Mark> marks;
    private Context context;

    private OnMarkChangedListener listener;

    public MarkAdapter(Context context, OnMarkChangedListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Each selected name gets a comma appended. Selecting "A" and "C" of A, B, C gives "A,C,", and
     * selecting none gives "". The trailing comma is removed by the presenter.
     */
    public String getSelectedMarkNames() {
        String result = "";
        if(marks != null && !marks.isEmpty()) {
            for(EstimateInfoBean.Star.Mark mark : marks) {
                result = mark.isSelected() ? result + mark.getMarkName() + "," : result;
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero items, so getView is never asked for a row in that
        // case.
        return marks != null && !marks.isEmpty() ? marks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not looked up through these methods; getView reads marks directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EstimateInfoBean.Star.Mark mark = marks.get(position);
        final ViewHolder holder;
        // Recycled rows reuse the ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_estimate_mark_layout, null);
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.mLlParent);
            holder.nameView = (TextView) convertView.findViewById(R.id.mTvMarkName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous mark's look.
        if(mark.isSelected()) {
            holder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.order_estimate_parent_press_bg));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.title_orange));
        } else {
            holder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.order_estimate_parent_normal_bg));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.radiobutton_nom));
        }

        // The listener is replaced on every bind, so a recycled row acts on its current mark.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener runs, so onMarkChanged sees the new
                // selection; notifyDataSetChanged then restyles the row.
                mark.setSelected(!mark.isSelected());
                listener.onMarkChanged();
                notifyDataSetChanged();
            }
        });

        holder.nameView.setText(mark.getMarkName());


        return convertView;
    }

    /**
     * Swapping the list redraws the grid; passing null empties it.
     */
    public void setMarks(List<EstimateInfoBean.Star.Mark> marks) {
        this.marks = marks;

        notifyDataSetChanged();
    }

    /**
     * Caches the two views of a row so that rebinding skips the lookups.
     */
    public class ViewHolder {
        private LinearLayout parentLayout;
        private TextView nameView;
    }


    /**
     * Called after every tap has changed a mark's selection.
     */
    public interface OnMarkChangedListener {
        void onMarkChanged();
    }
}
