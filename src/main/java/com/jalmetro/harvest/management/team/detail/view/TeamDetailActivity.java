/*
 * Shows one team's registration details and lets the user change each field through a one-line
 * editor, an image selector, or a region or map picker. Each picker returns through
 * onActivityResult, which dispatches on the request code. Text and number results are shown with
 * updateInner true, which also writes them into the cached detailBean. Photo and region results go
 * to the presenter for upload or saving. The presenter is created at the end of initView and
 * attaches itself through setPresenter. onStart asks it to load the team for creatorId while
 * detailBean is still null, and detailBean and creatorId are kept in the saved instance state.
 */
package com.jalmetro.harvest.management.team.detail.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.addressselector.acitivity.AdministrationAreaSelectActivity;
import com.jalmetro.common.common.addressselector.acitivity.AmapLocationActivity;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.modification.ModificationSource;
import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.management.team.data.TeamRepository;
import com.jalmetro.harvest.management.team.data.bean.TeamDetailBean;
import com.jalmetro.harvest.management.team.detail.presenter.TeamDetailPresenter;
import com.jalmetro.harvest.management.team.detail.presenter.TeamDetailPresenterImpl;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.MessageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Map;

public class TeamDetailActivity extends BaseActivity implements View.OnClickListener, TeamDetailView {
  /**
   * Sent to the line editor under "inutValidityChecker" for the UAV count. Empty, non-integer and
   * non-positive input each return Option(1, message); anything else returns Option(0, 0). For
   * example, "12" passes, while "0", "-3", "abc" and "99999999999" (beyond int range) all give the
   * count input error.
   */
  private static ModificationSource uavNumValidator = new ModificationSource() {
    @Override public Option find(String value) {
      Option option;
      if (StringUtils.isEmpty(value)) {
        option = new Option(1, R.string.add_team_uav_num_empty);
      } else {
        int plane_num = 0;
        try {
          plane_num = Integer.parseInt(value);
        } catch (NumberFormatException e) {
          e.printStackTrace();
          return new Option(1, R.string.add_team_uav_count_input_error);
        }
        // Zero is rejected along with negatives, so at least one UAV is required.
        option = (plane_num <= 0) ? new Option(1, R.string.add_team_uav_count_input_error) : new Option(
                0, 0);
      }
      return option;
    }
  };
  /**
   * Sent to the team-name editor. An empty name gives the empty-name error, and a name containing
   * a space character gives the no-spaces error. Only the plain space is tested, so a name such as
   * "a\tb" passes with Option(0, 0).
   */
  private static ModificationSource teamNameValidator = new ModificationSource() {
    @Override public Option find(String value) {
      return StringUtils.isEmpty(value) ?
              new Option(1,
                      R.string.add_team_team_name_empty) : value.contains(" ") ?
              new Option(1, R.string.add_team_team_name_can_not_contains_empty) : new Option
              (0,
                      0);
    }
  };
  @BindView(R.id.title_ivMenu)
  protected ImageView mTitleMenu;
  @BindView(R.id.tv_add_team_operational_capability_label)
  protected TextView mTvAddTeamOperationalCapabilityLabel;
  @BindView(R.id.titleLeftImage)
  protected ImageView mTitleLeftImage;
  @BindView(R.id.et_team_detail_name)
  protected EditText mEtTeamDetailName;
  @BindView(R.id.et_team_detail_legal_person_name)
  protected EditText mEtTeamDetailLegalPersonName;
  @BindView(R.id.et_team_detail_legal_person_id)
  protected EditText mEtTeamDetailLegalPersonId;
  @BindView(R.id.et_team_detail_location)
  protected TextView mEtTeamDetailLocation;
  @BindView(R.id.et_team_detail_detail_address)
  protected EditText mEtTeamDetailDetailAddress;
  @BindView(R.id.et_team_detail_business_license)
  protected EditText mEtTeamDetailBusinessLicense;
  @BindView(R.id.et_team_detail_uav_num)
  protected EditText mEtTeamDetailUavNum;
  @BindView(R.id.et_team_detail_work_car_num)
  protected EditText mEtTeamDetailWorkCarNum;
  @BindView(R.id.et_team_detail_operational_capability)
  protected EditText mEtTeamDetailOperationalCapability;
  @BindView(R.id.iv_add_team_uav_sample)
  protected ImageView mIvAddTeamUavSample;
  @BindView(R.id.iv_team_detail_map)
  protected ImageView mIvTeamDetailMap;
  @BindView(R.id.iv_team_detail_id_card_positive)
  protected ImageView mIvTeamDetailIdCardPositive;
  @BindView(R.id.iv_team_detail_id_card_reverse)
  protected ImageView mIvTeamDetailIdCardReverse;
  @BindView(R.id.iv_team_detail_uav_photo)
  protected ImageView mIvTeamDetailUavPhoto;
  @BindView(R.id.tv_add_team_historical_workArea_label)
  protected TextView mTvAddTeamHistoricalWorkAreaLabel;
  @BindView(R.id.et_team_detail_historical_workArea)
  protected EditText mEtTeamDetailHistoricalWorkArea;
  @BindView(R.id.iv_team_detail_business_license)
  protected ImageView mIvTeamDetailBusinessLicense;
  @BindView(R.id.title_text)
  protected TextView mTitleText;
  @BindView(R.id.add_team_legal_id_card_photo_label)
  protected TextView mAddTeamLegalIdCardPhotoLabel;
  @BindView(R.id.tv_add_team_uav_photo_label)
  protected TextView mTvAddTeamUavPhotoLabel;
  @BindView(R.id.tv_add_team_business_license_photo_label)
  protected TextView mTvAddTeamBusinessLicensePhotoLabel;
  /**
   * Built once in initView and used by every loadImage call.
   */
  private DisplayImageOptions imageOptions;
  private TeamDetailPresenter presenter;
  /**
   * Cached team details. They come only from showTeamDetail or from a restored instance state.
   * While this is null, onStart keeps reloading and every show method skips its updateInner write.
   */
  private TeamDetailBean detailBean;
  /**
   * Non-null only while a menu popup exists. The title-menu click and the disband row both dismiss
   * it and set it back to null.
   */
  private PopupWindow menuPopup;
  /**
   * Half the screen width in pixels, computed in showMenu and then used by onClick to place the
   * popup.
   */
  private int popupWidth;
  /**
   * Team key taken from the launch intent or the saved state. It is passed to load, upload, save
   * and disband calls.
   */
  private String creatorId;

