/*
 * Holds an alliance's details in plain mutable fields that are filled through setters and carry no
 * serialization annotations. It includes a list of per-team records held by the inner class
 * AllincaeTeamInfo. Each team record can turn its name into an uppercased pinyin string through
 * PinyinUtils, with "#" used as the fallback.
 */
package com.jalmetro.harvest.alliance.data.bean;

import android.text.TextUtils;

import com.jalmetro.common.common.utils.PinyinUtils;

import java.util.ArrayList;

/**
 * 联盟详情的 Bean
 */
public class AllianceDetailBean {

    private String mAllianceId;

    private String mAllianceName;

    private String mAllianceNumber;

    private String mAllianceMasterName;

    private String mAllianceNote;

    /**
     * Stays 0 until setAllianceTeamPresonCount is called, because nothing else assigns it.
     */
    private int mAllianceTeamPresonCount;

    private int mAallianceUavCount;

    /**
     * setTeamList stores the caller's list object itself and getTeamList hands back that same
     * object, so adding or removing entries through either reference changes the bean's list.
     */
    private ArrayList<AllincaeTeamInfo> mTeamList;
    
    

    /**
     * Champion id with its own getter and setter; nothing else in this class reads it.
     */
    private String mChampionsId;
    public String getAllianceId() {
        return mAllianceId;
    }

    public void setAllianceId(String allianceId) {
        mAllianceId = allianceId;
    }


    public String getAllianceName() {
        return mAllianceName;
    }

    public void setAllianceName(String allianceName) {
        mAllianceName = allianceName;
    }

    public String getAllianceNumber() {
        return mAllianceNumber;
    }

    public void setAllianceNumber(String allianceNumber) {
        mAllianceNumber = allianceNumber;
    }

    public String getAllianceMasterName() {
        return mAllianceMasterName;
    }

    public void setAllianceMasterName(String allianceMasterName) {
        mAllianceMasterName = allianceMasterName;
    }

    public String getAllianceNote() {
        return mAllianceNote;
    }

    public String getChampionsId() {
        return mChampionsId;
    }

    public void setChampionsId(String championsId) {
        mChampionsId = championsId;
    }

    public void setAllianceNote(String allianceNote) {
        mAllianceNote = allianceNote;
    }

    public int getAllianceTeamPresonCount() {
        return mAllianceTeamPresonCount;
    }

    public void setAllianceTeamPresonCount(int allianceTeamPresonCount) {
        mAllianceTeamPresonCount = allianceTeamPresonCount;
    }

    public int getAallianceUavCount() {
        return mAallianceUavCount;
    }

    public void setAallianceUavCount(int aallianceUavCount) {
        mAallianceUavCount = aallianceUavCount;
    }

    public ArrayList<AllincaeTeamInfo> getTeamList() {
        return mTeamList;
    }

    public void setTeamList(ArrayList<AllincaeTeamInfo> teamList) {
        mTeamList = teamList;
    }



    /**
     * A non-static inner class, so each instance is tied to an enclosing AllianceDetailBean and
     * has to be created through one, as in detail.new AllincaeTeamInfo().
     */
    public class AllincaeTeamInfo{
        private String mAllianceId;
        private String mTeamID;
        private String mTeamName;
        private String mTeamBoss;

        public String getAllianceId() {
            return mAllianceId;
        }

        /**
         * Converts the team name with PinyinUtils and then uppercases the result.
         * TextUtils.isEmpty treats both null and "" as empty, so an empty conversion comes back as
         * "#" and callers are never given an empty string.
         */
        public String getPinyin() {
            String pinyin = PinyinUtils.toPinyin(mTeamName).toUpperCase();
            return TextUtils.isEmpty(pinyin) ? "#" : pinyin;
        }

        public void setAllianceId(String allianceId) {
            mAllianceId = allianceId;
        }

        public String getTeamId() {
            return mTeamID;
        }

        public void setTeamId(String teamId) {
            mTeamID = teamId;
        }

        public String getTeamName() {
            return mTeamName;
        }

        public void setTeamName(String teamName) {
            mTeamName = teamName;
        }

        public String getTeamBoss() {
            return mTeamBoss;
        }

        public void setTeamBoss(String teamBoss) {
            mTeamBoss = teamBoss;
        }

        /**
         * Prints all four fields with their names, which makes logged team records easy to read.
         */
        @Override
        public String toString() {
            return "AllincaeTeamInfo{" +
                    "mAllianceId='" + mAllianceId + '\'' +
                    ", mTeamID='" + mTeamID + '\'' +
                    ", mTeamName='" + mTeamName + '\'' +
                    ", mTeamBoss='" + mTeamBoss + '\'' +
                    '}';
        }
    }
}
