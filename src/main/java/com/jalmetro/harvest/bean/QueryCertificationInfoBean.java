/*
 * Mirrors a response envelope with errorCode, info and a datas object. The datas object's
 * information object holds four string fields about the liable person. No serialization
 * annotations are used, so a parser must find JSON keys spelled exactly like the field names.
 * Times stay as raw text, so any date parsing falls to the caller.
 */
package com.jalmetro.harvest.bean;

/**
 *个人用户的责任人信息
 */
public class QueryCertificationInfoBean {

    /**
     * Null when the response carries no datas object, so check it before calling getInformation.
     */
    private DatasBean datas;
    /**
     * Defaults to 0 when absent, so a missing code and a code of 0 read the same.
     */
    private int errorCode;
    private String info;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public static class DatasBean {

        private InformationBean information;

        public InformationBean getInformation() {
            return information;
        }

        public void setInformation(InformationBean information) {
            this.information = information;
        }

        /**
         * Static nested, so it can be created without an enclosing DatasBean. signingTime and
         * authenticationTime are kept as unparsed strings.
         */
        public static class InformationBean {

            private String liableIdentity;
            private String liableName;
            private String signingTime;
            private String authenticationTime;

            public String getLiableIdentity() {
                return liableIdentity;
            }

            public void setLiableIdentity(String liableIdentity) {
                this.liableIdentity = liableIdentity;
            }

            public String getLiableName() {
                return liableName;
            }

            public void setLiableName(String liableName) {
                this.liableName = liableName;
            }

            public String getSigningTime() {
                return signingTime;
            }

            public void setSigningTime(String signingTime) {
                this.signingTime = signingTime;
            }

            public String getAuthenticationTime() {
                return authenticationTime;
            }

            public void setAuthenticationTime(String authenticationTime) {
                this.authenticationTime = authenticationTime;
            }
        }
    }
}
