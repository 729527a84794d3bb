/*
 * Maps the raw login reply from the server: an envelope with an error code, a message and a data
 * object whose loginSuccess entry holds the user fields. Unlike UserInfoBean, work capacity,
 * wallet balance and team size arrive as strings here, role stays a raw string, and the two
 * verification states stay raw ints. Callers read getErrorCode and then walk
 * getData().getUserInfo() to reach the user. The nested classes only carry data and add no logic
 * beyond the constructor's checks.
 */
package com.jalmetro.harvest.login.data.bean;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class UserInfoNetBean {

    /**
     * Taken from errorCode; as a primitive it reads 0 when the key is absent.
     */
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("info")
    private String errorMessage;
    /**
     * Read from the key datas; it is null when the reply has no such object, so it must be checked
     * before calling getData().getUserInfo().
     */
    @SerializedName("datas")
    private DataEntity data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The user object sits under the key loginSuccess inside datas.
         */
        @NonNull
        @SerializedName("loginSuccess")
        private UserInfo userInfo;

        @NonNull
        public UserInfo getUserInfo() {
            return userInfo;
        }

        public static class UserInfo {

            @NonNull
            private String token;
            @NonNull
            private String userId;
            @NonNull
            private String phone;
            @SerializedName("liable_name")
            private String name;
            @SerializedName("hasPw")
            private boolean hasPassword;
            @SerializedName("userRole")
            @NonNull
            private String role;
            /**
             * Kept as the raw int sent under authState; no mapping to a status type happens in
             * this class.
             */
            @SerializedName("authState")
            private int realNameAuthenticationState;
            /**
             * Not a constructor parameter, so an instance built in code keeps 0; only Gson fills
             * it from pilotAuthState.
             */
            @SerializedName("pilotAuthState")
            @NonNull
            private int pilotCertificationState;
            /**
             * Filled from provinceId, despite the field name.
             */
            @SerializedName("provinceId")
            private String provinceName;
            @SerializedName("position_county_id")
            private String fullAddress;
            /**
             * max_work, balance and team_people_number arrive as strings here, while UserInfoBean
             * stores the same keys as ints.
             */
            @SerializedName("max_work")
            private String workCapability;
            @SerializedName("balance")
            @NonNull
            private String walletBalanceInYuan;
            @SerializedName("head_url")
            private String avatarUrl;
            @SerializedName("team_name")
            private String teamName;
            @SerializedName("team_people_number")
            private String teamMemberCount;
            @SerializedName("create_time")
            private String createTime;


            @NonNull
            public String getToken() {
                return token;
            }

            @NonNull
            public String getUserId() {
                return userId;
            }

            @NonNull
            public String getPhone() {
                return phone;
            }

            public String getName() {
                return name;
            }

            public boolean hasPassword() {
                return hasPassword;
            }

            @NonNull
            public String getRole() {
                return role;
            }

            public int getRealNameAuthenticationState() {
                return realNameAuthenticationState;
            }

            public int getPilotCertificationState() {
                return pilotCertificationState;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getFullAddress() {
                return fullAddress;
            }

            public String getWorkCapability() {
                return workCapability;
            }

            @NonNull
            public String getWalletBalanceInYuan() {
                return walletBalanceInYuan;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getTeamName() {
                return teamName;
            }

            public String getTeamMemberCount() {
                return teamMemberCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * Throws IllegalArgumentException, in this order, when token, userId, phone or
             * walletBalanceInYuan is empty by StringUtils.isEmpty. Every other value, role
             * included, is stored as given. Gson does not run this constructor when reading JSON,
             * so these checks apply only to direct construction.
             */
            public UserInfo(@NonNull String token, @NonNull String userId, @NonNull String phone, String name, boolean hasPassword, @NonNull String role, int realNameAuthenticationState, String provinceName, String fullAddress, String workCapability, @NonNull String walletBalanceInYuan, String avatarUrl, String teamName, String teamMemberCount, String createTime) {
                if (StringUtils.isEmpty(token)) {
                    throw new IllegalArgumentException("token must not be empty!");
                }
                if (StringUtils.isEmpty(userId)) {
                    throw new IllegalArgumentException("userId must not be empty!");
                }
                if (StringUtils.isEmpty(phone)) {
                    throw new IllegalArgumentException("phone must not be empty!");
                }
                if (StringUtils.isEmpty(walletBalanceInYuan)) {
                    throw new IllegalArgumentException("walletBalanceInYuan must not be empty!");
                }
                this.token = token;
                this.userId = userId;
                this.phone = phone;
                this.name = name;
                this.hasPassword = hasPassword;
                this.role = role;
                this.realNameAuthenticationState = realNameAuthenticationState;
                this.provinceName = provinceName;
                this.fullAddress = fullAddress;
                this.workCapability = workCapability;
                this.walletBalanceInYuan = walletBalanceInYuan;
                this.avatarUrl = avatarUrl;
                this.teamName = teamName;
                this.teamMemberCount = teamMemberCount;
                this.createTime = createTime;
            }
        }
    }
}
