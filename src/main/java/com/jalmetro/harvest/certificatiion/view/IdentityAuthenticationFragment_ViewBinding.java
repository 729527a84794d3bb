/*
 * Binds the six identity form views into the fragment's fields and clears them again: the
 * constructor looks each view up by id in the given root view and casts it, and unbind nulls the
 * same fields and drops the target, so a binding can be released only once.
 */
package com.jalmetro.harvest.certificatiion.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetro.harvest.R;

public class IdentityAuthenticationFragment_ViewBinding<T extends IdentityAuthenticationFragment>
		implements Unbinder {
	protected T target;

	public IdentityAuthenticationFragment_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup is required, so a missing id or a view of another type makes
		// findRequiredViewAsType throw, naming the field in its message.
		target.mRealName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'mRealName'", EditText.class);
		target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", EditText.class);
		target.mIdCardPositiveImg = Utils.findRequiredViewAsType(source, R.id.id_card_positive_img, "field 'mIdCardPositiveImg'", ImageView.class);
		target.mIdCardPositiveImgDeleteBtn = Utils.findRequiredViewAsType(source, R.id.id_card_positive_img_delete_btn, "field 'mIdCardPositiveImgDeleteBtn'", Button.class);
		target.mIdCardReverseImg = Utils.findRequiredViewAsType(source, R.id.id_card_reverse_img, "field 'mIdCardReverseImg'", ImageView.class);
		target.mIdCardReverseImgDeleteBtn = Utils.findRequiredViewAsType(source, R.id.id_card_reverse_img_delete_btn, "field 'mIdCardReverseImgDeleteBtn'", Button.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and fails here instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRealName = null;
		target.mIdCard = null;
		target.mIdCardPositiveImg = null;
		target.mIdCardPositiveImgDeleteBtn = null;
		target.mIdCardReverseImg = null;
		target.mIdCardReverseImgDeleteBtn = null;

		this.target = null;
	}
}
