package app.main.env;

/**
 * Where every request finds the app's server. Runs and tests point it at the server stand-in.
 */
public class EnvConfig {

    public static final String PRODUCTION_SERVER = "https://api.rewardapp.example";

    public static String serverAddress = PRODUCTION_SERVER;

    public static String getServerAddress() {
        return serverAddress;
    }

    public static void setServerAddress(String address) {
        serverAddress = address;
    }

    /** Any server other than the production one is a test server. */
    public static boolean isTestServer() {
        return !PRODUCTION_SERVER.equals(serverAddress);
    }
}
