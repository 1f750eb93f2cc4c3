package com.quavafen.ad.chuanshanjia.floatingwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.main.ad.reward.floating.FloatingWindowController;

/**
 * Keeps the app alive while the floating download window is up; the window goes when it stops.
 */
public class WindowShowService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        FloatingWindowController.getInstance().hide();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
