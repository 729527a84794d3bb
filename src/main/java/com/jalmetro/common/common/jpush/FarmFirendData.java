/*
 * Holds the fields of a push message and builds them from its JSON payload.
 * pushDataConvertFarmFirendData reads each known key that is present as a string and leaves absent
 * keys as empty strings. It returns a new instance filled through the setters; the instance it is
 * called on is not changed. Accessor names differ from field names, but each getter and setter
 * pair reads and writes the field with the matching suffix.
 */
package com.jalmetro.common.common.jpush;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app返回数据
 *
 */

public class FarmFirendData {
    /**
     * All eleven fields start null on a plain new instance; the converter sets every one of them,
     * using an empty string for any missing key.
     */
    private String mJalmeTroDataTitle;
    private String mJalmeTroDataDigest;
    private String mJalmeTroDataContentType;
    private String mJalmeTroDataMessageType;
    private String mJalmeTroDataMessageArticleId;
    private String mJalmeTroDataOrderId;
    private String mJalmeTroDataMessageUrl;
    private String mJalmeTroDataPlatform;
    private String mJalmeTroDataUid;
    private String mJalmeTroMessageDoc;
    private String mJalmeTroMessageLink;

    /**
     * Keys of the push JSON; the converter reads uid, title, digest, type, order_id, content_type,
     * doc, link, article_id, urllink and push_platform.
     */
    private static final String JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE = "content_type";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE_DOC = "doc";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE_LINK = "link";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE_LINK_URL = "urllink";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_DATA = "data";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_TITLE = "title";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_DIGEST = "digest";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_USER_ID = "uid";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_DONTENT_TYPE_DOC_ID = "article_id";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_ORDER_ID = "order_id";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_PUSH_PLATFORM = "push_platform";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_ACTION = "action";
    private static final String JALMETRO_PUSH_MESSAGE_CONTENT_ACTION_NOTIFICATION = "notification";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_TYPE = "type";
    private static final String JALMETRO_PUSH_MESSAGE_KEY_MSG_BODY = "msg_body";

    private static final String MESSAGE_TYPE_FLY_HAVA_ORDER = "1";
    private static final String MESSAGE_TYPE_ORDER_COMPLETION = "2";//订单完成
    private static final String MESSAGE_TYPE_ORDER_RECEIVE = "4";//订单接受
    private static final String MESSAGE_TYPE_SERVER_PUSH = "3";//服务器推送的消息
    private static final String MESSAGE_TYPE_APPROACH_ORDER_HOMEWORK_TIME = "5";//临近作业时间
    private static final String INTENT_EXTRA_NAME_ORDERNUMBER = "orderNumber" ;


