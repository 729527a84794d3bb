/*
 * Opens the QR scanner when first created and acts on the scanned text. A valid URL opens in
 * H5EditorActivity and this activity finishes. Other text is shown as a dialog title with a cancel
 * button, and a cancelled or empty scan just finishes.
 */
package com.jalmetro.harvest.qrcode;

import android.content.Intent;
import android.os.Bundle;

import com.jalmetro.common.common.widget.CustomDialog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.university.H5EditorActivity;

import io.github.xudaojie.qrcodelib.CaptureActivity;

public class QrCodeActivity extends BaseActivity {
  @Override protected void initView() {
  }

  @Override protected void setContentView() {
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only on first creation, so a recreated activity does not open a second scanner.
    if (savedInstanceState == null) {
      // Request code 17 is the one onActivityResult checks for.
      startActivityForResult(new Intent(this, CaptureActivity.class), 17);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode==RESULT_OK && requestCode == 17 && data != null){
      String result = data.getStringExtra("result");
      if(AppUtils.isValidUrl(result)) {
        Intent intent = new Intent(this, H5EditorActivity.class);
        intent.putExtra("url", result);
        intent.putExtra("showSelfTitle", true);
        startActivity(intent);
        finish();
      }else {
        // The activity stays open behind the dialog, and the cancel button has no listener.
        CustomDialog customDialog=new CustomDialog(this);
        customDialog.setTitle(result);
        customDialog.setNegativeButton(getString(R.string.cancel),null);
        customDialog.show();
      }
    }else {
      finish();
    }
  }
}
