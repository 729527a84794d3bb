/*
 * Two point kinds; the overlay draws ANCHOR_POINT circles larger.
 */
package com.jalmetro.common.common.agis.tool.area;

public enum PointType {
    ANCHOR_POINT(0),
    EDIT_POINT(1);

    int mValue=0;

    private PointType(int var){
        mValue=var;
    }

    public int getValue(){
        return mValue;
    }
}
