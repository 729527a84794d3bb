/*
 * Opens the QR code screen directly, with no authentication check, no statistics event and no
 * Activity test on the context.
 */
package com.jalmetro.harvest.management.main.action;

import android.content.Context;
import android.content.Intent;

import com.jalmetro.harvest.qrcode.QrCodeActivity;

public class QrCodeAction implements MenuAction {

    private Context context;

    public QrCodeAction(Context context) {
        this.context = context;
    }

    @Override
    public void perform() {
        Intent intent = new Intent(context, QrCodeActivity.class);
        context.startActivity(intent);
    }
}
