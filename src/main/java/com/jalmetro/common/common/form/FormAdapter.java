/*
 * RecyclerView adapter that turns a list of form item beans into field views. getItemViewType
 * returns each item's formType, onCreateViewHolder asks FormItemViewFactory for a view of that
 * type in the adapter's mode, and onBindViewHolder binds the bean and records a divider style in
 * FormViewHolder.viewType. Every holder created is kept in viewHolders, so validateAll and
 * getFormData reach all field views, including those scrolled off screen.
 */
package com.jalmetro.common.common.form;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetro.common.common.utils.ListUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FormAdapter extends RecyclerView.Adapter {
    private List<FormViewHolder> viewHolders;
    private List<FormItemDataBean> items;
    private Context context;
    private FormTypes.FormMode mode;
    private String templateId;

    public FormAdapter(Context context, FormTypes.FormMode mode) {
        this.context = context;
        this.mode = mode;
        this.items = new ArrayList<>();
        this.viewHolders = new ArrayList<>();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FormViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Replaces the list without notifying RecyclerView; templateId is the value bindItem later
     * passes to each view's bind.
     */
    public void setData(List<FormItemDataBean> itemList, String templateId) {
        this.items = itemList;
        this.templateId = templateId;
    }

    public boolean validateAll() {
        for (FormViewHolder viewHolder : viewHolders) {
            // Stops at the first field whose validate returns false.
            if (!((BaseFormItemView) viewHolder.itemView).validate()) return false;
        }
        return true;
    }

    public JSONObject getFormData() {
        try {
            Map<String, Object> map = new HashMap<>();
            JSONObject dataJson = new JSONObject();
            for (FormViewHolder viewHolder : viewHolders) {
                Map<String, Object> submitMap = ((BaseFormItemView) viewHolder.itemView).getInputForSubmit();
                if (null != submitMap && !submitMap.isEmpty())
                    map.putAll(submitMap);
            }
            String json = new Gson().toJson(map);
            // The result has the shape {"formData":{param:value,...}}; any exception along the way
            // yields null instead.
            dataJson.put("formData", new JSONObject(json));
            return dataJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public FormViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        FormItemViewFactory factory = new FormItemViewFactory(context);
        BaseFormItemView itemView = factory.createItemView(mode, viewType);
        FormViewHolder viewHolder = new FormViewHolder(itemView);
        // A field view builds its UI for one item only, so it is never reused for another item.
        viewHolder.setIsRecyclable(false);
        viewHolders.add(viewHolder);
        return viewHolder;
    }

    public void bindItem(FormViewHolder viewHolder, int position) {
        ((BaseFormItemView) viewHolder.itemView).bind(items.get(position), templateId);
        // Divider style is 2 when the next item has the same groupId, and 1 when the groupId
        // differs or ListUtils.get finds no next item. For groups A, A, B the styles are 2, 1, 1.
        int groupId = items.get(position).getGroupId();
        FormItemDataBean item = ListUtils.get(items, position + 1);
        if (null == item) viewHolder.viewType = 1;
        else viewHolder.viewType =
                groupId == item.getGroupId() ? 2 : 1;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getItemViewType(int position) {
        FormItemDataBean item = ListUtils.get(items, position);
        return null == item ? 0 : item.getFormType();
    }

    class FormViewHolder extends RecyclerView.ViewHolder {

        public FormViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Divider style read by FormDividerDecoration; it is separate from RecyclerView's own view
         * type.
         */
        public int viewType;
    }
}
