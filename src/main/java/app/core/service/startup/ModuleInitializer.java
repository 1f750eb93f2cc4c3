package app.core.service.startup;

import android.content.Context;

import app.route.RouteManager;

/**
 * Sets up the route module that joins the app's screens.
 */
public class ModuleInitializer {

    public static void init(Context context) {
        RouteManager.getInstance();
    }
}
