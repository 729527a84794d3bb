/*
 * A Serializable holder for the settings of one text-entry field: a label, a hint, a parameter
 * key, a ModificationSource used as its input checker, the current text, an input type, a maximum
 * and a unit text. The constructor sets every value, and each can later be replaced through its
 * setter. No value is checked or derived.
 */
package com.jalmetro.common.common.model;

import com.jalmetro.common.common.modification.ModificationSource;

import java.io.Serializable;

public class MulitLineEditorBean implements Serializable{


    /**
     * Arguments map by position: type becomes mInputType, max becomes mInputMax and editUnitText
     * becomes editUnit. Null strings and a null checker are stored as given.
     */
    public MulitLineEditorBean(String editTextName, String editTextHint, String editTextParameterKey, ModificationSource inputValidityChecker,String editCurrText,int type,int max ,String editUnitText) {
        this.editTextName = editTextName;
        this.editTextHint = editTextHint;
        this.editTextParameterKey = editTextParameterKey;
        mInputValidityChecker = inputValidityChecker;
        this.editCurrText = editCurrText;
        mInputType = type;
        mInputMax = max;
        editUnit = editUnitText;
    }

    public String getEditCurrText() {
        return editCurrText;
    }

    public void setEditCurrText(String editCurrText) {
        this.editCurrText = editCurrText;
    }

    public String getEditUnit() {
        return editUnit;
    }

    public void setEditUnit(String editUnit) {
        this.editUnit = editUnit;
    }

    private String editUnit;

    private String editCurrText;


    public String getEditTextName() {
        return editTextName;
    }

    public void setEditTextName(String editTextName) {
        this.editTextName = editTextName;
    }

    public String getEditTextHint() {
        return editTextHint;
    }

    public void setEditTextHint(String editTextHint) {
        this.editTextHint = editTextHint;
    }

    public String getEditTextParameterKey() {
        return editTextParameterKey;
    }

    public void setEditTextParameterKey(String editTextParameterKey) {
        this.editTextParameterKey = editTextParameterKey;
    }

    /**
     * Accessors for the checker, type and maximum keep the field's m prefix in their names, for
     * example getmInputValidityChecker, so callers must use these exact names.
     */
    public ModificationSource getmInputValidityChecker() {
        return mInputValidityChecker;
    }

    public void setmInputValidityChecker(ModificationSource mInputValidityChecker) {
        this.mInputValidityChecker = mInputValidityChecker;
    }

    private String editTextName;

    private String editTextHint;

    private String editTextParameterKey;

    private ModificationSource mInputValidityChecker;

    private int mInputType;

    /**
     * Neither the type nor the maximum has a range check, so 0 or a negative value is stored as
     * passed.
     */
    private int mInputMax;


    public int getmInputType() {
        return mInputType;
    }

    public void setmInputType(int mInputType) {
        this.mInputType = mInputType;
    }

    public int getmInputMax() {
        return mInputMax;
    }

    public void setmInputMax(int mInputMax) {
        this.mInputMax = mInputMax;
    }



}
