package app.base.common.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends a named event to the analytics SDK.
 */
public class EventLogger {

    public static void log(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }
}
