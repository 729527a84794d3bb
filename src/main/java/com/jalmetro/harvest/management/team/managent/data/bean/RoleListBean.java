/*
 * Holds the reply listing assignable roles: errorCode and info beside a datas wrapper whose
 * userRoleList carries one roleName per role.
 */
package com.jalmetro.harvest.management.team.managent.data.bean;

import java.util.ArrayList;

/**
 * The roles a member can be given, in role id order (the first is role 1).
 */
public class RoleListBean {

    private int errorCode;
    private String info;
    private DatasEntity datas;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        /**
         * The position gives the role id, so index 0 is role 1 and index 2 is role 3; null if the
         * reply has no list.
         */
        private ArrayList<UserRoleListEntity> userRoleList;

        public ArrayList<UserRoleListEntity> getUserRoleList() {
            return userRoleList;
        }

        public static class UserRoleListEntity {
            /**
             * roleName : 角色名称
             */
            private String roleName;

            public String getRoleName() {
                return roleName;
            }
        }
    }
}
