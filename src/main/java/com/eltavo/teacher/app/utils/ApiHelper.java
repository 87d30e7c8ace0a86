package com.eltavo.teacher.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.eltavo.teacher.app.base.BaseActivity;
import com.eltavo.teacher.app.base.BaseFragment;
import com.eltavo.teacher.app.model.ProductBean;
import com.eltavo.teacher.app.pdu.base.ApiErrorResult;
import com.eltavo.teacher.app.pdu.base.ApiResult;
import com.eltavo.teacher.app.units.do_exercises.page.DoExercisesActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server calls: POST &lt;server&gt;&lt;unit/action&gt; with the JSON body on a background thread, the reply handed
 * back on the main thread after its dp updates are applied. rt.s 0 goes to ApiErrorResult.onError (whole reply)
 * or, for a plain ApiResult, to a toast of rt.m. Pending submit queues ride on the next call as "submit_queue"
 * and leave the data pool as it is sent; a call that gets no reply puts them back.
 */
public class ApiHelper {
    private static final String TAG = AppConfig.LOG_TAG + "-ApiHelper";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static final List<JSONObject> QUEUE = new ArrayList<>();

    private final Context context;

    public ApiHelper(Context context) {
        this.context = context;
    }

    public static ApiHelper getInstance(BaseActivity activity) {
        return new ApiHelper(activity);
    }

    public static ApiHelper getInstance(BaseFragment fragment) {
        return new ApiHelper(fragment.getActivity() != null ? fragment.getActivity() : fragment.getContext());
    }

    /** Calls still waiting for their reply to be handed back (started and not yet delivered). */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    /** Queues the device's location for the next call. */
    public void addLocationQueue(BDLocation location) {
        JSONObject item = new JSONObject();
        item.put("action", "location");
        item.put("data", JSON.toJSON(location));
        queue(item);
    }

    /**
     * Opens an exercise: the server builds its TPConfig from the params (type qv, point, wrong,
     * exam, special, favorite or note with no, item_no, mode, title, consolidate), which then opens
     * the exercise page (or its cover). closeCurrent also closes the page it was opened from.
     */
    public void toExercise(RouteHelper routeHelper, Map<String, ?> params, boolean closeCurrent) {
        post("do_exercises/toExercise", JSON.toJSONString(params), result -> {
            DoExercisesActivity.Companion.open(routeHelper, JsonUtil.getJsonData(result, "rt.d.data"));
            if (closeCurrent) routeHelper.backward();
        }, null);
    }

    public void toExercise(RouteHelper routeHelper, Map<String, ?> params) {
        toExercise(routeHelper, params, false);
    }

    /** Queues a joined group purchase (product no, end time) for the next call. */
    public void addProductMixedQueue(String no, String endTime) {
        JSONObject item = new JSONObject();
        item.put("action", "product_mixed");
        item.put("no", no);
        item.put("end_time", endTime);
        queue(item);
    }

    private static void queue(JSONObject item) {
        synchronized (QUEUE) {
            QUEUE.add(item);
        }
    }

    /** Adds the product to the user's favourites or takes it out again; the reply updates p.user.favorite.<type>. */
    public void collect(ProductBean product, ApiResult result) {
        JSONObject body = new JSONObject();
        body.put("no", product.no);
        body.put("type", product.type);
        post("favorite/collect", body.toJSONString(), result, null);
    }

    /**
     * POSTs jsonData (or {}) to url; done (may be null) runs on the main thread before the callback.
     */
    public void post(String url, String jsonData, ApiResult result, Runnable done) {
        final String address = AppConfig.server(context) + url;
        final String clientCode = Pdu.getClientCode(context);
        final List<JSONObject> sentQueue;
        synchronized (QUEUE) {
            sentQueue = new ArrayList<>(QUEUE);
            QUEUE.clear();
        }
        final List<Object[]> sentDp = Pdu.dp.submitQueues();
        for (Object[] e : sentDp) Pdu.dp.clearSubmitQueue((String) e[0], (String) e[1]); // taken out as it is sent
        String body = jsonData == null || jsonData.trim().isEmpty() ? "{}" : jsonData;
        if (!sentQueue.isEmpty() || !sentDp.isEmpty()) {
            JSONObject object = JsonUtil.toJSONObject(body);
            if (object != null) {
                JSONArray items = new JSONArray();
                items.addAll(sentQueue);
                for (Object[] e : sentDp) items.add(JSON.parse((String) e[1]));
                object.put("submit_queue", items);
                body = object.toJSONString();
            }
        }
        final String sendBody = body;
        IN_FLIGHT.incrementAndGet();
        EXECUTOR.execute(() -> {
            String reply;
            try {
                reply = request(address, clientCode, sendBody);
            } catch (Exception e) {
                Log.e(TAG, "call " + address + " failed: " + e);
                reply = null;
            }
            final String text = reply;
            MAIN.post(() -> {
                try {
                    deliver(text, result, done, sentQueue, sentDp);
                } finally {
                    IN_FLIGHT.decrementAndGet();
                }
            });
        });
    }

    private static String request(String address, String clientCode, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.setRequestProperty("X-Client-Code", clientCode);
            c.setRequestProperty("X-Client-Version", Pdu.clientVersion == null || Pdu.clientVersion.isEmpty() ? "a_1.0.0.9" : Pdu.clientVersion);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            if (in == null) throw new Exception("HTTP " + code);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            try {
                while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            } finally {
                in.close();
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    private void deliver(String text, ApiResult result, Runnable done, List<JSONObject> sentQueue, List<Object[]> sentDp) {
        JSONObject reply = JsonUtil.toJSONObject(text);
        if (reply == null) {
            synchronized (QUEUE) {
                QUEUE.addAll(0, sentQueue);
            }
            for (Object[] e : sentDp) Pdu.dp.restoreSubmitQueue((String) e[0], (String) e[1]);
        } else {
            JSONObject dp = reply.getJSONObject("dp");
            if (dp != null) Pdu.dp.setAll(dp);
        }
        if (done != null) done.run();
        if (result == null) return;
        if (reply == null) {
            fail(context, result, networkError());
        } else if (reply.getJSONObject("rt") != null && reply.getJSONObject("rt").getIntValue("s") == 1) {
            result.onSuccess(text);
        } else {
            fail(context, result, text);
        }
    }

    /** Hands a failed reply to onError, or shows its rt.m when the caller only takes successes. */
    public static void fail(Context context, ApiResult result, String error) {
        if (result instanceof ApiErrorResult) {
            ((ApiErrorResult) result).onError(error);
        } else {
            toast(context, JsonUtil.getJsonData(error, "rt.m"));
        }
    }

    public static void toast(Context context, String msg) {
        if (msg != null && !msg.isEmpty()) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private static String networkError() {
        String msg = "网络连接失败，请稍后重试";
        JSONObject d = new JSONObject();
        d.put("msg", msg);
        JSONObject rt = new JSONObject();
        rt.put("s", 0);
        rt.put("m", msg);
        rt.put("d", d);
        JSONObject reply = new JSONObject();
        reply.put("rt", rt);
        return reply.toJSONString();
    }
}
