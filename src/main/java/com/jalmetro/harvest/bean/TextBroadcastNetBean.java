/*
 * Holds an article broadcast response from Gson: errorCode, a message, and data with a content
 * object and a createTime. The content carries the article id, images, digest, text, title and
 * label. Each level is reached through a getter that can return null, so a caller checks data and
 * content before reading article fields.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图文广播文章的网络数据
 */
public class TextBroadcastNetBean {

    @SerializedName("errorCode")
    private int errorCode;
    /**
     * The JSON key is info, but the field and getter are named errorMsg; the annotation decides
     * which key is read.
     */
    @SerializedName("info")
    private String errorMsg;
    @SerializedName("data")
    private DataEntity data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        @SerializedName("content")
        private ContentEntity content;
        /**
         * A long, unlike the string times in other beans; an absent value reads as 0.
         */
        @SerializedName("createTime")
        private long createTime;

        public ContentEntity getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public static class ContentEntity {
            /**
             * image is a list of url strings. articleId below is a long that defaults to 0 when
             * missing.
             */
            @SerializedName("image")
            private List<String> image;
            @SerializedName("articleId")
            private long articleId;
            @SerializedName("digest")
            private String digest;
            @SerializedName("text")
            private String text;
            @SerializedName("title")
            private String title;
            @SerializedName("label")
            private String label;

            public List<String> getImage() {
                return image;
            }

            public long getArticleId() {
                return articleId;
            }

            public String getDigest() {
                return digest;
            }

            public String getText() {
                return text;
            }

            public String getTitle() {
                return title;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
