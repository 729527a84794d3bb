/*
 * Two operation kinds, with integer values 0 and 1 returned by getValue.
 */
package com.jalmetro.common.common.agis.tool.area;

//操作类型：定位操作或检索操作
public enum OperationType{
    LOCATE_OPERATION(0),//定位操作
    SEARCH_OPERATION(1);//检索操作。

    private int mValue=0;

    private OperationType(int value){
        mValue=value;
    }

    public int getValue(){
        return mValue;
    }
}
