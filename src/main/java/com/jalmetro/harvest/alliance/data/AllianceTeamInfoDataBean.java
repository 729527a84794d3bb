package com.jalmetro.harvest.alliance.data;

/**
 * One row of the team info list: a subject and its content.
 */
public class AllianceTeamInfoDataBean {
    private String subject;
    private String content;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
