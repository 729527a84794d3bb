/*
 * Holds the alliance detail response as Gson reads it: a status pair errno/errmsg and a data
 * object with the alliance's numbers, leader and member list. Gson fills each field from the JSON
 * key named in its SerializedName, so a key missing from the response leaves the Java default: 0
 * for int, null for String and List. Callers read everything through getters, and nothing in this
 * class sets a value.
 */
package com.jalmetro.harvest.alliance.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 联盟详情的网络数据 Bean
 */
public class AllianceDetailNetBean {

    @SerializedName("errno")
    private int errno;

    @SerializedName("errmsg")
    private String errmsg;

    /**
     * Left null when the response has no data key, so getData() can return null and callers check
     * it before reading nested fields.
     */
    @SerializedName("data")
    private DataEntity data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * id and unionNumber are separate keys, and both are read as int.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("unionNumber")
        private int unionNumber;
        @SerializedName("name")
        private String name;
        @SerializedName("note")
        private String note;
        /**
         * 联盟成员人数
         */
        @SerializedName("count")
        private int count;
        /**
         * 联盟飞机数
         */
        @SerializedName("planeCount")
        private int planeCount;
        /**
         * 盟主的用户 ID 和名字
         */
        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        /**
         * Null when the key is missing; an empty JSON array gives an empty list instead.
         */
        @SerializedName("personnelList")
        private List<PersonnelListEntity> personnelList;

        public int getId() {
            return id;
        }

        public int getUnionNumber() {
            return unionNumber;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public int getCount() {
            return count;
        }

        public int getPlaneCount() {
            return planeCount;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public List<PersonnelListEntity> getPersonnelList() {
            return personnelList;
        }

        /**
         * One member row: the member's user id and name and the team name, all read as strings.
         */
        public static class PersonnelListEntity {
            @SerializedName("userId")
            private String userId;
            @SerializedName("userName")
            private String userName;
            @SerializedName("teamName")
            private String teamName;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getTeamName() {
                return teamName;
            }
        }
    }
}
