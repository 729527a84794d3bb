/*
 * Describes one privilege with its name and two independent flags, noSignUp and signUp. Nothing
 * keeps the flags opposite, so both may be true or both false. The only constructor takes all
 * three values.
 */
package com.jalmetro.harvest.bean;

public class PrivilegeBean {
    private String privilegeName;
    private boolean noSignUp;
    private boolean signUp;
    public String getPrivilegeName() {
        return privilegeName;
    }

    public void setPrivilegeName(String privilegeName) {
        this.privilegeName = privilegeName;
    }

    public boolean isNoSignUp() {
        return noSignUp;
    }

    public void setNoSignUp(boolean noSignUp) {
        this.noSignUp = noSignUp;
    }

    public boolean isSignUp() {
        return signUp;
    }

    public void setSignUp(boolean signUp) {
        this.signUp = signUp;
    }

    public PrivilegeBean(String privilegeName, boolean noSignUp, boolean signUp) {
        this.privilegeName = privilegeName;
        this.noSignUp = noSignUp;
        this.signUp = signUp;
    }
}
