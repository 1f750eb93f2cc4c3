package com.gardetor.bearbill.bean;

/**
 * Asks the home screen to refresh a tab (by index).
 */
public class RefreshTabEvent {

    public int tab;

    public RefreshTabEvent(int tab) {
        this.tab = tab;
    }
}
