/*
 * Singleton over the "user_info" preferences of the application context. Every read goes to
 * SharedPreferences, so no user is cached in memory, and setUserInfo writes id and username
 * together.
 */
package app.core.data.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardetor.bearbill.QuavafenApplication;
import com.quavafen.account.bean.UserInfo;

/**
 * Holds the current user, stored in preferences so that a stored user id survives a restart.
 */
public class UserInfoManager {

    public static final String PREFS_NAME = "user_info";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USERNAME = "username";

    public static UserInfoManager instance;

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return QuavafenApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs().getString(KEY_USER_ID, null);
    }

    /** Null until a user has been stored. */
    public UserInfo getUserInfo() {
        // Returns a new UserInfo on each call; the username may be null when none was stored.
        String userId = getUserId();
        if (userId == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(userId);
        userInfo.setUsername(prefs().getString(KEY_USERNAME, null));
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getUserId sees the new id immediately; a null value removes that key.
        prefs().edit()
                .putString(KEY_USER_ID, userInfo.getUserId())
                .putString(KEY_USERNAME, userInfo.getUsername())
                .apply();
    }
}
