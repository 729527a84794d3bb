/*
 * Wires the team member detail screen's layout to its activity: the constructor looks up each
 * required view in the source view, stores it on the activity's fields and attaches click
 * handlers. All seven clickable views forward to the same target.onClick(View), so the activity
 * has to tell them apart by view id. unbind reverses this: it nulls every activity field, detaches
 * the listeners and clears target. Construction must come first, and unbind may run once only,
 * because a second call finds target null and throws.
 */
package com.jalmetro.harvest.management.team.managent.detail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class TeamMemberDetailActivity_ViewBinding<T extends TeamMemberDetailActivity> implements Unbinder {
    /**
     * Held from construction until unbind; a null value is what marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * These seven fields keep a reference to each clickable view so unbind can remove its
     * listener, including the three rows that have no field on the activity.
     */
    private View viewLlPosition;
    private View viewTitleLeftImage;
    private View viewLlRole;
    private View viewPlane;
    private View viewTitleMenu;
    private View viewJoin;
    private View viewContactPerson;

    public TeamMemberDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is missing from source, using
        // the description string to name the field and method; castView then checks that the found
        // view really is an ImageView.
        view = Utils.findRequiredView(source, R.id.titleLeftImage, "field 'mTitleLeftImage' and method 'onClick'");
        target.mTitleLeftImage = Utils.castView(view, R.id.titleLeftImage, "field 'mTitleLeftImage'", ImageView.class);
        viewTitleLeftImage = view;
        // The debouncing listener drops rapid repeat clicks. Like every other handler here, it
        // calls target.onClick(v), so the activity branches on v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mImHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'mImHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llRole, "field 'mLlRole' and method 'onClick'");
        target.mLlRole = Utils.castView(view, R.id.llRole, "field 'mLlRole'", LinearLayout.class);
        viewLlRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPosition, "field 'mLlPosition' and method 'onClick'");
        target.mLlPosition = Utils.castView(view, R.id.llPosition, "field 'mLlPosition'", LinearLayout.class);
        viewLlPosition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvRightRole = Utils.findRequiredViewAsType(source, R.id.right_role, "field 'mIvRightRole'", ImageView.class);
        target.mIvRightPosition = Utils.findRequiredViewAsType(source, R.id.right_position, "field 'mIvRightPosition'", ImageView.class);
        target.mTeamHint = Utils.findRequiredViewAsType(source, R.id.tv_team_hint, "field 'mTeamHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_ivMenu, "field 'mIvTitleMenu' and method 'onClick'");
        target.mIvTitleMenu = Utils.castView(view, R.id.title_ivMenu, "field 'mIvTitleMenu'", ImageView.class);
        viewTitleMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvRole = Utils.findRequiredViewAsType(source, R.id.mTvRole, "field 'mTvRole'", TextView.class);
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.mTvPosition, "field 'mTvPosition'", TextView.class);
        target.mAllowCheckToggleButton = Utils.findRequiredViewAsType(source, R.id.allow_check_togglebutton, "field 'mAllowCheckToggleButton'", ToggleButton.class);
        target.mAllowCheckLinearLayout = Utils.findRequiredViewAsType(source, R.id.allow_check_LinearLayout, "field 'mAllowCheckLinearLayout'", LinearLayout.class);
        // Looked up as a plain View with no cast, so the layout may use any view type for this id.
        target.mAllowCheckUpLine = Utils.findRequiredView(source, R.id.rl_allow_check_upLine, "field 'mAllowCheckUpLine'");
        target.mAllowBookToggleButton = Utils.findRequiredViewAsType(source, R.id.tb_allow_check_book, "field 'mAllowBookToggleButton'", ToggleButton.class);
        target.mAllowBookLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_team_info_book, "field 'mAllowBookLinearLayout'", LinearLayout.class);
        // The contact person, join and plane rows get only a click handler; the activity keeps no
        // field for them, so viewContactPerson, viewJoin and viewPlane are the only references
        // kept.
        view = Utils.findRequiredView(source, R.id.rl_contact_person, "method 'onClick'");
        viewContactPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlJoin, "method 'onClick'");
        viewJoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_plane, "method 'onClick'");
        viewPlane = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

        // Reads the field once; it becomes null only at the end of a successful unbind.
        T target = this.target;
        // A second unbind lands here, since the first one ended by nulling target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.mTitleLeftImage = null;
        target.mTitleText = null;
        target.mImHead = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mLlRole = null;
        target.mLlPosition = null;
        target.mIvRightRole = null;
        target.mIvRightPosition = null;
        target.mTeamHint = null;
        target.mIvTitleMenu = null;
        target.mTvRole = null;
        target.mTvPosition = null;
        target.mAllowCheckToggleButton = null;
        target.mAllowCheckLinearLayout = null;
        target.mAllowCheckUpLine = null;
        target.mAllowBookToggleButton = null;
        target.mAllowBookLinearLayout = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable after unbind.
        viewTitleLeftImage.setOnClickListener(null);
        viewTitleLeftImage = null;
        viewLlRole.setOnClickListener(null);
        viewLlRole = null;
        viewLlPosition.setOnClickListener(null);
        viewLlPosition = null;
        viewTitleMenu.setOnClickListener(null);
        viewTitleMenu = null;
        viewContactPerson.setOnClickListener(null);
        viewContactPerson = null;
        viewJoin.setOnClickListener(null);
        viewJoin = null;
        viewPlane.setOnClickListener(null);
        viewPlane = null;

        // Cleared last, after all fields and listeners, so that the guard above rejects any
        // further unbind.
        this.target = null;
    }
}
