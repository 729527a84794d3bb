/*
 * Holds a user profile response: an error code and info string around DatasEntity, which wraps one
 * UserEntity. The user record covers identity, team, location, balance and authentication states.
 * Every user value is a String, so codes, counts, money and times arrive and leave as text with no
 * parsing or checks here. Three fields are bound through Gson's SerializedName to JSON keys that
 * differ from their names. Both nested classes are non-static inner classes, so each instance
 * holds a reference to its enclosing object.
 */
package com.jalmetro.harvest.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonalBean {

    /**
     * Null until set, so reach the user through getDatas().getUser() with a null check at each
     * step.
     */
    private DatasEntity datas;
    /**
     * Defaults to 0 when never set; no value is given a meaning in this class.
     */
    private int errorCode;
    private String info;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    /**
     * A non-static inner class, so code outside must create it as personalBean.new DatasEntity().
     */
    public class DatasEntity {

        /**
         * One user object, not a list; null until setUser is called.
         */
        private UserEntity user;

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public UserEntity getUser() {
            return user;
        }

        /**
         * Implements Serializable with no serialVersionUID declared, so Java computes one from the
         * class's shape. Adding, removing or retyping a field changes that number and stops older
         * serialized forms from reading back.
         */
        public class UserEntity  implements Serializable {

            /**
             * Unannotated fields, in camelCase or snake_case, match JSON keys by their exact Java
             * name under Gson's default naming, so renaming one changes which key fills it.
             */
            private String provinceId;
            private String userRole;
            private String userType;
            private String applicantId;
            /**
             * Stored as a plain string: no set of allowed values is enforced, and no link to
             * relevanceTeamName is kept.
             */
            private String relevanceState;
            private String relevanceTeamName;
            private String state;
            private String head_url;
            private String liable_identity;
            private String phone;
            private String position_county_id;
            private String liable_name;
            private String team_name;
            /**
             * Kept as text, like every other count and amount in this class.
             */
            private String max_work;
            private String liable_identity_url;
            private String id;
            /**
             * A creation time kept as an unparsed string, so callers must parse it themselves.
             */
            private String create_time;
            private String team_people_number;
            private String business_type;
            /**
             * Money kept as text; parse it before any arithmetic or comparison, and expect null
             * when the value was never set.
             */
            private String balance;
            private String total;
            private String plane;
            /**
             * The names province, city and county are held apart from provinceCode, cityCode and
             * countyCode, and apart from provinceId. Setting one does not update the others, so
             * callers must keep them consistent.
             */
            private String province;
            private String city;
            private String county;
            private String provinceCode;
            private String cityCode;
            private String countyCode;
            private String detailedAddress;
            /**
             * Bound to the JSON key "authState". Two getters, getRealNameAuthentication and
             * getRealNameAuthenticationState, both return this one value.
             */
            @SerializedName(value = "authState")
            private String mRealNameAuthentication;
            /**
             * Bound to the JSON key "historyHomeworkArea"; the area is held as text.
             */
            @SerializedName(value = "historyHomeworkArea")
            private String mHistoryArea;
            /**
             * Bound to the JSON key "flyAuthState".
             */
            @SerializedName(value = "flyAuthState")
            private String mPilotAuthState;

            public String getHistoryArea() {
                return mHistoryArea;
            }

            public void setHistoryArea(String mHistoryArea) {
                this.mHistoryArea = mHistoryArea;
            }

            /**
             * Returns the same field as getRealNameAuthenticationState.
             */
            public String getRealNameAuthentication() {
                return mRealNameAuthentication;
            }

            public String getPilotAuthState() {
                return mPilotAuthState;
            }

            public void setPilotAuthState(String mPilotAuthState) {
                this.mPilotAuthState = mPilotAuthState;
            }

            /**
             * A second reader of mRealNameAuthentication. The single setter,
             * setRealNameAuthentication, changes what both getters return.
             */
            public String getRealNameAuthenticationState() {
                return mRealNameAuthentication;
            }

            public void setRealNameAuthentication(String mRealNameAuthentication) {
                this.mRealNameAuthentication = mRealNameAuthentication;
            }


            public String getUserRole() {
                return userRole;
            }

            public void setUserRole(String userRole) {
                this.userRole = userRole;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getApplicantId() {
                return applicantId;
            }

            public void setApplicantId(String applicantId) {
                this.applicantId = applicantId;
            }

            public String getRelevanceState() {
                return relevanceState;
            }

            public void setRelevanceState(String relevanceState) {
                this.relevanceState = relevanceState;
            }

            public String getRelevanceTeamName() {
                return relevanceTeamName;
            }

            public void setRelevanceTeamName(String relevanceTeamName) {
                this.relevanceTeamName = relevanceTeamName;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setProvinceId(String provinceId) {
                this.provinceId = provinceId;
            }

            public void setHead_url(String head_url) {
                this.head_url = head_url;
            }

            public void setLiable_identity(String liable_identity) {
                this.liable_identity = liable_identity;
            }


            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPosition_county_id(String position_county_id) {
                this.position_county_id = position_county_id;
            }

            public void setLiable_name(String liable_name) {
                this.liable_name = liable_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public void setMax_work(String max_work) {
                this.max_work = max_work;
            }

            public void setLiable_identity_url(String liable_identity_url) {
                this.liable_identity_url = liable_identity_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setTeam_people_number(String team_people_number) {
                this.team_people_number = team_people_number;
            }

            public void setBusiness_type(String business_type) {
                this.business_type = business_type;
            }

            public String getProvinceId() {
                return provinceId;
            }

            public String getHead_url() {
                return head_url;
            }

            public String getLiable_identity() {
                return liable_identity;
            }

            public String getPhone() {
                return phone;
            }

            public String getPosition_county_id() {
                return position_county_id;
            }

            public String getLiable_name() {
                return liable_name;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getMax_work() {
                return max_work;
            }

            public String getLiable_identity_url() {
                return liable_identity_url;
            }

            public String getId() {
                return id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTeam_people_number() {
                return team_people_number;
            }

            public String getBusiness_type() {
                return business_type;
            }

            public String getPlane() {
                return plane;
            }

            public void setPlane(String plane) {
                this.plane = plane;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
            }

            public String getCityCode() {
                return cityCode;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public String getCountyCode() {
                return countyCode;
            }

            public void setCountyCode(String countyCode) {
                this.countyCode = countyCode;
            }

            public String getDetailedAddress() {
                return detailedAddress;
            }

            public void setDetailedAddress(String detailedAddress) {
                this.detailedAddress = detailedAddress;
            }

            /**
             * Covers the unannotated fields except userRole, userType, applicantId, relevanceState
             * and relevanceTeamName, and none of the three annotated ones. Phone and identity
             * fields appear in full in the output.
             */
            @Override
            public String toString() {
                return "UserEntity{" +
                        "provinceId='" + provinceId + '\'' +
                        ", head_url='" + head_url + '\'' +
                        ", liable_identity='" + liable_identity + '\'' +
                        ", phone='" + phone + '\'' +
                        ", position_county_id='" + position_county_id + '\'' +
                        ", liable_name='" + liable_name + '\'' +
                        ", team_name='" + team_name + '\'' +
                        ", max_work='" + max_work + '\'' +
                        ", liable_identity_url='" + liable_identity_url + '\'' +
                        ", id='" + id + '\'' +
                        ", create_time='" + create_time + '\'' +
                        ", team_people_number='" + team_people_number + '\'' +
                        ", business_type='" + business_type + '\'' +
                        ", balance='" + balance + '\'' +
                        ", total='" + total + '\'' +
                        ", state='" + state + '\'' +
                        ", plane='" + plane + '\'' +
                        ", province='" + province + '\'' +
                        ", city='" + city + '\'' +
                        ", county='" + county + '\'' +
                        ", provinceCode='" + provinceCode + '\'' +
                        ", cityCode='" + cityCode + '\'' +
                        ", countyCode='" + countyCode + '\'' +
                        ", detailedAddress='" + detailedAddress + '\'' +
                        '}';
            }
        }
    }
}
