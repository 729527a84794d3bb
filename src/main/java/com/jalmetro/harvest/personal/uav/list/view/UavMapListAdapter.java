/*
 * Shows a mixed list of map items in a RecyclerView, where each item's view type is also the
 * layout resource inflated for it. createHolder inflates that layout through data binding.
 * bindHolder then sets the item as binding variable 1, applies it at once and attaches the row
 * click. The list is held by reference as passed in, so callers that change it must notify the
 * adapter themselves.
 */
package com.jalmetro.harvest.personal.uav.list.view;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetro.harvest.personal.uav.data.bean.IUavMapListVoBean;

import java.util.List;

public class UavMapListAdapter extends RecyclerView.Adapter<UavMapListAdapter.MapItemViewHolder> {

    /**
     * Kept by reference, not copied. It may be null, in which case the count is 0.
     */
    private List<IUavMapListVoBean> items;

    private OnItemClickListener itemClickListener;

    // Provide a suitable constructor (depends on the kind of dataset)
    public UavMapListAdapter(List<IUavMapListVoBean> data) {
        this.items = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is used as a layout id by createHolder, so every item must
        // report a valid layout resource.
        return items.get(position).getViewType();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MapItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MapItemViewHolder holder, final int position) {
        bindHolder(holder, position);
    }


    public MapItemViewHolder createHolder(ViewGroup parent, int viewType) {
        // create a new view; the view type is the item's layout id
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new MapItemViewHolder(binding);
    }

    public void bindHolder(MapItemViewHolder holder, final int position) {
        holder.bind(items.get(position));
        // Applying the bindings immediately rather than on the next frame lets the row be measured
        // with its real content.
        holder.binding.executePendingBindings();
        // The position is captured at bind time, and the item is read from the list again when the
        // click happens.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, items.get(position));
                }
            }
        });
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MapItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so bind can set variables and bindHolder can reach the root view.
         */
        ViewDataBinding binding;

        public MapItemViewHolder(@NonNull ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(@NonNull IUavMapListVoBean item) {
            // Variable id 1 is set on whichever layout was inflated; a layout without that
            // variable leaves the row unbound.
            binding.setVariable(1, item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, IUavMapListVoBean uavMapListVoBean);
    }
}
