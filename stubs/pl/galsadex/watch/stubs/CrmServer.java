/*
 * Stand-in for the CRM's HTTP API (the real CRM can't be had here), for tests and the start.
 * A small in-memory server on 127.0.0.1 that serves exactly the calls of pl.galsadex.watch.api.ApiService:
 * users and their device (IMEI), contacts by phone number, stored reports, notes and pinned entities,
 * the never-register list, dictionaries, listing / seeker / chance search, file downloads,
 * contacts uploaded from the phone and each user's uploaded locations.
 * All data comes from the calls made to it or from a test's own calls to the methods below.
 * A user's payment plan is not active and the tracker subscription is missing until a test sets them.
 */
package pl.galsadex.watch.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CrmServer {
    public static final String UNAUTHORIZED = "unauthorized";
    public static final String UNKNOWN_IMEI = "unknownImei";
    public static final String PAYMENT_PLAN_NOT_ACTIVE = "paymentPlan.paymentPlanNotActive";
    public static final String NEEDED_TRACKER_SUBSCRIPTION = "userBase.neddedTrackerSubscription";

    private static final Set<String> USER_ROUTES = Set.of("GET /phones/check", "POST /reports", "POST /calls/entities",
            "POST /contacts", "POST /ignored-phones", "POST /locations", "GET /dictionaries", "GET /listings", "GET /seekers", "GET /chances");

    private static final class User {
        final String email;
        final String phoneNumber;
        String imei = "";
        String imeiToken;
        boolean paymentPlanActive;
        boolean trackerSubscription;
        JsonArray ignoredPhones = new JsonArray();
        final JsonArray locations = new JsonArray();

        User(String email, String phoneNumber) {
            this.email = email;
            this.phoneNumber = phoneNumber;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> contacts = new LinkedHashMap<>(); // by digits of the number
    private final Map<String, JsonArray> reports = new LinkedHashMap<>(); // by md5 of the body
    private final List<JsonObject> calls = new ArrayList<>();
    private final Map<String, List<JsonObject>> entities = new HashMap<>(); // listings, seekers, chances
    private final JsonArray purposes = new JsonArray();
    private final JsonArray sources = new JsonArray();
    private final JsonObject config = new JsonObject();
    private final Map<String, byte[]> files = new HashMap<>();
    private long purposeTimestamp;
    private HttpServer server;
    private int port; // 0 until the first start

    /** Starts on 127.0.0.1 at a free port; after stop(), starts again at the same port (the CRM back up). */
    public synchronized CrmServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
    }

    /** The value for the app's apiUrl setting, e.g. http://127.0.0.1:40123 */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- calls for tests and the start ----

    public synchronized void addUser(String email, String phoneNumber) {
        users.put(email, new User(email, phoneNumber));
    }

    /** The CRM's own registration of a user's device. */
    public synchronized void registerImei(String email, String imei) {
        users.get(email).imei = imei;
    }

    /** A one-time token that lets the app register a new IMEI itself (putImei). */
    public synchronized String issueImeiToken(String email) {
        return users.get(email).imeiToken = UUID.randomUUID().toString();
    }

    public synchronized String getImei(String email) {
        return users.get(email).imei;
    }

    public synchronized void setPaymentPlanActive(String email, boolean active) {
        users.get(email).paymentPlanActive = active;
    }

    public synchronized void setTrackerSubscription(String email, boolean subscribed) {
        users.get(email).trackerSubscription = subscribed;
    }

    public synchronized void addContact(String phoneNumber, String firstName, String lastName, String companyName) {
        JsonObject contact = contactFor(phoneNumber);
        setNames(contact, firstName, lastName);
        contact.addProperty("companyName", companyName);
    }

    /** The contact as checkMultiPhone returns it (with notes and pinned entities), or null. */
    public synchronized JsonObject getContact(String phoneNumber) {
        JsonObject contact = contacts.get(digits(phoneNumber));
        return contact == null ? null : contact.deepCopy();
    }

    public synchronized int addListing(String sygn, String type, String details, String address, String status) {
        return addEntity("listings", "sygn", sygn, "type", type, "details", details, "address", address, "status", status);
    }

    public synchronized int addSeeker(String sygn, String type, String details, String address, String status) {
        return addEntity("seekers", "sygn", sygn, "type", type, "details", details, "address", address, "status", status);
    }

    public synchronized int addChance(String name, String stage, String sygn) {
        return addEntity("chances", "name", name, "stage", stage, "sygn", sygn);
    }

    public synchronized int addPurpose(String name) {
        purposeTimestamp = System.currentTimeMillis();
        return addNamed(purposes, name);
    }

    public synchronized int addSource(String name) {
        return addNamed(sources, name);
    }

    /** A setting the CRM sends with checkMultiPhone, e.g. "isSearchListingEnabled", true. */
    public synchronized void setConfig(String key, Object value) {
        config.add(key, new Gson().toJsonTree(value));
    }

    /** A file served by GET at this path (the APK of an update). */
    public synchronized void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    /** Every call log received by sendReport, in order. */
    public synchronized List<JsonObject> getReports() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonArray batch : reports.values()) for (JsonElement log : batch) out.add(log.getAsJsonObject().deepCopy());
        return out;
    }

    public synchronized JsonArray getIgnoredPhones(String email) {
        return users.get(email).ignoredPhones.deepCopy();
    }

    /** Every location the user's device sent, in order. */
    public synchronized JsonArray getLocations(String email) {
        return users.get(email).locations.deepCopy();
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, List<String>> query = form(exchange.getRequestURI().getRawQuery());
            byte[] file = files.get(exchange.getRequestURI().getPath());
            if (exchange.getRequestMethod().equals("GET") && file != null) {
                send(exchange, 200, "application/vnd.android.package-archive", file);
                return;
            }
            JsonObject answer;
            switch (route) {
                case "POST /authorize": answer = authorize(form(body)); break;
                case "POST /imei": answer = putImei(form(body)); break;
                default: answer = forUser(exchange, route, query, body);
            }
            if (answer == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject authorize(Map<String, List<String>> form) {
        User user = users.get(first(form, "email"));
        JsonObject data = new JsonObject();
        data.addProperty("email", user != null);
        data.addProperty("phoneNumber", user != null && digits(user.phoneNumber).equals(digits(first(form, "phoneNumber"))));
        data.addProperty("imei", user != null && !user.imei.isEmpty() && user.imei.equals(first(form, "imei")));
        boolean ok = data.get("email").getAsBoolean() && data.get("phoneNumber").getAsBoolean() && data.get("imei").getAsBoolean();
        JsonObject answer = success(ok);
        answer.add("data", data);
        if (!ok) answer.addProperty("error", "Rejected: " + data);
        return answer;
    }

    private JsonObject putImei(Map<String, List<String>> form) {
        User user = users.get(first(form, "email"));
        String token = first(form, "token");
        if (user == null || !digits(user.phoneNumber).equals(digits(first(form, "phoneNumber")))
                || user.imeiToken == null || !user.imeiToken.equals(token)) {
            JsonObject answer = success(false);
            answer.addProperty("error", "invalidToken");
            return answer;
        }
        user.imei = first(form, "imei");
        user.imeiToken = null;
        return success(true);
    }

    /** Calls made for a logged-in device: X-Email and X-Imei name it, and its plan must be paid. */
    private JsonObject forUser(HttpExchange exchange, String route, Map<String, List<String>> query, String body) {
        if (!USER_ROUTES.contains(route)) return null;
        User user = users.get(exchange.getRequestHeaders().getFirst("X-Email"));
        if (user == null) return error(UNAUTHORIZED);
        if (user.imei.isEmpty() || !user.imei.equals(exchange.getRequestHeaders().getFirst("X-Imei"))) return error(UNKNOWN_IMEI);
        if (!user.paymentPlanActive) return error(PAYMENT_PLAN_NOT_ACTIVE);
        if (!user.trackerSubscription) return error(NEEDED_TRACKER_SUBSCRIPTION);
        switch (route) {
            case "GET /phones/check": return checkMultiPhone(user, query.getOrDefault("phoneNumber", List.of()), "1".equals(first(query, "details")));
            case "POST /reports": return sendReport(user, exchange.getRequestHeaders().getFirst("X-Hash"), body);
            case "POST /calls/entities": return addEntityToCall(user, JsonParser.parseString(body).getAsJsonArray());
            case "POST /contacts": return addContacts(JsonParser.parseString(body).getAsJsonArray());
            case "POST /ignored-phones":
                user.ignoredPhones = JsonParser.parseString(body).getAsJsonArray();
                return success(true);
            case "POST /locations":
                user.locations.addAll(JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data"));
                return success(true);
            case "GET /dictionaries": {
                JsonObject data = new JsonObject();
                data.add("purposes", purposes.deepCopy());
                JsonObject answer = success(true);
                answer.add("data", data);
                return answer;
            }
            case "GET /listings": return search("listings", first(query, "query"));
            case "GET /seekers": return search("seekers", first(query, "query"));
            case "GET /chances": return search("chances", first(query, "query"));
            default: return null;
        }
    }

    private JsonObject checkMultiPhone(User user, List<String> phones, boolean details) {
        JsonObject data = config.deepCopy();
        JsonArray coworkers = new JsonArray();
        for (User other : users.values()) if (other != user) coworkers.add(other.phoneNumber);
        data.add("coworkers", coworkers);
        data.add("sources", sources.deepCopy());
        data.addProperty("purposeTimestamp", purposeTimestamp);
        JsonObject found = new JsonObject();
        for (String phone : phones) {
            JsonObject contact = contacts.get(digits(phone));
            JsonObject entry = contact == null ? new JsonObject() : contact.deepCopy();
            if (contact == null) entry.addProperty("name", ""); // an unknown number: an entry with no name
            if (!details) for (String key : new String[] {"notes", "listings", "seekers", "chances"}) entry.remove(key);
            found.add(phone, entry);
        }
        data.add("phoneNumbers", found);
        JsonObject answer = success(true);
        answer.add("data", data);
        return answer;
    }

    /** Stores the batch once per hash; each call's note and pins go to its contact, a new contact is made from its names. */
    private JsonObject sendReport(User user, String hash, String body) {
        if (hash == null || !hash.equalsIgnoreCase(md5(body))) return error("wrongHash");
        if (reports.containsKey(hash)) return success(true);
        JsonArray logs = JsonParser.parseString(body).getAsJsonArray();
        reports.put(hash, logs);
        for (JsonElement element : logs) {
            JsonObject log = element.getAsJsonObject();
            calls.add(log);
            JsonObject fields = log.has("fields") && log.get("fields").isJsonObject() ? log.getAsJsonObject("fields") : new JsonObject();
            String phone = text(log, "phoneNumber");
            boolean named = !text(fields, "firstName").isEmpty() || !text(fields, "lastName").isEmpty() || !text(fields, "companyName").isEmpty();
            if (!contacts.containsKey(digits(phone)) && named) {
                addContact(phone, text(fields, "firstName"), text(fields, "lastName"), text(fields, "companyName"));
                contactFor(phone).addProperty("email", text(fields, "email"));
            }
            attach(user, phone, text(log, "start"), text(fields, "note"), fields.get("pinToListings"), fields.get("pinToSeekers"), fields.get("pinToChances"));
        }
        return success(true);
    }

    private JsonObject addEntityToCall(User user, JsonArray items) {
        boolean allFound = true;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject call = null;
            for (JsonObject c : calls) {
                if (text(c, "start").equals(text(item, "start")) && digits(text(c, "ownerPhoneNumber")).equals(digits(user.phoneNumber))) call = c;
            }
            if (call == null) {
                allFound = false;
                continue;
            }
            attach(user, text(call, "phoneNumber"), text(item, "start"), text(item, "note"), item.get("listings"), item.get("seekers"), item.get("chances"));
        }
        return allFound ? success(true) : error("callNotFound");
    }

    private JsonObject addContacts(JsonArray items) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject fields = item.has("fields") ? item.getAsJsonObject("fields") : new JsonObject();
            JsonObject contact = contactFor(text(item, "phoneNumber"));
            setNames(contact, text(fields, "firstName"), text(fields, "lastName"));
            contact.addProperty("email", text(item, "email"));
        }
        return success(true);
    }

    /** Adds a note by this user and pins the entities with these ids to the number's contact, if there is one. */
    private void attach(User user, String phone, String start, String note, JsonElement listings, JsonElement seekers, JsonElement chances) {
        JsonObject contact = contacts.get(digits(phone));
        if (contact == null) return;
        if (!note.isEmpty()) {
            JsonObject agent = new JsonObject();
            agent.addProperty("id", new ArrayList<>(users.values()).indexOf(user) + 1);
            agent.addProperty("firstName", user.email);
            agent.addProperty("lastName", "");
            agent.addProperty("fullName", user.email);
            JsonObject entry = new JsonObject();
            entry.addProperty("dateCreated", start);
            entry.addProperty("content", note);
            entry.add("agent", agent);
            contact.getAsJsonArray("notes").add(entry);
        }
        pin(contact, "listings", listings);
        pin(contact, "seekers", seekers);
        pin(contact, "chances", chances);
    }

    private void pin(JsonObject contact, String kind, JsonElement ids) {
        if (ids == null || !ids.isJsonArray()) return;
        JsonArray pinned = contact.getAsJsonArray(kind);
        for (JsonElement id : ids.getAsJsonArray()) {
            for (JsonObject entity : entities.getOrDefault(kind, List.of())) {
                if (text(entity, "id").equals(id.getAsString()) && !pinned.contains(entity)) pinned.add(entity.deepCopy());
            }
        }
    }

    /** Entities with a field containing the query (any case); "result" tells which field matched. */
    private JsonObject search(String kind, String query) {
        JsonArray found = new JsonArray();
        String q = query == null ? "" : query.toLowerCase();
        for (JsonObject entity : entities.getOrDefault(kind, List.of())) {
            for (Map.Entry<String, JsonElement> field : entity.entrySet()) {
                String value = text(entity, field.getKey());
                if (!q.isEmpty() && !field.getKey().equals("id") && value.toLowerCase().contains(q)) {
                    JsonObject hit = entity.deepCopy();
                    JsonObject result = new JsonObject();
                    result.addProperty("type", field.getKey());
                    result.addProperty("value", value);
                    hit.add("result", result);
                    found.add(hit);
                    break;
                }
            }
        }
        JsonObject answer = success(true);
        answer.add("data", found);
        return answer;
    }

    // ---- helpers ----

    private JsonObject contactFor(String phoneNumber) {
        return contacts.computeIfAbsent(digits(phoneNumber), key -> {
            JsonObject contact = new JsonObject();
            contact.addProperty("phoneNumber", phoneNumber);
            for (String list : new String[] {"notes", "listings", "seekers", "chances"}) contact.add(list, new JsonArray());
            return contact;
        });
    }

    /** "name" is the full name; a contact without one is unknown to the in-call overlay. */
    private static void setNames(JsonObject contact, String firstName, String lastName) {
        contact.addProperty("firstName", firstName);
        contact.addProperty("lastName", lastName);
        contact.addProperty("name", (firstName + " " + lastName).trim());
    }

    private int addEntity(String kind, String... keysAndValues) {
        List<JsonObject> list = entities.computeIfAbsent(kind, k -> new ArrayList<>());
        JsonObject entity = new JsonObject();
        int id = list.size() + 1;
        if (kind.equals("chances")) entity.addProperty("id", String.valueOf(id)); // a chance's id is a string in the app
        else entity.addProperty("id", id);
        for (int i = 0; i < keysAndValues.length; i += 2) entity.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        list.add(entity);
        return id;
    }

    private static int addNamed(JsonArray list, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", list.size() + 1);
        item.addProperty("name", name);
        list.add(item);
        return list.size();
    }

    private static JsonObject success(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }

    private static JsonObject error(String code) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("text", code);
        JsonObject answer = success(false);
        answer.add("error", error);
        return answer;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String digits(String phoneNumber) {
        return phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9+]", "");
    }

    private static String first(Map<String, List<String>> values, String key) {
        List<String> list = values.get(key);
        return list == null || list.isEmpty() ? "" : list.get(0);
    }

    private static Map<String, List<String>> form(String encoded) {
        Map<String, List<String>> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            values.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
