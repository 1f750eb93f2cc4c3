package app.core.data.setup;

import android.content.Context;

import app.share.callback.CallbackStore;

/**
 * Opens the app's local data: the share callback store.
 */
public class DataInitializer {

    public static void init(Context context) {
        CallbackStore.getInstance(context);
    }
}
