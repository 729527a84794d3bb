/*
 * Turns an AuditState into the status label an order shows, with one mapping for the creator view
 * and another for the pilot view. Both look up string resources through the application instance,
 * so the text follows the app's locale at call time. Neither method returns null: a null state, or
 * a state with no case in its switch, yields an empty string.
 */
package com.jalmetro.common.common.utils;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.enums.AuditState;

public class OrderStateText {

    /**
     * Resolves a string resource id via BaseApplication, so it relies on that instance being set.
     */
    private static String getResourceString(@StringRes int id) {
        return BaseApplication.getInstance().getString(id);
    }


    /**
     * Covers fifteen states, including TO_AUDIT, AUDIT_FAIL, SPLIT and TO_REPLENISH, which the
     * pilot mapping leaves out; each case reads its own creator_order_state_ resource.
     */
    @NonNull
    public static String getCreatorOrderStateText(AuditState state) {
        // Returns early because switching on a null enum reference would throw
        // NullPointerException.
        if (state == null) {
            return "";
        }

        switch (state) {
            case TO_AUDIT:
                return getResourceString(R.string.creator_order_state_to_audit);
            case AUDIT_FAIL:
                return getResourceString(R.string.creator_order_state_audit_fail);
            case CANCELED:
                return getResourceString(R.string.creator_order_state_canceled);
            case DISPATCHED:
                return getResourceString(R.string.creator_order_state_dispatched);
            case TO_SPRAY:
                return getResourceString(R.string.creator_order_state_to_spray);
            case SPLIT:
                return getResourceString(R.string.creator_order_state_split);
            case TO_AUDIT_COMPLETENESS:
                return getResourceString(R.string.creator_order_state_to_audit_completeness);
            case COMPLETENESS_AUDIT_PASS:
                return getResourceString(R.string.creator_order_state_completeness_audit_pass);
            case TO_AUDIT_SPRAY_EFFECT:
                return getResourceString(R.string.creator_order_state_to_audit_spray_effect);
            case EFFECT_AUDIT_PASS:
                return getResourceString(R.string.creator_order_state_effect_audit_pass);
            case TO_RESPRAY:
                return getResourceString(R.string.creator_order_state_to_respray);
            case TO_AUDIT_RESPRAY_EFFECT:
                return getResourceString(R.string.creator_order_state_to_audit_respray_effect);
            case RESPRAY_EFFECT_AUDIT_PASS:
                return getResourceString(R.string.creator_order_state_respray_effect_audit_pass);
            case RESPRAY_EFFECT_AUDIT_FAIL:
                return getResourceString(R.string.creator_order_state_respray_effect_audit_fail);
            case TO_REPLENISH:
                return getResourceString(R.string.creator_order_state_to_replenish);
        }

        // Reached by any AuditState value with no case above, giving an empty label instead of a
        // fallback text.
        return "";
    }

    /**
     * Covers eleven states, from DISPATCHED through RESPRAY_EFFECT_AUDIT_FAIL, each with its own
     * pilot_order_state_ resource; TO_AUDIT, AUDIT_FAIL, SPLIT and TO_REPLENISH get no label here.
     */
    @NonNull
    public static String getPilotOrderStateText(AuditState state) {
        // Same null guard as the creator mapping, for the same reason.
        if (state == null) {
            return "";
        }

        switch (state) {
            case DISPATCHED:
                return getResourceString(R.string.pilot_order_state_dispatched);
            case CANCELED:
                return getResourceString(R.string.pilot_order_state_canceled);
            case TO_SPRAY:
                return getResourceString(R.string.pilot_order_state_to_spray);
            case TO_AUDIT_COMPLETENESS:
                return getResourceString(R.string.pilot_order_state_to_audit_completeness);
            case COMPLETENESS_AUDIT_PASS:
                return getResourceString(R.string.pilot_order_state_completeness_audit_pass);
            case TO_AUDIT_SPRAY_EFFECT:
                return getResourceString(R.string.pilot_order_state_to_audit_spray_effect);
            case EFFECT_AUDIT_PASS:
                return getResourceString(R.string.pilot_order_state_effect_audit_pass);
            case TO_RESPRAY:
                return getResourceString(R.string.pilot_order_state_to_respray);
            case TO_AUDIT_RESPRAY_EFFECT:
                return getResourceString(R.string.pilot_order_state_to_audit_respray_effect);
            case RESPRAY_EFFECT_AUDIT_PASS:
                return getResourceString(R.string.pilot_order_state_respray_effect_audit_pass);
            case RESPRAY_EFFECT_AUDIT_FAIL:
                return getResourceString(R.string.pilot_order_state_respray_effect_audit_fail);
        }

        // For example TO_AUDIT lands here and shows as an empty string in the pilot view.
        return "";
    }

}
