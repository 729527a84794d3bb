/*
 * Tests the future-weather flow of an order and of a location. The order flow goes from the
 * seven-day grid to one day's detail and then its 24 hours, and also survives recreating the
 * detail screen. The hours screen must close its connection when left while a request is pending.
 * Picking a day in location mode returns the date. setUp signs a user in and seeds one order whose
 * orderNumber the order tests pass along.
 */
package com.jalmetro.common.common.weather;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetro.common.common.weather.detail.view.WeatherDayDetailActivity;
import com.jalmetro.common.common.weather.one_day.view.OneDayWeatherActivity;
import com.jalmetro.common.common.weather.weather.view.WeatherCaledarActivity;
import com.jalmetro.harvest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import stubs.TestServer;
import stubs.server.OrderHandler;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The future-weather grid, its day detail and the day's 24 hours. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobsTest {

    private Server s;
    private JsonObject order;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        // The order belongs to the signed-in user, so the weather calls for it come from its
        // owner.
        order = OrderHandler.addOrder(s, signIn(s, "13800000015", "飞手丙"));
    }

    @Test
    public void orderWeather_opensTheDayAndItsHours() throws Exception {
        // As the task detail screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherCaledarActivity.class)
                .putExtra("type", WeatherCaledarActivity.TYPE_ORDER)
                .putExtra("url", "http://api.harvest.example/reapersupply/api/weather/getOrderInfoFutureWeather")
                .putExtra("mTitle", "作业天气")
                .putExtra("orderId", order.get("orderNumber").getAsString());
        WeatherCaledarActivity grid = Robolectric.buildActivity(WeatherCaledarActivity.class, intent).setup().get();
        final GridView days = grid.findViewById(R.id.gridView);
        // The grid shows seven days once the forecast has loaded.
        waitFor(() -> days.getAdapter().getCount() == 7);

        // A click on day 0 opens that day's detail; Robolectric records the Intent instead of
        // launching it.
        days.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(grid).getNextStartedActivity();
        assertEquals(WeatherDayDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        WeatherDayDetailActivity detail = Robolectric.buildActivity(WeatherDayDetailActivity.class, detailIntent).setup().get();
        final TextView max = detail.findViewById(R.id.mTvMaxTemperature);
        // The maximum temperature label appears once the day's data has arrived.
        waitFor(() -> max.getText().toString().startsWith("最高温度"));

        // Tapping the date opens the day's hours.
        detail.findViewById(R.id.mTvDate).performClick();
        Intent hoursIntent = shadowOf(detail).getNextStartedActivity();
        OneDayWeatherActivity hours = Robolectric.buildActivity(OneDayWeatherActivity.class, hoursIntent).setup().get();
        final GridView hourGrid = hours.findViewById(R.id.mOneDayWeatherGridView);
        // One cell per hour, 24 in all.
        waitFor(() -> hourGrid.getAdapter() != null && hourGrid.getAdapter().getCount() == 24);
    }

    @Test
    public void dayDetail_afterARotation_opensTheHoursOfItsOrder() throws Exception {
        // As the weather grid opens a day of the order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherDayDetailActivity.class)
                .putExtra("orderId", order.get("orderNumber").getAsString())
                .putExtra("chooseDate", "20240502")
                .putExtra("titleName", "作业天气")
                .putExtra("isSelfOperatingOrder", "2");
        ActivityController<WeatherDayDetailActivity> detail = Robolectric.buildActivity(WeatherDayDetailActivity.class, intent).setup();

        // recreate destroys the activity and builds a new one with the same Intent and saved
        // state, as a rotation would.
        detail.recreate();
        detail.get().findViewById(R.id.mTvDate).performClick();
        Intent hoursIntent = shadowOf(detail.get()).getNextStartedActivity();
        // The rebuilt detail screen must still pass on the order number it was opened with.
        assertEquals(order.get("orderNumber").getAsString(), hoursIntent.getStringExtra("orderNumber"));
    }

    @Test
    public void hours_leftWhileLoading_dropTheirRequest() throws Exception {
        // A server that takes the request and never answers it.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept gives up after 5 s, so the test fails instead of hanging if the screen never
            // connects.
            silent.setSoTimeout(5000);
            // Every request now goes to this socket, which accepts a connection and never answers
            // it.
            System.setProperty("server.url", "http://127.0.0.1:" + silent.getLocalPort());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneDayWeatherActivity.class)
                    .putExtra("date", "20240502")
                    .putExtra("orderNumber", order.get("orderNumber").getAsString())
                    .putExtra("isSelfOperatingOrder", "2");
            OneDayWeatherActivity hours = Robolectric.buildActivity(OneDayWeatherActivity.class, intent).setup().get();
            // Blocks until the hours screen's request connects, which setup has already started.
            Socket pending = silent.accept();
            pending.setSoTimeout(5000);

            // Leaving the screen while its request is open is what should cancel the request.
            hours.findViewById(R.id.title_left_back).performClick();
            // The app closes the connection: the stream ends instead of timing out.
            InputStream in = pending.getInputStream();
            // read returns -1 only when the app closes the connection; otherwise it throws
            // SocketTimeoutException after 5 s and the test fails.
            while (in.read() != -1) {
            }
        } finally {
            // TestServer.start() runs whether or not the test passes, since server.url was pointed
            // at the silent socket above.
            TestServer.start();
        }
    }

    @Test
    public void locationWeather_returnsThePickedDay() throws Exception {
        // As the change-work-time screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherCaledarActivity.class)
                .putExtra("type", WeatherCaledarActivity.TYPE_LOCATION)
                .putExtra("url", "https://api.weather-service.example/weather/getWeatherInfo/getSubOrderWeatherInfo")
                .putExtra("longitude", "116.3")
                .putExtra("latitude", "39.9")
                .putExtra("mTitle", "海淀区");
        WeatherCaledarActivity grid = Robolectric.buildActivity(WeatherCaledarActivity.class, intent).setup().get();
        final GridView days = grid.findViewById(R.id.gridView);
        waitFor(() -> days.getAdapter().getCount() == 7);
        // In location mode, picking day 2 finishes the grid with a result instead of opening a
        // detail screen.
        days.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        // The picked date comes back as exactly eight digits.
        assertTrue(shadowOf(grid).getResultIntent().getStringExtra(WeatherCaledarActivity.EXTRA_SELECT_DATA).matches("\\d{8}"));
    }
}
