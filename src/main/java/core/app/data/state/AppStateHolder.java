package core.app.data.state;

import android.content.Context;

/**
 * The app's live state: whether a reward page is up and whether it is in the foreground.
 */
public class AppStateHolder {

    public static AppStateHolder instance;

    public boolean rewardShowing;
    public boolean pageActive;

    public static synchronized AppStateHolder get(Context context) {
        if (instance == null) {
            instance = new AppStateHolder();
        }
        return instance;
    }

    public void setRewardShowing(boolean rewardShowing) {
        this.rewardShowing = rewardShowing;
    }

    public void setPageActive(boolean pageActive) {
        this.pageActive = pageActive;
    }
}
