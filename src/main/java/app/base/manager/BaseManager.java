package app.base.manager;

/**
 * Base of the app's singleton managers; release() calls destroy() before dropping the instance.
 */
public class BaseManager {

    public void destroy() {
    }
}
