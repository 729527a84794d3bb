/*
 * Holds a read time and a commit flag for a record keyed by a nullable Long id.
 */
package com.jalmetro.harvest.bean;

public class BroadcastReadStateModel {
    /**
     * A boxed Long, so it is null after the no-argument constructor.
     */
    private Long id;
    private long read_time;
    private boolean isCommit;

    public boolean getIsCommit() {
        return isCommit;
    }

    public void setIsCommit(boolean isCommit) {
        this.isCommit = isCommit;
    }

    public long getRead_time() {
        return read_time;
    }

    public void setRead_time(long read_time) {
        this.read_time = read_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BroadcastReadStateModel(Long id, long read_time, boolean isCommit) {
        this.id = id;
        this.read_time = read_time;
        this.isCommit = isCommit;
    }

    /**
     * Defaults are id null, read_time 0 and isCommit false.
     */
    public BroadcastReadStateModel() {
    }

}
