/*
 * Runs the route setup only when started with the application-create action and the main category.
 * A null intent after a sticky restart, or any other start, just keeps the service alive. onBind
 * returns null, so no client can bind.
 */
package com.quavafen.quavafen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.route.RouteConstants;
import app.route.RouteManager;
import lib.log.DebugLog;

/**
 * The app's long-running service; the splash starts it with the application-create route.
 */
public class MainService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && RouteConstants.RouteAction.ACTION_APPLICATION_CREATE.equals(intent.getAction())
                && intent.hasCategory(RouteConstants.RouteCategory.CATEGORY_MAIN)) {
            DebugLog.log("MainService: " + intent.getAction());
            // The returned instance is not kept; only the getInstance call itself matters here.
            RouteManager.getInstance();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
