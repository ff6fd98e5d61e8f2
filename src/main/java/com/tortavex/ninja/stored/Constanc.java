/*
 * Builds every URL the app posts to from one root, local port 8080, where AppTest starts
 * RepairServer. Changing ROOT_URL moves all the endpoints together.
 */
package com.tortavex.ninja.stored;

/**
 * The server's URLs.
 */
public class Constanc {
    private static final String ROOT_URL = "http://localhost:8080/";

    public static final String BRAND_LIST = ROOT_URL + "brand_list";
    public static final String MODEL_LIST = ROOT_URL + "model_list";
    public static final String ORDER = ROOT_URL + "order";
    public static final String NOTIFICATION_LIST = ROOT_URL + "notifications";
    public static final String NOTIFICATION_INNER_UPDATES = ROOT_URL + "notification_update";
    public static final String TRACK_LIST = ROOT_URL + "orders";
}
