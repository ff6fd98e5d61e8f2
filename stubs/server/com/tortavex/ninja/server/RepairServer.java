// Stand-in for the app's server (not part of the app): the calls the app makes, answered from an
// in-memory store on http://localhost:8080/. Tests start it in-process; main runs it alone. See README.md.
package com.tortavex.ninja.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairServer {
    static final String[] BRANDS = {"Samsung", "Apple", "Nokia"};
    static final String[][] MODELS = {{"Galaxy S9", "Galaxy Note 9"}, {"iPhone X", "iPhone 8"}, {"Nokia 6.1"}};

    /** Every order and notification posted, as the fields they were stored with. */
    public final List<Map<String, String>> orders = new ArrayList<>(), notifications = new ArrayList<>();
    private final HttpServer http;

    private RepairServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        route("/brand_list", new Route() {
            public Object answer(Map<String, String> p) throws JSONException {
                JSONArray list = new JSONArray();
                for (int i = 0; i < BRANDS.length; i++) {
                    list.put(new JSONObject().put("brand_id", i + 1).put("brand_name", BRANDS[i]));
                }
                return list;
            }
        });
        route("/model_list", new Route() {
            public Object answer(Map<String, String> p) throws JSONException {
                JSONArray list = new JSONArray();
                int brand = Integer.parseInt(p.get("id")) - 1;
                for (int i = 0; brand >= 0 && brand < MODELS.length && i < MODELS[brand].length; i++) {
                    list.put(new JSONObject().put("model_name", MODELS[brand][i]));
                }
                return list;
            }
        });
        route("/order", new Route() {
            public Object answer(Map<String, String> p) throws JSONException {
                if (p.get("brand_name").isEmpty() || p.get("model_name").isEmpty()) {
                    return new JSONObject().put("status_code", 0);
                }
                p.put("id", String.valueOf(orders.size() + 1));
                p.put("status", "0");
                orders.add(p);
                Map<String, String> note = new HashMap<>();
                note.put("id", String.valueOf(notifications.size() + 1));
                note.put("user_id", p.get("user_id"));
                note.put("title", "Order " + p.get("id") + " requested");
                note.put("description", "We will contact you about your " + p.get("brand_name") + " " + p.get("model_name"));
                note.put("read", "0");
                notifications.add(note);
                return new JSONObject().put("status_code", 1);
            }
        });
        route("/notifications", new Route() {
            public Object answer(Map<String, String> p) throws JSONException {
                JSONArray list = new JSONArray();
                for (Map<String, String> note : notifications) {
                    if (note.get("user_id").equals(p.get("user_id")) && note.get("read").equals("0")) {
                        list.put(new JSONObject().put("id", note.get("id")).put("title", note.get("title")).put("description", note.get("description")));
                    }
                }
                return list;
            }
        });
        route("/notification_update", new Route() {
            public Object answer(Map<String, String> p) throws JSONException {
                for (Map<String, String> note : notifications) {
                    if (note.get("id").equals(p.get("id"))) {
                        note.put("read", "1");
                    }
                }
                return new JSONObject().put("status_code", 1);
            }
        });
        route("/orders", new Route() {
            public Object answer(Map<String, String> p) throws JSONException {
                JSONArray list = new JSONArray();
                for (Map<String, String> order : orders) {
                    if (order.get("user_id").equals(p.get("user_id"))) {
                        list.put(new JSONObject().put("id", order.get("id")).put("brand_name", order.get("brand_name"))
                                .put("model_name", order.get("model_name")).put("status", order.get("status")));
                    }
                }
                return list;
            }
        });
        http.start();
    }

    public static RepairServer start(int port) throws IOException {
        return new RepairServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    interface Route {
        Object answer(Map<String, String> params) throws JSONException;
    }

    private void route(String path, final Route route) {
        http.createContext(path, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                int code = HttpURLConnection.HTTP_OK;
                try {
                    body = route.answer(form(exchange.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
                } catch (JSONException | RuntimeException e) {
                    code = HttpURLConnection.HTTP_BAD_REQUEST;
                    body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(code, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
    }

    /** Reads a form-encoded body, such as "id=2&" (Volley ends it with '&'). */
    static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        start(8080);
        System.out.println("Server stand-in on http://localhost:8080/");
    }
}
