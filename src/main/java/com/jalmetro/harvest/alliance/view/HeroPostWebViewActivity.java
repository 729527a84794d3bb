/*
 * Shows a hero post in the inherited web view and adds a send button that opens a share popup with
 * three targets: WeChat session, WeChat timeline, and a broadcast that marks the post on the
 * server after a confirm dialog. url and postId come from the intent on first creation and from
 * the saved bundle after recreation. Pressing send also runs a script that passes the innerHTML of
 * the page element 'ty' back through a JavaScript interface into shareText. Both WeChat shares
 * then use that text with the url and title. The title shown is the inherited one, or the page's
 * own title once loading finishes.
 */
package com.jalmetro.harvest.alliance.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;

import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.share.wxshare.WeChatShare;
import com.jalmetro.common.common.track.StatisticsTool;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.ListUtils;
import com.jalmetro.harvest.LinkBroadcastDetailActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.bean.CommonBean;
import com.jalmetro.harvest.widget.MessageDialog;
import com.jalmetro.harvest.widget.share.NTGJSharePopupWindow;
import com.jalmetro.harvest.widget.share.ShareInfoDataBean;

import java.util.ArrayList;
import java.util.List;

public class HeroPostWebViewActivity extends LinkBroadcastDetailActivity {

    private String url;
    private String postId;
    private NTGJSharePopupWindow sharePopup;
    private List<ShareInfoDataBean> shareItems;
    private String shareText;
    @BindView(R.id.next_textView)
    protected TextView mCommitText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so the extras are read from the intent; otherwise
        // they come from the keys written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
            postId = intent.getStringExtra("postId");
        } else {
            url = savedInstanceState.getString("url");
            postId = savedInstanceState.getString("postId");
        }
        // The name "local_obj" must match window.local_obj in the script that onClick loads.
        webView.addJavascriptInterface(new ShareTextJsInterface(), "local_obj");
        mCommitText.setText(getString(R.string.alliance_hero_post_send));
        // onClick handles this view's id itself and passes every other id on to the parent.
        mCommitText.setOnClickListener(this);
        mCommitText.setVisibility(View.VISIBLE);
        webView.setWebViewClient(webViewClient);
        initShareItems();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("postId", postId);
    }

    /**
     * Extends the parent's client and calls through to it, so its page handling is kept.
     */
    private WebViewClient webViewClient = new DetailWebViewClient() {

        @Override
        public void onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
            // The page's own title is used only when no title was set before loading.
            if (TextUtils.isEmpty(title)) {
                title = webView.getTitle();
            }
            updateTitle();
        }

    };

    /**
     * An empty title leaves the title view as it is.
     */
    final void updateTitle() {
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_textView:
                // The popup is created on the first tap and reused after that.
                if (sharePopup == null) {
                    sharePopup = new NTGJSharePopupWindow(this);
                }
                sharePopup.showAsDropDown(v, 0, DeviceUtils.dpToPx(360f));
                sharePopup.setShareData(shareItems);
                StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_hero_post_send_click));
                // The script's result arrives later through ShareTextJsInterface, so shareText
                // keeps its previous value, null at first, until the page calls back.
                webView.loadUrl("javascript:window.local_obj.getShareText(document.getElementById('ty').innerHTML);");
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void initShareItems() {
        shareItems = new ArrayList<>();
        ShareInfoDataBean wxSessionItem = new ShareInfoDataBean();
        wxSessionItem.setShareIconResId(R.drawable.wechat);
        wxSessionItem.setShareTitle(getString(R.string.share_wx_session));
        wxSessionItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWxSession();
            }
        });
        ShareInfoDataBean wxTimelineItem = new ShareInfoDataBean();
        wxTimelineItem.setShareIconResId(R.drawable.wechatcircleoffriends);
        wxTimelineItem.setShareTitle(getString(R.string.share_wx_timeline));
        wxTimelineItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWxTimeline();
            }
        });
        // The broadcast item opens the confirm dialog and closes the popup, while the two WeChat
        // items leave the popup open.
        ShareInfoDataBean ntgjBroadCasttem = new ShareInfoDataBean();
        ntgjBroadCasttem.setShareIconResId(R.drawable.jalmetro);
        ntgjBroadCasttem.setShareTitle(getString(R.string.share_ntgj_broadcast));
        ntgjBroadCasttem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendConfirmDialog();
                sharePopup.dismiss();
            }
        });
        ListUtils.add(shareItems, wxSessionItem);
        ListUtils.add(shareItems, wxTimelineItem);
        ListUtils.add(shareItems, ntgjBroadCasttem);
    }

    private void shareToWxSession() {
        WeChatShare share = new WeChatShare(this, "YOUR_WECHAT_APP_ID");
        // Passes the page url, the current title and the text taken from the page, then records a
        // statistics event.
        share.shareToSession(url, title, shareText, "");
        StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_hero_post_share_wxsession));
    }

    private void shareToWxTimeline() {
        WeChatShare share = new WeChatShare(this, "YOUR_WECHAT_APP_ID");
        share.shareToTimeline(url, title, shareText, "");
        StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_hero_post_share_wxtimeline));
    }

    private void showSendConfirmDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(getString(R.string.alliance_hero_post_send_hint));
        // The message is wrapped in a font tag and parsed with Html.fromHtml so it shows in that
        // colour.
        dialog.setMessage(Html.fromHtml("<font color='#3F51B5'>" + getString(R.string.alliance_hero_post_send_hint2) + "</font>"));
        dialog.setConfirmButton(0, getString(R.string.comfirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPost();
            }
        });
        // Cancel has a null listener, so the button does nothing beyond what the dialog itself
        // does.
        dialog.setCancelButton(0, getString(R.string.cancel), null);
        dialog.show();
        StatisticsTool.getInstance(this).addEventPoint(getString(R.string.bdstatistics_hero_post_send_broadcast));
    }

    /**
     * Updates the state of the post given by postId on the server. Either callback hides loading;
     * error code 0 shows the success toast, any other code shows the server's info text, and a
     * failed request shows the fail toast.
     */
    private void sendPost() {
        NetWorkActions.getInstance().updateForumPostState(postId, new RequestCallbacks.ResponseCallback<CommonBean>() {
            @Override
            public void onResponse(CommonBean response, boolean isCache) {
                hideLoading();
                if (response.getErrorCode() == 0) {
                    ToastUtils.showToastRes(R.string.post_success);
                } else {
                    ToastUtils.showToast(response.getInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, Request error) {
                hideLoading();
                ToastUtils.showToastRes(R.string.post_fail);
            }
        }, this);
    }

    final class ShareTextJsInterface {
        @JavascriptInterface
        public void getShareText(String shareText) {
            HeroPostWebViewActivity.this.shareText = shareText;
        }
    }
}
