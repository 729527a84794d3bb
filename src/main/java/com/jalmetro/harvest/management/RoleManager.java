/*
 * Holds the signed-in user's role as a process-wide singleton. The role is read lazily from the
 * default preferences under the key "UserRole" and cached in the role field. setContext must run
 * before getInstance, which otherwise throws. getInstance creates the instance and the shared
 * Preferences together inside a class-level lock. setRole checks the numeric role and writes it,
 * then clears the cache so the next getRole reads the stored value again. Most of the is...
 * predicates compare getRole() with one or two enum constants, and a few also compare an account
 * id with the logged-in account's id.
 */
package com.jalmetro.harvest.management;

import android.content.Context;
import android.text.TextUtils;

import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.bean.UserRoleEnum;

public class RoleManager
{
    /**
     * Created once by getInstance; later calls return the same object.
     */
    private static RoleManager instance;
    /**
     * Cache of the stored role; null means the next getRole reads preferences again.
     */
    private UserRoleEnum role;

    /**
     * Read only when the singleton is first created, so setting it again afterwards does not
     * change userPrefs.
     */
    private static Context context;

    /**
     * 设置context
     * 
     * @param context
     */
    public static void setContext( Context context)
    {
        RoleManager.context = context;
    }

    /**
     * 构造函数
     */
    private RoleManager()
    {

    }

    /**
     * 保存用户基本sp的内部成员
     */
    private static Preferences userPrefs;

    /**
     * 获取RoleManager单例
     * 
     * @return RoleManager
     */
    public static RoleManager getInstance()
    {
        // Fails fast when setContext was never called, because the context is needed to create
        // userPrefs below.
        if(null == context)
        {
            throw new RuntimeException("Did not call setContext() !!!!");
        }

        // The null check runs inside the class lock, so two threads calling at the same time
        // cannot each build an instance and a separate Preferences.
        synchronized (RoleManager.class)
        {
            if(null == instance)
            {
                instance = new RoleManager();
                // userPrefs is static and is created only together with the instance, so every
                // getRole and setRole depends on getInstance having run first.
                userPrefs = Preferences.createDefault(context);
            }
        }

        return instance;
    }

    /**
     * 当前角色是否为游客或者个人角色
     *
     * @return true或false
     */
    public  boolean isPersonalOrTourist() {
        return UserRoleEnum.PERSONAL_ROLE == getRole() || UserRoleEnum.TOURIST == getRole();
    }

    /**
     * 是否为土老板模式
     */
    public  boolean isBoss() {
        return UserRoleEnum.BOSS_ROLE == getRole();
    }

    /**
     * 是否为土老板模式，并且没有正操作自己的数据
     */
    public  boolean isBossNotSelf(String accountId) {
        // nullToEmpty means equals is never called on a null id. The result is true only in boss
        // role when the given id differs from the logged-in account's id.
        return UserRoleEnum.BOSS_ROLE == getRole() && !StringUtils.nullToEmpty(accountId).equals(
                AccountSettings.getInstance().getAccountUserId());
    }

    public  boolean isBossNotCurrentUser(String accountId) {
        return UserRoleEnum.BOSS_ROLE == getRole() && !StringUtils.nullToEmpty(accountId).equals(
                AccountSettings.getInstance().getAccountUserId());
    }

    /**
     * realName plays no part in the result, which depends on the role alone.
     */
    public  boolean isBossForMember(String realName) {
        return UserRoleEnum.BOSS_ROLE == getRole() ;
    }

    /**
     * 第二个参数不参与判断
     */
    public  boolean isBossNotSelfPair(String accountId, String listState) {
        return UserRoleEnum.BOSS_ROLE == getRole() && !StringUtils.nullToEmpty(accountId).equals(
                AccountSettings.getInstance().getAccountUserId());
    }



