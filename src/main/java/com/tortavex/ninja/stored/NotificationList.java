/*
 * Holds one notification as Notification reads it from the server's JSON. The id, title and
 * description are set once in the constructor and only read afterwards.
 */
package com.tortavex.ninja.stored;

/**
 * One of the user's notifications.
 */
public class NotificationList {
    private int id;
    private String title, discription;

    public NotificationList(int id, String title, String discription) {
        this.id = id;
        this.title = title;
        this.discription = discription;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDiscription() {
        return discription;
    }
}
