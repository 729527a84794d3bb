/*
 * Sends a web page link to WeChat, either to a chat session or to the timeline, through the WeChat
 * open SDK API created from the given app id. The session methods and shareToTimeline first check
 * that WeChat is installed and show a toast if it is not. Each send then builds a webpage message
 * with a trimmed title and description and a PNG thumbnail, wraps it in a request with a
 * time-based transaction id, and hands it to the API. The session and timeline paths differ mainly
 * in the scene they set.
 */
package com.jalmetro.common.common.share.wxshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.common.share.ShareSender;
import com.jalmetro.common.common.utils.CommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class WeChatShare implements ShareSender {

    private Context context;

    /**
     * Built once in the constructor; every send and the install check go through it.
     */
    private IWXAPI api;

    /**
     * @param context
     * @param appId   微信appId
     */
    public WeChatShare(Context context, String appId) {
        this.context=context;
        api = WXAPIFactory.createWXAPI(this.context, appId);
    }

    @Override
    public void shareToSession(@NonNull String url, String title, String description, String imagePath) {
        // imagePath becomes the fourth argument of shareToSessionWithThumb and the thumb path is
        // null, so the default drawable thumbnail is used.
        if (isWeChatInstalled()) {
            shareToSessionWithThumb(url, title, description, imagePath, null);
        }
    }

    @Override
    public void shareToSessionWithThumb(@NonNull String url, String title, String description, String imagePath, String thumbPath) {
        if (isWeChatInstalled()) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;

            WXMediaMessage message = new WXMediaMessage(webpageObject);
            // The title is capped at 512 characters and the description at 1024, so a
            // 600-character title keeps its first 512 and a 300-character title is kept whole.
            if (!TextUtils.isEmpty(title)) {
                message.title = title.substring(0, title.length() <= 512 ? title.length() : 512);
            }
            if (!TextUtils.isEmpty(description)) {
                message.description = description.substring(0, description.length() > 1024 ? 1024 : description.length());
            }
            Bitmap thumb = null;
            // A given thumb path is loaded and scaled to 50 by 50. Otherwise the logo drawable
            // (harvest package) or share_ico (any other package) is scaled to 150 by 150.
            if (!TextUtils.isEmpty(thumbPath)) {
                thumb = Bitmap.createScaledBitmap(CommonUtils.loadBitmap(thumbPath), 50, 50, true);
            } else {

                thumb = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(context.getResources(), isHarvestApp() ? R.drawable.logo : R.drawable.share_ico),
                        150,
                        150,
                        true);
            }
            // The scaled bitmap is recycled after PNG encoding, so it must not be used after this
            // line.
            message.thumbData = BitmapCompressor.toPngBytes(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransaction("webpage");
            req.message = message;
            // scene is a field set to the chat session scene; field initialisers run before the
            // constructor body, so it already holds that value even though it is declared further
            // down.
            req.scene = scene;
            api.sendReq(req);
        }
    }

    @Override
    public void shareToTimeline(@NonNull String url, String title, String description, String imagePath) {
        // The install check lives here, not in shareToTimelineWithThumb, so a direct call to that
        // public method sends without checking.
        if (isWeChatInstalled()) {
            shareToTimelineWithThumb(url, title, description, imagePath, null);
        }
    }

    /**
     * Read only by shareToSessionWithThumb; nothing in this class assigns it again.
     */
    private int scene = SendMessageToWX.Req.WXSceneSession;

    public void shareToTimelineWithThumb(@NonNull String url, String title, String description, String imagePath, String thumbPath) {

            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(webpageObject);
            if (!TextUtils.isEmpty(title)) {
                message.title = title.substring(0, title.length() <= 512 ? title.length() : 512);
            }
            if (!TextUtils.isEmpty(description)) {
                message.description = description.substring(0, description.length() > 1024 ? 1024 : description.length());
            }
            Bitmap thumb = null;
            if (!TextUtils.isEmpty(thumbPath)) {
                thumb = Bitmap.createScaledBitmap(CommonUtils.loadBitmap(thumbPath), 50, 50, true);
            } else {
                thumb = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(context.getResources(), isHarvestApp() ? R.drawable.logo : R.drawable.share_ico),
                        150,
                        150,
                        true);
            }

            message.thumbData = BitmapCompressor.toPngBytes(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransaction("webpage");
            req.message = message;
            // Timeline sends always use the timeline scene, not the scene field.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);

    }

    /**
     * Builds ids such as "webpage" followed by the current millisecond count; a null type gives
     * the bare count. Two sends in the same millisecond get the same id.
     */
    private String createTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shows the not-installed toast as a side effect whenever it returns false.
     */
    private boolean isWeChatInstalled() {
        boolean result = true;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.share_weixin_not_install, Toast.LENGTH_SHORT).show();
            result = false;
        }
        return result;
    }

    /**
     * Compares this app's own package name with the harvest package. Any lookup failure counts as
     * not harvest, which selects the share_ico thumbnail.
     */
    private boolean isHarvestApp() {
        boolean isHarvest = false;
        try {
            isHarvest = "com.jalmetro.harvest".equals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHarvest;
    }

}
