/*
 * Describes a multi-select item: a choice url, the selection count limits and the preselected
 * options. It is Serializable, and its constructor rebuilds four scalar fields from a Parcel.
 */
package com.jalmetro.common.common.form.databean;

import android.os.Parcel;
import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;
import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class MultiSelectFormItemBean extends FormItemDataBean implements Serializable {
    private int choiceType;//是否需要选择长度和数量
    private String choiceUrl;//选择项详细信息
    private int minSelect;
    private int maxSelect;

    /**
     * Because the bean is Serializable, these option elements must also be serializable for the
     * whole bean to serialize.
     */
    private ArrayList<MultiSelectOptionsData.MultiSelectOptions> defaultInput;

    /**
     * Reads choiceType, choiceUrl, minSelect and maxSelect in this exact order, so any writer must
     * use the same order; defaultInput is not read and stays null.
     */
    protected MultiSelectFormItemBean(Parcel in) {
        choiceType = in.readInt();
        choiceUrl = in.readString();
        minSelect = in.readInt();
        maxSelect = in.readInt();
    }

    public ArrayList<MultiSelectOptionsData.MultiSelectOptions> getDefaultInput() {
        return defaultInput;
    }

    public void setDefaultInput(ArrayList<MultiSelectOptionsData.MultiSelectOptions> defaultInput) {
        this.defaultInput = defaultInput;
    }

    public int getChoiceType() {
        return choiceType;
    }

    public void setChoiceType(int choiceType) {
        this.choiceType = choiceType;
    }

    public String getChoiceUrl() {
        return choiceUrl;
    }

    public void setChoiceUrl(String choiceUrl) {
        this.choiceUrl = choiceUrl;
    }

    public int getMinSelect() {
        return minSelect;
    }

    public void setMinSelect(int minSelect) {
        this.minSelect = minSelect;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

}
