package app.core.service.startup;

import android.content.Context;

import app.base.net.BaseNetModel;

/**
 * Sets up the network queue every server request goes through.
 */
public class ServiceInitializer {

    public static void init(Context context) {
        BaseNetModel.getQueue(context);
    }
}