  /**
   * Any object that is not a TeamDetailPresenter throws ClassCastException before this runs.
   */
  @Override public void setPresenter(TeamDetailPresenter presenter) {
    attachPresenter(presenter);
  }

  /**
   * Styles the labels, routes every editable field and photo to onClick, and builds the image
   * options. The presenter is created last, so presenter stays null until this method has
   * finished.
   */
  @Override protected void initView() {
    // The last four characters of each of these three labels are drawn smaller and gray by
    // buildGrayTail.
    mAddTeamLegalIdCardPhotoLabel.setText(buildGrayTail(R.string.add_team_legal_id_card_photo));
    mTvAddTeamUavPhotoLabel.setText(buildGrayTail(R.string.add_team_uav_photo));
    mTvAddTeamBusinessLicensePhotoLabel.setText(
            buildGrayTail(R.string.add_team_business_license_photo));
    // Highlighting starts at character 4 for the capability label and at character 6 for the
    // work-area label, and runs to the end of each.
    mTvAddTeamOperationalCapabilityLabel.setText(
            buildHighlightedLabel(R.string.add_team_operational_capability, 4));
    mTvAddTeamHistoricalWorkAreaLabel.setText(
            buildHighlightedLabel(R.string.add_team_historical_workArea, 6));
    mTitleText.setText(R.string.team_detail_title);
    mTitleMenu.setVisibility(View.VISIBLE);
    mTitleLeftImage.setOnClickListener(this);
    mEtTeamDetailName.setOnClickListener(this);
    mTitleMenu.setOnClickListener(this);
    mEtTeamDetailLegalPersonName.setOnClickListener(this);
    mEtTeamDetailLegalPersonId.setOnClickListener(this);
    mEtTeamDetailLocation.setOnClickListener(this);
    mEtTeamDetailDetailAddress.setOnClickListener(this);
    mEtTeamDetailBusinessLicense.setOnClickListener(this);
    mEtTeamDetailUavNum.setOnClickListener(this);
    mEtTeamDetailWorkCarNum.setOnClickListener(this);
    mEtTeamDetailOperationalCapability.setOnClickListener(this);
    mEtTeamDetailHistoricalWorkArea.setOnClickListener(this);
    mIvAddTeamUavSample.setOnClickListener(this);
    mIvTeamDetailBusinessLicense.setOnClickListener(this);
    mIvTeamDetailIdCardPositive.setOnClickListener(this);
    mIvTeamDetailIdCardReverse.setOnClickListener(this);
    mIvTeamDetailUavPhoto.setOnClickListener(this);
    mIvTeamDetailMap.setOnClickListener(this);
    // Shows the logo for an empty or failed URI and rounds corners with a 10 px radius. The images
    // are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of the 4 of
    // ARGB_8888.
    imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.logo)
            .displayer(new RoundedBitmapDisplayer(10))
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .showImageOnFail(R.mipmap.logo)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    // the presenter registers itself through setPresenter
    new TeamDetailPresenterImpl(new TeamRepository(this), this,
            OssUploadClient.getInstance(this));
  }

  /**
   * Inflates the layout and binds the views. This must happen before initView uses any bound
   * field.
   */
  @Override protected void setContentView() {
    setContentView(R.layout.activity_team_detail);
    ButterKnife.bind(this);
  }

  /**
   * On recreation, the bean is restored and handed back to the presenter without a network reload.
   * On a fresh start, the creatorId extra is required.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      detailBean = savedInstanceState.getParcelable("detailBean");
      creatorId = savedInstanceState.getString("creatorId");
      if (detailBean != null) {
        // presenter must already be non-null here; it is set only by the presenter built in
        // initView.
        presenter.showTeamDetail(detailBean);
      }
    } else {
      final Intent intent = getIntent();
      // validateArguments either returns true or throws, so this branch always assigns creatorId.
      if (validateArguments(intent)) {
        creatorId = intent.getExtras().getString("creatorId");
      }
    }
  }

  /**
   * Runs on every start. Once showTeamDetail has stored a bean, returning to this screen from an
   * editor does not reload, and the bean is kept current by the updateInner writes.
   */
  @Override protected void onStart() {
    super.onStart();
    if (detailBean == null) {
      presenter.loadTeamDetail(creatorId);
    }
  }

  /**
   * Colours the last four characters #666666 at 80% size. For a 12-character label, characters 8
   * to 11 are styled. A label shorter than four characters returns the empty string, so the label
   * shows no text.
   */
  private CharSequence buildGrayTail(@StringRes int labelRes) {
    final SpannableString span = new SpannableString(getString(labelRes));
    final int length = span.length();
    final String txt = "";
    final int dropped_length = 4;
    if (length < dropped_length) {
      return txt;
    }
    span.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
            length - dropped_length,
            length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    span.setSpan(new RelativeSizeSpan(0.8f), length - dropped_length, length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return span;
  }

  /**
   * Colours characters from pos to the end #e55e17 at 67% size. For a 10-character label with pos
   * 4, characters 4 to 9 are styled. The string must be at least pos characters long, or setSpan
   * throws IndexOutOfBoundsException.
   */
  private CharSequence buildHighlightedLabel(@StringRes int labelRes, int pos) {
    final SpannableString span = new SpannableString(getString(labelRes));
    final int length = span.length();
    span.setSpan(new ForegroundColorSpan(Color.parseColor("#e55e17")), pos, length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    span.setSpan(new RelativeSizeSpan(0.67f), pos, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return span;
  }

  /**
   * Every show method sets the view first. The bean is written only when updateInner is true and a
   * bean exists, so callers passing false change only what is displayed.
   */
  @Override public void showTeamName(String name, boolean updateInner) {
    mEtTeamDetailName.setText(name);
    if (updateInner && detailBean != null) {
      detailBean.setTeamName(name);
    }
  }

  @Override public void showLegalPersonName(String legalName, boolean updateInner) {
    mEtTeamDetailLegalPersonName.setText(legalName);
    if (updateInner && detailBean != null) {
      detailBean.setLegalPersonName(legalName);
    }
  }

  @Override public void showLegalPersonId(String id, boolean updateInner) {
    mEtTeamDetailLegalPersonId.setText(id);
    if (updateInner && detailBean != null) {
      detailBean.setLegalPersonId(id);
    }
  }

  /**
   * The region text is always replaced. The detailed address is replaced only when non-empty, so
   * an empty detailedAddr leaves the previous address both displayed and stored.
   */
  @Override
  public void showLocation(String location, String detailedAddr, boolean updateInner) {
    mEtTeamDetailLocation.setText(location);
    if (updateInner && detailBean != null) {
      detailBean.setRegionDesc(location);
    }
    if (!StringUtils.isEmpty(detailedAddr)) {
      showDetailAddress(detailedAddr, updateInner);
    }
  }

  private void showDetailAddress(String address, boolean updateInner) {
    mEtTeamDetailDetailAddress.setText(address);
    if (updateInner && detailBean != null) {
      detailBean.setDetailAddr(address);
    }
  }

  @Override public void showBusinessLicenseNumber(String businessLicense, boolean updateInner) {
    mEtTeamDetailBusinessLicense.setText(businessLicense);
    if (updateInner && detailBean != null) {
      detailBean.setBusinessLicenseNumber(businessLicense);
    }
  }

  /**
   * The text is displayed exactly as given, but the bean receives the parsed count. For example,
   * "7" stores 7, while "" or an out-of-range number stores 0 after the NumberFormatException is
   * printed.
   */
  @Override public void showUavNum(String uavNum, boolean updateInner) {
    mEtTeamDetailUavNum.setText(uavNum);
    if (updateInner && detailBean != null) {
      int temp = 0;
      try {
        temp = Integer.valueOf(uavNum);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      detailBean.setUavNum(temp);
    }
  }

  /**
   * Same parsing as showUavNum: unparsable text shows as typed but stores 0 cars in the bean.
   */
  @Override public void showWorkCarNum(String workCarNum, boolean updateInner) {
    mEtTeamDetailWorkCarNum.setText(workCarNum);
    if (updateInner && detailBean != null) {
      int temp = 0;
      try {
        temp = Integer.valueOf(workCarNum);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      detailBean.setWorkCarNum(temp);
    }
  }

  /**
   * Parsed as a float, so "12.5" stores 12.5f. Text that fails with NumberFormatException stores
   * 0.
   */
  @Override public void showOperationalCapability(String workability, boolean updateInner) {
    mEtTeamDetailOperationalCapability.setText(workability);
    if (updateInner && detailBean != null) {
      float temp = 0;
      try {
        temp = Float.valueOf(workability);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      detailBean.setOperationalCapability(temp);
    }
  }

  /**
   * Same float handling as showOperationalCapability, applied to the historical work area.
   */
  @Override public void showHistoricalWorkArea(String historyArea, boolean updateInner) {
    mEtTeamDetailHistoricalWorkArea.setText(historyArea);
    if (updateInner && detailBean != null) {
      float temp = 0;
      try {
        temp = Float.valueOf(historyArea);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      detailBean.setHistoricalWorkArea(temp);
    }
  }

  // photoType: 1 id card front, 2 id card back, 3 uav photo, 4 business license
  @Override
  public void showPhoto(String photoUrl, int photoType, boolean updateInner) {
    // Both ID-card sides share one map in the bean, under keys 1 and 2; when that map is null,
    // only the image is updated. A photoType outside 1 to 4 does nothing.
    if (photoType == 4) {
      loadImage(photoUrl, mIvTeamDetailBusinessLicense);
      if (updateInner && detailBean != null) {
        detailBean.setBusinessLicensePhoto(photoUrl);
      }
    } else if (photoType == 1) {
      loadImage(photoUrl, mIvTeamDetailIdCardPositive);
      if (updateInner && detailBean != null) {
        final Map<Integer, String> map = detailBean.getLegalPersonIdCardPhoto();
        if (map != null) {
          map.put(1, photoUrl);
        }
      }
    } else if (photoType
            == 2) {
      loadImage(photoUrl, mIvTeamDetailIdCardReverse);
      if (updateInner && detailBean != null) {
        final Map<Integer, String> map = detailBean.getLegalPersonIdCardPhoto();
        if (map != null) {
          map.put(2, photoUrl);
        }
      }
    } else if (photoType == 3) {
      loadImage(photoUrl, mIvTeamDetailUavPhoto);
      if (updateInner && detailBean != null) {
        detailBean.setUavPhoto(photoUrl);
      }
    }
  }

  /**
   * Keys must match those read in onCreate. The bean is stored with putParcelable, so
   * TeamDetailBean must be Parcelable.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("detailBean", detailBean);
    outState.putString("creatorId", creatorId);
  }

  public void showLoadingView() {
    showLoading();
  }

  @Override public void dismissLoading() {
    hideLoading();
  }

  /**
   * Error code 1822 shows the message in a dialog, and nothing at all when the message is empty.
   * Any other code shows the message as a toast, or, when the message is empty, the string
   * resource that ErrorMessages maps from the code.
   */
  @Override public void showErrorMessage(int errorCode, @Nullable String message) {
    if (errorCode == 1822) {
      showMessage(message);
    } else {
      if (!TextUtils.isEmpty(message)) {
        AppUtils.showToast(message, false);
      } else {
        AppUtils.showToast(ErrorMessages.getErrorMessageRes(errorCode),
                false);
      }
    }
  }

  /**
   * Only stores the bean and updates no views. Setting it stops onStart from reloading and enables
   * the updateInner writes.
   */
  @Override public void showTeamDetail(@NonNull TeamDetailBean details) {
    detailBean = details;
  }

  /**
   * Stores role as the role string and clears the team name and team number before closing the
   * screen.
   */
  @Override public void showDisbandResult(int role) {
    RoleManager.getInstance().setRole(String.valueOf(role));
    AccountSettings.getInstance().setTeamName("");
    AccountSettings.getInstance().setTeamNumber("");
    finish();
  }

  /**
   * Replaces any earlier presenter; there is no detach.
   */
  public void attachPresenter(TeamDetailPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * An empty URL leaves both the image and the tag unchanged. Otherwise the tag records the last
   * URL requested for that view.
   */
  private void loadImage(String url, ImageView holder) {
    if (!TextUtils.isEmpty(url)) {
      ImageLoader.getInstance().displayImage(url, holder, imageOptions);
      holder.setTag(url);
    }
  }

  /**
   * One listener serves the whole screen. rl_browser belongs to the popup content and is
   * registered only when showMenu builds it.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_add_team_uav_sample:
        openSamplePhoto();
        break;

      case R.id.title_ivMenu:
        // A second tap on the menu icon closes the open popup instead of building another one.
        if (menuPopup != null && menuPopup.isShowing()) {
          menuPopup.dismiss();
          menuPopup = null;
        } else {
          showMenu();
          // The x offset shifts the popup left so it ends 12dp short of the icon's right edge. For
          // example, with popupWidth 540, a 144 px icon and 12dp equal to 36 px, x = -540 + 108 =
          // -432. The y offset of 6dp drops the popup just below the icon.
          menuPopup.showAsDropDown(v, -popupWidth + (mTitleMenu.getWidth() - DeviceUtils.dpToPx(
                  12.0F)), DeviceUtils.dpToPx(6.0F));
        }
        break;

      case R.id.et_team_detail_name:
        openTeamNameEditor();
        break;

      case R.id.et_team_detail_legal_person_name:
        openLegalNameEditor();
        break;

      case R.id.et_team_detail_legal_person_id:
        openLegalIdEditor();
        break;

      case R.id.et_team_detail_location:
        openLocationPicker();
        break;

      case R.id.iv_team_detail_map:
        openMapPicker();
        break;

      case R.id.et_team_detail_detail_address:
        openDetailAddressEditor();
        break;

      case R.id.et_team_detail_business_license:
        openBusinessLicenseEditor();
        break;

      case R.id.et_team_detail_uav_num:
        openUavNumEditor();
        break;

      case R.id.et_team_detail_work_car_num:
        openWorkCarEditor();
        break;

      case R.id.et_team_detail_operational_capability:
        openOperationalEditor();
        break;

      case R.id.et_team_detail_historical_workArea:
        openHistoricalAreaEditor();
        break;

      case R.id.iv_team_detail_id_card_positive:
        openPhotoSelector(1);
        break;

      case R.id.iv_team_detail_id_card_reverse:
        openPhotoSelector(2);
        break;

      case R.id.iv_team_detail_uav_photo:
        openPhotoSelector(3);
        break;

      case R.id.iv_team_detail_business_license:
        openPhotoSelector(4);
        break;

      case R.id.titleLeftImage:
        onBackPressed();
        break;

      case R.id.rl_browser:
        // The popup is dismissed if open, and the disband dialog is shown in either case.
        if (menuPopup != null && menuPopup.isShowing()) {
          menuPopup.dismiss();
          menuPopup = null;
        } showDisbandDialog();
        break;

      default:
        break;
    }
  }

  /**
   * Confirm passes creatorId to presenter.disbandTeam. Cancel has no listener.
   */
  private void showDisbandDialog() {
    MessageDialog messageDialog = new MessageDialog(this);
    messageDialog.setMessage(getString(R.string.team_detail_disband_tip));
    messageDialog.setConfirmButton(0,getString(R.string.team_detail_dialog_disband)
            , new View.OnClickListener() {
              @Override public void onClick(View v) {
                presenter.disbandTeam(creatorId);
              }
            });
    messageDialog.setCancelButton(0,getString(R.string.cancel),null);
    messageDialog.show();
  }

  /**
   * An empty or null message shows no dialog. The confirm button only closes the dialog.
   */
  private void showMessage(String content) {
    if (!TextUtils.isEmpty(content)) {
      MessageDialog dialog = new MessageDialog(this);
      dialog.setMessage(content);
      dialog.setConfirmButton(0, getString(R.string.confirm), null);
      dialog.show();
    }
  }

  /**
   * Each editor opener follows the same pattern: prefill the current field text, name the
   * parameter the editor sends to updateUrl, and use a request code unique to the field, here 19.
   * mInputMAX is 8 for this field, 6 for work cars and 5 for UAVs.
   */
  private void openHistoricalAreaEditor() {
    Intent intent = buildLineEditorIntent(
            getString(R.string.team_detail_update_hisstorical_work_area_title),
            "historyHomeworkArea",
            textOf(mEtTeamDetailHistoricalWorkArea));
    intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
    intent.putExtra("mInputMAX", 8);
    startActivityForResult(intent, 19);
  }

  /**
   * onActivityResult already checks RESULT_OK. This check also rejects null data, so
   * getStringExtra is never called on a missing intent.
   */
  private void onHistoricalAreaResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      showHistoricalWorkArea(data.getStringExtra("textValue"), true);
    }
  }

  /**
   * Numeric input with no mInputMAX or validator, returned under request code 20.
   */
  private void openOperationalEditor() {
    Intent intent = buildLineEditorIntent(
            getString(R.string.team_detail_update_operation_title),
            "maxWork",
            textOf(mEtTeamDetailOperationalCapability));
    intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
    startActivityForResult(intent, 20);
  }

  /**
   * The returned text goes to the bean through showOperationalCapability, so unparsable input is
   * stored as 0.
   */
  private void onOperationalResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      showOperationalCapability(data.getStringExtra("textValue"), true);
    }
  }

  /**
   * Request code 21; the work-car count is numeric only, with mInputMAX 6.
   */
  private void openWorkCarEditor() {
    Intent intent = buildLineEditorIntent(
            getString(R.string.team_detail_update_work_car_title),
            "carTotalNumber",
            textOf(mEtTeamDetailWorkCarNum));
    intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
    intent.putExtra("mInputMAX", 6);
    startActivityForResult(intent, 21);
  }

  private void onWorkCarResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      showWorkCarNum(data.getStringExtra("textValue"), true);
    }
  }

  /**
   * Request code 22. uavNumValidator goes with the intent so the editor can reject empty, zero or
   * non-integer counts.
   */
  private void openUavNumEditor() {
    Intent intent = buildLineEditorIntent(
            getString(R.string.team_detail_update_uav_num_title),
            "planeTotalNumber",
            textOf(mEtTeamDetailUavNum));
    intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
    intent.putExtra("mInputMAX", 5);
    intent.putExtra(
            "inutValidityChecker",
            uavNumValidator);
    startActivityForResult(intent, 22);
  }

  private void onUavNumResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      showUavNum(data.getStringExtra("textValue"), true);
    }
  }

  /**
   * Request code 23; free text for the licence number.
   */
  private void openBusinessLicenseEditor() {
    Intent intent = buildLineEditorIntent(
            getString(R.string.team_detail_update_business_license_title),
            "businessLicense",
            textOf(mEtTeamDetailBusinessLicense));
    intent.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
    startActivityForResult(intent,
            23);
  }

  private void onBusinessLicenseResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      showBusinessLicenseNumber(data.getStringExtra("textValue"), true);
    }
  }

  /**
   * Request code 24. The returned address bypasses the non-empty check in showLocation and is
   * always written.
   */
  private void openDetailAddressEditor() {
    Intent intent = buildLineEditorIntent(
            getString(R.string.team_detail_update_detail_address_title),
            "detailedAddress",
            textOf(mEtTeamDetailDetailAddress));
    intent.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
    startActivityForResult(intent, 24);
  }

  private void onDetailAddressResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      showDetailAddress(data.getStringExtra("textValue"), true);
    }
  }

  /**
   * Request code 25; the ID number is entered as plain text, not as a number.
   */
  private void openLegalIdEditor() {
    Intent intent = buildLineEditorIntent(
            getString(R.string.team_detail_update_legal_person_idcard_title),
            "liableIdentity",
            textOf(mEtTeamDetailLegalPersonId));
    intent.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
    startActivityForResult(intent,
            25);
  }

  private void onLegalIdResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      showLegalPersonId(data.getStringExtra("textValue"), true);
    }
  }

  /**
   * Request code 32, outside the 18 to 25 range used by the other editors.
   */
  private void openLegalNameEditor() {
    Intent intent = buildLineEditorIntent(
            getString(R.string.team_detail_update_legal_name_title),
            "liableName",
            textOf(mEtTeamDetailLegalPersonName));
    intent.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
    startActivityForResult(intent, 32);
  }

  private void onLegalNameResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      showLegalPersonName(data.getStringExtra("textValue"), true);
    }
  }

  /**
   * Request code 18. teamNameValidator rejects empty names and names containing spaces.
   */
  private void openTeamNameEditor() {
    Intent intent = buildLineEditorIntent(
            getString(R.string.team_detail_update_team_name_title),
            "teamName",
            textOf(mEtTeamDetailName));
    intent.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
    intent.putExtra(
            "inutValidityChecker",
            teamNameValidator);
    startActivityForResult(intent, 18);
  }

  /**
   * Also writes the new name to AccountSettings, so readers of the account settings see it, not
   * only this screen's bean.
   */
  private void onTeamNameResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK && data != null) {
      showTeamName(data.getStringExtra("textValue"), true);
      AccountSettings.getInstance().setTeamName(
              data.getStringExtra("textValue"));
    }
  }

  /**
   * Results that are not RESULT_OK, and unknown request codes, are ignored. Request codes must
   * stay distinct: 1 to 4 for photos, 17 for both region pickers, and 18 to 25 and 32 for the
   * editors.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // request codes 1 to 4 come from openPhotoSelector, 17 from the region pickers
    if ((4
            == requestCode
            || 1
            == requestCode
            || 2
            == requestCode
            || 3
            == requestCode) && RESULT_OK == resultCode) {
      if (data != null) {
        final ArrayList<String> list = data.getStringArrayListExtra(
                "newlySelectedImages");
        if (list != null && !list.isEmpty()) {
          // Only the first selected image is uploaded. The request code is passed as the photo
          // type, matching the numbering in showPhoto.
          presenter.uploadPhoto(list.get(0), requestCode, creatorId);
        }
      }
    } else if (17
            == requestCode && RESULT_OK == resultCode) {
      if (data != null) {
        // The province, city, county and detailed address go straight to the presenter with
        // creatorId. The view is not updated here.
        presenter.saveTeamInfo(data.getStringExtra("province"),
                data.getStringExtra("city"),
                data.getStringExtra("county"),
                data.getStringExtra("mIntentDetailAddress"),
                creatorId);
      }
    } else if (23
            == requestCode && RESULT_OK == resultCode) {
      onBusinessLicenseResult(resultCode, data);
    } else if (24
            == requestCode && RESULT_OK == resultCode) {
      onDetailAddressResult(resultCode, data);
    } else if (19
            == requestCode && RESULT_OK == resultCode) {
      onHistoricalAreaResult(resultCode, data);
    } else if (25
            == requestCode && RESULT_OK == resultCode) {
      onLegalIdResult(resultCode, data);
    } else if (32
            == requestCode && RESULT_OK == resultCode) {
      onLegalNameResult(resultCode, data);
    } else if (20
            == requestCode && RESULT_OK == resultCode) {
      onOperationalResult(resultCode, data);
    } else if (21
            == requestCode && RESULT_OK == resultCode) {
      onWorkCarResult(resultCode, data);
    } else if (22 == requestCode
            && RESULT_OK == resultCode) {
      onUavNumResult(resultCode, data);
    } else if (18 == requestCode
            && RESULT_OK == resultCode) {
      onTeamNameResult(resultCode, data);
    }
  }

  /**
   * The request code doubles as the photo type (1 to 4), and the selector is limited to a single
   * image.
   */
  private void openPhotoSelector(int requestCode) {
    Intent intent = new Intent();
    intent.setClass(this, ImageSelectorActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("resultImagesNumMax", 1);
    bundle.putInt("holderImgOnLoading", R.mipmap.logo);
    bundle.putInt("holderImgOnFailure", R.mipmap.logo);
    intent.putExtras(bundle);
    startActivityForResult(intent, requestCode);
  }

  /**
   * Opens the photo viewer with a single fixed drawable URI as the sample.
   */
  private void openSamplePhoto() {
    Intent intent = new Intent(this, PhotoDetailActivity.class);
    ArrayList<String> list = new ArrayList<String>();
    list.add("drawable://2130838516");
    intent.putExtra("photoList", list);
    startActivity(intent);
  }

  /**
   * Passes the remote area provider plus this app's title-bar layout and view ids so the picker
   * can build its title bar. The result returns under request code 17.
   */
  private void openLocationPicker() {
    Intent intent = new Intent(this, AdministrationAreaSelectActivity.class);
    intent.putExtra(
            "administrativeAreaProviderProxy",
            AdministrativeAreaRemoteProvider.getInstance());
    intent.putExtra("titleLayout",
            R.layout.title_bar_layout);
    intent.putExtra("mTitleLeftBackId",
            R.id.titleLeftImage);
    intent.putExtra("mTitleRightId",
            R.id.next_textView);
    intent.putExtra("mTitleNameId", R.id.title_text);
    startActivityForResult(intent, 17);
  }

  /**
   * Same extras as openLocationPicker, with AMap as the only map type offered and a "complete"
   * label for the right title button. It also shares request code 17.
   */
  private void openMapPicker() {
    Intent intent = new Intent(this, AmapLocationActivity.class);
    intent.putExtra("administrativeAreaProviderProxy",
            AdministrativeAreaRemoteProvider.getInstance());
    ArrayList<MapType> temp = new ArrayList<MapType>();
    temp.add(MapType.MAP_TYPE_AMAP);
    intent.putExtra("optionalMapTypes", temp);
    intent.putExtra("titleLayout",
            R.layout.title_bar_layout);
    intent.putExtra("mTitleLeftBackId",
            R.id.titleLeftImage);
    intent.putExtra("mTitleRightId",
            R.id.next_textView);
    intent.putExtra("mTitleNameId", R.id.title_text);
    intent.putExtra("mTitleRightName",
            getString(R.string.complete));
    startActivityForResult(intent, 17);
  }

  /**
   * Returns "" when the view or its text is null, so the editor never receives a null prefill.
   */
  private String textOf(EditText et) {
    String str = "";
    if (et == null) {
    } else {
      if (et.getText() == null) {
      } else {
        str = et.getText().toString();
      }
    }
    return str;
  }

  /**
   * Common extras for every line editor: the title-bar ids, the update URL with the parameter name
   * for the server field, the current value, and the titles. The edited text comes back under the
   * same "textValue" key.
   */
  private Intent buildLineEditorIntent(String title, String name, String oldValue) {
    Intent intent = new Intent(getContext(), LineEditorActivity.class);
    intent.putExtra("titleLayout", R.layout.title_bar_layout);
    intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
    intent.putExtra("titleRightId", R.id.next_textView);
    intent.putExtra("titleNameId", R.id.title_text);
    intent.putExtra("updateUrl", ApiUrls.updateFlyUserTeamInfoUrl());
    intent.putExtra("parameterName", name);
    intent.putExtra("textValue", oldValue);
    intent.putExtra("title_name", title);
    intent.putExtra("titleRightText;", getString(R.string.complete));
    return intent;
  }

  /**
   * Builds a new popup on every call, half the screen wide and 8% of its height. On a 1080x1920
   * screen that is 540x153 px. The background drawable together with setOutsideTouchable lets a
   * touch outside the popup dismiss it.
   */
  private void showMenu() {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    popupWidth = (int) (displaymetrics.widthPixels * 0.5);
    int height = (int) (displaymetrics.heightPixels * 0.08);
    View contentView = getLayoutInflater().inflate(R.layout.popwindow_goto_native_browser, null, false);
    menuPopup = new PopupWindow(contentView, popupWidth, height);
    menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
    menuPopup.setOutsideTouchable(true);
    contentView.findViewById(R.id.rl_browser).setOnClickListener(this);
    ((ImageView) contentView.findViewById(R.id.iv)).setImageResource(R.drawable.disband_logo);
    ((TextView) contentView.findViewById(R.id.tv_browser)).setText(R.string.team_detail_disband);
  }

  /**
   * Returns true or throws; it never returns false. A null intent, missing extras, or an empty
   * creatorId each stop the screen with an exception.
   */
  private boolean validateArguments(Intent intent) {
    if (intent == null) {
      throw new NullPointerException("UavDetailActivity lacks input parameter");
    }
    if (intent.getExtras() == null) {
      throw new IllegalArgumentException(
              "Parameters in the wrong way, please ensure the parameters in the bundle");
    }
    if (TextUtils.isEmpty(
            intent.getExtras().getString("creatorId"))) {
      throw new NullPointerException("INTENT_KEY_TEAM_CREATOR_ID must not be empty");
    }
    return true;
  }
}
