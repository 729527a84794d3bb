/*
 * Maps a numeric status code to the string resource id of the text shown to the user.
 * getErrorMessageRes is a single switch in which listed codes, grouped by feature in blocks of a
 * hundred, return a fixed resource. Several codes share one resource, and any code not listed is
 * handed to the getNetworkErrorStringRes method inherited from NetworkErrorMapper. Some listed
 * codes name success or hint strings rather than errors, so the table also serves status prompts
 * that do not report failures.
 */
package com.jalmetro.harvest.util.errormessage;

import com.jalmetro.common.common.utils.message.NetworkErrorMapper;
import com.jalmetro.harvest.R;

public class ErrorMessages extends NetworkErrorMapper{

    /**
     * The result comes entirely from the switch; callers such as the DeleteCallback receivers of
     * MessagePresenterImpl can pass the codes it reports, such as 2201 and 2202, straight in.
     */
    public static int getErrorMessageRes(int status) {
        // The -1 is never returned: every case assigns a resource, and default assigns whatever
        // the inherited mapper returns.
        int resId = -1;
        switch (status) {

            // 106 sits outside every commented block below and is the only listed code under 1100.
            case 106:
                resId = R.string.err_malformat_server_response;
                break;

            //通用错误码 1100-1199
            //传输数据的类型错误
            case 1100:
                resId = R.string.result_class_format_err;
                break;
            // 1101 and 1108 name success strings even though they sit in the error block, so this
            // lookup also serves statuses that report success.
            case 1101:
                resId = R.string.avatar_set_success;
                break;
            case 1102:
                resId = R.string.name_null;
                break;
            case 1103:
                resId = R.string.name_err;
                break;
            // 1104 and 1105 share phone_null and phone_err with 1700 and 1701, so editing either
            // resource changes the text for both blocks.
            case 1104:
                resId = R.string.phone_null;
                break;
            case 1105:
                resId = R.string.phone_err;
                break;
            case 1106:
                resId = R.string.no_permissions;
                break;
            // upload_photo_fail is also returned for 1202, 1203, 1800 and 1801.
            case 1107:
                resId = R.string.upload_photo_fail;
                break;
            case 1108:
                resId = R.string.operation_success;
                break;

            //无人机错误码1200-1299
            case 1200:
                resId = R.string.uav_brand_model_number_empty;
                break;
            case 1201:
                resId = R.string.uav_photo_empty;
                break;
            // The fall-through gives 1202 and 1203 the same resource.
            case 1202:
            case 1203:
                resId = R.string.upload_photo_fail;
                break;
            case 1204:
                resId = R.string.commit_success;
                break;
            case 1205:
                resId = R.string.uav_upload_image_fail;
                break;
            case 1206:
                resId = R.string.uav_upload_image_success;
                break;
            case 1207:
                resId = R.string.update_succeed;
                break;
            // 1208 is not listed, so it reaches default.
            case 1209:
                resId = R.string.bound_uav_number_empty;
                break;
            // 1210 returns the same update_task_is_success resource as 1600.
            case 1210:
                resId = R.string.update_task_is_success;
                break;
            case 1211:
                resId =R.string.flow_meter_id_empty;
                break;
            // Codes 1212 to 1221 are not listed and reach default.
            case 1222:
                resId = R.string.car_platform_number_empty;
                break;
            case 1223:
                resId = R.string.upload_product_date_success;
                break;
            //喷幅为空
            case 1224:
                resId = R.string.uav_cutting_amplitude_empty;
                break;
            //喷幅字段不能为零
            case 1225:
                resId = R.string.uav_cutting_amplitude_zero;
                break;

            //银行错误码 1300-1399
            case 1300:
                resId= R.string.bank_card_null;
                break;
            case 1301:
                resId= R.string.firm_name_null;
                break;
            case 1302:
                resId= R.string.open_account_bank_hint;
                break;
            case 1303:
                resId=R.string.edit_cardhoder_name;
                break;
            case 1304:
                resId=R.string.bank_register_phone_null;
                break;
            case 1305:
                resId=R.string.bank_sms_code_null;
                break;

            // 登录错误码 1400-1499
            case 1400:
                resId = R.string.code_succeed;
                break;
            case 1401:
                resId = R.string.verification_null;
                break;
            case 1402:
                resId = R.string.enter_pw;
                break;
            case 1403:
                resId = R.string.login_succeed;
                break;
            case 1404:
                resId = R.string.error_msg_not_register;
                break;

            // 任务单错误码 1600-1699
            case 1600:
                resId = R.string.update_task_is_success;
                break;
            case 1601:
                resId = R.string.update_task_is_fail;
                break;
            case 1602:
                resId = R.string.query_weather_fail;
                break;

            // 成员管理错误码 1700-1799
            case 1700:
                resId = R.string.phone_null;
                break;
            case 1701:
                resId = R.string.phone_err;
                break;
            case 1702:
                resId = R.string.update_role_success;
                break;
            case 1703:
                resId = R.string.delete_member_success;
                break;

            //团队信息错误码 1800-1899
            case 1800:
                resId = R.string.upload_photo_fail;
                break;
            case 1801:
                resId = R.string.upload_photo_fail;
                break;
            // 1802 is not listed and reaches default.
            case 1803:
                resId = R.string.add_team_team_name_empty;
                break;
            case 1804:
                resId = R.string.add_team_legal_person_name_empty;
                break;
            case 1805:
                resId = R.string.add_team_legal_person_id_empty;
                break;
            // These fall-throughs place 1902 and 1903 from the personal-info block on team-form
            // strings, so those codes and 1806/1807 always show the same text.
            case 1806:
            case 1902:
                resId = R.string.add_team_operational_region_desc_empty;
                break;
            case 1807:
            case 1903:
                resId = R.string.add_team_detail_address_empty;
                break;
            case 1808:
                resId = R.string.add_team_uav_num_empty;
                break;
            case 1809:
                resId = R.string.add_team_work_car_empty;
                break;
            case 1810:
                resId = R.string.add_team_operational_capability_empty;
                break;
            case 1811:
                resId = R.string.add_team_detail_historical_work_area_empty;
                break;
            case 1812:
                resId = R.string.add_team_id_card_positive_empty;
                break;
            case 1813:
                resId = R.string.add_team_id_card_reverse_empty;
                break;
            case 1814:
                resId = R.string.add_team_uav_photo_empty;
                break;
            case 1815:
                resId = R.string.add_team_uav_count_input_error;
                break;
            case 1816:
                resId = R.string.add_team_work_car_input_error;
                break;
            case 1817:
                resId = R.string.add_team_team_operation_capability_error;
                break;
            case 1818:
                resId = R.string.add_team_historical_work_area_error;
                break;
            case 1819:
            case 1820:
                resId = R.string.team_detail_update_photo_fail;
                break;

            //个人信息错误码 1900-1999
            case 1900:
                resId = R.string.authentication_name_empty;
                break;
            case 1901:
                resId = R.string.authentication_id_card_empty;
                break;
            case 1904:
                resId = R.string.authentication_id_card_positive_empty;
                break;
            case 1905:
                resId = R.string.authentication_id_card_reverse_empty;
                break;
            case 1906:
                resId = R.string.authentication_read_state_error;
                break;
            case 1907:
                resId = R.string.please_enter_effective_id_card_number;
                break;
            case 1908:
                resId = R.string.certifiaction_photo_url_empty;
                break;
            case 1909:
                resId = R.string.certifiaction_recommedn_phone_empty;
                break;
            // 1910 to 1919 are not listed and reach default.
            case 1920:
                resId = R.string.certifiaction_recommedn_name_empty;
                break;
            case 1921:
                resId = R.string.history_area_is_empty;
                break;
            case 1922:
                resId = R.string.pilot_certifiaction_is_empty;
                break;

            case 1981:
                resId = R.string.receive_fail;
                break;
            // 评价单
            case 2000:
                resId = R.string.order_evaluation_query;
                break;
            // 2001 and 2011 both return network_err.
            case 2001:
                resId = R.string.network_err;
                break;
            case 2002:
                resId = R.string.order_evaluation_post_fail;
                break;
            case 2005:
                resId = R.string.evaluaion_hint;
                break;
            case 2011:
                resId = R.string.network_err;
                break;
            // 消息
            case 2201:
                resId = R.string.broadcast_id_empty;
                break;
            case 2202:
                resId = R.string.server_other_error;
                break;
            //工单
            //2300 -2399
            case 2300:
                resId = R.string.prompt_query_succ;
                break;
            case 2301:
                resId = R.string.prompt_empty_order_number;
                break;
            case 2302:
                resId = R.string.prompt_empty_task_number;
                break;
            case 2303:
                resId = R.string.prompt_input_my_sprayed_area;
                break;
            case 2304:
                resId = R.string.prompt_input_my_sprayed_area_should_be_zero;
                break;
            case 2305:
                resId = R.string.prompt_input_total_sprayed_area;
                break;
            case 2306:
                resId = R.string.prompt_input_total_sprayed_days;
                break;
            case 2307:
                resId = R.string.prompt_input_total_uav_count;
                break;
            case 2308:
                resId = R.string.prompt_submit_succ;
                break;
            case 2309:
                resId = R.string.work_confirm_input_sheet;
                break;
            case 2310:
                resId = R.string.work_confirm_input_start_time_toast;
                break;
            case 2311:
                resId = R.string.work_confirm_input_end_time_toast;
                break;
            case 2312:
                resId = R.string.work_confirm_start_end_time_error;
                break;
            case 2313:
                resId = R.string.work_confirm_drug_hint;
                break;

            // 联盟 2400-2499
            case 2400:
                resId = R.string.alliance_recruitment_order_empty;
                break;
            case 2401:
                resId = R.string.alliance_search_condition_empty;
                break;
            // 2402 returns the teamManagement string rather than an error text.
            case 2402:
                resId = R.string.teamManagement;
                break;
            case 2403:
                resId = R.string.alliance_guide_create_team;
                break;
            case 2404:
                resId = R.string.alliance_relate_order_success;
                break;
            case 2405:
                resId = R.string.alliance_relate_order_dumplicate;
                break;
            case 2406:
                resId = R.string.alliance_not_exist;
                break;
            case 2407:
                resId = R.string.alliance_apply_success;
                break;
            case 2408:
                resId = R.string.alliance_relate_order_not_acceptor;
                break;
            case 2409:
                resId = R.string.alliance_dissolution_success;
                break;

            //系统错误
            case 2501:
                resId = R.string.inside_error;
                break;

            // 2601 lies outside every commented block.
            case 2601:
                resId = R.string.prompt_submit_succ;
                break;

            //发票错误码 2800-2899
            case 2800:
                resId= R.string.month_err;
                break;
            case 2801:
                resId= R.string.email_err;
                break;

            case 2900:
                resId = R.string.delete_drug_success;
                break;

            //支付信息错误码 3900-3999
            case 3900:
                resId = R.string.pay_fail;
                break;

            //中止作业错误码 4900-4999
            case 4900:
                resId = R.string.time_empty;
                break;
            case 4901:
                resId = R.string.cycle_empty;
                break;
            case 4902:
                resId = R.string.chage_reason_empty;
                break;
            case 4903:
                resId = R.string.work_cycle_is_zero;
                break;
            case 4904:
                resId = R.string.change_reason_id_is_null;
                break;
            case 4905:
                resId = R.string.change_reason_other_is_null;
                break;
            case 4906:
                resId = R.string.change_reason_cycle_max_day;
                break;
            case 4907:
                resId = R.string.change_reason_work_max_day;
                break;
            // 4980 names a success string despite sitting in the 4900 block.
            case 4980:
                resId = R.string.receive_succeed;
                break;
            // Every unlisted code goes to the inherited static lookup, including 2, 100, 101 and
            // 102, which MessagePresenterImpl reports for missing network and request failures.
            // The value that lookup returns becomes the result unchanged.
            default:
                resId = getNetworkErrorStringRes(status);
                break;
        }
        return resId;
    }

}
