/*
 * Stand-in for the municipality's CMS server (the portal), which can't be had: a small JDK-only
 * HTTP server that answers every endpoint of the app's Api/MunicipalApiInterface.kt that the app
 * calls, plus GET /api/v1/cms/media/{hash}, selecting its answers from the data set in a folder
 * (stubs/portal/data: JSON in the app's model shapes, and media files named by hash). It keeps
 * posted comments, FCM registrations and subscriptions in memory.
 *
 * Run: java stubs/portal/java/org/torveren/cityportal/portal/PortalServer.java PORT DATA_DIR
 * In tests: PortalServer.start(0, dataDir), then point the app at "http://localhost:" + port() + "/".
 */
package org.torveren.cityportal.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class PortalServer {

    private static final List<String> QUARTERS = Arrays.asList("first", "second", "third");

    private final HttpServer server;
    private final Path dataDir;
    /** Each data file's content by its base name, e.g. "projects" for projects.json. */
    private final Map<String, Object> data = new HashMap<>();
    /** Posted comments by "type/entityId". */
    private final Map<String, List<Object>> comments = new HashMap<>();
    private final List<String> registrations = new ArrayList<>();
    private final List<Map<String, Object>> subscriptions = new ArrayList<>();
    private int lastSubscriptionId;

    private PortalServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        try (Stream<Path> files = Files.list(dataDir)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String name = f.getFileName().toString();
                if (name.endsWith(".json")) {
                    data.put(name.substring(0, name.length() - 5), Json.parse(Files.readString(f)));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        PortalServer portal = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Portal stand-in at http://localhost:" + portal.port() + "/");
    }

    /** Loads the data set and starts serving on the port (0: a free one). */
    public static PortalServer start(int port, Path dataDir) throws IOException {
        PortalServer portal = new PortalServer(port, dataDir);
        portal.server.start();
        return portal;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The fcmIds registered through fcm/register, in order. */
    public synchronized List<String> registrations() {
        return new ArrayList<>(registrations);
    }

    /** The live subscriptions, each {id, fcmId, entityId, notifyFor}. */
    public synchronized List<Map<String, Object>> subscriptions() {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> s : subscriptions) {
            copy.add(new LinkedHashMap<>(s));
        }
        return copy;
    }

    // ---- requests

    /** An error answer: its status and message. */
    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A media file and its type. */
    private static class Media {
        final byte[] bytes;
        final String type;

        Media(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = route(ex);
        } catch (Failure f) {
            status = f.status;
            answer = object("success", 0, "message", f.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = object("success", 0, "message", String.valueOf(e.getMessage()));
        }
        byte[] out;
        String type;
        if (answer instanceof Media) {
            out = ((Media) answer).bytes;
            type = ((Media) answer).type;
        } else {
            out = Json.write(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream body = ex.getResponseBody()) {
            body.write(out);
        }
    }

    private Object route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        if (!path.startsWith("/api/v1/")) {
            throw new Failure(404, "no such path");
        }
        String[] segs = path.substring(8).split("/");
        for (int i = 0; i < segs.length; i++) {
            segs[i] = URLDecoder.decode(segs[i], StandardCharsets.UTF_8);
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String[] v;
        if ((v = match(segs, method, "GET", "cms/budgets/years")) != null) {
            return object("success", 1, "years", years());
        } else if ((v = match(segs, method, "GET", "cms/budgets/breakdown")) != null) {
            return object("success", 1, "breakdown", sheet(year(q), required(q, "sheet")).get("breakdown"));
        } else if ((v = match(segs, method, "GET", "cms/budgets/breakdown/summary")) != null) {
            String year = year(q);
            return object("success", 1, "summary", object(
                    "income", object("total", total(sheet(year, "income"))),
                    "expenditure", object("total", total(sheet(year, "expenditure")))));
        } else if ((v = match(segs, method, "GET", "cms/budgets/quarterlyreport/breakdown")) != null) {
            return quarterlyReport(year(q), required(q, "sheet"), q.get("quarter"));
        } else if ((v = match(segs, method, "GET", "cms/projects/preview/v2")) != null) {
            return projectsPreview(q);
        } else if ((v = match(segs, method, "GET", "cms/projects/preview/filters")) != null) {
            return projectFilters();
        } else if ((v = match(segs, method, "GET", "cms/project/*")) != null) {
            Map<String, Object> project = copy(project(v[0]));
            project.put("comments", commentsOf("projects", v[0], project));
            return object("success", 1, "project", project);
        } else if ((v = match(segs, method, "GET", "cms/mapfeatures")) != null) {
            Object groups = found(map("mapfeatures").get(required(q, "type")), "map feature type");
            return withBoundary(object("success", 1, "features", groups));
        } else if ((v = match(segs, method, "GET", "cms/tree/*")) != null) {
            return object("success", 1, "tree", found(map("trees").get(v[0]), "tree type"));
        } else if ((v = match(segs, method, "GET", "cms/service/*")) != null) {
            Map<String, Object> service = copy(found(map("services").get(v[0]), "service"));
            service.put("comments", commentsOf("services", v[0], service));
            return object("success", 1, "service", service);
        } else if ((v = match(segs, method, "GET", "cms/resource/*")) != null) {
            Object resource = map("resources").get(v[0]);
            if (resource == null) {
                // A service's id names an entity but no resource: the app then shows it as a service.
                found(map("services").get(v[0]), "resource");
                return object("success", 1, "resource", null);
            }
            Map<String, Object> detail = copy(resource);
            detail.put("comments", commentsOf("resources", v[0], detail));
            return object("success", 1, "resource", detail);
        } else if ((v = match(segs, method, "GET", "cms/profiles")) != null) {
            List<Object> profiles = new ArrayList<>();
            for (Object p : list("profiles")) {
                if (((Map<?, ?>) p).get("teamMemberAssignedTo").equals(q.get("teamMemberAssignedTo"))) {
                    profiles.add(p);
                }
            }
            return object("success", 1, "profiles", profiles);
        } else if ((v = match(segs, method, "GET", "cms/municipalprofile")) != null) {
            return municipalProfile(q.get("ward"));
        } else if ((v = match(segs, method, "GET", "cms/newsnotices")) != null) {
            List<Object> notices = new ArrayList<>();
            for (Object n : list("newsnotices")) {
                Map<String, Object> notice = copy(n);
                notice.remove("noticeDocuments");
                notices.add(notice);
            }
            return object("success", 1, "newsnotices", notices);
        } else if ((v = match(segs, method, "GET", "cms/newsnotices/*")) != null) {
            return object("success", 1, "notice", byId(list("newsnotices"), v[0], "notice"));
        } else if ((v = match(segs, method, "GET", "cms/home/components")) != null) {
            return data.get("components");
        } else if ((v = match(segs, method, "GET", "cms/appoptions")) != null) {
            return data.get("appoptions");
        } else if ((v = match(segs, method, "GET", "profiles/incomeexpenditure")) != null) {
            return data.get("incomeexpenditure");
        } else if ((v = match(segs, method, "GET", "cms/media/*")) != null) {
            return media(v[0]);
        } else if ((v = match(segs, method, "POST", "cms/comments/add/*/*")) != null) {
            return addComment(v[0], v[1], ex.getRequestHeaders().getFirst("Content-Type"), body);
        } else if ((v = match(segs, method, "POST", "cms/fcm/register")) != null) {
            String fcmId = required(jsonBody(body), "fcmId");
            if (!registrations.contains(fcmId)) {
                registrations.add(fcmId);
            }
            return object("success", 1, "subscribedId", fcmId);
        } else if ((v = match(segs, method, "POST", "cms/fcm/subscribe")) != null) {
            return subscribe(jsonBody(body));
        } else if ((v = match(segs, method, "DELETE", "budgets/unsubscribe/*")) != null) {
            Map<String, String> fcm = jsonBody(body);
            String entityId = fcm.containsKey("entityId") ? fcm.get("entityId") : v[0];
            if (!subscriptions.removeIf(s -> s.get("fcmId").equals(fcm.get("fcmId")) && s.get("entityId").equals(entityId))) {
                throw new Failure(404, "no such subscription");
            }
            return object("success", 1);
        }
        throw new Failure(404, "no such path");
    }

    /**
     * The wildcard segments when the path matches the pattern and the method is the route's; a
     * matching path with another method fails with 405.
     */
    private static String[] match(String[] segs, String method, String routeMethod, String pattern) {
        String[] parts = pattern.split("/");
        if (parts.length != segs.length) {
            return null;
        }
        List<String> vars = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("*") && !segs[i].isEmpty()) {
                vars.add(segs[i]);
            } else if (!parts[i].equals(segs[i])) {
                return null;
            }
        }
        if (!method.equals(routeMethod)) {
            throw new Failure(405, "method not allowed");
        }
        return vars.toArray(new String[0]);
    }

    /** Query keys with non-blank values; the app sends a key it has no value for as absent or "". */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                if (!value.trim().isEmpty()) {
                    q.put(key, value);
                }
            }
        }
        return q;
    }

    private static String required(Map<String, String> values, String key) {
        String value = values.get(key);
        if (value == null || value.isEmpty()) {
            throw new Failure(400, key + " missing");
        }
        return value;
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new Failure(404, "no such " + what);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> map(String file) {
        return (Map<String, Object>) data.get(file);
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(String file) {
        return (List<Object>) data.get(file);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Object map) {
        return new LinkedHashMap<>((Map<String, Object>) map);
    }

    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> byId(List<Object> items, String id, String what) {
        for (Object item : items) {
            if (id.equals(((Map<?, ?>) item).get("_id"))) {
                return copy(item);
            }
        }
        throw new Failure(404, "no such " + what);
    }

    private Map<String, Object> withBoundary(Map<String, Object> answer) {
        answer.putAll(map("boundary"));
        return answer;
    }

    // ---- budgets

    /** The fiscal years of the budget sheets, oldest first (the app takes the last as current). */
    private List<Object> years() {
        TreeSet<String> years = new TreeSet<>();
        for (Object sheet : list("budgets")) {
            years.add((String) ((Map<?, ?>) sheet).get("year"));
        }
        return new ArrayList<>(years);
    }

    /** The year asked for, else the current (latest) one. */
    private String year(Map<String, String> q) {
        List<Object> years = years();
        return q.containsKey("year") ? q.get("year") : (String) years.get(years.size() - 1);
    }

    private Map<String, Object> sheet(String year, String sheet) {
        for (Object s : list("budgets")) {
            Map<String, Object> m = copy(s);
            if (year.equals(m.get("year")) && sheet.equals(m.get("sheet"))) {
                return m;
            }
        }
        throw new Failure(404, "no " + sheet + " budget for " + year);
    }

    private static long total(Map<String, Object> sheet) {
        long total = 0;
        for (Object head : (List<?>) sheet.get("breakdown")) {
            total += ((Number) ((Map<?, ?>) head).get("y")).longValue();
        }
        return total;
    }

    /**
     * The report of the quarter asked for, else of the latest quarter reported; wholeTotal adds up
     * the year's quarters so far.
     */
    private Map<String, Object> quarterlyReport(String year, String sheet, String quarter) {
        Map<String, Map<?, ?>> byQuarter = new HashMap<>();
        for (Object r : list("quarterly")) {
            Map<?, ?> m = (Map<?, ?>) r;
            if (year.equals(m.get("year")) && sheet.equals(m.get("sheet"))) {
                byQuarter.put((String) m.get("quarter"), m);
            }
        }
        if (quarter == null || quarter.equals("null")) {
            for (String each : QUARTERS) {
                if (byQuarter.containsKey(each)) {
                    quarter = each;
                }
            }
        }
        Map<?, ?> report = found(byQuarter.get(quarter), "quarterly report");
        long wholeTotal = 0;
        for (String each : QUARTERS.subList(0, QUARTERS.indexOf(quarter) + 1)) {
            wholeTotal += byQuarter.containsKey(each) ? amount(byQuarter.get(each)) : 0;
        }
        return object("success", 1, "quarter", quarter, "quarterTotal", amount(report),
                "wholeTotal", wholeTotal, "reports", report.get("reports"));
    }

    private static long amount(Map<?, ?> report) {
        long sum = 0;
        for (Object r : (List<?>) report.get("reports")) {
            sum += ((Number) ((Map<?, ?>) r).get("amount")).longValue();
        }
        return sum;
    }

    // ---- projects

    private Map<String, Object> project(String id) {
        return byId(list("projects"), id, "project");
    }

    /** The projects that pass every filter sent, as GeoJSON features. */
    private Map<String, Object> projectsPreview(Map<String, String> q) {
        String[][] filters = {{"financialYear", "financialYear"}, {"projectTitle", "projectTitle"},
                {"projectSubtitle", "projectSubtitle"}, {"ward", "ward"}, {"type", "projectCurrentStatus"}};
        List<Object> features = new ArrayList<>();
        for (Object item : list("projects")) {
            Map<?, ?> p = (Map<?, ?>) item;
            boolean pass = inBudgetRange(Long.parseLong((String) p.get("projectTotalBudget")), q.get("projectTotalBudget"));
            for (String[] f : filters) {
                pass &= !q.containsKey(f[0]) || q.get(f[0]).equals(p.get(f[1]));
            }
            if (pass) {
                features.add(object("type", "Feature", "properties", object("_id", p.get("_id"),
                        "projectName", p.get("projectName"), "projectSubtitle", p.get("projectSubtitle"),
                        "ward", p.get("ward"), "projectTotalBudget", p.get("projectTotalBudget")),
                        "geometry", p.get("geoCode")));
            }
        }
        List<Object> projects = new ArrayList<>();
        projects.add(object("features", features));
        return withBoundary(object("success", 1, "projects", projects));
    }

    /** The app's ranges: "lessthanN" (below N), "NtoM" (N to M, both included), "greaterthanN". */
    private static boolean inBudgetRange(long budget, String range) {
        if (range == null) {
            return true;
        }
        Matcher m = Pattern.compile("lessthan(\\d+)|(\\d+)to(\\d+)|greaterthan(\\d+)").matcher(range);
        if (!m.matches()) {
            throw new Failure(400, "bad projectTotalBudget");
        }
        if (m.group(1) != null) {
            return budget < Long.parseLong(m.group(1));
        } else if (m.group(4) != null) {
            return budget > Long.parseLong(m.group(4));
        }
        return budget >= Long.parseLong(m.group(2)) && budget <= Long.parseLong(m.group(3));
    }

    /** The wards, categories and sub-categories that the projects have. */
    private Map<String, Object> projectFilters() {
        TreeSet<Long> wards = new TreeSet<>();
        List<Object> categories = new ArrayList<>();
        List<Object> subcategories = new ArrayList<>();
        for (Object item : list("projects")) {
            Map<?, ?> p = (Map<?, ?>) item;
            String ward = (String) p.get("ward");
            if (ward.matches("\\d+")) {
                wards.add(Long.parseLong(ward));
            }
            if (!categories.contains(p.get("projectTitle"))) {
                categories.add(p.get("projectTitle"));
            }
            if (!subcategories.contains(p.get("projectSubtitle"))) {
                subcategories.add(p.get("projectSubtitle"));
            }
        }
        List<Object> filters = new ArrayList<>();
        filters.add(object("filter", object("wards", new ArrayList<Object>(wards),
                "categories", categories, "subcategories", subcategories)));
        return object("success", 1, "filters", filters);
    }

    // ---- municipal profile

    /** The municipality's profile (no ward) or a ward's, with the list of wards that have one. */
    private Map<String, Object> municipalProfile(String ward) {
        List<Object> wards = new ArrayList<>();
        Map<?, ?> profile = null;
        for (Object item : list("municipalprofile")) {
            Map<?, ?> p = (Map<?, ?>) item;
            if (p.get("ward") != null) {
                wards.add(p.get("ward"));
            }
            if (ward == null ? p.get("ward") == null : ward.equals(p.get("ward"))) {
                profile = p;
            }
        }
        found(profile, "ward");
        return object("success", 1, "wards", wards, "intro", profile.get("intro"), "statistics", profile.get("statistics"));
    }

    // ---- comments and subscriptions

    /** The entity's comments from the data set, then those posted since, oldest first. */
    private List<Object> commentsOf(String type, String id, Map<String, Object> entity) {
        List<Object> all = new ArrayList<>();
        if (entity.get("comments") != null) {
            all.addAll((List<?>) entity.get("comments"));
        }
        all.addAll(comments.getOrDefault(type + "/" + id, new ArrayList<>()));
        return all;
    }

    private Map<String, Object> addComment(String type, String id, String contentType, byte[] body) {
        switch (type) {
            case "projects":
                project(id);
                break;
            case "services":
                found(map("services").get(id), "service");
                break;
            case "resources":
                found(map("resources").get(id), "resource");
                break;
            default:
                throw new Failure(404, "no such comment type");
        }
        Map<String, String> parts = multipart(contentType, body);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        comments.computeIfAbsent(type + "/" + id, k -> new ArrayList<>()).add(object(
                "name", required(parts, "name"), "comment", required(parts, "comment"), "createdAt", utc.format(new Date())));
        return object("success", 1);
    }

    /** The form fields of a multipart/form-data body. */
    private static Map<String, String> multipart(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            throw new Failure(400, "multipart form expected");
        }
        Map<String, String> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
            if (name.find()) {
                String value = part.substring(headersEnd + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                parts.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    private static Map<String, String> jsonBody(byte[] body) {
        Object json = Json.parse(new String(body, StandardCharsets.UTF_8));
        if (!(json instanceof Map)) {
            throw new Failure(400, "JSON object expected");
        }
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
            if (e.getValue() != null) {
                fields.put((String) e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return fields;
    }

    /** Subscribes an fcmId to a project's news; subscribing twice keeps one subscription. */
    private Map<String, Object> subscribe(Map<String, String> fcm) {
        String fcmId = required(fcm, "fcmId");
        String entityId = required(fcm, "entityId");
        project(entityId);
        for (Map<String, Object> s : subscriptions) {
            if (s.get("fcmId").equals(fcmId) && s.get("entityId").equals(entityId)) {
                return object("success", 1, "subscribedId", s.get("id"));
            }
        }
        String id = String.valueOf(++lastSubscriptionId);
        subscriptions.add(object("id", id, "fcmId", fcmId, "entityId", entityId,
                "notifyFor", fcm.getOrDefault("notifyFor", "projects")));
        return object("success", 1, "subscribedId", id);
    }

    // ---- media

    private Media media(String hash) throws IOException {
        Path file = dataDir.resolve("media").resolve(hash);
        if (!hash.matches("[\\w-][\\w.-]*") || !Files.isRegularFile(file)) {
            throw new Failure(404, "no such media");
        }
        byte[] bytes = Files.readAllBytes(file);
        String head = new String(bytes, 0, Math.min(bytes.length, 8), StandardCharsets.ISO_8859_1);
        String type = head.startsWith("%PDF") ? "application/pdf"
                : head.startsWith("\u0089PNG") ? "image/png"
                : head.startsWith("\u00ff\u00d8") ? "image/jpeg"
                : "application/octet-stream";
        return new Media(bytes, type);
    }

    // ---- JSON

    /** A minimal JSON reader and writer: objects are LinkedHashMaps, arrays Lists, whole numbers Longs. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) {
                throw json.error();
            }
            return value;
        }

        private RuntimeException error() {
            return new Failure(400, "bad JSON at " + i);
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean next(char c) {
            space();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!next(c)) {
                throw error();
            }
        }

        private Object value() {
            space();
            if (i >= s.length()) {
                throw error();
            }
            char c = s.charAt(i);
            if (next('{')) {
                Map<String, Object> m = new LinkedHashMap<>();
                if (!next('}')) {
                    do {
                        space();
                        String key = string();
                        expect(':');
                        m.put(key, value());
                    } while (next(','));
                    expect('}');
                }
                return m;
            } else if (next('[')) {
                List<Object> l = new ArrayList<>();
                if (!next(']')) {
                    do {
                        l.add(value());
                    } while (next(','));
                    expect(']');
                }
                return l;
            } else if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            try {
                return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') {
                throw error();
            }
            StringBuilder b = new StringBuilder();
            for (i++; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"') {
                    i++;
                    return b.toString();
                } else if (c == '\\' && i + 1 < s.length()) {
                    char e = s.charAt(++i);
                    if (e == 'u' && i + 4 < s.length()) {
                        b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                    } else {
                        int k = "bfnrt".indexOf(e);
                        b.append(k >= 0 ? "\b\f\n\r\t".charAt(k) : e);
                    }
                } else {
                    b.append(c);
                }
            }
            throw error();
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(value, b);
            return b.toString();
        }

        private static void write(Object value, StringBuilder b) {
            if (value instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    b.append(sep);
                    write(e.getKey(), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (value instanceof List) {
                b.append('[');
                String sep = "";
                for (Object item : (List<?>) value) {
                    b.append(sep);
                    write(item, b);
                    sep = ",";
                }
                b.append(']');
            } else if (value instanceof String) {
                b.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            } else {
                b.append(value);
            }
        }
    }
}
