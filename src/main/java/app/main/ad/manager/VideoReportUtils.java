/*
 * Sends the end-of-video report to the server as a fire-and-forget POST through the requestQueue
 * it inherits from BaseNetModel. Callers reach it through one lazily made shared instance. report
 * builds a JSON body from createBaseParams plus four fields and only logs what comes back, so the
 * caller never learns whether the report succeeded.
 */
package app.main.ad.manager;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.net.AppJsonRequest;
import app.base.net.BaseNetModel;
import app.http.core.ResponseCallbacks;
import lib.log.DebugLog;

/**
 * Tells the server that a reward video was watched to the end, so it credits the reward.
 */
public class VideoReportUtils extends BaseNetModel {

    public static VideoReportUtils instance;

    /**
     * Synchronized so that two threads calling it at the same time get the same object, which then
     * lives for the rest of the process.
     */
    public static synchronized VideoReportUtils getInstance() {
        if (instance == null) {
            instance = new VideoReportUtils();
        }
        return instance;
    }

    @Override
    public String getServiceName() {
        return "reward";
    }

    /** POSTs slot, task_code, ad_uu_id and extra with the base fields (user_id, ...) to /reward/report. */
    public void report(String slot, String taskCode, String adUuId, String extra) {
        JSONObject body;
        try {
            body = createBaseParams();
            body.put("slot", slot);
            body.put("task_code", taskCode);
            body.put("ad_uu_id", adUuId);
            body.put("extra", extra);
        } catch (JSONException e) {
            DebugLog.logError(e);
            return;
        }
        // The request is only queued, so report returns before any response arrives.
        requestQueue.add(new AppJsonRequest(getUrl("/report"), body,
                new ResponseCallbacks.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response is logged and not checked, so a refusal in the body looks
                        // the same as success to the app.
                        DebugLog.log(response.toString());
                    }
                }, new ResponseCallbacks.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DebugLog.logError(error);
                    }
                }));
    }
}
