package app.common.home.manager;

import android.content.Context;

import com.gardetor.bearbill.bean.RefreshTabEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The home screen's data; a refresh asks the home tab to load again.
 */
public class HomeDataManager {

    public static final int HOME_TAB = 0;

    public static HomeDataManager instance;

    /** The context is not kept: a dialog dismissed after leaving its activity passes null. */
    public static synchronized HomeDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomeDataManager();
        }
        return instance;
    }

    public void refresh() {
        EventBus.getDefault().post(new RefreshTabEvent(HOME_TAB));
    }
}
