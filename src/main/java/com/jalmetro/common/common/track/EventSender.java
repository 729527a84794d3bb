/*
 * Batches tracking events in memory and posts them as one JSON document. addEvent appends an event
 * and, under the same lock, decides whether the batch is due. flush takes a copy of the queue,
 * empties it, and sends the copy outside the lock, so callers are not held during the upload. A
 * rejected or failed upload puts its copy back at the front of the queue, so it goes out with a
 * later flush. The due check runs only inside addEvent, so while no event is added nothing is sent
 * on time alone.
 */
package com.jalmetro.common.common.track;

import android.content.Context;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues tracked events and uploads them in one request. The queue is sent once it holds the
 * api's bulk size or the api's flush interval has passed since the last upload; events of a
 * failed upload go back to the queue.
 */
public class EventSender {
    private static final String TAG = "EventSender";
    private static final String UPLOAD_URL = "http://api.tracking.example/flyHandApp/api/tool/uploadBuryingPoint";
    private static EventSender instance;

    private final String packageName;
    private final List<JSONObject> events = new ArrayList<>();
    /**
     * Set at construction, so the first time-based flush counts from when the sender was made.
     */
    private long lastFlushTime = System.currentTimeMillis();

    private EventSender(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Only the first call's packageName is kept, and context is not used.
     */
    public static synchronized EventSender getInstance(Context context, String packageName) {
        if (instance == null) {
            instance = new EventSender(packageName);
        }
        return instance;
    }

    public void addEvent(TrackApi api, String eventType, JSONObject data) throws JSONException {
        boolean due;
        synchronized (events) {
            events.add(new JSONObject().put("type", eventType).put("data", data));
            // Example: with bulk size 20 and an interval of 60000 ms, the 20th queued event
            // triggers a send, and so does any event added 60 s after the last flush.
            due = events.size() >= api.getFlushBulkSize()
                    || System.currentTimeMillis() - lastFlushTime >= api.getFlushInterval();
        }
        // flush takes the lock again itself, so another thread may flush in between and this call
        // then finds fewer events or none.
        if (due) {
            flush();
        }
    }

    public void flush() {
        final List<JSONObject> batch;
        synchronized (events) {
            // The timer resets even when the queue is empty.
            lastFlushTime = System.currentTimeMillis();
            if (events.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(events);
            events.clear();
        }
        JSONObject body = new JSONObject();
        try {
            body.put("app", packageName);
            body.put("events", new JSONArray(batch));
        } catch (JSONException e) {
            AppLog.error(TAG, "flush " + e);
            return;
        }
        // Sent asynchronously as a POST (method 1) with ignoreError false; the body is {"app":
        // packageName, "events": [...]}.
        new BaseTransRequest<ReturnBean, ReturnBean>(UPLOAD_URL, this, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean response, boolean fromCache) {
                // A parsed answer with a non-zero errorCode counts as a failure too.
                if (response.getErrorCode() != 0) {
                    requeue(batch);
                }
            }

            @Override
            public void onFailure(int type, Request request) {
                requeue(batch);
            }
        }, false, ReturnBean.class, ReturnBean.class)
                .performNetwork(1, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
    }

    private void requeue(List<JSONObject> batch) {
        AppLog.warn(TAG, "upload of " + batch.size() + " events failed");
        synchronized (events) {
            // Inserting at index 0 keeps failed events ahead of those queued since, so events are
            // still uploaded in the order addEvent received them.
            events.addAll(0, batch);
        }
    }
}
