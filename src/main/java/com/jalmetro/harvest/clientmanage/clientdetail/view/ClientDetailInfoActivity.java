/*
 * Shows one client's avatar, name and phone, and sends edits to other screens. The client id comes
 * from the launching intent or from saved state. onStart reloads the client through the presenter,
 * and onResume calls start(), which uploads any avatar picked through the image selector. Name and
 * phone edits open a line editor that submits to the customer update URL, and the page shows the
 * new values when onStart reloads the client. The presenter is created in initView and sets itself
 * through setPresenter; it must be in place before onStart uses it.
 */
package com.jalmetro.harvest.clientmanage.clientdetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.modification.activity.LineEditorActivity;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.urls.ApiUrls;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.clientdetail.presenter.ClientDetailPresenter;
import com.jalmetro.harvest.clientmanage.clientdetail.presenter.ClientDetailPresenterContract;
import com.jalmetro.harvest.clientmanage.clientlist.data.ClientRepository;
import com.jalmetro.harvest.clientmanage.clientlist.data.bean.ClientBean;
import com.jalmetro.harvest.clientmanage.plot.view.PlotListActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @desc : Client details page
 */

public class ClientDetailInfoActivity extends BaseActivity implements View.OnClickListener,ClientDetailView {
    /**
     * Read from the intent or saved state, and written back in onSaveInstanceState. It is passed
     * to the name and phone editors and to the plot list.
     */
    private int clientId;//客户id
    @BindView(R.id.titleLeftImage)
    protected ImageView mTitleLeftImage;

    @BindView(R.id.title_text)
    protected TextView mTitleText;

    @BindView(R.id.iv_client_info_avatar)
    protected ImageView mIvClientInfoAvatar;

    @BindView(R.id.tv_client_info_name)
    protected TextView mTvClientInfoName;

    @BindView(R.id.tv_client_info_phone)
    protected TextView mTvClientInfoPhone;

    @BindView(R.id.ll_client_info_avatar)
    protected LinearLayout mLlClientInfoAvatar;

    @BindView(R.id.ll_client_info_name)
    protected LinearLayout mLlClientInfoName;

    @BindView(R.id.ll_client_info_phone)
    protected LinearLayout mLlClientInfoPhone;

    @BindView(R.id.ll_client_info_plot)
    protected LinearLayout mLlClientInfoPlot;

    @BindView(R.id.ll_client_contract_phone)
    protected LinearLayout mLlClientPhone;
    private ClientDetailPresenterContract presenter;
    /**
     * Null until showClient runs; the dial action checks for this.
     */
    private ClientBean client;

    @Override
    public void setPresenter(ClientDetailPresenterContract presenter) {
        // Called from the presenter's constructor.
        bindPresenter(presenter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras take priority over saved state when both exist, so a recreated page still
        // reads the id from its launching intent.
        Bundle bundle = savedInstanceState;
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            bundle = intent.getExtras();
        }
        if (validateArguments(bundle)) {
            clientId = bundle.getInt("clientId");
        }
    }

    public void bindPresenter(ClientDetailPresenterContract presenter) {
        this.presenter=presenter;
    }

    @Override
    protected void initView() {
        mTitleText.setText(R.string.client_detail_info);
        mTitleLeftImage.setOnClickListener(this);
        mLlClientInfoPlot.setOnClickListener(this);

        mLlClientInfoAvatar.setOnClickListener(this);
        mLlClientInfoName.setOnClickListener(this);
        mLlClientInfoPhone.setOnClickListener(this);
        mLlClientPhone.setOnClickListener(this);
        // The presenter binds itself to this activity in its constructor, so its reference is not
        // kept here.
        new ClientDetailPresenter(this,new ClientRepository(this),OssUploadClient.getInstance(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the page becomes visible again, so returning from an editor reloads the
        // edited name or phone.
        presenter.loadClient(clientId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so an avatar just picked in the selector is
        // already pending when start() uploads it.
        presenter.start();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_client_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void showClient(ClientBean clientBean) {
        this.client=clientBean;
        showAvatar(clientBean.getAvatar());
        mTvClientInfoName.setText(clientBean.getName());
        mTvClientInfoPhone.setText(clientBean.getPhone());
    }

    @Override
    public void showLoadingIndicator() {
        showLoading();
    }

    @Override
    public void hideLoadingIndicator() {
        hideLoading();
    }

    @Override
    public void showError(int code, String message) {
        // A non-empty server message is shown as it is; otherwise the code selects a string
        // resource through ErrorMessages.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(code), false);
        }
    }

    @Override
    public void showAvatar(String avatarUrl) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.touxiang)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.touxiang)// 设置图片加载/解码过程中错误时候显示的图片
                .displayer(new RoundedBitmapDisplayer(6))// 设置成圆角图片
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)// 是否缓存都内存中
                .cacheOnDisk(true)// 是否缓存到sd卡上
                .build();

