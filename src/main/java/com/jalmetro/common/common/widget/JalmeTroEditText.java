/*
 * EditText that, when the excludeEmoji attribute is true, adds an input filter that strips emoji
 * from typed or pasted text and keeps any filters already set.
 */
package com.jalmetro.common.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.jalmetro.common.common.utils.StringUtils;

public class JalmeTroEditText extends AppCompatEditText {

  public JalmeTroEditText(Context context) {
    this(context, null);
  }

  public JalmeTroEditText(Context context, AttributeSet attrs) {
    // Uses appcompat's editTextStyle as the default style attribute, so the view takes the
    // standard AppCompat EditText look.
    this(context, attrs, R.attr.editTextStyle);
  }

  public JalmeTroEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, com.jalmetro.common.R.styleable.JalmeTroEditText);
    final boolean excludeEmoji = typedArray.getBoolean(com.jalmetro.common.R.styleable.JalmeTroEditText_excludeEmoji, false);
    if (excludeEmoji) {
      InputFilter[] filters = getFilters();
      // Copies the current filters and adds the emoji filter last, so the existing filters run
      // before it.
      InputFilter[] newFilters = new InputFilter[filters.length + 1];
      if (filters.length > 0) {
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
      }
      newFilters[filters.length] = new ExcludeEmojiFilter();
      setFilters(newFilters);
    }
    typedArray.recycle();
  }

  private class ExcludeEmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // Only the inserted text is checked. Text with no emoji is returned as it is, and otherwise
      // the emoji-free text replaces the inserted range.
      if (StringUtils.containsEmoji(source.toString())) {
        return StringUtils.removeEmoji(source.toString());
      }
      return source;
    }
  }
}
