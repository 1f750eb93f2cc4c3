package app.lib.permission;

import java.util.List;

/**
 * The answer to a runtime permission request.
 */
public interface PermissionCallback {

    /** The granted permissions; getAll is true when every requested one was granted. */
    void hasPermission(List<String> granted, boolean getAll);

    /** The denied permissions; never is true when the user asked not to be asked again. */
    void noPermission(List<String> denied, boolean never);
}
