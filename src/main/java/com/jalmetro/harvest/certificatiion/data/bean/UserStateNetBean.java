/*
 * Response wrapper carrying an error number, an error message and a DataBean with three int codes.
 * The codes' meanings are not defined here.
 */
package com.jalmetro.harvest.certificatiion.data.bean;

/**
 * 用户认证状态返回值: data holds the real-name state, the team state and the role.
 */
public class UserStateNetBean {
    private int errno;
    private String errmsg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Null unless the response includes data, since the field is never initialised here.
     */
    public static class DataBean {
        private int authState;
        private int teamState;
        private int role;

        public int getAuthState() {
            return authState;
        }

        public int getTeamState() {
            return teamState;
        }

        public int getRole() {
            return role;
        }
    }
}
