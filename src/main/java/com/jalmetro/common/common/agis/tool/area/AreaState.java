/*
 * Editing states, each with a fixed integer from 0 to 4 that getValue returns.
 */
package com.jalmetro.common.common.agis.tool.area;

public enum AreaState{

    INIT(0),
    EDIT(1),
    OPEN(2),
    CLOSE(3),
    EDITING(4);

    private int mValue=0;


    private AreaState(int value){
        mValue=value;
    }

    public int getValue(){
        return mValue;
    }
}
