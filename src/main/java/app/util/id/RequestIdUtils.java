package app.util.id;

import java.util.UUID;

/**
 * Ids that tell one request apart from every other.
 */
public class RequestIdUtils {

    public static String newRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
