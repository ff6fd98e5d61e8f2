/*
 * Holds one order as Track_order reads it from the server: the id, brand_name as the title,
 * model_name as the model, and the status string. All are fixed at construction and only read
 * afterwards.
 */
package com.tortavex.ninja.stored;

/**
 * One of the user's orders: its id, brand as title, model and status code.
 */
public class TrackList {
    private int id;
    private String title, model, status;

    public TrackList(int id, String title, String model, String status) {
        this.id = id;
        this.title = title;
        this.model = model;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getModel() {
        return model;
    }

    public String getStatus() {
        return status;
    }
}
