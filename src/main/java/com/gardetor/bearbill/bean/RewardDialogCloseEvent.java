package com.gardetor.bearbill.bean;

/**
 * A reward dialog has closed; type says which kind of dialog.
 */
public class RewardDialogCloseEvent {

    public int type;

    public RewardDialogCloseEvent(int type) {
        this.type = type;
    }
}
