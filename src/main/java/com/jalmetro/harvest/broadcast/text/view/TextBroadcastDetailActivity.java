/*
 * Text broadcast detail screen plugged into the shared TextBroadcastView base. initData reads the
 * article and broadcast ids from the launching intent and builds a BaseBroadcastPresenter over a
 * new BroadcastDataRepository. The presenter gets this screen and an override that maps link names
 * through ActivityRoute. The rest supplies what the base and presenter ask for: layout and
 * title-bar view ids, a lazily built loading dialog, toasts for errors, and opening a named
 * activity with string extras.
 */
package com.jalmetro.harvest.broadcast.text.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalmetro.common.common.broadcast.presenter.BaseBroadcastPresenter;
import com.jalmetro.common.common.broadcast.view.TextBroadcastView;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.broadcast.data.ActivityRoute;
import com.jalmetro.harvest.broadcast.data.BroadcastDataRepository;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.errormessage.ErrorMessages;
import com.jalmetro.harvest.widget.LoadingDialog;

import java.util.Map;

/**
 * 图文广播详情页，extras: mArticleId (文章 id), mBroadcastId (消息 id)。
 */
public class TextBroadcastDetailActivity extends TextBroadcastView {

    private long mArticleId;
    private long mBroadcastId;
    private LoadingDialog mLoading;

    @Override
    public void initData() {
        // A missing extra yields 0 for either id. getArticleId and getBroadcastId later hand these
        // values out unchanged.
        mArticleId = getIntent().getLongExtra("mArticleId", 0);
        mBroadcastId = getIntent().getLongExtra("mBroadcastId", 0);
        // The presenter is not kept in a field here. It is given this view and a fresh repository
        // at construction.
        new BaseBroadcastPresenter(this, new BroadcastDataRepository()) {
            // Links arrive as route keys, and ActivityRoute.getValueByName turns each key into the
            // value used as the target.
            @NonNull
            @Override
            protected String resolveUrl(String url) {
                // App links name the page by its route key.
                return ActivityRoute.getValueByName(url);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.title_bar_layout;
    }

    @Override
    public int getBackViewId() {
        return R.id.titleLeftImage;
    }

    @Override
    public int getTitleViewId() {
        return R.id.title_text;
    }

    @Override
    public int getHiddenViewId() {
        return R.id.title_ivMenu;
    }

    @Override
    public Class getDetailActivity() {
        return MainActivity.class;
    }

    @Override
    public void showLoading() {
        // Built on first use and reused while it exists. The last two constructor flags are passed
        // as true.
        if (mLoading == null) {
            mLoading = new LoadingDialog(this, getString(R.string.loading_msg), true, true);
        }
        // Guards against calling show on a dialog that is already on screen when showLoading runs
        // twice.
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            // Dropping the reference makes the next showLoading build a new dialog rather than
            // reuse the dismissed one.
            mLoading.dismiss();
            mLoading = null;
        }
    }

    @Override
    public void showError(int errCode, String message) {
        // A non-empty server message wins. Otherwise errCode is mapped to a string resource, so an
        // empty or null message still shows text.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.showToast(message, false);
        } else {
            AppUtils.showToast(ErrorMessages.getErrorMessageRes(errCode), false);
        }
    }

    @Override
    public void openLink(String className, Map<String, String> params) {
        Intent intent = new Intent();
        // className must be a fully qualified activity in this app's package. If no such activity
        // is declared, startActivity throws ActivityNotFoundException.
        intent.setClassName(this, className);
        if (params != null) {
            // Every param becomes a String extra, so the target must read them with
            // getStringExtra.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        startActivity(intent);
    }

    @Override
    public long getBroadcastId() {
        return mBroadcastId;
    }

    @Override
    public long getArticleId() {
        return mArticleId;
    }
}
