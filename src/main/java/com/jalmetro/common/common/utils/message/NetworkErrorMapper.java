/*
 * Maps a generic network error code to an Android string resource id with one switch.
 * FlightTrajectoryErrorMapper extends this class and falls back to it for codes it does not
 * handle.
 */
package com.jalmetro.common.common.utils.message;

import com.jalmetro.common.R;

public class NetworkErrorMapper {

    public static int getNetworkErrorStringRes(int errorCode) {
        switch (errorCode) {
            case 101:
                return R.string.network_timeout;
            // 103 and 105 share one message, as do 200 and 201 below.
            case 103:
            case 105:
                return R.string.result_err;
            case 104:
                return R.string.no_data;
            case 107:
                return R.string.network_unknown_host;
            case 100:
                return R.string.network_err;
            case 300:
                return R.string.error_broadcast_parse_error;
            case 200:
            case 201:
                return R.string.upload_photo_fail;
            case 999:
                return R.string.server_other_error;
            // Any unlisted code, including 0 and negatives, yields network_other_err, so no code
            // goes unmatched.
            default:
                return R.string.network_other_err;
        }
    }

}
