/*
 * Models a server reply for an order's crop/drug report. The reply holds an error code, an info
 * text and a payload. The payload's jsonContent must be parsed a second time into
 * ReportCropDrugJsonBean. Its personnelList gives each team member's report state. There are
 * getters but no setters, so only reflection-based parsing fills the fields.
 */
package com.jalmetro.harvest.order.reportdruginfo.data.bean;

import java.util.ArrayList;

/**
 * A crop/drug report of an order: the report as JSON text and the team members' report states.
 */
public class ReportCropDrugInfoNetBean {

    private int errorCode;
    private String info;
    /**
     * Null when the reply carries no payload. Callers should check it before reading jsonContent
     * or personnelList.
     */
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

        /** A {@link ReportCropDrugJsonBean} as JSON text. */
        private String jsonContent;
        /**
         * Same four fields as ReportCropDrugTeamMemberBean.PersonnelListBean, which is a separate
         * type; entries must be copied across, not cast.
         */
        private ArrayList<PersonnelListBean> personnelList;

        public String getJsonContent() {
            return jsonContent;
        }

        public ArrayList<PersonnelListBean> getPersonnelList() {
            return personnelList;
        }

        /**
         * Has no constructor or setters, so values come only from the parsed reply.
         */
        public static class PersonnelListBean {

            private String liableName;
            /** "0" not reported, "1" reported. */
            private String state;
            private String teamId;
            private String type;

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
}
