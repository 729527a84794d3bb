package com.jalmetro.harvest.management.team.data.bean;

/**
 * Whether a member captains a work car. hasCar 0 means he does.
 */
public class WorkCarCaptionNetBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int hasCar;

        public int getHasCar() {
            return hasCar;
        }
    }
}
