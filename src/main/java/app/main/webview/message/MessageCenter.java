package app.main.webview.message;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.main.iface.message.MessageRegistry;

/**
 * Delivers the messages pages send to every handler registered for the message's what.
 */
public class MessageCenter implements MessageRegistry {

    public static MessageCenter instance;

    public Map<Integer, List<Handler>> handlers = new HashMap<>();

    public static synchronized MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    @Override
    public synchronized void addHandler(int what, Handler handler) {
        List<Handler> list = handlers.get(what);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(what, list);
        }
        if (!list.contains(handler)) {
            list.add(handler);
        }
    }

    /** Drops the handler from every what it was registered for. */
    public synchronized void removeHandler(Handler handler) {
        for (List<Handler> list : handlers.values()) {
            list.remove(handler);
        }
    }

    /** Sends obj as a message with this what to each handler registered for it, once per handler. */
    public synchronized void sendMessage(int what, Object obj) {
        List<Handler> list = handlers.get(what);
        if (list == null) {
            return;
        }
        for (Handler handler : list) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
