package app.bill.sign.manager;

import android.content.Context;

import app.common.home.manager.HomeDataManager;

/**
 * Knows whether a sign dialog is up; when one closes the home data is refreshed.
 */
public class SignDialogManager {

    public static SignDialogManager instance;

    public boolean dialogShowing;

    /** The context is not kept: a dialog dismissed after leaving its activity passes null. */
    public static synchronized SignDialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new SignDialogManager();
        }
        return instance;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public void onDialogDismiss() {
        dialogShowing = false;
        HomeDataManager.getInstance(null).refresh();
    }
}
