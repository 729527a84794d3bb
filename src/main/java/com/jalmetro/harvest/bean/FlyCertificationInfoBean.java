/*
 * Models the pilot certification result: errno, info and data.certificationTime as a string,
 * exposed through getters only.
 */
package com.jalmetro.harvest.bean;

/**
 * 飞手认证信息返回值
 */
public class FlyCertificationInfoBean {

    /**
     * The status key is errno while the message field is info, unlike the beans that pair errno
     * with errmsg.
     */
    private int errno;
    private String info;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String certificationTime;

        public String getCertificationTime() {
            return certificationTime;
        }
    }
}
