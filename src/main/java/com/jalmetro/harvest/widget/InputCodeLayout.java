/*
 * Uses a single centred numeric EditText whose length is capped at codeCount. A TextWatcher passes
 * the full text to the listener each time an edit leaves exactly codeCount characters. clearInput
 * empties the field so a new code can be typed.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalmetro.harvest.R;

/**
 * Entry for a fixed-length verification code (codeCount characters, 6 by default). Once the
 * last character is typed the listener gets the whole code.
 */
public class InputCodeLayout extends LinearLayout {

    public interface InputCompleteListener {
        void onInputComplete(String text);
    }

    private final EditText codeEdit;
    private final int codeCount;
    private InputCompleteListener listener;

    public InputCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputCodeLayout);
        // codeCount comes from the codeCount XML attribute and falls back to 6 when it is not set.
        codeCount = typedArray.getInt(R.styleable.InputCodeLayout_codeCount, 6);
        typedArray.recycle();
        codeEdit = new EditText(context);
        codeEdit.setGravity(Gravity.CENTER);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter cuts off typed or pasted text beyond codeCount, so the text can never
        // be longer than the code.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeCount)});
        // Letter spacing is given in ems: 0.5 adds half a character's width between digits.
        codeEdit.setLetterSpacing(0.5f);
        codeEdit.setTextSize(24);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is for equality, not for growth, so the listener fires again after any
                // edit that leaves codeCount characters, such as swapping one digit. With no
                // listener set, a full code is ignored.
                if (s.length() == codeCount && listener != null) {
                    listener.onInputComplete(s.toString());
                }
            }
        });
        addView(codeEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Setting empty text runs afterTextChanged with length 0, so the listener is not called unless
     * codeCount is 0.
     */
    public void clearInput() {
        codeEdit.setText("");
    }
}
