/*
 * Holds the user's account data: identity and token, role, two verification states, work and team
 * figures, and a wallet balance, with getters and no setters. The constructor rejects missing
 * identity data up front, and toString prints the fields for logging. Gson reads this type through
 * the @SerializedName keys. Because there is no no-argument constructor, Gson allocates instances
 * without running the constructor, so its checks only guard objects created directly in code.
 */
package com.jalmetro.harvest.login.data.bean;

import android.support.annotation.NonNull;

import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.bean.UserRoleEnum;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.AuthenticationStatus;
import com.google.gson.annotations.SerializedName;

public class UserInfoBean {

    @NonNull
    private String token;
    @NonNull
    private String userId;
    @NonNull
    private String phone;
    /**
     * Read from the JSON key liable_name; it may be null, as the constructor does not check it.
     */
    @SerializedName("liable_name")
    private String name;
    @SerializedName("hasPw")
    private boolean hasPassword;
    @SerializedName("userRole")
    @NonNull
    private UserRoleEnum role;
    @SerializedName("authState")
    @NonNull
    private AuthenticationStatus realNameAuthenticationState;
    @SerializedName("pilotAuthState")
    @NonNull
    private AuthenticationState pilotAuthenticationState;
    /**
     * Filled from the key position_county_id despite the field name; it is unchecked and may be
     * null.
     */
    @SerializedName("position_county_id")
    private String fullAddress;
    @SerializedName("max_work")
    private int workCapability;
    /**
     * An int amount that the name marks as cents. UserInfoNetBean carries the same balance key as
     * a string named in yuan, so the two are not interchangeable without a conversion.
     */
    @SerializedName("balance")
    private int walletBalanceInCent;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("team_people_number")
    private int teamMemberCount;

    /**
     * Throws IllegalArgumentException when token, userId or phone is empty by StringUtils.isEmpty,
     * or when role or realNameAuthenticationState is null. The checks run in that order, so a call
     * with both an empty token and a null role reports the token. All other arguments,
     * pilotAuthenticationState included, are stored without checks.
     */
    public UserInfoBean(@NonNull String token, @NonNull String userId, @NonNull String phone, String name, boolean hasPassword, @NonNull UserRoleEnum role, @NonNull AuthenticationStatus realNameAuthenticationState, @NonNull AuthenticationState pilotAuthenticationState, String fullAddress, int workCapability, int walletBalanceInCent, String teamName, int teamMemberCount) {
        if (StringUtils.isEmpty(token)) {
            throw new IllegalArgumentException("token must not be empty!");
        }
        if (StringUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("userId must not be empty!");
        }
        if (StringUtils.isEmpty(phone)) {
            throw new IllegalArgumentException("phone must not be empty!");
        }
        if (role == null) {
            throw new IllegalArgumentException("role must not be empty!");
        }
        if (realNameAuthenticationState == null) {
            throw new IllegalArgumentException("realNameAuthenticationState must not be empty!");
        }
        this.token = token;
        this.userId = userId;
        this.phone = phone;
        this.name = name;
        this.hasPassword = hasPassword;
        this.role = role;
        this.realNameAuthenticationState = realNameAuthenticationState;
        this.pilotAuthenticationState = pilotAuthenticationState;
        this.fullAddress = fullAddress;
        this.workCapability = workCapability;
        this.walletBalanceInCent = walletBalanceInCent;
        this.teamName = teamName;
        this.teamMemberCount = teamMemberCount;
    }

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
    public UserRoleEnum getRole() {
        return role;
    }

    @NonNull
    public AuthenticationStatus getRealNameAuthenticationState() {
        return realNameAuthenticationState;
    }

    @NonNull
    public AuthenticationState getPilotAuthenticationState() {
        return pilotAuthenticationState;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public int getWorkCapability() {
        return workCapability;
    }

    public int getWalletBalanceInCent() {
        return walletBalanceInCent;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getTeamMemberCount() {
        return teamMemberCount;
    }

    /**
     * Builds a readable dump of the fields; pilotAuthenticationState is not part of it.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", hasPassword=" + hasPassword +
                ", role=" + role +
                ", realNameAuthenticationState=" + realNameAuthenticationState +
                ", fullAddress='" + fullAddress + '\'' +
                ", workCapability=" + workCapability +
                ", walletBalanceInCent=" + walletBalanceInCent +
                ", teamName='" + teamName + '\'' +
                ", teamMemberCount=" + teamMemberCount +
                '}';
    }
}
