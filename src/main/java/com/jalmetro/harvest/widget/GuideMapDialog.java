/*
 * Builds a dialog in code with one row per GuideMapBean, showing its name and icon, plus a cancel
 * row. Tapping a map row closes the dialog and then calls openMap. openMap starts the bean's own
 * intent URI if the app is installed, or a market details page for its package if not. If either
 * launch fails, the user sees a toast.
 */
package com.jalmetro.harvest.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.bean.GuideMapBean;
import com.jalmetro.harvest.util.AppUtils;

import java.net.URISyntaxException;
import java.util.List;

/**
 * Lets the user pick a map app for navigation. An installed app opens its route link; one that is
 * not installed opens its page in the app market.
 */
public class GuideMapDialog extends Dialog {

    public GuideMapDialog(final Context context, List<GuideMapBean> guideMaps) {
        super(context, R.style.customDialog);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.white));
        // The rows are at least 260 dp wide, so short names do not shrink the dialog.
        content.setMinimumWidth((int) (260 * context.getResources().getDisplayMetrics().density));
        for (final GuideMapBean guideMap : guideMaps) {
            TextView item = createItem(context, guideMap.getName());
            // getIconId is drawn to the left of the text; an id of 0 means no icon.
            item.setCompoundDrawablesWithIntrinsicBounds(guideMap.getIconId(), 0, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the launch, so it is already gone when the
                    // other app comes up.
                    dismiss();
                    openMap(context, guideMap);
                }
            });
            content.addView(item);
        }
        TextView cancel = createItem(context, context.getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);
        setContentView(content);
    }

    /**
     * Builds one row: 14 dp padding, which is also the gap between icon and text, with the text
     * centred vertically.
     */
    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setCompoundDrawablePadding(padding);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setTextColor(context.getResources().getColor(R.color.text_color));
        item.setText(text);
        return item;
    }

    private static void openMap(Context context, GuideMapBean guideMap) {
        try {
            Intent intent;
            if (guideMap.isInstalled()) {
                // getIntentUrl is parsed as an intent URI with no flags; bad syntax throws
                // URISyntaxException, which is caught below.
                intent = Intent.parseUri(guideMap.getIntentUrl(), 0);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + guideMap.getPackageName()));
            }
            context.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            AppUtils.showToast(context.getString(R.string.open_view_exception), false);
        }
    }
}