    /**
     * Example: {"title":"Hi","type":"2"} gives title "Hi", message type "2" and every other field
     * "". If a read throws JSONException, reading stops at that key: fields read before it keep
     * their values, later ones stay empty, and a filled object is still returned.
     */
    public FarmFirendData pushDataConvertFarmFirendData(JSONObject jsonObject) {
        String uid = "";
        String title = "";
        String digest = "";
        String type = "";
        String order_id = "";
        String content_type = "";
        String doc = "";
        String link = "";
        String article_id = "";
        String url = "";
        String platform = "";
        try {
            // Each has() guard keeps a missing key from throwing, so absent keys simply leave the
            // empty default.
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_USER_ID)) {
                uid = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_USER_ID);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_TITLE)) {
                title = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_TITLE);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_DIGEST)) {
                digest = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_DIGEST);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_TYPE)) {
                type = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_TYPE);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_ORDER_ID)) {
                order_id = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_ORDER_ID);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE)) {
                content_type = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE_DOC)) {
                doc = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE_DOC);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE_LINK)) {
                link = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE_LINK);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_DONTENT_TYPE_DOC_ID)) {
                article_id = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_DONTENT_TYPE_DOC_ID);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE_LINK_URL)) {
                url = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_CONTENT_TYPE_LINK_URL);
            }
            if (jsonObject.has(JALMETRO_PUSH_MESSAGE_KEY_PUSH_PLATFORM)) {
                platform = jsonObject.getString(JALMETRO_PUSH_MESSAGE_KEY_PUSH_PLATFORM);
            }
        } catch (JSONException e) {

            // Only the stack trace is recorded; the method carries on and builds the result from
            // whatever was read.
            e.printStackTrace();
        }
        // A fresh object is returned; the receiver's own fields are left as they were.
        FarmFirendData farmFirendData = new FarmFirendData();
        farmFirendData.setmFarmFirendDataTitle(title);
        farmFirendData.setmFarmFirendDataUid(uid);
        farmFirendData.setmFarmFirendDataDigest(digest);
        farmFirendData.setmFarmFirendDataMessageType(type);
        farmFirendData.setmFarmFirendDataOrderId(order_id);
        farmFirendData.setmFarmFirendDataContentType(content_type);
        farmFirendData.setmFarmFirendMessageDoc(doc);
        farmFirendData.setmFarmFirendMessageLink(link);
        farmFirendData.setmFarmFirendDataMessageArticleId(article_id);
        farmFirendData.setmFarmFirendDataMessageUrl(url);
        farmFirendData.setmFarmFirendDataPlatform(platform);
        return farmFirendData;
    }


    /**
     * Title from the title key; empty when the converter found no such key.
     */
    public String getmFarmFirendDataTitle() {
        return mJalmeTroDataTitle;
    }

    public void setmFarmFirendDataTitle(String mFarmFirendDataTitle) {
        this.mJalmeTroDataTitle = mFarmFirendDataTitle;
    }

    /**
     * Short summary text taken from the digest key.
     */
    public String getmFarmFirendDataDigest() {
        return mJalmeTroDataDigest;
    }

    public void setmFarmFirendDataDigest(String mFarmFirendDataDigest) {
        this.mJalmeTroDataDigest = mFarmFirendDataDigest;
    }

    /**
     * Value of the content_type key, stored as received.
     */
    public String getmFarmFirendDataContentType() {
        return mJalmeTroDataContentType;
    }

    public void setmFarmFirendDataContentType(String mFarmFirendDataContentType) {
        this.mJalmeTroDataContentType = mFarmFirendDataContentType;
    }

    /**
     * Holds the type key, not content_type.
     */
    public String getmFarmFirendDataMessageType() {
        return mJalmeTroDataMessageType;
    }

    public void setmFarmFirendDataMessageType(String mFarmFirendDataMessageType) {
        this.mJalmeTroDataMessageType = mFarmFirendDataMessageType;
    }

    /**
     * Taken from the article_id key.
     */
    public String getmFarmFirendDataMessageArticleId() {
        return mJalmeTroDataMessageArticleId;
    }

    public void setmFarmFirendDataMessageArticleId(String mFarmFirendDataMessageArticleId) {
        this.mJalmeTroDataMessageArticleId = mFarmFirendDataMessageArticleId;
    }

    /**
     * Taken from the order_id key, kept as a string.
     */
    public String getmFarmFirendDataOrderId() {
        return mJalmeTroDataOrderId;
    }

    public void setmFarmFirendDataOrderId(String mFarmFirendDataOrderId) {
        this.mJalmeTroDataOrderId = mFarmFirendDataOrderId;
    }

    /**
     * Taken from the urllink key, which is separate from the link key held by the message-link
     * field.
     */
    public String getmFarmFirendDataMessageUrl() {
        return mJalmeTroDataMessageUrl;
    }

    public void setmFarmFirendDataMessageUrl(String mFarmFirendDataMessageUrl) {
        this.mJalmeTroDataMessageUrl = mFarmFirendDataMessageUrl;
    }

    /**
     * Taken from the push_platform key.
     */
    public String getmFarmFirendDataPlatform() {
        return mJalmeTroDataPlatform;
    }

    public void setmFarmFirendDataPlatform(String mFarmFirendDataPlatform) {
        this.mJalmeTroDataPlatform = mFarmFirendDataPlatform;
    }

    /**
     * Taken from the uid key of the payload.
     */
    public String getmFarmFirendDataUid() {
        return mJalmeTroDataUid;
    }

    public void setmFarmFirendDataUid(String mFarmFirendDataUid) {
        this.mJalmeTroDataUid = mFarmFirendDataUid;
    }

    /**
     * Taken from the doc key.
     */
    public String getmFarmFirendMessageDoc() {
        return mJalmeTroMessageDoc;
    }

    public void setmFarmFirendMessageDoc(String mFarmFirendMessageDoc) {
        this.mJalmeTroMessageDoc = mFarmFirendMessageDoc;
    }

    /**
     * Taken from the link key; the message URL holds urllink instead.
     */
    public String getmFarmFirendMessageLink() {
        return mJalmeTroMessageLink;
    }

    public void setmFarmFirendMessageLink(String mFarmFirendMessageLink) {
        this.mJalmeTroMessageLink = mFarmFirendMessageLink;
    }

}
