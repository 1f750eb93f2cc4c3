package app.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.gardetor.bearbill.QuavafenApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.data.user.UserInfoManager;
import app.main.env.EnvConfig;

/**
 * Base of the models that talk to the app's server: one Volley queue on the application context,
 * shared by all of them, and the URLs and fields every request carries.
 */
public abstract class BaseNetModel {

    public static RequestQueue sharedQueue;

    public RequestQueue requestQueue;

    public BaseNetModel() {
        requestQueue = getQueue(QuavafenApplication.getContext());
    }

    public static synchronized RequestQueue getQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /** The service this model's paths belong to, such as "cash-statistics". */
    public abstract String getServiceName();

    public String getUrl(String path) {
        return getUrlForService(getServiceName(), path);
    }

    public String getUrlForService(String service, String path) {
        return EnvConfig.getServerAddress() + "/" + service + path;
    }

    /** The fields every stat body carries. */
    public JSONObject createBaseParams() throws JSONException {
        JSONObject params = new JSONObject();
        String userId = UserInfoManager.getInstance().getUserId();
        params.put("user_id", userId != null ? userId : "");
        params.put("app_version", getAppVersion());
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }

    /** The body as the server takes it: the params under "data", the device head under "phead". */
    public JSONObject wrapParams(JSONObject params) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("phead", createPhead());
        body.put("data", params);
        return body;
    }

    /** The app's head, sent with server requests and to the app's pages: user, app version, platform, OS. */
    public static JSONObject createPhead() throws JSONException {
        JSONObject phead = new JSONObject();
        String userId = UserInfoManager.getInstance().getUserId();
        phead.put("user_id", userId != null ? userId : "");
        phead.put("app_version", getAppVersion());
        phead.put("platform", "android");
        phead.put("os_version", android.os.Build.VERSION.SDK_INT);
        return phead;
    }

    public static String getAppVersion() {
        Context context = QuavafenApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
