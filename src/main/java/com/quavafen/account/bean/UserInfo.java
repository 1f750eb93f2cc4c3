/*
 * Holds the user's id and name as a plain bean whose getters and setters do no checks on the
 * values.
 */
package com.quavafen.account.bean;

/**
 * The signed-up user as the server returns it.
 */
public class UserInfo {

    public String userId;
    public String username;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