        // Loads a 150 by 150 thumbnail URL built from the avatar URL. An empty URL or a failed
        // load shows the default avatar drawable.
        ImageLoader.getInstance().displayImage(ImageUtils.getOssThumbnailUrl(avatarUrl, 150, 150), mIvClientInfoAvatar, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_client_info_avatar:
                pickAvatar();
                break;
            case R.id.ll_client_info_name:
                // Passes the name currently shown, or an empty string, as the editor's starting
                // text.
                editName(clientId, mTvClientInfoName.getText() == null ? "" : mTvClientInfoName.getText().toString());
                break;
            case R.id.ll_client_info_phone:
                editPhone(clientId, mTvClientInfoPhone.getText() == null ? "" : mTvClientInfoPhone.getText().toString());
                break;
            case R.id.ll_client_contract_phone:
                // Dialing needs a loaded client, so a tap before showClient does nothing.
                if (client != null) {
                    AppUtils.dialPhone(this, client.getPhone());
                }
                break;
            case R.id.ll_client_info_plot:
                openPlotList();
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
        }
    }

    private void openPlotList() {
        Intent intent = new Intent(getContext(),PlotListActivity.class);
        // The plot list receives the client id as a String under this key.
        intent.putExtra("mUserId", String.valueOf(clientId));
        startActivity(intent);
    }

    /**
     * Throws on a null bundle or a negative id, and otherwise returns true. A missing key reads as
     * 0 from Bundle.getInt and is accepted.
     */
    private boolean validateArguments(Bundle arguments) {
        if (arguments == null) {
            throw new IllegalArgumentException("Parameters in the wrong way, please ensure the parameters in the bundle");
        }
        int clientId = arguments.getInt("clientId");
        if (clientId < 0) {
            throw new IllegalArgumentException("INTENT_PARAMETERS_CLIENT_ID must not be empty");
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("clientId",clientId);
    }

    /**
     * 选择头像
     */
    private void pickAvatar() {
        Bundle imageBundle = new Bundle();
        // Allows one image with nothing preselected; the result comes back to onActivityResult
        // under request code 19.
        imageBundle.putInt("resultImagesNumMax", 1);
        imageBundle.putStringArrayList("selectedImages", new ArrayList<String>());
        imageBundle.putInt("holderImgOnLoading", R.mipmap.logo);
        imageBundle.putInt("holderImgOnFailure", R.mipmap.logo);
        Intent intent = new Intent(getContext(), ImageSelectorActivity.class);
        intent.putExtras(imageBundle);
        startActivityForResult(intent, 19);
    }

    /**
     * 修客户的昵称
     */
    private void editName(int customerId, String name) {
        // Sets up the shared line editor: the title bar layout and view ids, the field to change,
        // the update URL and the starting text. The customer id travels in the extra parameter
        // map.
        Intent intent = new Intent(getContext(), LineEditorActivity.class);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("parameterName", "name");
        intent.putExtra("updateUrl", ApiUrls.updateCustomerUrl());
        intent.putExtra("textValue", name);
        intent.putExtra("title_name", getString(R.string.change_name));
        intent.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
        intent.putExtra("titleRightText;", getString(R.string.submit));

        HashMap<String, String> OtherParameterValue = new HashMap<String, String>();
        OtherParameterValue.put("customerId", String.valueOf(customerId));
        intent.putExtra("OtherParameterValue", OtherParameterValue);
        // Request code 17 is not handled in onActivityResult; the new name shows up through the
        // reload in onStart.
        startActivityForResult(intent, 17);
    }

    /**
     * 修改客户的电话
     */
    private void editPhone(int customerId, String phone) {
        Intent intent = new Intent(getContext(), LineEditorActivity.class);
        intent.putExtra("titleLayout", R.layout.title_bar_layout);
        intent.putExtra("titleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("titleRightId", R.id.next_textView);
        intent.putExtra("titleNameId", R.id.title_text);
        intent.putExtra("parameterName", "phone");
        intent.putExtra("updateUrl", ApiUrls.updateCustomerUrl());
        intent.putExtra("textValue", phone);
        intent.putExtra("title_name", getString(R.string.change_phone));
        // Same setup as editName, but with the phone field and phone input type.
        intent.putExtra("inputType", InputType.TYPE_CLASS_PHONE);
        intent.putExtra("titleRightText;", getString(R.string.submit));

        HashMap<String, String> OtherParameterValue = new HashMap<String, String>();
        OtherParameterValue.put("customerId", String.valueOf(customerId));
        intent.putExtra("OtherParameterValue", OtherParameterValue);
        // Request code 18 is not handled in onActivityResult either; the new phone shows up after
        // onStart reloads the client.
        startActivityForResult(intent, 18);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar picker result is handled, and only when it came back with RESULT_OK and
        // data.
        if (requestCode == 19 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> newlySelectedImages = data.getStringArrayListExtra("newlySelectedImages");
            if (newlySelectedImages != null && !newlySelectedImages.isEmpty()) {
                   // Takes the first picked path; the presenter compresses it now and uploads it
                   // in onResume.
                   presenter.selectImage(newlySelectedImages.get(0));
            }
        }
    }

    @Override
    protected void onStop() {
        // Cancels the presenter's data source requests before the activity stops.
        presenter.stop();
        super.onStop();
    }
}
