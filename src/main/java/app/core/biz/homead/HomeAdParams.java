package app.core.biz.homead;

import android.app.Activity;

/**
 * What a HOME ad request needs: the ad slot's code id and the activity that shows it.
 */
public class HomeAdParams {

    public String codeId;
    public Activity activity;

    public String getCodeId() {
        return codeId;
    }

    public Activity getActivity() {
        return activity;
    }

    public static class Builder {
        private final HomeAdParams params = new HomeAdParams();

        public Builder setCodeId(String codeId) {
            params.codeId = codeId;
            return this;
        }

        public Builder setActivity(Activity activity) {
            params.activity = activity;
            return this;
        }

        public HomeAdParams build() {
            return params;
        }
    }
}
