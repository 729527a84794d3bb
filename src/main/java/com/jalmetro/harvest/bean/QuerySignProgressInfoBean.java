/*
 * Models the signing progress reply: errorCode, info and datas.signing with the sign creation time
 * and the contract review time, both strings.
 */
package com.jalmetro.harvest.bean;

/**
 * 签约进度信息: datas.signing
 */
public class QuerySignProgressInfoBean {

    private DatasBean datas;
    private int errorCode;
    private String info;

    public DatasBean getDatas() {
        return datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public static class DatasBean {

        /**
         * The data sits three levels deep and each getter can return null, so callers reach
         * signCreateTime only after checking datas and signing.
         */
        private SigningBean signing;

        public SigningBean getSigning() {
            return signing;
        }

        public static class SigningBean {

            private String signCreateTime;
            private String contractReviewTime;

            public String getSignCreateTime() {
                return signCreateTime;
            }

            public String getContractReviewTime() {
                return contractReviewTime;
            }
        }
    }
}
