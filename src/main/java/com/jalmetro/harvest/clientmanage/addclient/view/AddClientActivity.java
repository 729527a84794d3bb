/*
 * Hosts the add-client form: tapping the avatar opens an image selector, the chosen file goes to
 * the presenter for upload, and the returned URL is shown in the avatar view and kept as its tag.
 * Save sends that tag with the name and phone text to the presenter, which reports back through
 * showError, showAvatar and showAddSuccess; success closes the page. The tag is also saved and
 * restored across recreation so the uploaded avatar survives it.
 */
package com.jalmetro.harvest.clientmanage.addclient.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.common.common.modification.activity.ImageSelectorActivity;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.clientmanage.addclient.presenter.AddClientPresenter;
import com.jalmetro.harvest.clientmanage.addclient.presenter.AddClientPresenterImpl;
import com.jalmetro.harvest.clientmanage.clientlist.data.ClientRepository;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class AddClientActivity extends BaseActivity implements View.OnClickListener, AddClientView {
    @BindView(R.id.titleLeftImage)
    protected ImageView mBack;
    @BindView(R.id.title_text)
    protected TextView mTitleText;
    @BindView(R.id.tvComplete)
    protected TextView mTvAdd;
    @BindView(R.id.iv_add_client_avatar)
    protected ImageView mIvAddClientAvatar;
    @BindView(R.id.et_add_client_name)
    protected EditText mEtAddClientName;
    @BindView(R.id.et_add_client_phone)
    protected EditText mEtAddClientPhone;
    private AddClientPresenter presenter;
    private DisplayImageOptions avatarOptions;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_client);
        // Fills the @BindView fields from the layout just set; they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved URL is displayed again and put back as the tag, so a later
        // save still sends it.
        if (savedInstanceState != null) {
            //图片恢复
            String url = savedInstanceState.getString("saveAvatarUrl");
            ImageLoader.getInstance().displayImage(url, mIvAddClientAvatar, avatarOptions);
            mIvAddClientAvatar.setTag(url);
        }
        // The presenter is not stored from this expression: its constructor calls setPresenter,
        // which keeps it through bindPresenter.
        new AddClientPresenterImpl(this, OssUploadClient.getInstance(this), new ClientRepository(this));
    }

    @Override
    protected void initView() {
        mTitleText.setText(R.string.add_client);
        mTvAdd.setText(R.string.save);
        mTvAdd.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mIvAddClientAvatar.setOnClickListener(this);
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalut_head)
                .displayer(new RoundedBitmapDisplayer(10))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageOnFail(R.drawable.defalut_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void setPresenter(AddClientPresenter presenter) {
        this.bindPresenter(presenter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The avatar URL lives only in the image view's tag, set by showAvatar or by the restore
        // in onCreate.
        String url = String.valueOf(mIvAddClientAvatar.getTag());
        if (!TextUtils.isEmpty(url)) {
            outState.putString("saveAvatarUrl", url);
        }
    }

    @Override
    public void showAvatar(final String picurl) {
        // showAvatar can be called from the upload callback's thread, so the image load and tag
        // update are posted to the UI thread.
        AddClientActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().displayImage(picurl, mIvAddClientAvatar, avatarOptions);
                mIvAddClientAvatar.setTag(picurl);
            }
        });

    }

    @Override
    public void showError(int error, String msg) {
        AppLog.info("AddClientActivity", "errorCode>>>" + error + ">>> msg >>" + msg);
        // A message from the caller wins; without one the code is mapped through ErrorMessages to
        // a string resource, as for the presenter's codes such as 1102 or 1106.
        if (!TextUtils.isEmpty(msg)) {
            AppUtils.showToast(msg, false);
        } else {
            int errorMessageRes = ErrorMessages.getErrorMessageRes(error);
            AppUtils.showToast(errorMessageRes, false);
        }

    }

    @Override
    public void showAddSuccess() {
        //添加成功
        StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_client_manage_add_commit_success));
        // Closing the activity ends the flow; the add itself was already confirmed by the data
        // source.
        finish();
    }

    public void bindPresenter(AddClientPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_client_avatar:
                //选择头像
                openImageSelector();
                break;
            case R.id.titleLeftImage:
                onBackPressed();
                break;
            case R.id.tvComplete:
                StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_client_manage_add_commit));
                // Null editable text is sent as an empty string, which validation then reports as
                // a missing name or phone.
                this.presenter.addClient(String.valueOf(mIvAddClientAvatar.getTag()), mEtAddClientName.getText() == null ? "" : mEtAddClientName.getText().toString(), mEtAddClientPhone.getText() == null ? "" : mEtAddClientPhone.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code openImageSelector uses; cancelled picks and results without data
        // are ignored.
        if (17 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // Only the first selected path is uploaded; the selector is limited to one image
            // anyway.
            ArrayList<String> resultList = data.getStringArrayListExtra("newlySelectedImages");
            if (resultList == null || resultList.isEmpty()) {
                return;
            }
            //预处理图片，然后使用
            this.presenter.uploadAvatar(resultList.get(0));
        }
    }

    private void openImageSelector() {
        Intent intent = new Intent();
        intent.setClass(AddClientActivity.this, ImageSelectorActivity.class);
        Bundle extras = new Bundle();
        // The selector reads these extras: at most one image, with the logo mipmap shown while
        // loading and on failure.
        extras.putInt("resultImagesNumMax", 1);//最多能够选择的数量
        extras.putInt("holderImgOnLoading", R.mipmap.logo);//加载时显示图片
        extras.putInt("holderImgOnFailure", R.mipmap.logo);//失败时显示图片
        intent.putExtras(extras);
        this.startActivityForResult(intent, 17);
    }

}
