package com.jalmetro.harvest.management.team.data.bean;

/**
 * Whether a member has a work car. hasCar 0 (none yet) offers to make him a car captain.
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
