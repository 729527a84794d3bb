package com.jalmetro.harvest.order;

import java.util.List;

/**
 * Days ("yyyy-MM-dd") on which a team member's flow meter has a flight path for an order.
 */
public class TeamMemberStateToFlightTrajectoryBean {

    private int errno;
    private List<String> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
