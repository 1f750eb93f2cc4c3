/*
 * Singleton that keeps the application context from the first getInstance call and ignores later
 * contexts. init only creates the cash and loan statistics loggers, and start logs the "app_start"
 * event through EventLogger with that context.
 */
package app.core.service;

import android.content.Context;

import app.base.common.util.EventLogger;
import app.stats.CashStatisticsLogger;
import app.stats.LoanStatisticsLogger;

/**
 * Analytics at startup: readies the statistics loggers and opens the analytics session.
 */
public class StatsManager {

    public static StatsManager instance;

    public Context context;

    public static synchronized StatsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatsManager();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void init() {
        CashStatisticsLogger.getInstance();
        LoanStatisticsLogger.getInstance();
    }

    public void start() {
        EventLogger.log(context, "app_start");
    }
}
