/*
 * A latitude/longitude pair that LocationService passes to its listener.
 */
package com.jalmetro.common.common.agis.location;

public interface LocationData {

    double getLatitude();
    double getLongitude();

}