    /**
     * Delegates to isRoleBossOrCaptain with the cached role. isBossOrCaptain below gives the same
     * answer by calling getRole twice.
     */
    public  boolean isBossOrCaptainRole() {
        return isRoleBossOrCaptain(getRole());
    }
    public  boolean isRoleBossOrCaptain(UserRoleEnum userRoleEnum) {
        return UserRoleEnum.BOSS_ROLE == userRoleEnum
                || UserRoleEnum.CAPTAIN_ROLE == userRoleEnum;
    }

    /**
     * 根据本地保存的值判断是否是老板模式或者团长模式
     */
    public  boolean isBossOrCaptain() {
        return UserRoleEnum.BOSS_ROLE == getRole()
                || UserRoleEnum.CAPTAIN_ROLE == getRole();
    }

    /**
     * 根据本地保存的值判断是否是老板模式或者是个人模式
     */
    public  boolean isBossOrPersonal() {
        return UserRoleEnum.BOSS_ROLE == getRole()
                || UserRoleEnum.PERSONAL_ROLE == getRole();
    }

    /**
     * 从本地保存获取角色
     */
    public UserRoleEnum getRole() {
        if (role == null) {
            // A missing key yields -1, which is handed to getEnum like any stored number.
            role = UserRoleEnum.getEnum(userPrefs.getInt("UserRole",
                    -1));
        }
        // When nothing usable is stored, TOURIST is cached and returned until setRole clears the
        // cache.
        if (role == null) {
            role = UserRoleEnum.TOURIST;
        }
        return role;
    }

    /**
     * 设置当前登录的角色
     *
     * @param role
     */
    public  void setRole(String role)
            throws NullPointerException, IllegalArgumentException {
        // A null or empty string is rejected before parsing.
        if (TextUtils.isEmpty(role))
            throw new NullPointerException(
                    "setUserRole input parameter is empty or null");
        UserRoleEnum userRoleEnum = null;
        // A non-numeric string such as "abc" makes parseInt throw. The stack trace is printed,
        // userRoleEnum stays null, and the check below turns this into IllegalArgumentException
        // "invalid role abc".
        try {
            userRoleEnum = UserRoleEnum.getEnum(Integer.parseInt(role));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (userRoleEnum == null)
            throw new IllegalArgumentException("invalid role " + role);
        // The enum's own value is written rather than the raw input, so " 3"-style strings never
        // reach storage because parseInt rejects them first.
        userPrefs.putInt("UserRole", userRoleEnum.getValue());
        // Clearing the cache instead of assigning makes getRole reread the value just written.
        this.role = null;
    }

    public  boolean isBossRole() {
        return getRole() == UserRoleEnum.BOSS_ROLE;
    }

    public  boolean isPersonal() {
        return getRole() == UserRoleEnum.PERSONAL_ROLE;
    }

    public  boolean isBossAccount() {
        return UserRoleEnum.BOSS_ROLE == getRole();
    }

    public  boolean isBossMode() {
        return UserRoleEnum.BOSS_ROLE == getRole();
    }

    public  boolean isBossOrPersonalMode() {
        return getRole() == UserRoleEnum.BOSS_ROLE
                || getRole() == UserRoleEnum.PERSONAL_ROLE;
    }

    /**
     * Unlike isBossNotSelf, this is true only when the given id equals the logged-in account's id.
     */
    public  boolean isBossOfMember(String accountId) {
        return UserRoleEnum.BOSS_ROLE == getRole()
                && StringUtils.nullToEmpty(accountId).equals(AccountSettings
                .getInstance().getAccountUserId());
    }

    public  boolean isBossLogin() {
        return UserRoleEnum.BOSS_ROLE == getRole();
    }

    public  boolean isBossSession() {
        return UserRoleEnum.BOSS_ROLE == getRole();
    }

    public  boolean isPersonalSession() {
        return UserRoleEnum.PERSONAL_ROLE == getRole();
    }

    public  boolean isBossPermitted() {
        return UserRoleEnum.BOSS_ROLE == getRole();
    }
}
