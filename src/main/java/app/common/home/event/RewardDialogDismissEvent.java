package app.common.home.event;

/**
 * A sign/reward dialog has been dismissed.
 */
public class RewardDialogDismissEvent {
}
