package com.gardetor.bearbill;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the list of live activities, newest last, and opens the splash when the
 * app comes back from the background while MainActivity is alive.
 */
public class QuavafenApplication extends Application {

    public static QuavafenApplication instance;

    /** Set when the app comes back from the background, so the splash only reveals MainActivity. */
    public static boolean isHotStart;

    public List<Activity> activities = new ArrayList<>();

    /** Activities started and not stopped; none means the app is in the background. */
    public int startedCount;
    public boolean inBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount++ == 0 && inBackground) {
                    inBackground = false;
                    // The splash's own return (e.g. from its ad's click) opens no second splash.
                    if (!(activity instanceof SplashActivity) && hasActivity(MainActivity.class)) {
                        isHotStart = true;
                        activity.startActivity(new Intent(activity, SplashActivity.class));
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A recreate (e.g. rotation) stops its activity without leaving the app.
                if (--startedCount == 0 && !activity.isChangingConfigurations()) {
                    inBackground = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static QuavafenApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean hasActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
