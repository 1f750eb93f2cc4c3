package com.quavafen.ad.chuanshanjia.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Base of the reward dialogs.
 */
public class BaseAdDialogFragment extends DialogFragment {

    /**
     * Called when a recommended feed ad has been shown; a dialog that needs to react overrides it.
     */
    public void onFeedAdShown() {
    }
}
