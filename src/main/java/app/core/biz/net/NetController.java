/*
 * Singleton model for the startup calls: the splash ad list, user registration and the startup
 * switches. Each public method passes its URL and a success listener to post. post builds the body
 * from createBaseParams wrapped with the phead and queues a POST on the shared Volley queue.
 * Network errors are logged and, when a Callback was given, reported through onFailure.
 */
package app.core.biz.net;

import com.android.volley.VolleyError;
import com.quavafen.account.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.common.util.SwitchConfig;
import app.base.net.AppJsonRequest;
import app.base.net.BaseNetModel;
import app.core.data.user.UserInfoManager;
import app.http.core.ResponseCallbacks;
import lib.log.DebugLog;

/**
 * The startup requests: the splash ad list, the user's registration and the startup switches.
 */
public class NetController extends BaseNetModel {

    public static NetController instance;

    public static synchronized NetController getInstance() {
        if (instance == null) {
            instance = new NetController();
        }
        return instance;
    }

    public interface Callback {
        void onSuccess(JSONObject jsonObject);

        void onFailure(String errMsg);
    }

    @Override
    public String getServiceName() {
        return "app";
    }

    /** The splash ad list; the whole response goes to the callback. */
    public void requestSplashAdConfig(final Callback callback) {
        // Goes to the ad service rather than this model's own, giving server address +
        // "/ad/splash-config".
        post(getUrlForService("ad", "/splash-config"), new ResponseCallbacks.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSuccess(response);
            }
        }, callback);
    }

    /** Registers a user and stores it; a reply without status 1 is a failure. */
    public void requestUserInfo(final Callback callback) {
        post(getUrlForService("user", "/register"), new ResponseCallbacks.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                JSONObject data = response.optJSONObject("data");
                // Success needs result.status 1 and a data object; for
                // {"result":{"status":0,"msg":"busy"}} the callback gets "busy", and with no
                // result object it gets the whole response text.
                if (result == null || result.optInt("status") != 1 || data == null) {
                    callback.onFailure(result != null ? result.optString("msg") : response.toString());
                    return;
                }
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(data.optString("userId"));
                userInfo.setUsername(data.optString("username"));
                // Stored before onSuccess runs, so bodies built later by createBaseParams and
                // createPhead carry the new user id.
                UserInfoManager.getInstance().setUserInfo(userInfo);
                callback.onSuccess(response);
            }
        }, callback);
    }

    /** The startup switches: sets whether the floating window may show. */
    public void requestStartupData() {
        // getUrl uses service "app", giving server address + "/app/startup"; with no callback,
        // failures are only logged.
        post(getUrl("/startup"), new ResponseCallbacks.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    // A missing floatWindow reads as false and turns the window off; a reply
                    // without data leaves the switch unchanged.
                    SwitchConfig.setFloatWindowEnabled(data.optBoolean("floatWindow"));
                }
            }
        }, null);
    }

    private void post(String url, ResponseCallbacks.Listener<JSONObject> listener, final Callback callback) {
        JSONObject body;
        try {
            body = wrapParams(createBaseParams());
        } catch (JSONException e) {
            DebugLog.logError(e);
            // The request still goes out when the body cannot be built.
            body = null;
        }
        requestQueue.add(new AppJsonRequest(url, body, listener, new ResponseCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logError(error);
                if (callback != null) {
                    callback.onFailure(String.valueOf(error));
                }
            }
        }));
    }
}
