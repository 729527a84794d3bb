/*
 * RecyclerView adapter that lists the options and tracks which positions are checked, in single-
 * or multiple-choice mode. The activity supplies options with setOptions, may restore earlier
 * choices with restoreSelection, and reads the checked options back with getSelectedOptions. Each
 * tap updates the set of positions, redraws the list, and then tells the listener which option was
 * tapped.
 */
package com.jalmetro.common.common.form.multiselectactivity.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;

import java.util.ArrayList;
import java.util.HashSet;

public class MultiSelectOptionsAdapter extends RecyclerView.Adapter {

    private SelectionListener<MultiSelectOptionsData.MultiSelectOptions> listener;
    //多选
    private boolean multiSelect;
    //数据
    private ArrayList<MultiSelectOptionsData.MultiSelectOptions> options;
    //选中位置
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public MultiSelectOptionsAdapter(SelectionListener listener, boolean multiSelect) {
        this.listener = listener;
        this.multiSelect = multiSelect;
    }

    public void setOptions(ArrayList<MultiSelectOptionsData.MultiSelectOptions> options, HashSet<Integer> defaultCheck) {
        // The list is kept by reference. The loop below blanks typed input on those same objects
        // and needs every option to carry an EditAttribute.
        this.options = options;
        notifyDataSetChanged();
        if (defaultCheck != null && !defaultCheck.isEmpty()) {
            this.selectedPositions.addAll(defaultCheck);
        }
        for (MultiSelectOptionsData.MultiSelectOptions option : options) {
            if (!TextUtils.isEmpty(option.getEditAttribute().getInput())) {
                option.getEditAttribute().setInput("");
            }
        }
    }

    public void restoreSelection(ArrayList<MultiSelectOptionsData.MultiSelectOptions> defaultOptions) {
        // Runs only while nothing is checked, so it never mixes with an existing selection. For
        // fetched ids a, b, c and defaults c, a, it checks positions 0 and 2.
        if (defaultOptions != null && selectedPositions != null && selectedPositions.isEmpty()) {
            for (int i = 0; i < options.size(); i++) {
                MultiSelectOptionsData.MultiSelectOptions option = options.get(i);
                for (int j = 0; j < defaultOptions.size(); j++) {
                    if (defaultOptions.get(j).getRequestId().equals(option.getRequestId())) {
                        if (!selectedPositions.contains(i)) {
                            selectedPositions.add(i);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    public ArrayList<MultiSelectOptionsData.MultiSelectOptions> getSelectedOptions() {
        ArrayList<MultiSelectOptionsData.MultiSelectOptions> list = new ArrayList<>();
        // Walks options in list order, so the result follows list order rather than tap order.
        for (int i = 0; i < options.size(); i++) {
            if (selectedPositions.contains(i)) {
                list.add(options.get(i));
            }
        }
        return list;
    }

    public OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_select_item, parent, false));
    }

    public void bindOptionView(final OptionViewHolder holder, final int position) {
        final MultiSelectOptionsData.MultiSelectOptions option = options.get(position);
        holder.label.setText(TextUtils.isEmpty(option.getShowText()) ? "" : option.getShowText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Single choice clears the set first so exactly one position stays checked;
                // tapping the checked option keeps it checked.
                if (!multiSelect) {
                    //单选
                    selectedPositions.clear();
                    if (!selectedPositions.contains(position)) {
                        selectedPositions.add(position);
                    }
                } else {
                    // Multiple choice toggles the position. The icon is set directly here, and the
                    // full redraw below sets it again from the set.
                    if (selectedPositions.contains(position)) {
                        selectedPositions.remove(position);
                        holder.checkIcon.setVisibility(View.GONE);
                    } else {
                        selectedPositions.add(position);
                        holder.checkIcon.setVisibility(View.VISIBLE);
                    }
                }
                notifyDataSetChanged();
                // The listener runs after the set and the redraw have changed, so it sees the new
                // selection.
                listener.onSelected(option);
            }
        });

        // Each bound row takes its icon from the set, so recycled rows show the right state.
        holder.checkIcon.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOptionView((OptionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return (options == null || options.isEmpty()) ? 0 : options.size();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView checkIcon;

        public OptionViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.text);
            checkIcon = itemView.findViewById(R.id.ico);
        }
    }

    interface SelectionListener<T> {
        void onSelected(T t);
    }
}
