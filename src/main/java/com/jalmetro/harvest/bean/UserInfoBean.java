/*
 * Holds user profile data in public String fields with no accessors, so callers read and write
 * them directly. Values such as balance stay text until parsed.
 */
package com.jalmetro.harvest.bean;

public class UserInfoBean {

    public String userid;
    public String balance;
    public String total;
    public String head_url;
    public String team_name;
    public String team_people_number;
    public String liable_identity;
    public String liable_identity_url;
    public String liable_name;
    public String max_work;
    public String create_time;
    public String phone;
    public String business_type;

    public String provinceId;

    public String position_county_id;


}
