// Stand-in for the app's web API, used by the tests: answers from stubs/server/data.json and the members, tickets and bookings it stores.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
    private static final String[] PAX = {"Title", "FirstName", "FamilyName", "Email", "DOB", "PassportNumber", "Nationality", "MobileNumber", "Gender"};
    private static final String[] SERVICE = {"DateOfService", "TimeOfService", "SeriveType", "Airline", "FlightNumber"};
    private static final String[] MEMBER = {"first_name", "last_name", "email", "mobile", "nationality", "residence", "password"};

    private final HttpServer http;
    private final JSONObject data;
    private final byte[] png;
    private final List<JSONObject> members = new ArrayList<>();
    // tickets and bookings, in the order they were made
    private final List<JSONObject> records = new ArrayList<>();
    private int tickets, bookings;

    private StandInServer(JSONObject data, byte[] png) throws IOException {
        this.data = data;
        this.png = png;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start() throws IOException {
        Path dir = Paths.get("stubs", "server");
        try {
            return new StandInServer(new JSONObject(new String(Files.readAllBytes(dir.resolve("data.json")), UTF_8)),
                    Files.readAllBytes(dir.resolve("placeholder.png")));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] out;
        try {
            if (path.startsWith("/img/")) {
                type = "image/png";
                out = png;
            } else if (path.startsWith("/ticket/")) {
                type = "text/html; charset=utf-8";
                String page = ticketPage(name.replace(".html", ""));
                code = page == null ? 404 : 200;
                out = (page == null ? "Not found" : page).getBytes(UTF_8);
            } else {
                out = answer(name, fields(ex)).toString().getBytes(UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = e.toString().getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query string plus the urlencoded or multipart body, as one field map. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        urlencoded(ex.getRequestURI().getRawQuery(), f);
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9);
            for (String part : body.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int n = part.indexOf("name=\"");
                if (head < 0 || n < 0 || n > head) {
                    continue;
                }
                String value = part.substring(head + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                f.put(part.substring(n + 6, part.indexOf('"', n + 6)), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        } else {
            urlencoded(body, f);
        }
        return f;
    }

    private static void urlencoded(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            f.put(URLDecoder.decode(k, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private synchronized JSONObject answer(String name, Map<String, String> f) throws JSONException {
        switch (name.equals("Product") ? name : name + "?" + f.get("fn")) {
            case "user.php?register": return register(f);
            case "user.php?login": return login(f);
            case "user.php?verify_authcode":
                return inArray(data.getJSONArray("cards"), f.get("code")) ? msg("1", "Valid card code") : msg("2", "Invalid card code");
            case "user.php?my_activities": return activities(f);
            case "user.php?activity_details": return activityDetails(f);
            case "countries.php?countries": return msg("1", null).put("countries", data.getJSONArray("countries"));
            case "experience.php?experiences":
                return msg("1", null).put("experiences_image_path", base() + "/img/").put("experiences", data.getJSONArray("experiences"));
            case "experience.php?outlets": return outlets(f);
            case "experience.php?outlets_detail": return outletDetail(f);
            case "experience.php?vvip_terminals": return msg("1", null).put("terminals", data.getJSONArray("terminals"));
            case "ticket.php?generate_ticket": return generateTicket(f);
            case "ticket.php?book_vvip_terminal": return book(f);
            case "Product": return product(f);
            default: return msg("0", "Unknown request");
        }
    }

    private JSONObject register(Map<String, String> f) throws JSONException {
        if (find(members, "email", f.get("email")) != null) {
            return msg("0", "Email is already registered");
        }
        if (!inArray(data.getJSONArray("cards"), f.get("code"))) {
            return msg("0", "Invalid card code");
        }
        JSONObject m = new JSONObject().put("member_id", String.valueOf(members.size() + 1));
        for (String k : MEMBER) {
            m.put(k, get(f, k));
        }
        members.add(m);
        return msg("1", "Registration successful");
    }

    private JSONObject login(Map<String, String> f) throws JSONException {
        JSONObject m = find(members, "email", f.get("email"));
        if (m == null || !m.getString("password").equals(f.get("password"))) {
            return msg("0", "Invalid email or password");
        }
        JSONObject user = new JSONObject(m.toString());
        user.remove("password");
        return msg("1", "Login successful").put("user_details", user);
    }

    private JSONObject activities(Map<String, String> f) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject r : records) {
            if (r.getString("member_id").equals(f.get("user_id"))) {
                JSONObject a = new JSONObject();
                for (String k : new String[]{"date", "title", "date_of_attend", "ticket_id", "ticket_path", "booking_reference_no"}) {
                    a.put(k, r.getString(k));
                }
                list.put(a);
            }
        }
        return msg("1", null).put("activities", list);
    }

    private JSONObject activityDetails(Map<String, String> f) throws JSONException {
        for (JSONObject r : records) {
            if (r.has("booking_details") && r.getString("booking_reference_no").equals(f.get("bookingRefNo"))) {
                return msg("1", null).put("booking_details", r.getJSONArray("booking_details"))
                        .put("accompanying_guest_details", r.getJSONArray("accompanying_guest_details"));
            }
        }
        return msg("0", "Unknown booking reference");
    }

    private JSONObject outlets(Map<String, String> f) throws JSONException {
        if (find(list("experiences"), "experience_id", f.get("experience_id")) == null) {
            return msg("0", "Unknown experience");
        }
        JSONArray out = new JSONArray();
        for (JSONObject o : list("outlets")) {
            if (o.getString("experience_id").equals(f.get("experience_id"))) {
                out.put(new JSONObject().put("image", o.getString("image")).put("outlets_id", o.getString("outlets_id")).put("title", o.getString("title")));
            }
        }
        return msg("1", null).put("outlets_image_path", base() + "/img/").put("outlets_data", out);
    }

    private JSONObject outletDetail(Map<String, String> f) throws JSONException {
        JSONObject o = find(list("outlets"), "outlets_id", f.get("outlets_id"));
        if (o == null) {
            return msg("0", "Unknown outlet");
        }
        int left = o.getInt("visits") - used(f.get("user_id"), o);
        JSONArray gallery = new JSONArray();
        JSONArray names = o.getJSONArray("gallery");
        for (int i = 0; i < names.length(); i++) {
            gallery.put(new JSONObject().put("image", names.getString(i)));
        }
        return msg("1", null).put("outlets_gallery_image_path", base() + "/img/")
                .put("ticket_status", left > 0 ? "1" : "0")
                .put("ticket_message", "You have " + left + " of " + o.getInt("visits") + " visits left")
                .put("outlets_details", new JSONObject().put("outlets_id", o.getString("outlets_id"))
                        .put("title", o.getString("title")).put("description", o.getString("description")))
                .put("outlets_gallery", gallery);
    }

    private JSONObject generateTicket(Map<String, String> f) throws JSONException {
        JSONObject m = find(members, "member_id", f.get("user_id"));
        JSONObject o = find(list("outlets"), "outlets_id", f.get("outlets_id"));
        if (m == null || o == null) {
            return msg("0", m == null ? "Unknown member" : "Unknown outlet");
        }
        if (used(f.get("user_id"), o) >= o.getInt("visits")) {
            return msg("101", "You have used all " + o.getInt("visits") + " visits to " + o.getString("title"));
        }
        String id = String.valueOf(tickets + 1);
        if (!"1".equals(f.get("confirmation"))) {
            return msg("1", "You may bring up to " + o.getInt("guests") + " guests. Would you like to add guests?")
                    .put("no_of_guest_allowed", o.getInt("guests")).put("ticket_id", id);
        }
        tickets++;
        JSONArray guests = new JSONArray();
        for (int i = 0; f.containsKey("firstName[" + i + "]"); i++) {
            String guest = (get(f, "firstName[" + i + "]") + " " + get(f, "lastName[" + i + "]")).trim();
            if (!guest.isEmpty()) {
                guests.put(guest);
            }
        }
        String path = base() + "/ticket/" + id + ".html";
        records.add(record(m, o.getString("outlets_id"), o.getString("title"), today(), id, path, "")
                .put("member", m.getString("first_name") + " " + m.getString("last_name")).put("guests", guests));
        return msg("1", "Your ticket has been issued").put("ticket_id", id).put("ticket_path", path);
    }

    private String ticketPage(String id) throws JSONException {
        for (JSONObject r : records) {
            if (r.has("guests") && r.getString("ticket_id").equals(id)) {
                StringBuilder page = new StringBuilder("<html><body><h1>" + r.getString("title") + "</h1><p>Ticket " + id
                        + "</p><p>Member: " + r.getString("member") + "</p>");
                JSONArray guests = r.getJSONArray("guests");
                for (int i = 0; i < guests.length(); i++) {
                    page.append("<p>Guest: ").append(guests.getString(i)).append("</p>");
                }
                return page.append("</body></html>").toString();
            }
        }
        return null;
    }

    private JSONObject book(Map<String, String> f) throws JSONException {
        JSONObject m = find(members, "member_id", f.get("user_id"));
        JSONObject t = find(list("terminals"), "LocationCode", f.get("LocationCode"));
        String error = m == null ? "Unknown member"
                : get(f, "DateOfService").isEmpty() ? "DateOfService is missing"
                : get(f, "TimeOfService").isEmpty() ? "TimeOfService is missing"
                : t == null ? "Unknown terminal (LocationCode)"
                : get(f, "ProductCode").isEmpty() ? "ProductCode is missing" : null;
        if (error != null) {
            return msg("0", error);
        }
        String ref = "VV" + (1000 + ++bookings);
        JSONObject first = null;
        JSONArray guests = new JSONArray();
        for (int i = 0; i == 0 || f.containsKey("FirstName[" + i + "]"); i++) {
            JSONObject p = new JSONObject();
            for (String k : PAX) {
                p.put(k, get(f, k + "[" + i + "]"));
            }
            if (i == 0) {
                first = p;
            } else {
                guests.put(p);
            }
        }
        for (String k : SERVICE) {
            first.put(k, get(f, k));
        }
        first.put("BookingReferenceNumber", ref);
        records.add(record(m, get(f, "outlets_id"), "Airport VVIP Terminal - " + t.getString("Airport"), get(f, "DateOfService"),
                get(f, "ticket_id"), "", ref).put("booking_details", new JSONArray().put(first)).put("accompanying_guest_details", guests));
        return msg("1", "Your booking is confirmed").put("bookingReferenceNo", ref);
    }

    private JSONObject product(Map<String, String> f) throws JSONException {
        String loc = f.get("locationCode");
        String type = f.get("serviceType");
        JSONArray out = new JSONArray();
        if (find(list("terminals"), "LocationCode", loc) != null && ("Arrival".equals(type) || "Departure".equals(type))) {
            out.put(new JSONObject().put("ProductCode", "P" + loc + "-" + type.charAt(0) + get(f, "nPax")));
        }
        return new JSONObject().put("data", out);
    }

    private JSONObject record(JSONObject m, String outlet, String title, String attend, String ticket, String path, String ref) throws JSONException {
        return new JSONObject().put("member_id", m.getString("member_id")).put("outlets_id", outlet).put("date", today())
                .put("title", title).put("date_of_attend", attend).put("ticket_id", ticket).put("ticket_path", path)
                .put("booking_reference_no", ref);
    }

    /** Tickets issued to the member for the outlet plus bookings made with its outlets_id. */
    private int used(String member, JSONObject outlet) throws JSONException {
        int n = 0;
        for (JSONObject r : records) {
            if (r.getString("member_id").equals(member) && r.getString("outlets_id").equals(outlet.getString("outlets_id"))) {
                n++;
            }
        }
        return n;
    }

    private List<JSONObject> list(String key) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = data.getJSONArray(key);
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) throws JSONException {
        for (JSONObject o : list) {
            if (o.getString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static boolean inArray(JSONArray a, String value) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            if (a.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject msg(String status, String msg) throws JSONException {
        JSONObject o = new JSONObject().put("api_status", status);
        return msg == null ? o : o.put("msg", msg);
    }

    private static String get(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
