package app.main.iface.message;

import android.os.Handler;

/**
 * Where handlers sign up for the messages with a given what.
 */
public interface MessageRegistry {

    void addHandler(int what, Handler handler);
}
