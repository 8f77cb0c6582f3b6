/*
 * Stand-in for the programme-guide back end and the sign-in service (Auth0), written for local
 * runs and tests. It serves on 127.0.0.1 and computes every answer from backend-data.json and the
 * request; it never talks to the real services.
 *
 * Endpoints, all on one server:
 *   GET|POST /exp/graph                   GraphQL operations of the app (see Graph)
 *   GET  /epg/terms/version               {"content":{"version":N}}  header apiKey (or ?apiKey=)
 *   GET  /epg/terms                       {"content":{"text":".."}}  header apiKey (or ?apiKey=)
 *   GET  /epg/promotions[?category=C]     [{"eventId":..,"content":{..}}]  header apiKey
 *   POST /msl/register                    JSON account: 201, or 400/409 {"message":..}
 *   PUT  /msl/profiles/{profileId}/decoders?dateOfBirth=ddMMyyyy&identifier=SMARTCARD
 *                                         bearer token in Authorization or Sky-X-Access-Token
 *   GET  /images/**.png                   a plain coloured PNG (logos, promotion images)
 *   /authorize, /oauth/token, /delegation, /userinfo, /v2/logout, /.well-known/jwks.json
 *                                         the sign-in stand-in (see SignIn)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DOB = DateTimeFormatter.ofPattern("ddMMuuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final Pattern ASSOCIATE = Pattern.compile("/msl/profiles/([^/]+)/decoders");

    final JsonObject data;
    final Guide guide;
    final SignIn signIn;
    private final Graph graph;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();

    private BackendServer(int port, JsonObject data) throws IOException {
        this.data = data;
        guide = new Guide(data);
        signIn = new SignIn(data);
        graph = new Graph(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, loadData());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Writes the app's settings file (read by the remote-config stand-in through the system property
     * "epg.settings") pointing every address at this server, and sets that property.
     */
    public File writeSettings() throws IOException {
        Properties settings = new Properties();
        settings.setProperty("graphql_url", url() + "/exp/graph");
        settings.setProperty("auth0_domain", url());
        settings.setProperty("epg_api_key", data.get("epgApiKey").getAsString());
        settings.setProperty("url_terms_and_conditions_version", url() + "/epg/terms/version");
        settings.setProperty("url_terms_and_conditions", url() + "/epg/terms");
        settings.setProperty("url_promotions", url() + "/epg/promotions");
        settings.setProperty("msl_register_url", url() + "/msl/register");
        settings.setProperty("msl_link_decoder_url", url() + "/msl/profiles/{profileId}/decoders");
        File file = File.createTempFile("epg-settings", ".properties");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            settings.store(out, "Addresses of the stand-in back end at " + url());
        }
        System.setProperty("epg.settings", file.getPath());
        return file;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url() + " settings: " + server.writeSettings());
        new CountDownLatch(1).await();
    }

    /** The classpath resource backend/backend-data.json, else the file stubs/backend/backend-data.json. */
    static JsonObject loadData() throws IOException {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/backend-data.json");
        File file = new File("stubs/backend/backend-data.json");
        if (in == null && !file.isFile()) throw new IOException("No backend-data.json on the classpath nor at " + file.getAbsolutePath());
        try (InputStreamReader reader = new InputStreamReader(in != null ? in : new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, JsonObject.class);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(new Call(ex));
        } catch (RuntimeException e) {
            reply = Reply.json(500, message("Stand-in server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        if (reply.status == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Call c) {
        String p = c.path;
        Matcher associate = ASSOCIATE.matcher(p);
        if (p.equals("/exp/graph")) return graph.handle(c);
        if (p.equals("/authorize")) return signIn.authorize(c);
        if (p.equals("/oauth/token") || p.equals("/delegation")) return signIn.token(c);
        if (p.equals("/userinfo")) return signIn.userinfo(c);
        if (p.equals("/v2/logout")) return signIn.logout(c);
        if (p.equals("/.well-known/jwks.json")) return signIn.jwks();
        if (p.equals("/epg/terms/version")) return terms(c, "version");
        if (p.equals("/epg/terms")) return terms(c, "text");
        if (p.equals("/epg/promotions")) return promotions(c);
        if (p.equals("/msl/register")) return register(c);
        if (associate.matches()) return associate(c, associate.group(1));
        if (p.startsWith("/images/") && p.endsWith(".png")) return Reply.png(p.hashCode() & 0x7f7f7f | 0x303030);
        return Reply.json(404, message("No such endpoint: " + c.method + " " + p));
    }

    // ---- REST: terms, promotions, register, associate ----

    private Reply refusedKey(Call c) {
        if (!c.method.equals("GET")) return Reply.json(405, message("Use GET"));
        String key = c.header("apiKey") != null ? c.header("apiKey") : c.query.get("apiKey");
        return str(data, "epgApiKey").equals(key) ? null : Reply.json(401, message("Invalid API key"));
    }

    private Reply terms(Call c, String field) {
        Reply refused = refusedKey(c);
        return refused != null ? refused : Reply.json(200, obj(null, "content", obj(null, field, data.getAsJsonObject("terms").get(field))));
    }

    /** Promotions whose slot (channel, day offset, start) is on the guide and not over yet. */
    private Reply promotions(Call c) {
        Reply refused = refusedKey(c);
        if (refused != null) return refused;
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            JsonObject promo = e.getAsJsonObject();
            Guide.Slot s = guide.slotAt(str(promo, "channel"), promo.get("day").getAsInt(), str(promo, "start"));
            String category = c.query.get("category");
            if (s == null || s.end <= guide.now() || (category != null && !category.equals(str(promo, "category")))) continue;
            JsonObject p = s.prog;
            boolean episode = p.has("show");
            long flight = s.start - (promo.has("flightDays") ? promo.get("flightDays").getAsLong() : 7) * 86400000L;
            JsonObject content = obj(null, "title", episode ? str(p.getAsJsonObject("show"), "title") : s.title,
                    "episodeTitle", episode ? s.title : null, "episode", p.has("episodeBase") ? s.episode : 0,
                    "season", p.has("season") ? p.get("season").getAsInt() : 0, "synopsis", str(p, "synopsis"),
                    "rating", str(p, "rating"), "genres", String.join(", ", Guide.strings(p.getAsJsonArray("genres"))),
                    "cast", str(p, "cast"), "releaseYear", str(p, "year"), "startDate", s.start, "endDate", s.end,
                    "duration", (s.end - s.start) / 60000, "flightDate", flight, "priority", str(promo, "priority"),
                    "tagline", str(promo, "tagline"), "attribute", str(promo, "attribute"), "category", str(promo, "category"),
                    "imageUrl", c.base() + str(promo, "image"), "channelId", str(s.channel, "id"),
                    "channelName", str(s.channel, "name"), "channelCode", str(s.channel, "serviceKey"));
            out.add(obj(null, "eventId", s.id, "content", content));
        }
        return Reply.json(200, out);
    }

    /** Checks the account fields against the data file's registration rules. */
    private Reply register(Call c) {
        if (!c.method.equals("POST")) return Reply.json(405, message("Use POST"));
        JsonObject body = c.params();
        if (body == null) return Reply.json(400, message("Request body must be a JSON object"));
        JsonObject rules = data.getAsJsonObject("registration");
        JsonObject user = data.getAsJsonObject("user");
        Map<String, String> in = new LinkedHashMap<>();
        for (String field : new String[] {"email", "password", "firstName", "lastName", "identifier", "dateOfBirth"}) {
            String value = str(body, field) != null || !field.equals("identifier") ? str(body, field) : str(body, "smartCardNumber");
            if (value == null || value.trim().isEmpty()) return Reply.json(400, message("Missing field: " + field));
            in.put(field, field.equals("password") ? value : value.trim());
        }
        String email = in.get("email").toLowerCase();
        String password = in.get("password");
        int nameMax = rules.get("nameMaxLength").getAsInt();
        int minAge = rules.get("minimumAge").getAsInt();
        LocalDate born = parseDob(in.get("dateOfBirth"));
        if (!email.matches(str(rules, "emailPattern"))) return Reply.json(400, message("Invalid email address"));
        if (password.length() < rules.get("passwordMinLength").getAsInt() || !password.matches(str(rules, "passwordPattern"))) {
            return Reply.json(400, message(str(rules, "passwordRule")));
        }
        if (Math.max(in.get("firstName").length(), in.get("lastName").length()) > nameMax) {
            return Reply.json(400, message("Names can be at most " + nameMax + " characters"));
        }
        if (born == null) return Reply.json(400, message("dateOfBirth must be a date written ddMMyyyy"));
        if (Period.between(born, guide.today()).getYears() < minAge) {
            return Reply.json(400, message("You must be at least " + minAge + " years old to register"));
        }
        if (!in.get("identifier").matches(str(rules, "smartCardPattern"))) return Reply.json(400, message(str(rules, "smartCardRule")));
        if (find(user.getAsJsonArray("decoders"), "smartCard", in.get("identifier")) != null) {
            return Reply.json(409, message("This smart card is already registered to another account"));
        }
        String profileId = "prof-" + (2001 + accounts.size());
        if (email.equalsIgnoreCase(str(user, "email")) || accounts.putIfAbsent(email, profileId) != null) {
            return Reply.json(409, message("An account with this email address already exists"));
        }
        return Reply.json(201, obj(null, "message", "Account created", "email", email, "profileId", profileId));
    }

    /** Links the user's decoder with the given smart card, after checking token, profile and date of birth. */
    private Reply associate(Call c, String profileId) {
        if (!c.method.equals("PUT")) return Reply.json(405, message("Use PUT"));
        String token = c.header("Authorization") != null ? c.header("Authorization") : c.header("Sky-X-Access-Token");
        JsonObject user = data.getAsJsonObject("user");
        LocalDate dob = parseDob(c.query.get("dateOfBirth"));
        String identifier = c.query.get("identifier");
        if (signIn.verify(token, true) == null) return Reply.json(401, message("Invalid or expired access token"));
        if (find(user.getAsJsonArray("profiles"), "id", profileId) == null) {
            return Reply.json(403, message("Profile " + profileId + " does not belong to this account"));
        }
        if (dob == null) return Reply.json(400, message("dateOfBirth must be a date written ddMMyyyy"));
        if (identifier == null || identifier.isEmpty()) return Reply.json(400, message("Missing identifier (smart card number)"));
        if (!dob.toString().equals(str(user, "dateOfBirth"))) return Reply.json(400, message("Date of birth does not match our records"));
        JsonObject decoder = find(user.getAsJsonArray("decoders"), "smartCard", identifier);
        if (decoder == null) return Reply.json(404, message("Smart card number not found on this account"));
        boolean already = decoder.get("linked").getAsBoolean();
        decoder.addProperty("linked", true);
        return Reply.json(200, obj(null, "message", already ? "Decoder already linked" : "Decoder linked", "profileId", profileId,
                "decoderId", str(decoder, "id"), "name", str(decoder, "name"), "recordCapable", decoder.get("recordCapable")));
    }

    private static LocalDate parseDob(String s) {
        try {
            return LocalDate.parse(s, DOB);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- helpers shared by the stand-in classes ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A JSON object with an optional __typename, then key/value pairs (values go through Gson). */
    static JsonObject obj(String typename, Object... keyValues) {
        JsonObject o = new JsonObject();
        if (typename != null) o.addProperty("__typename", typename);
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    static JsonObject message(String text) {
        return obj(null, "message", text);
    }

    /** The first object of the array whose field equals the value, or null. */
    static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject parseObject(String json) {
        try {
            JsonElement e = GSON.fromJson(json, JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        try {
            for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException | IllegalArgumentException e) {
            // a malformed escape ends the parameters read so far
        }
        return out;
    }

    /** One request: method, path, query parameters, body and headers. */
    static final class Call {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath();
            query = parseForm(ex.getRequestURI().getRawQuery());
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            try (InputStream in = ex.getRequestBody()) {
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            }
            body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The base URL as the client addressed it, so localhost and 127.0.0.1 both stay consistent. */
        String base() {
            return "http://" + (header("Host") != null ? header("Host") : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }

        /** Form fields as a JSON object, or the JSON object of the body; null when it is neither. */
        JsonObject params() {
            String type = header("Content-Type");
            if (type == null || !type.startsWith("application/x-www-form-urlencoded")) return body.trim().isEmpty() ? new JsonObject() : parseObject(body);
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : parseForm(body).entrySet()) o.addProperty(e.getKey(), e.getValue());
            return o;
        }
    }

    /** One answer: status, content type, body and an optional redirect target. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        String location;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String s) {
            return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String url) {
            Reply r = new Reply(302, "text/plain; charset=utf-8", new byte[0]);
            r.location = url;
            return r;
        }

        /** A 48x48 PNG of one colour. */
        static Reply png(int rgb) {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) image.setRGB(i % 48, i / 48, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Reply(200, "image/png", out.toByteArray());
        }
    }
}
