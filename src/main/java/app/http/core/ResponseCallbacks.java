package app.http.core;

import com.android.volley.VolleyError;

/**
 * The app's response listeners, handed to AppJsonRequest.
 */
public interface ResponseCallbacks {

    interface Listener<T> {
        void onResponse(T response);
    }

    interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
