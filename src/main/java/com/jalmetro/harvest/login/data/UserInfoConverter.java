/*
 * Converts the user info from a login response into a UserInfoBean. toUserInfoBean first calls
 * isValidUserInfo, which checks fields one after another and stops at the first problem after
 * logging it; if validation fails, toUserInfoBean throws IllegalArgumentException. Only after that
 * does it parse the string fields into the role, the authentication states and the numbers. Each
 * number parse done during conversion has already succeeded during validation.
 */
package com.jalmetro.harvest.login.data;

import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.bean.UserRoleEnum;
import com.jalmetro.harvest.login.data.bean.UserInfoBean;
import com.jalmetro.harvest.login.data.bean.UserInfoNetBean;
import com.jalmetro.harvest.util.AuthenticationState;
import com.jalmetro.harvest.util.AuthenticationStatus;

/**
 * 接口说明 - 用于在网络响应Bean对象和仓库返回的Bean对象之间做转换。
 */

public class UserInfoConverter {
    private static final String TAG = "UserInfoConverter";

    /**
     * 将网络响应返回的数据转化为领域Bean对象。
     *
     * @param dto 网络响应返回的用户数据。
     * @return 转换后的领域 Bean Object。
     * @throws IllegalArgumentException 在参数不符合条件时抛出。
     */
    public static UserInfoBean toUserInfoBean(UserInfoNetBean.DataEntity.UserInfo dto) {
        if (!isValidUserInfo(dto)) {
            throw new IllegalArgumentException("invalid net bean! " + dto);
        }
        UserRoleEnum role = UserRoleEnum.getEnum(Integer.parseInt(dto.getRole()));
        AuthenticationStatus realNameAuthenticationState = AuthenticationStatus.getEnum(dto.getRealNameAuthenticationState());
        AuthenticationState pilotAuthenticationState = AuthenticationState.getEnum(dto.getPilotCertificationState());
        // The value is parsed as a double and truncated toward zero, so "3.7" becomes 3; an empty
        // value gives 0.
        int workCapability = StringUtils.isEmpty(dto.getWorkCapability())? 0 : (int) Double.parseDouble(dto.getWorkCapability());
        // The balance in yuan becomes whole cents by rounding, so a product that lands just below
        // a whole number still gives the right cent: "12.34" gives 1234. The long from Math.round
        // wraps when cast to int above Integer.MAX_VALUE cents, about 21.47 million yuan.
        int walletBalance = (int) Math.round(Double.parseDouble(dto.getWalletBalanceInYuan()) * 100);
        // An empty count gives 0; otherwise the string must hold an int, which validation has
        // already checked.
        int teamMemberCount = StringUtils.isEmpty(dto.getTeamMemberCount())? 0 : Integer.parseInt(dto.getTeamMemberCount());

        return new UserInfoBean(dto.getToken(),
                dto.getUserId(),
                dto.getPhone(),
                dto.getName(),
                dto.hasPassword(),
                role,
                realNameAuthenticationState,
                pilotAuthenticationState,
                dto.getFullAddress(),
                workCapability,
                walletBalance,
                dto.getTeamName(),
                teamMemberCount);
    }

    /**
     * Returns false for a null dto. Fields are checked in order: token, user id, phone, role,
     * real-name state and wallet balance, then work capability and team member count only when
     * they are non-null. Each failed check logs and breaks out of the do-while(false), leaving
     * isValid false.
     */
    public static boolean isValidUserInfo(UserInfoNetBean.DataEntity.UserInfo dto) {
        boolean isValid = false;
        if (dto == null) {
            return isValid;
        }
        do {
            if (dto.getToken() == null) {
                AppLog.error(TAG, "token must not be null!");
                break;
            }
            if (dto.getUserId() == null) {
                AppLog.error(TAG, "user id must not be null!");
                break;
            }
            if (dto.getPhone() == null) {
                AppLog.error(TAG, "phone must not be null!");
                break;
            }
            if (dto.getRole() == null) {
                AppLog.error(TAG, "role must not be null!");
                break;
            }
            UserRoleEnum roleEnum = null;
            try {
                // Any exception from parsing or the lookup leaves roleEnum null, so a non-numeric
                // role is reported by the same check below as a number that matches no role.
                roleEnum = UserRoleEnum.getEnum(Integer.parseInt(dto.getRole()));
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (roleEnum == null) {
                AppLog.error(TAG, "role must be int value of UserRoleEnum!");
                break;
            }
            // The real-name state must map to an AuthenticationStatus; the pilot state that
            // conversion passes to AuthenticationState.getEnum is not checked here.
            if (AuthenticationStatus.getEnum(dto.getRealNameAuthenticationState()) == null) {
                AppLog.error(TAG, "authentication state must be int value of RealNameAuthenticationStateEnum!");
                break;
            }
            if (dto.getWalletBalanceInYuan() == null) {
                AppLog.error(TAG, "wallet balance must not be null!");
                break;
            }
            try {
                Double.parseDouble(dto.getWalletBalanceInYuan());
            } catch (NullPointerException | NumberFormatException e) {
                AppLog.error(TAG, "wallet balance must be String of double!");
                break;
            }
            // These two fields are optional: null passes, but any non-null value must parse, so an
            // empty string fails here.
            if (dto.getWorkCapability() != null) {
                try {
                    Double.parseDouble(dto.getWorkCapability());
                } catch (NullPointerException | NumberFormatException e) {
                    AppLog.error(TAG, "work capability must be String of double!");
                    break;
                }
            }
            if (dto.getTeamMemberCount() != null) {
                try {
                    Integer.parseInt(dto.getTeamMemberCount());
                } catch (NullPointerException | NumberFormatException e) {
                    AppLog.error(TAG, "team member count must be String of int!");
                    break;
                }
            }
            // Reached only when no check above has broken out.
            isValid = true;
        } while (false);
        return isValid;
    }
}
