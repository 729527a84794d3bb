/*
 * Supplies team member rows to a list widget. setMembers sorts the given list, keeps it and asks
 * for a redraw. getView then fills each recycled row with an index letter, a rounded avatar, a
 * role badge, the name, the position and the busy state. The letter header depends on that sort,
 * because a row shows it only when its pinyin initial differs from the row above. Each row's help
 * icon logs a statistics event and opens a small dialog about member states. Until setMembers
 * runs, the count is zero, so no row is built.
 */
package com.jalmetro.harvest.management.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.UserRoleEnum;
import com.jalmetro.harvest.management.team.managent.data.bean.TeamListBean;
import com.jalmetro.harvest.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;

public class TeamManagementMemberAdapter extends BaseAdapter {

	private Context context;

	public TeamManagementMemberAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Held by reference, not copied, so later changes the caller makes to this list show up on the
	 * next redraw.
	 */
	private ArrayList<TeamListBean.MemberInfo> members;

	public void setMembers(ArrayList<TeamListBean.MemberInfo> members) {
		// Sorts the caller's list in place by MemberInfo's own ordering before keeping it. The
		// list must not be null.
		Collections.sort(members);
		this.members = members;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView are not reached before setMembers.
		return members == null ? 0 : members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change whenever setMembers reorders or replaces
		// the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new row only when there is no recycled one. Every field below is reset on
		// each bind so that a reused row shows nothing stale.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_team_management,
					null);
		}
		TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_index);
		convertView.findViewById(R.id.visit_item_checkable)
				.setVisibility(View.GONE);

		ImageView imgHead = (ImageView) convertView
				.findViewById(R.id.item_image_head);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView positionText = (TextView) convertView
				.findViewById(R.id.position);
		ImageView tv_principal = (ImageView) convertView
				.findViewById(R.id.mTvPrincipal);
		View divider = convertView.findViewById(R.id.divider);
		ImageView iv_state_help = (ImageView)convertView.findViewById(R.id.iv_team_state_help);
		TextView tv_member_state = (TextView)convertView.findViewById(R.id.tv_member_state);

		TeamListBean.MemberInfo memberInfo = members.get(position);
		// 检测当前项的首字母是否与上一项相同, 不同则显示
		String index = memberInfo.getPinyin().charAt(0) + "";
		if (position != 0
				&& TextUtils.equals(
						members.get(position - 1).getPinyin().charAt(0) + "",
						index)) {
			index = null;
		}
		if (!TextUtils.isEmpty(index)) {
			tvLetter.setText(index);
		}

		// Visibility is set in both directions because a recycled row may still show a previous
		// header.
		tvLetter.setVisibility(index != null ? View.VISIBLE : View.GONE);

		// Rows that start a letter group get a 15dp left padding on the divider, and other rows
		// get none.
		if (!TextUtils.isEmpty(index)) {
			divider.setPadding(DeviceUtils.dpToPx(15.0F), 0, 0, 0);
		} else {
			divider.setPadding(0, 0, 0, 0);
		}

		// Loads the avatar in the background, with a placeholder for an empty or failed URL. The
		// image is cached in memory and on disk and rounded with a 45dp radius. RGB_565 uses two
		// bytes per pixel instead of four.
		ImageLoader.getInstance().displayImage(
				memberInfo.getHeadUrl(),
				imgHead,
				new DisplayImageOptions.Builder()
						.showImageForEmptyUri(
								R.drawable.team_menber_head_ico)
						.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
						.showImageOnFail(R.drawable.team_menber_head_ico)
						.cacheInMemory(true).cacheOnDisk(true)
						.displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(45.0F)))
						.bitmapConfig(Bitmap.Config.RGB_565).build(), null);

		// The role is compared as text against the enum values. Boss shows the principal icon,
		// captain shows the captain icon, and any other role hides the badge.
		String roleId = memberInfo.getRoleId() + "";

		if (!TextUtils.isEmpty(roleId)
				&& String.valueOf(UserRoleEnum.BOSS_ROLE.getValue()).equals(
						roleId)) {
			tv_principal.setImageDrawable(context.getResources().getDrawable(
					R.drawable.principal_ico));
			tv_principal.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(roleId)
				&& String.valueOf(UserRoleEnum.CAPTAIN_ROLE.getValue()).equals(
						roleId)) {
			tv_principal.setImageDrawable(context.getResources().getDrawable(
					R.drawable.captain_ico));
			tv_principal.setVisibility(View.VISIBLE);
		} else {
			tv_principal.setVisibility(View.GONE);
		}

		name.setText(memberInfo.getMemberName());
		positionText.setText(AppUtils.nullToEmpty(memberInfo.getPositionName()));
		iv_state_help.setVisibility(View.VISIBLE);
		// The listener is replaced on every bind, so a recycled row never keeps a handler from an
		// earlier position.
		iv_state_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsTool.getInstance(context).addEventPoint(
						context.getResources().getString(
								R.string.bdstatistics_member_state_help_click));
				new MemberStateTipDialog(context).show();
			}
		});
		// Fills the state label from this member's busy flag.
		AppUtils.setMemberState(members.get(position).isbusy(),context,tv_member_state);
		tv_member_state.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * Explains member states. Touching outside does not dismiss it, so it closes through its close
	 * icon.
	 */
	private class MemberStateTipDialog extends Dialog{

		MemberStateTipDialog(Context context){
			super(context,R.style.customDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_member_state_tip);
			setCanceledOnTouchOutside(false);
			findViewById(R.id.iv_member_tip_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();
				}
			});
		}
	}
}
