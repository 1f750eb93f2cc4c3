/*
 * Boots the app in Robolectric as a device launch would. It starts the local AppServer from a
 * settings file, points the app at it, and resolves and sets up the launcher activity. It grants
 * whatever permissions that activity asks for, then drives the main looper until another screen is
 * started or the activity finishes. It prints each screen reached, the first service started and
 * the events the server received on four report paths. The server is stopped in finally, whether
 * or not the run succeeds.
 */
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.main.env.EnvConfig;
import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric as a device would, against the server stand-in:
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.logging=stdout
 * [-Dsettings=file.json] [-Dstubs.ads.fill=codeIds]. Named so that plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        File settings = new File(System.getProperty("settings", "stubs/appserver/settings.json"));
        // Port 0 is passed; the address actually in use is read back through server.address().
        AppServer server = AppServer.start(0, settings);
        try {
            // Set before any activity is built, so the app's requests go to this server from the
            // start.
            EnvConfig.setServerAddress(server.address());
            // An explicit -Dstubs.ads.fill wins. Otherwise the codeId of the last adInfo entry is
            // used. A file without adInfo, or with an empty array, leaves the property unset, and
            // the line below then prints null.
            if (System.getProperty("stubs.ads.fill") == null) {
                // The sample's last entry is the one that fills.
                JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(settings.toPath()))).getAsJsonObject();
                if (json.has("adInfo") && json.getAsJsonArray("adInfo").size() > 0) {
                    JsonElement last = json.getAsJsonArray("adInfo").get(json.getAsJsonArray("adInfo").size() - 1);
                    System.setProperty("stubs.ads.fill", last.getAsJsonObject().get("codeId").getAsString());
                }
            }
            System.out.println("server " + server.address() + ", fill " + System.getProperty("stubs.ads.fill"));

            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // get(0) throws if no launcher activity is declared for the package; the first match
            // is used.
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            Intent intent = new Intent(main).setClassName(app.getPackageName(), launcher.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + activity.getClass().getSimpleName());

            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            // Only the most recent request is answered, and it is always granted; denial is not
            // simulated here.
            if (asked != null) {
                // The system's permission screen; the user accepts, so it grants and answers the request.
                System.out.println("screen: " + shadow.getNextStartedActivity().getAction() + " "
                        + Arrays.toString(asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // Every result is PERMISSION_GRANTED, matching the grant just made.
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }

            Intent next = null;
            // At most 300 rounds of 20 ms real sleep and 100 ms looper time (6 s real, 30 s
            // simulated). The loop stops early once a start is recorded or the activity is
            // finishing.
            for (int i = 0; i < 300 && next == null && !activity.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadow.getNextStartedActivity();
            }
            // Covers an activity that was already finishing before the loop, where the loop body
            // never read the start queue.
            if (next == null) {
                next = shadow.getNextStartedActivity();
            }
            if (next != null) {
                // The next screen is built from the recorded intent itself, so it receives the
                // extras the first screen put there.
                Activity reached = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + reached.getClass().getSimpleName());
            } else {
                System.out.println("still on " + activity.getClass().getSimpleName() + ", finishing " + activity.isFinishing());
            }
            // Reports sent on the way (app_running is posted 500 ms after setup) reach the server.
            for (int i = 0; i < 20; i++) {
                // Twenty rounds give 2 s of looper time and 1 s of real time for replies from
                // worker threads.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Only the first started service is read; any others stay queued.
            Intent service = shadowOf(app).getNextStartedService();
            System.out.println("service started: " + (service == null ? "none" : service.getComponent().getClassName()));
            for (String path : new String[]{"/user/register", "/cash-statistics/log", "/loan-statistics/stat", "/reward/report"}) {
                // Events are printed per path, in the order the server returns them.
                for (JsonObject event : server.events(path)) {
                    System.out.println("server " + path + ": " + event);
                }
            }
        } finally {
            server.stop();
        }
    }
}
