/*
 * Immutable row of the town and village table, built only through its full constructor, whose
 * argument order matches the cursor columns TownVillageModelDao.readEntity reads.
 * TownVillageModelDao binds the getters' values back into the same eight columns.
 */
package com.jalmetro.harvest.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地数据库中的乡镇、村（16、32级）行政区域
 */
@Entity
public class TownVillageModel {

    /**
     * Stored in the "_id" INTEGER PRIMARY KEY column. When null, the DAO leaves that slot unbound,
     * so SQLite picks the row id.
     */
    @Id
    private Long code;
    private Long parentCode;
    private int level;
    private String name;
    private String pinyin;
    private String shortName;
    private int timestamp;
    private boolean disabled;

    public TownVillageModel(Long code, Long parentCode, int level, String name, String pinyin,
                            String shortName, int timestamp, boolean disabled) {
        this.code = code;
        this.parentCode = parentCode;
        this.level = level;
        this.name = name;
        this.pinyin = pinyin;
        this.shortName = shortName;
        this.timestamp = timestamp;
        this.disabled = disabled;
    }

    public Long getCode() {
        return code;
    }

    public Long getParentCode() {
        return parentCode;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getShortName() {
        return shortName;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * The DAO writes this as 1 or 0 and reads any non-zero value back as true.
     */
    public boolean getDisabled() {
        return disabled;
    }
}
