package app.main.webview.message;

/**
 * Message ids for page keys, and the javascript: calls that hand values to a page.
 */
public class JsMessageUtils {

    /** The message what for a key; the same key always gives the same what. */
    public static int getMessageWhat(String messageKey) {
        return messageKey.trim().hashCode();
    }

    /**
     * Fills the arguments into a call written with empty brackets, each as a quoted JS string:
     * ("javascript:sendMessage()", "{\"a\":1}") gives javascript:sendMessage('{"a":1}').
     */
    public static String buildJsCall(String function, Object... args) {
        String name = function.endsWith("()") ? function.substring(0, function.length() - 2) : function;
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            if (args[i] == null) {
                sb.append("null");
            } else {
                sb.append('\'').append(String.valueOf(args[i]).replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r")).append('\'');
            }
        }
        return sb.append(')').toString();
    }
}
