/*
 * Maps an integer error code to an Android string resource id. getFlightTrajectoryErrorRes checks
 * its own table of codes first and passes any other code to the inherited
 * NetworkErrorMapper.getNetworkErrorStringRes, so the two switches act as one lookup. The two
 * tables share no code, so the order of lookup does not change any result.
 */
package com.jalmetro.common.common.utils.message;

import com.jalmetro.common.R;

public class FlightTrajectoryErrorMapper extends NetworkErrorMapper {

    /**
     * Returns a resource id, not text, so callers resolve it with a Context. Every input gets an
     * answer: an unmatched code, including a negative one, ends at the network table's default
     * message.
     */
    public static int getFlightTrajectoryErrorRes(int errorCode) {
        switch (errorCode) {
            case 13:
                return R.string.fight_trajectory_inside_error;
            case 200001:
                return R.string.fight_trajectory_not_binding;
            // 13000 and 10093 both resolve to aircraft_list_is_null.
            case 13000:
                return R.string.aircraft_list_is_null;
            case 130003:
                return R.string.fight_trajectory_check_data_have_airwork;
            case 130005:
                return R.string.fight_trajectory_check_no_data;
            case 10091:
                return R.string.order_module_is_null;
            case 10092:
                return R.string.aircraft_list_fail;
            case 10093:
                return R.string.aircraft_list_is_null;
            case 10090:
                return R.string.aircraft_get_data_success;
            case 200006:
                return R.string.fight_trajectory_no_vaild_flytrack_data;
            case 200004:
                return R.string.fight_trajectory_no_moduleid_date;
            case 200003:
                return R.string.fight_trajectory_order_not_exis;
            case 200002:
                return R.string.fight_trajectory_not_orders;
            case 200005:
                return R.string.fight_trajectory_order_time_invaild;
            case 140000:
                return R.string.location_out_china;
            case 140001:
                return R.string.get_location_fail;
            case 130001:
                return R.string.flowmeter_list_empty;
            case 130002:
                return R.string.err_msg_not_sprayed_yet;
            case 130004:
                return R.string.err_msg_order_inexistent;
            case 130006:
                return R.string.err_msg_order_date_invalid;
            case 200100:
                return R.string.error_weather_data_empty;
            case 200200:
                return R.string.error_form_item_view_image_locate_fail;
            case 200300:
                return R.string.multi_select_data_err;
            // Falls back to the base class table; for example, 101 resolves to network_timeout
            // there.
            default:
                return getNetworkErrorStringRes(errorCode);
        }
    }
}
