/*
 * Holds fixed endpoint addresses for updating an order bound and for fetching order weather, plus
 * a help document link.
 */
package com.jalmetro.common.common.network.util;

public class ApiUrls {

    public static String helpDocUrl = "https://shimo.im/doc/exampleHelpDoc";

    public static String getUpdateOrderBoundUrl() {
        return "https://api.app-host.example/flyHandApp/api/order/updateOrderBound";
    }

    public static String getOrderWeatherUrl() {
        return "https://api.app-host.example/weather/getWeatherInfo/getOrderInfoWeatherInfo";
    }
}
