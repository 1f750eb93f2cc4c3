package app.main.ad.reward.task;

/**
 * Something shown to the user on behalf of an ad (a prompt, a popup).
 */
public interface Task {
    void run();
}
