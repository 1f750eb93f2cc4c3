/*
 * Posts analytics log records to the URL the inherited getUrl builds for "/log", through one
 * shared instance. Each method builds a JSON body, wraps it in an AppJsonRequest and adds it to
 * the inherited requestQueue. The four methods differ only in which fields the body carries.
 * Responses and errors are only written to the debug log, so a failed post is not retried and
 * callers get no result.
 */
package app.stats;

import com.android.volley.VolleyError;

import app.base.net.AppJsonRequest;
import app.base.net.BaseNetModel;
import app.http.core.ResponseCallbacks;
import app.util.id.RequestIdUtils;
import lib.log.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CashStatisticsLogger extends BaseNetModel {

    /**
     * volatile makes the double-checked lock in getInstance work. The first null test skips
     * locking once the instance exists, and the second test inside the lock keeps two threads that
     * both saw null from each building an instance.
     */
    public static volatile CashStatisticsLogger instance;

    public static CashStatisticsLogger getInstance() {
        if (instance == null) {
            synchronized (CashStatisticsLogger.class) {
                if (instance == null) {
                    instance = new CashStatisticsLogger();
                }
            }
        }
        return instance;
    }


    /**
     * Overwritten by every log call, so it refers only to the most recently queued request.
     */
    public AppJsonRequest request;

    /**
     * Overrides the inherited service name with "cash-statistics".
     */
    @Override
    public String getServiceName() {
        return "cash-statistics";
    }

    public void logBasicEvent(String log_type,
                              String page,
                              String ck_module,
                              String position,
                              String task_code,
                              String bonus_item_id,
                              String space_id,
                              String ad_id,
                              String ad_type,
                              String content_id) {
        // All four methods post to this same path, so the server can tell their records apart only
        // by their bodies.
        String lastPath = "/log";
        String url = getUrl(lastPath);

        // log_type, page and ck_module go in unchanged, and org.json's put removes a key whose
        // value is null, so a null argument leaves that key out. Every other field turns null into
        // "", so a null ad_id is sent as "ad_id":"".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("log_type", log_type);
            jsonObject.put("page", page);
            jsonObject.put("ck_module", ck_module);
            jsonObject.put("position", null != position ? position : "");
            jsonObject.put("task_code", null != task_code ? task_code : "");
            jsonObject.put("bonus_item_id", null != bonus_item_id ? bonus_item_id : "");
            jsonObject.put("space_id", null != space_id ? space_id : "");
            jsonObject.put("ad_id", null != ad_id ? ad_id : "");
            jsonObject.put("ad_type", null != ad_type ? ad_type : "");
            jsonObject.put("content_id", null != content_id ? content_id : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener logs the response's JSON text, and the error listener logs the error;
        // neither reports back to the caller.
        request = new AppJsonRequest(url, jsonObject,
                new ResponseCallbacks.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.log(response.toString());
                    }
                }, new ResponseCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logError(error);
            }
        });

        // The method returns once the request is queued, and the listeners run later.
        requestQueue.add(request);
    }

    /**
     * Sends a JSON string built by the caller as the body, without adding or checking any fields.
     */
    public void logRawEvent(String json) {
        String lastPath = "/log";
        String url = getUrl(lastPath);

        // An unparsable payload is still sent, with an empty body
        JSONObject jsonObject;
        try {
            // Throws JSONException for malformed text such as "{" or a bare word like abc, which
            // parses to a string rather than an object.
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }

        request = new AppJsonRequest(url, jsonObject,
                new ResponseCallbacks.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.log(response.toString());
                    }
                }, new ResponseCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logError(error);
            }
        });

        requestQueue.add(request);
    }

    /**
     * Sends the ten logBasicEvent fields plus request_id and param0 to param4: sixteen keys in all
     * when log_type, page and ck_module are non-null.
     */
    public void logExtendedEvent(String log_type,
                                 String page,
                                 String ck_module,
                                 String position,
                                 String task_code,
                                 String bonus_item_id,
                                 String space_id,
                                 String ad_id,
                                 String ad_type,
                                 String content_id,
                                 String param0,
                                 String param1,
                                 String param2,
                                 String param3,
                                 String param4) {
        String lastPath = "/log";
        String url = getUrl(lastPath);

        JSONObject jsonObject = new JSONObject();
        try {
            // Each call draws a new request_id from RequestIdUtils, so two calls with the same
            // arguments still send different bodies; logBasicEvent adds no such id.
            jsonObject.put("request_id", RequestIdUtils.newRequestId());
            jsonObject.put("log_type", log_type);
            jsonObject.put("page", page);
            jsonObject.put("ck_module", ck_module);
            jsonObject.put("position", null != position ? position : "");
            jsonObject.put("task_code", null != task_code ? task_code : "");
            jsonObject.put("bonus_item_id", null != bonus_item_id ? bonus_item_id : "");
            jsonObject.put("space_id", null != space_id ? space_id : "");
            jsonObject.put("ad_id", null != ad_id ? ad_id : "");
            jsonObject.put("ad_type", null != ad_type ? ad_type : "");
            jsonObject.put("content_id", null != content_id ? content_id : "");
            // The five generic params follow the same null-to-"" rule as the fields above them.
            jsonObject.put("param0", null != param0 ? param0 : "");
            jsonObject.put("param1", null != param1 ? param1 : "");
            jsonObject.put("param2", null != param2 ? param2 : "");
            jsonObject.put("param3", null != param3 ? param3 : "");
            jsonObject.put("param4", null != param4 ? param4 : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = new AppJsonRequest(url, jsonObject,
                new ResponseCallbacks.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.log(response.toString());
                    }
                }, new ResponseCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logError(error);
            }
        });

        requestQueue.add(request);
    }

    /**
     * Extends logExtendedEvent's body with own_id, ad_name and ad_space_name, giving nineteen keys
     * in all when the first three arguments are non-null.
     */
    public void logAdEvent(String log_type,
                           String page,
                           String ck_module,
                           String position,
                           String task_code,
                           String bonus_item_id,
                           String space_id,
                           String ad_id,
                           String ad_type,
                           String content_id,
                           String param0,
                           String param1,
                           String param2,
                           String param3,
                           String param4,
                           String own_id,
                           String ad_name,
                           String ad_space_name) {
        String lastPath = "/log";
        String url = getUrl(lastPath);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", RequestIdUtils.newRequestId());
            jsonObject.put("log_type", log_type);
            jsonObject.put("page", page);
            jsonObject.put("ck_module", ck_module);
            jsonObject.put("position", null != position ? position : "");
            jsonObject.put("task_code", null != task_code ? task_code : "");
            jsonObject.put("bonus_item_id", null != bonus_item_id ? bonus_item_id : "");
            jsonObject.put("space_id", null != space_id ? space_id : "");
            jsonObject.put("ad_id", null != ad_id ? ad_id : "");
            jsonObject.put("ad_type", null != ad_type ? ad_type : "");
            jsonObject.put("content_id", null != content_id ? content_id : "");
            jsonObject.put("param0", null != param0 ? param0 : "");
            jsonObject.put("param1", null != param1 ? param1 : "");
            jsonObject.put("param2", null != param2 ? param2 : "");
            jsonObject.put("param3", null != param3 ? param3 : "");
            jsonObject.put("param4", null != param4 ? param4 : "");
            // The three ad-specific fields also map null to "", so they are always present in the
            // body.
            jsonObject.put("own_id", null != own_id ? own_id : "");
            jsonObject.put("ad_name", null != ad_name ? ad_name : "");
            jsonObject.put("ad_space_name", null != ad_space_name ? ad_space_name : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the same logging-only listeners as the other methods, and this request replaces the
        // earlier one held in the shared field.
        request = new AppJsonRequest(url, jsonObject,
                new ResponseCallbacks.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.log(response.toString());
                    }
                }, new ResponseCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logError(error);
            }
        });

        requestQueue.add(request);
    }
}
