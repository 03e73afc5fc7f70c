// Stand-in for the app's HTTPS server (see PROTOCOL.md). It answers every host and path the app
// names (www.syratia.com, www.coaching-center.example, app.example, all under /app/services/) on
// 127.0.0.1:443, computing each answer from the data file stubs/data.json.
package com.syratia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StubServer {
    private static final String PHOTO = "photo.php";
    private static final String[] BRANCH_KEYS = {"id", "name", "mobile", "description", "email", "fax",
            "address", "latitude", "longitude", "office_number", "office_number1", "office_number2",
            "contact_person_name", "contact_person_mobile", "contact_person_email", "attachment"};
    private static final SecureRandom RND = new SecureRandom();

    private static HttpsServer server;
    private static JSONObject data;
    private static final List<String> paths = new ArrayList<>();
    private static final List<Map<String, String>> params = new ArrayList<>();
    private static final Map<String, JSONObject> students = new HashMap<>(); // by mobile
    private static final Map<String, String> otps = new HashMap<>();          // by mobile
    private static final Map<String, byte[]> photos = new HashMap<>();        // by student_id
    private static final Map<String, Object[]> once = new HashMap<>();        // by service name
    private static int nextStudentId = 1001;

    private StubServer() {}

    public static synchronized void start() {
        if (server != null) return;
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
            char[] pw = "stubserver".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::handle);
            // The server's dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server listening on https://127.0.0.1:443/");
        new CountDownLatch(1).await();
    }

    public static synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++)
            if (paths.get(i).endsWith(path)) out.add(new LinkedHashMap<>(params.get(i)));
        return out;
    }

    /** For tests: the next request to the named service waits delayMs, then gets code and body as its answer. */
    public static synchronized void answerOnce(String name, long delayMs, int code, String body) {
        once.put(name, new Object[]{delayMs, code, body});
    }

    public static synchronized String otp(String mobile) {
        return otps.get(mobile);
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
            byte[] body = buf.toByteArray();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct == null || ct.toLowerCase().contains("x-www-form-urlencoded"))
                parse(new String(body, StandardCharsets.UTF_8), p);
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] out;
            String type = "application/json; charset=utf-8";
            int code = 200;
            Object[] given;
            synchronized (StubServer.class) {
                paths.add(path);
                params.add(p);
                given = once.remove(name);
                byte[] photo = name.equals(PHOTO) ? photos.get(p.get("id")) : null;
                if (given != null) {
                    code = (Integer) given[1];
                    out = ((String) given[2]).getBytes(StandardCharsets.UTF_8);
                } else if (photo != null) {
                    out = photo;
                    type = "image/jpeg";
                } else {
                    JSONObject a;
                    try {
                        a = name.equals(PHOTO) ? fail("No photo for this id") : answer(name, p);
                    } catch (Exception e) {
                        a = fail("Server error: " + e);
                    }
                    if (name.equals(PHOTO)) code = 404;
                    out = a.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            if (given != null) Thread.sleep((Long) given[0]);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void parse(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static JSONObject answer(String name, Map<String, String> p) throws Exception {
        switch (name) {
            case "get_location.php":
                return ok().put("location", pickAll(rows("locations", null, null), "id", "name", "icon"));
            case "get_branch.php": {
                String loc = p.get("location_id");
                JSONArray out = new JSONArray();
                for (JSONObject b : rows("branches", "location_id", loc))
                    out.put(pick(b, BRANCH_KEYS).put("location", name("locations", loc)));
                return out.length() == 0 ? fail("No branches found for this location") : ok().put("branch", out);
            }
            case "batches.php": {
                String loc = p.get("location_id");
                JSONArray out = new JSONArray();
                for (JSONObject b : rows("batches", "location_id", loc))
                    out.put(pick(b, "name", "days", "timings", "duration", "batch_date")
                            .put("batch_id", b.optString("id"))
                            .put("location_name", name("locations", loc))
                            .put("venue", name("venues", b.optString("venue_id"))));
                return ok().put("batches", out);
            }
            case "dynamictables.php":
                return dynamic(p.get("req_table"), p.get("id"));
            case "search-schedule.php":
                return search(p);
            case "registration.php":
                return register(p);
            case "resend_otp.php": {
                String mobile = p.get("mobile");
                if (mobile == null || !students.containsKey(mobile)) return fail("Mobile number not registered");
                newOtp(mobile);
                return ok().put("message", "OTP sent again");
            }
            case "verify_otp.php":
                return verify(p.get("mobile"), p.get("otp"));
            default:
                return fail("Unknown service");
        }
    }

    private static JSONObject dynamic(String table, String id) throws Exception {
        if (table == null) return fail("req_table is required");
        JSONArray out;
        switch (table) {
            case "location": out = pickAll(rows("locations", null, null), "id", "name"); break;
            case "course":
            case "courses": out = pickAll(rows("courses", null, null), "id", "name"); break;
            case "specialization":
                out = pickAll(rows("specializations", "-1".equals(id) ? null : "course_id", id), "id", "name");
                break;
            case "batches": out = pickAll(rows("batches", "location_id", id), "id", "name"); break;
            case "venues": out = pickAll(rows("venues", "location_id", id), "id", "name"); break;
            case "faq": out = pickAll(rows("faqs", null, null), "question", "answer"); break;
            default: return fail("Unknown table: " + table);
        }
        return ok().put(table, out);
    }

    private static JSONObject search(Map<String, String> p) throws Exception {
        String batch = p.get("batch_id"), loc = p.get("location_id");
        String course = p.get("course"), venue = p.get("venue"), spec = p.get("branch_id");
        if (blank(batch) || blank(loc)) return fail("batch_id and location_id are required");
        JSONArray out = new JSONArray();
        for (JSONObject s : rows("schedules", "location_id", loc)) {
            if (!s.optString("batch_id").equals(batch.trim())) continue;
            if (!blank(course) && !name("courses", s.optString("course_id")).equalsIgnoreCase(course.trim())) continue;
            if (!blank(venue) && !name("venues", s.optString("venue_id")).equalsIgnoreCase(venue.trim())) continue;
            // The schedule screen's "Branch" list is filled from the specialization table, so the
            // branch_id it sends is a specialization id.
            if (!blank(spec) && !s.optString("specialization_id").equals(spec.trim())) continue;
            out.put(new JSONObject()
                    .put("city", name("locations", loc))
                    .put("batch", name("batches", batch.trim()))
                    .put("branch", name("branches", s.optString("branch_id")))
                    .put("course", name("courses", s.optString("course_id")))
                    .put("specialization", name("specializations", s.optString("specialization_id")))
                    .put("subject", s.optString("subject"))
                    .put("shedule_date", s.optString("date"))
                    .put("timings", s.optString("timings"))
                    .put("shedule_day", s.optString("day"))
                    .put("venue", name("venues", s.optString("venue_id"))));
        }
        return out.length() == 0 ? fail("No schedule found") : ok().put("search_schedule", out);
    }

    private static JSONObject register(Map<String, String> p) throws Exception {
        String mobile = p.getOrDefault("mobile", "").trim();
        if (!mobile.matches("\\d{10}")) return fail("Mobile number must be 10 digits");
        if (find("locations", p.get("location_id")) == null) return fail("Unknown location");
        if (find("courses", p.get("course_id")) == null) return fail("Unknown course");
        byte[] photo = null;
        String dp = p.get("std_dp");
        if (!blank(dp)) {
            try {
                photo = Base64.getMimeDecoder().decode(dp);
            } catch (IllegalArgumentException e) {
                return fail("Photo is not valid Base64");
            }
        }
        JSONObject old = students.get(mobile);
        if (old != null) photos.remove(old.getString("student_id"));
        String id = String.valueOf(nextStudentId++);
        JSONObject st = new JSONObject().put("student_id", id).put("mobile", mobile);
        for (String k : new String[]{"name", "email", "location_id", "branch_id", "collage_name", "course_id",
                "specialization_id", "study_year", "fcm_token"})
            st.put(k, p.getOrDefault(k, "").trim());
        if (photo != null) photos.put(id, photo);
        students.put(mobile, st);
        newOtp(mobile);
        return ok().put("message", "Registered. OTP sent to " + mobile);
    }

    private static JSONObject verify(String mobile, String otp) throws Exception {
        JSONObject st = mobile == null ? null : students.get(mobile);
        if (st == null || otp == null || !otp.trim().equals(otps.get(mobile))) return fail("Invalid OTP");
        String id = st.getString("student_id");
        JSONObject o = pick(st, "student_id", "name", "email", "mobile", "location_id", "branch_id", "course_id",
                "specialization_id", "collage_name", "study_year")
                .put("branch_name", name("branches", st.getString("branch_id")))
                .put("course_name", name("courses", st.getString("course_id")))
                .put("location_name", name("locations", st.getString("location_id")))
                .put("specialization_name", name("specializations", st.getString("specialization_id")))
                .put("logintokenval", String.format("%032x", new java.math.BigInteger(128, RND)))
                .put("image", photos.containsKey(id) ? "https://app.example/app/services/" + PHOTO + "?id=" + id : "");
        return ok().put("logindetails", new JSONArray().put(o));
    }

    private static void newOtp(String mobile) {
        String code = String.format("%04d", RND.nextInt(10000));
        otps.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code);
    }

    // Rows of a data table whose field equals value (all rows when field is null).
    private static List<JSONObject> rows(String table, String field, String value) throws Exception {
        JSONArray a = data.getJSONArray(table);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            if (field == null || (value != null && r.optString(field).equals(value.trim()))) out.add(r);
        }
        return out;
    }

    private static JSONObject find(String table, String id) throws Exception {
        List<JSONObject> r = rows(table, "id", id);
        return r.isEmpty() ? null : r.get(0);
    }

    private static String name(String table, String id) throws Exception {
        JSONObject r = find(table, id);
        return r == null ? "" : r.optString("name");
    }

    // Copies the keys, every value as text (ids are strings, as a PHP server sends them).
    private static JSONObject pick(JSONObject src, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, src.optString(k));
        return o;
    }

    private static JSONArray pickAll(List<JSONObject> rows, String... keys) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(pick(r, keys));
        return a;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("status", true);
    }

    private static JSONObject fail(String message) throws Exception {
        return new JSONObject().put("status", false).put("message", message);
    }
}
