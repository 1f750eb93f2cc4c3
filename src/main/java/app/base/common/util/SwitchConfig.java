package app.base.common.util;

/**
 * Switches the server sends with the startup data.
 */
public class SwitchConfig {

    public static boolean floatWindowEnabled;

    public static boolean isFloatWindowEnabled() {
        return floatWindowEnabled;
    }

    public static void setFloatWindowEnabled(boolean enabled) {
        floatWindowEnabled = enabled;
    }
}
