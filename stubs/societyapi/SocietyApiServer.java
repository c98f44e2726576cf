/*
 * Stand-in for the society's PHP API (societyapi.php), which can't be had here.
 * A small working replacement written from what the app posts and reads: it keeps
 * flats, complaints, events and staff in memory and answers every form `type` the
 * app sends with JSON computed from what was posted. It listens on 127.0.0.1:80;
 * stubs/hosts points society-api.example at it (-Djdk.net.hosts.file).
 */
package societyapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocietyApiServer {
    public static final Map<String, String> passwords = new HashMap<>();
    public static final JSONArray complaints = new JSONArray(), events = new JSONArray(), staff = new JSONArray();
    static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/society/societyapi.php", SocietyApiServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "ISO-8859-1"), URLDecoder.decode(kv[1], "ISO-8859-1"));
        }
        byte[] reply;
        try {
            reply = answer(form).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    static synchronized JSONObject answer(Map<String, String> form) throws JSONException {
        JSONObject reply = new JSONObject().put("status", "1");
        String flat = form.get("FlatNo");
        switch (String.valueOf(form.get("type"))) {
            case "register":
                if (passwords.containsKey(flat)) return reply.put("status", "2");
                passwords.put(flat, form.get("Password"));
                return reply;
            case "login":
                boolean match = passwords.containsKey(flat) && passwords.get(flat).equals(form.get("Password"));
                return reply.put("status", match ? "1" : "0");
            case "registercomplaint":
                complaints.put(new JSONObject().put("Complaint_ID", String.valueOf(complaints.length() + 1))
                        .put("Date", form.get("Date")).put("Flat_No", flat)
                        .put("Concern_To", form.get("Concern")).put("Description", form.get("Description")));
                return reply;
            case "addevent":
                events.put(new JSONObject(form).put("Event_ID", String.valueOf(events.length() + 1)));
                return reply.put("status_messsage", "Event added");
            case "addstaff":
                staff.put(new JSONObject().put("EmpID", String.valueOf(staff.length() + 1))
                        .put("Empname", form.get("Empname")).put("Empmobile", form.get("Empmobile"))
                        .put("Empoccupation", form.get("Empoccupation")).put("Empemail", form.get("Empmail"))
                        .put("Empaddress", form.get("Empaddress")));
                return reply;
            case "viewcomplaints":
                return reply.put("data", complaints);
            case "viewstaff":
                return reply.put("data", staff);
            default:
                return reply.put("status", "0");
        }
    }
}
