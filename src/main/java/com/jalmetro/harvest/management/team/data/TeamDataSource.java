package com.jalmetro.harvest.management.team.data;

import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.harvest.management.team.data.bean.ApplyTeamStateBean;
import com.jalmetro.harvest.management.team.data.bean.CreateTeamSuccessBean;
import com.jalmetro.harvest.management.team.data.bean.TeamBean;
import com.jalmetro.harvest.management.team.data.bean.TeamDetailBean;

import java.util.List;

/**
 * 运营管理数据层仓库
 */
public interface TeamDataSource {

    /**
     * 用于将数据层的事务处理回调传递回应用层
     *
     * @param <T> 成功处理后返回对象的类型
     */
    interface Callback<T> {

        /**
         * 数据处理成功回调
         *
         * @param data 返回的对象数据
         */
        void onSuccess(T data);

        /**
         * 数据处理不成功回调
         *
         * @param errorCode 错误编码
         * @param errMsg    错误信息
         */
        void onError(int errorCode, String errMsg);
    }

    /**
     * 创建运营主体
     *
     * @param team     创建的运营主体所需信息
     * @param callback callback
     */
    void createTeam(TeamBean team, Callback<CreateTeamSuccessBean> callback);

    /**
     * 更新运营主体的图片信息
     *
     * @param filePath 上传的文件地址
     * @param type     上传的文件类型 1:身份证正面，2:身份证反面，3:飞机图片，4:营业执照
     * @param teamId   运营主体标识
     * @param callback callback
     */
    void updateTeamPicture(String filePath, int type, String teamId, Callback<String> callback);

    /**
     * 更新合作社地址
     *
     * @param province        province
     * @param city            city
     * @param county          county
     * @param detailedAddress 详细地址
     * @param teamId          合作社标识
     * @param callback        callback
     */
    void updateTeamAddress(AdministrativeArea province, AdministrativeArea city,
                           AdministrativeArea county, String detailedAddress, String teamId,
                           Callback<String> callback);

    /**
     * 获取合作社信息
     *
     * @param teamId   合作社标识
     * @param callback callback
     */
    void getTeamDetail(String teamId, Callback<TeamDetailBean> callback);

    /**
     * 申请加入合作社
     *
     * @param cooperativePhone 合作社手机号码
     * @param phone            申请者手机号码
     * @param callback         callback
     */
    void applyToJoinTeam(String cooperativePhone, String phone, Callback<String> callback);

    /**
     * 获取合作社登记中的某一项信息
     *
     * @param teamId   合作社信息
     * @param type     登记的节点，为空时取1
     * @param callback callback
     */
    void getTeamDetailByType(String teamId, String type, TeamDataSource.Callback<TeamBean> callback);

    /**
     * 解散团队, 返回解散后的groupId，UserRole，UserType
     *
     * @param phone    登录的用户的手机号码
     * @param callback callback
     */
    void dismissTeam(String phone, Callback<CreateTeamSuccessBean> callback);

    /**
     * 获取申请加入合作社的状态
     *
     * @param phone    登陆成功后的手机号码
     * @param teamId   合作社标识
     * @param callback callback
     */
    void getApplyTeamState(String phone, String teamId, Callback<ApplyTeamStateBean> callback);

    /**
     * 获取申请加入合作社的列表
     *
     * @param callback callback
     */
    void getApplyJoinTeams(Callback<List<ApplyTeamStateBean>> callback);
}
