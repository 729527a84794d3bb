/*
 * Builds a dialog that shows a single ImageView; setImage picks the drawable, and tapping the
 * image dismisses the dialog.
 */
package com.jalmetro.harvest.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalmetro.harvest.R;

/**
 * Dialog that shows one picture; a tap on it closes the dialog.
 */
public class ImageDialog extends Dialog {

    private ImageView imageView;

    public ImageDialog(Context context) {
        super(context, R.style.customDialog);
        imageView = new ImageView(context);
        // Bounds follow the drawable's aspect ratio, so the dialog fits the picture without extra
        // space around it.
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
    }

    public void setImage(int drawableRes) {
        imageView.setImageResource(drawableRes);
    }
}
