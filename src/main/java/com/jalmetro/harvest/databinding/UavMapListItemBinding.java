/*
 * Binds a UavMapListVoBean to one map list row. It reads ten text values from the bean, fills
 * resource format strings with them, and writes the results to the TextViews, most through
 * UavMapListFragment.setSuffixSizedText with a count taken from integer resources. The bean is not
 * observed, so mDirtyFlags changes only through setMapListVo and invalidateAll. Changes inside the
 * bean therefore show only after the bean is set again or the binding is invalidated.
 */
package com.jalmetro.harvest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.personal.uav.data.bean.UavMapListVoBean;
import com.jalmetro.harvest.personal.uav.list.view.UavMapListFragment;

public class UavMapListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView plotAreaView;
    public final TextView nameView;
    public final TextView speedView;
    public final TextView sprayingDoseView;
    public final TextView sprayingDosePerMuView;
    public final TextView sprayingTimeView;
    public final TextView flyTimeView;
    public final TextView workDateView;
    private UavMapListVoBean mapListVo;
    /**
     * Starts at -1 so the binding counts as pending until the constructor's invalidateAll sets it
     * to 2.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView sprayingAreaView;

    public UavMapListItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are zero observed fields, so onFieldChange has no event to act on and returns
        // false.
        super(bindingComponent, root, 0);
        // mapBindings gathers the 10 tagged views by index. Each tag is cleared once its view is
        // stored.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.sprayingAreaView = ((TextView) bindings[5]);
        this.sprayingAreaView.setTag(null);
        this.plotAreaView = ((TextView) bindings[4]);
        this.plotAreaView.setTag(null);
        this.nameView = ((TextView) bindings[2]);
        this.nameView.setTag(null);
        this.speedView = ((TextView) bindings[3]);
        this.speedView.setTag(null);
        this.sprayingDoseView = ((TextView) bindings[6]);
        this.sprayingDoseView.setTag(null);
        this.sprayingDosePerMuView = ((TextView) bindings[9]);
        this.sprayingDosePerMuView.setTag(null);
        this.sprayingTimeView = ((TextView) bindings[7]);
        this.sprayingTimeView.setTag(null);
        this.flyTimeView = ((TextView) bindings[8]);
        this.flyTimeView.setTag(null);
        this.workDateView = ((TextView) bindings[1]);
        this.workDateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static UavMapListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, and throws before a binding is
        // built.
        if (!"layout/item_uav_list_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UavMapListItemBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the bean, is accepted. Any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setMapListVo((UavMapListVoBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMapListVo(UavMapListVoBean MapListVo) {
        // No property listener is attached to the bean, so setting bit 1 and requesting a rebind
        // is the only thing that refreshes the row.
        this.mapListVo = MapListVo;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared together under the lock, so a setMapListVo that runs during
        // binding leaves its bit for another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        UavMapListVoBean MapListVo = this.mapListVo;
        String sprayingArea = null;
        String workDate = null;
        String moduleId = null;
        String plotArea = null;
        String sprayingDose = null;
        String sprayingTime = null;
        String sprayingSpeed = null;
        String flyTimes = null;
        String name = null;
        String sprayingDoseUnit = null;
        String sprayingAreaText = null;
        String plotAreaText = null;
        String nameText = null;
        String speedText = null;
        String sprayingDoseText = null;
        String sprayingDosePerMuText = null;
        String sprayingTimeText = null;
        String flyTimeText = null;
        // bit 0: mapListVo changed, bit 1: everything invalidated
        if ((dirtyFlags & 3L) != 0) {
            // With a null bean every value stays null, but each format string is still filled,
            // with null in place of each value.
            if (MapListVo != null) {
                sprayingArea = MapListVo.getSprayingArea();
                workDate = MapListVo.getWorkDate();
                moduleId = MapListVo.getModuleId();
                plotArea = MapListVo.getPlotArea();
                sprayingDose = MapListVo.getSprayingDose();
                sprayingTime = MapListVo.getSprayingTime();
                sprayingSpeed = MapListVo.getSprayingSpeed();
                flyTimes = MapListVo.getFlyTimes();
                name = MapListVo.getName();
                sprayingDoseUnit = MapListVo.getSprayingDoseUnit();
            }
            sprayingAreaText = sprayingAreaView.getResources().getString(R.string.mu_null, sprayingArea);
            plotAreaText = plotAreaView.getResources().getString(R.string.mu_null, plotArea);
            sprayingDoseText = sprayingDoseView.getResources().getString(R.string.uav_map_list_spraying_dose, sprayingDose);
            sprayingTimeText = sprayingTimeView.getResources().getString(R.string.uav_map_list_spraying_time, sprayingTime);
            speedText = speedView.getResources().getString(R.string.uav_map_list_praying_speed, sprayingSpeed);
            flyTimeText = flyTimeView.getResources().getString(R.string.uav_map_list_fly_time, flyTimes);
            // The name line takes two arguments, in order: name, then module id.
            nameText = nameView.getResources().getString(R.string.uav_map_list_name, name, moduleId);
            sprayingDosePerMuText = sprayingDosePerMuView.getResources().getString(R.string.uav_map_list_spraying_dose_per_mu, sprayingDoseUnit);
        }
        if ((dirtyFlags & 3L) != 0) {
            this.sprayingAreaView.setText(sprayingArea);
            // Each suffix count comes from an integer resource for one kind of value: area, speed,
            // spraying dose, dose per mu, spraying time or fly time. Plot area shares the area
            // count.
            UavMapListFragment.setSuffixSizedText(this.sprayingAreaView, sprayingAreaText, sprayingAreaView.getResources().getInteger(R.integer.uav_list_item_area_format_count));
            UavMapListFragment.setSuffixSizedText(this.plotAreaView, plotAreaText, plotAreaView.getResources().getInteger(R.integer.uav_list_item_area_format_count));
            // Name and work date are set through TextViewBindingAdapter with no suffix count. The
            // work date is shown exactly as the bean returns it.
            TextViewBindingAdapter.setText(this.nameView, nameText);
            UavMapListFragment.setSuffixSizedText(this.speedView, speedText, speedView.getResources().getInteger(R.integer.uav_list_item_speed_format_count));
            this.sprayingDoseView.setText(sprayingDose);
            UavMapListFragment.setSuffixSizedText(this.sprayingDoseView, sprayingDoseText, sprayingDoseView.getResources().getInteger(R.integer.uav_list_item_spraying_dose_format_count));
            this.sprayingDosePerMuView.setText(sprayingDoseUnit);
            UavMapListFragment.setSuffixSizedText(this.sprayingDosePerMuView, sprayingDosePerMuText, sprayingDosePerMuView.getResources().getInteger(R.integer.uav_list_item_spraying_dose_per_mu_format_count));
            this.sprayingTimeView.setText(sprayingTime);
            UavMapListFragment.setSuffixSizedText(this.sprayingTimeView, sprayingTimeText, sprayingTimeView.getResources().getInteger(R.integer.uav_list_item_spraying_time_format_count));
            this.flyTimeView.setText(flyTimes);
            UavMapListFragment.setSuffixSizedText(this.flyTimeView, flyTimeText, flyTimeView.getResources().getInteger(R.integer.uav_list_item_fly_time_format_count));
            TextViewBindingAdapter.setText(this.workDateView, workDate);
        }
    }

}
