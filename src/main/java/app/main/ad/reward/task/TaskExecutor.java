package app.main.ad.reward.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread: at once when called there, else posted to it.
 */
public class TaskExecutor {

    public static void execute(Task task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task::run);
        }
    }
}
