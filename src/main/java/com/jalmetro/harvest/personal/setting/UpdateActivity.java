/*
 * Shows the version update screen: the title is set in initView, views are bound with ButterKnife
 * when the layout is set, the submit button starts an update check and the back image closes the
 * screen.
 */
package com.jalmetro.harvest.personal.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.update.UpdateChecker;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.util.StoragePaths;

public class UpdateActivity extends BaseActivity {

  @BindView(R.id.title_text) TextView mTitleText;
  @BindView(R.id.version_new_text) TextView mVersionNewText;
  @BindView(R.id.update_conten_text) TextView mUpdateContenText;

  @Override protected void initView() {
    mTitleText.setText(getString(R.string.update_version));
  }

  @Override protected void setContentView() {
    setContentView(R.layout.activity_update_layout);
    // Binding has to follow setContentView so the ids exist; a layout missing any bound id makes
    // the generated binding throw here.
    ButterKnife.bind(this);
  }

  @OnClick({ R.id.update_submit_btn, R.id.titleLeftImage })
  public void onClick(View view) {
    // Only the two ids listed in @OnClick are routed here, so the default branch is reached only
    // if the same handler is wired elsewhere.
    switch (view.getId()) {
      case R.id.titleLeftImage:
        finish();
        break;
      case R.id.update_submit_btn:
        // Update
        checkUpdate();
        break;
      default:
        break;
    }
  }

  /**
   * Starts the update check.
   */
  private void checkUpdate() {
    try {
      // Passes the version query URL, the download directory and the dialog button color; any
      // exception is only printed, so a failed check leaves the screen open with no message to the
      // user.
      UpdateChecker.checkUpdate(this, ApiUrls.versionQueryUrl(), StoragePaths.downloadDir, true, null,
          null, R.color.update_dialog_positive_button_text_color);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
