/*
 * Lists an order's team members with each one's crop/drug report state. Unlike the reply type in
 * ReportCropDrugInfoNetBean, its entries are built in code through a constructor and then read
 * through getters only.
 */
package com.jalmetro.harvest.order.reportdruginfo.data.bean;

import java.util.ArrayList;

/**
 * Team members of an order and whether each has reported crops and drugs.
 */
public class ReportCropDrugTeamMemberBean {

    /**
     * Replaced wholesale by setPersonnelList; the bean has no per-entry add.
     */
    private ArrayList<PersonnelListBean> personnelList;

    public ArrayList<PersonnelListBean> getPersonnelList() {
        return personnelList;
    }

    public void setPersonnelList(ArrayList<PersonnelListBean> personnelList) {
        this.personnelList = personnelList;
    }

    /**
     * Immutable after construction: all four fields are set here and only have getters.
     */
    public static class PersonnelListBean {

        private String liableName;
        /** "0" not reported, "1" reported. */
        private String state;
        private String teamId;
        private String type;

        /**
         * Parameter order is liableName, state, teamId, type. Swapping two String arguments
         * compiles but stores wrong values.
         */
        public PersonnelListBean(String liableName, String state, String teamId, String type) {
            this.liableName = liableName;
            this.state = state;
            this.teamId = teamId;
            this.type = type;
        }

        public String getLiableName() {
            return liableName;
        }

        public String getState() {
            return state;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getType() {
            return type;
        }
    }
}
