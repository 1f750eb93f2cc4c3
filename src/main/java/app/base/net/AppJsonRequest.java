/*
 * Adapts Volley's JsonObjectRequest to the app's ResponseCallbacks: every request is a POST, and
 * Volley's success and error callbacks are passed unchanged to the two app listeners.
 */
package app.base.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import app.http.core.ResponseCallbacks;

/**
 * A JSON POST that answers through the app's listeners; a null body is sent empty.
 */
public class AppJsonRequest extends JsonObjectRequest {

    public AppJsonRequest(String url, JSONObject body, final ResponseCallbacks.Listener<JSONObject> listener,
                          final ResponseCallbacks.ErrorListener errorListener) {
        // Both listeners are called without a null check, so callers must pass non-null ones;
        // NetController always does.
        super(Request.Method.POST, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
    }
}
