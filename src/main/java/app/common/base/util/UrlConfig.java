package app.common.base.util;

import app.main.env.EnvConfig;

/**
 * Addresses of the app's web pages.
 */
public class UrlConfig {

    /** The reward (sign) page; callers append their own query parameters with "&". */
    public static String getH5Url() {
        return EnvConfig.getServerAddress() + "/h5/sign?from=app";
    }
}
