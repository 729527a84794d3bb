/*
 * Lists what the change-work-time page asks of its presenter, on top of the page lifecycle
 * callbacks: validate the form, turn the chosen reason into JSON, load the reasons, and submit the
 * change.
 */
package com.jalmetro.harvest.order.changeworktime.presenter;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.order.changeworktime.data.bean.ChangeWorkTimeLabelNetBean;

import java.util.List;

public interface ChangeWorkTimeContract extends PageLifecycle{

    public abstract boolean validateInput(List<ChangeWorkTimeLabelNetBean.ChangeReasons> reasons, boolean isOtherReason, String otherReason, String newTime, String newCycle) ;
    public abstract String buildReasonsJson(boolean isOtherReason, String id, String reason, String otherText);
    public abstract void loadReasons();
    public abstract void submitChange(String orderNumber, long newTime, String newCycle, String json);
}
