/*
 * Lists the two map providers, each with an integer code. getEnum maps codes 1 and 2 back to their
 * constants and returns null for any other code, so getEnum(0) is null and callers must check for
 * it.
 */
package com.jalmetro.common.common.agis.type;

/**
 * 地图服务提供者
 */
public enum MapType {

    MAP_TYPE_CMAP(1),

    /**
     * 高德
     */
    MAP_TYPE_AMAP(2);

    private int mValue;

    MapType(int value) {
        this.mValue=value;
    }

    public static MapType getEnum(int value){
        MapType mapType;
        switch (value){
            case 1:
                mapType=MapType.MAP_TYPE_CMAP;
                break;
            case 2:
                mapType = MapType.MAP_TYPE_AMAP;
                break;
            default:
                mapType=null;
                break;
        }
        return mapType;
    }

    public int getValue() {
        return mValue;
    }

}
