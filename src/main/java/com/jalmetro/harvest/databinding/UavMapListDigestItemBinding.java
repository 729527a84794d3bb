/*
 * Binds a UavMapListDigestVoBean to the digest row: working, free and unflown UAV counts, the
 * total area text, and formatted start and end work times, plus click handling on two icons and
 * both time views. The bean is registered as an observed field, so its property changes reach
 * onChangeDigest, which sets one bit in dirtyFlags. setDigest and invalidateAll also set bits.
 * executeBindings takes and clears the bits and updates only the views whose mask matches, so a
 * change to one time refreshes only that view.
 */
package com.jalmetro.harvest.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.common.utils.DateUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.personal.uav.data.bean.UavMapListDigestVoBean;
import com.jalmetro.harvest.personal.uav.list.view.UavMapListFragment;

public class UavMapListDigestItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView firstIconView;
    public final ImageView secondIconView;
    public final TextView workEndTimeView;
    public final TextView workStartTimeView;
    private UavMapListDigestVoBean digest;
    /**
     * Bit 1 means the digest was replaced or property id 0 changed, bit 2 the start time, bit 4
     * the end time, and bit 8 a full invalidation. It starts at -1 so all bits are set until the
     * constructor's invalidateAll replaces it with 8.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView workingUavNumView;
    private final TextView freeUavNumView;
    private final TextView allAreaView;
    private final TextView unflowNumView;

    public UavMapListDigestItemBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed fields, and slot 0 holds the digest.
        super(bindingComponent, root, 1);
        // mapBindings collects the 9 tagged views of the layout by index. Each tag is cleared once
        // its view is stored.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.firstIconView = ((ImageView) bindings[4]);
        this.firstIconView.setTag(null);
        this.secondIconView = ((ImageView) bindings[2]);
        this.secondIconView.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.workingUavNumView = ((TextView) bindings[5]);
        this.workingUavNumView.setTag(null);
        this.freeUavNumView = ((TextView) bindings[6]);
        this.freeUavNumView.setTag(null);
        this.allAreaView = ((TextView) bindings[8]);
        this.allAreaView.setTag(null);
        this.workEndTimeView = ((TextView) bindings[3]);
        this.workEndTimeView.setTag(null);
        this.workStartTimeView = ((TextView) bindings[1]);
        this.workStartTimeView.setTag(null);
        this.unflowNumView = ((TextView) bindings[7]);
        this.unflowNumView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static UavMapListDigestItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view with this layout's tag is accepted. Any other view throws before a
        // binding is built.
        if (!"layout/item_uav_list_map_digest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UavMapListDigestItemBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                // Variable id 1 is the digest. Other ids return false so the caller knows the
                // variable does not belong here.
                setDigest((UavMapListDigestVoBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setDigest(UavMapListDigestVoBean Digest) {
        // updateRegistration moves the property listener from the previous digest to the new one
        // before the dirty bit is set.
        updateRegistration(0, Digest);
        this.digest = Digest;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDigest((UavMapListDigestVoBean) object, fieldId);
            default:
                return false;
        }
    }

    // Maps a changed property of the digest to its dirty flag
    private boolean onChangeDigest(UavMapListDigestVoBean object, int fieldId) {
        // Property id 2 maps to bit 4, which executeBindings reads for the end time, and id 3 maps
        // to bit 2, read for the start time. Unknown ids return false and are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed under the lock, so a change that arrives during binding sets
        // a new bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String freeUavNum = null;
        UavMapListDigestVoBean Digest = this.digest;
        String allArea = null;
        String workingUavNum = null;
        String unFlowNum = null;
        String allAreaText = null;
        String workEndTime = null;
        String workStartTime = null;
        // Mask 9 is bits 1 and 8, 13 adds bit 4, and 11 adds bit 2. After an end-time change the
        // flags are 4, which matches only 13, so only the end time is formatted and set. After
        // setDigest the flags are 1, which matches all three masks.
        if ((dirtyFlags & 15L) != 0) {
            if ((dirtyFlags & 9L) != 0) {
                if (Digest != null) {
                    freeUavNum = Digest.getFreeUAVNum();
                    allArea = Digest.getAllArea();
                    workingUavNum = Digest.getWorkingUAVNum();
                    unFlowNum = Digest.getUnFlowNum();
                }
                // The area text is formatted even when the digest is null, with allArea then
                // passed as null.
                allAreaText = allAreaView.getResources().getString(R.string.mu_null, allArea);
            }
            if ((dirtyFlags & 13L) != 0) {
                // A null digest formats time 0 rather than leaving the view unchanged.
                workEndTime = DateUtils.formatIsoDate(Digest != null ? Digest.getWorkEndTime() : 0L);
            }
            if ((dirtyFlags & 11L) != 0) {
                workStartTime = DateUtils.formatIsoDate(Digest != null ? Digest.getWorkStartTime() : 0L);
            }
        }
        if ((dirtyFlags & 9L) != 0) {
            // Click handlers are rebound only with the digest bits, so each one receives the
            // current bean.
            UavMapListFragment.bindDigestClick(this.firstIconView, Digest);
            UavMapListFragment.bindDigestClick(this.secondIconView, Digest);
            TextViewBindingAdapter.setText(this.workingUavNumView, workingUavNum);
            TextViewBindingAdapter.setText(this.freeUavNumView, freeUavNum);
            TextViewBindingAdapter.setText(this.unflowNumView, unFlowNum);
            TextViewBindingAdapter.setText(this.allAreaView, allAreaText);
            UavMapListFragment.bindDigestClick(this.workEndTimeView, Digest);
            UavMapListFragment.bindDigestClick(this.workStartTimeView, Digest);
        }
        if ((dirtyFlags & 13L) != 0) {
            TextViewBindingAdapter.setText(this.workEndTimeView, workEndTime);
        }
        if ((dirtyFlags & 11L) != 0) {
            TextViewBindingAdapter.setText(this.workStartTimeView, workStartTime);
        }
    }

}
