/*
 * Binds the add-client page's title bar and form views into the activity's fields by id and later
 * clears them. Each lookup is required, so a missing id or a view of the wrong type fails at bind
 * time with the field named in the message; unbind nulls the same six fields and the target, after
 * which a second call throws.
 */
package com.jalmetro.harvest.clientmanage.addclient.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class AddClientActivity_ViewBinding<T extends AddClientActivity>
		implements Unbinder {
	protected T target;

	public AddClientActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mBack = Utils.findRequiredViewAsType(source, R.id.titleLeftImage, "field 'mBack'", ImageView.class);
		target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
		target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'mTvAdd'", TextView.class);
		target.mIvAddClientAvatar = Utils.findRequiredViewAsType(source, R.id.iv_add_client_avatar, "field 'mIvAddClientAvatar'", ImageView.class);
		target.mEtAddClientName = Utils.findRequiredViewAsType(source, R.id.et_add_client_name, "field 'mEtAddClientName'", EditText.class);
		target.mEtAddClientPhone = Utils.findRequiredViewAsType(source, R.id.et_add_client_phone, "field 'mEtAddClientPhone'", EditText.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mBack = null;
		target.mTitleText = null;
		target.mTvAdd = null;
		target.mIvAddClientAvatar = null;
		target.mEtAddClientName = null;
		target.mEtAddClientPhone = null;

		this.target = null;
	}
}
