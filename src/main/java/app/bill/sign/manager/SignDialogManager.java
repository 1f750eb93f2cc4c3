package app.bill.sign.manager;

import android.content.Context;

import app.common.home.manager.HomeDataManager;

/**
 * Knows whether a sign dialog is up; when one closes the home data is refreshed.
 */
public class SignDialogManager {

    public static SignDialogManager instance;

    public Context context;
    public boolean dialogShowing;

    public SignDialogManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SignDialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new SignDialogManager(context);
        }
        return instance;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public void onDialogDismiss() {
        dialogShowing = false;
        HomeDataManager.getInstance(context).refresh();
    }
}
