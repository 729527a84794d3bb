/*
 * Fields shared by every form item, filled by Gson from one formList entry; subclasses add their
 * own type-specific fields.
 */
package com.jalmetro.common.common.form;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Keeps the class from being removed or renamed by code shrinking, so Gson can still match field
 * names to JSON keys.
 */
@Keep
public abstract class FormItemDataBean implements Serializable {

    private int formType;
    private int groupId;
    /**
     * Key under which the field's value is submitted; when it is empty the field is left out of
     * getInputForSubmit.
     */
    private String requestParam;
    private String label;
    private String hint;
    /**
     * Defaults to true; FormDataSource sets editable to false in every DETAIL entry before the
     * parser builds it.
     */
    private boolean editable = true;
    private boolean isNecessary = false;

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setNecessary(boolean necessary) {
        isNecessary = necessary;
    }
}
