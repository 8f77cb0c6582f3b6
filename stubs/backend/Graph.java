/*
 * Stand-in for the programme-guide back end's GraphQL endpoint, written for local runs and tests.
 * It answers the app's operations by name (Apollo Android 2.5 sends queries as GET with query,
 * operationName and variables parameters, mutations as POST with a JSON body; both methods work
 * for all): Channels, ChannelsAndSlots($from, $to), Search($term, $filter), UserData,
 * RecordProgram($profileId, $slotId, $deviceId), RecordSeries($deviceId, $profileId, $seriesLinkId).
 * Fields, __typename values and scalars follow the app's query classes: DateTime variables are
 * ISO-8601 with an offset (or epoch ms), DateTimeEpochMs values are JSON numbers, ID and URI are
 * strings. Whatever the selection set, each operation answers its full shape.
 * Errors: a missing or invalid bearer token on UserData and the mutations is HTTP 401 with
 * errors[].extensions.code UNAUTHENTICATED (Apollo raises ApolloHttpException 401); bad input
 * (unknown profile, decoder, slot or series, bad dates) is HTTP 200 with "data": null and errors
 * (the app then reports "No data available"); a decoder that cannot record, or a channel outside
 * the user's subscriptions, is the mutation's DeviceNotRecordCapable or SubscriptionNeeded result.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.Call;
import static backend.BackendServer.Reply;
import static backend.BackendServer.find;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

final class Graph {
    private static final Pattern OPERATION = Pattern.compile("\\b(?:query|mutation)\\s+(\\w+)");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm[:ss][.SSS][XXX][xx]");

    private final BackendServer server;
    private final Guide guide;
    private final JsonObject user;
    /** Recordings made through the mutations: decoder id to recorded slot ids. */
    private final Map<String, Set<String>> recordings = new ConcurrentHashMap<>();

    Graph(BackendServer server) {
        this.server = server;
        guide = server.guide;
        user = server.data.getAsJsonObject("user");
    }

    /** Input the operation cannot answer: a GraphQL error with data null. */
    private static final class GraphError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        GraphError(String message, String code) {
            super(message);
            this.code = code;
        }
    }

    Reply handle(Call c) {
        if (!c.method.equals("GET") && !c.method.equals("POST")) return error(405, "Use GET or POST", "BAD_REQUEST");
        JsonObject request = c.method.equals("GET") ? BackendServer.GSON.toJsonTree(c.query).getAsJsonObject() : c.params();
        if (request == null) return error(400, "POST body must be a JSON object", "BAD_REQUEST");
        String query = str(request, "query");
        if (query == null || query.trim().isEmpty()) return error(400, "Must provide a query string", "BAD_REQUEST");
        JsonElement v = request.get("variables");
        JsonObject variables = v == null || v.isJsonNull() ? new JsonObject() : v.isJsonObject() ? v.getAsJsonObject() : BackendServer.parseObject(str(request, "variables"));
        Matcher m = OPERATION.matcher(query);
        String name = str(request, "operationName") != null ? str(request, "operationName") : m.find() ? m.group(1) : "";
        if (variables == null) return error(400, "variables must be a JSON object", "BAD_REQUEST");
        if (!query.contains("appId: " + str(server.data, "appId"))) return error(200, "Unknown appId; expected " + str(server.data, "appId"), "BAD_USER_INPUT");
        boolean needsUser = name.equals("UserData") || name.equals("RecordProgram") || name.equals("RecordSeries");
        String token = c.header("Authorization");
        if (needsUser && server.signIn.verify(token, true) == null) {
            return error(401, token == null ? "Authorization required" : "Invalid or expired token", "UNAUTHENTICATED");
        }
        try {
            switch (name) {
                case "Channels": return answer("experience", channels(c.base()));
                case "ChannelsAndSlots": return answer("experience", channelsAndSlots(variables));
                case "Search": return answer("experience", search(variables));
                case "UserData": return answer("experience", obj("Experience", "customer", customer()));
                case "RecordProgram": return answer("recordProgram", record(variables, false));
                case "RecordSeries": return answer("recordSeriesLink", record(variables, true));
                default: return error(400, "Unknown operation '" + name + "'", "GRAPHQL_VALIDATION_FAILED");
            }
        } catch (GraphError e) {
            return error(200, e.getMessage(), e.code);
        }
    }

    private static Reply answer(String field, JsonObject value) {
        return Reply.json(200, obj(null, "data", obj(null, field, value)));
    }

    private static Reply error(int status, String message, String code) {
        JsonObject error = obj(null, "message", message, "extensions", obj(null, "code", code));
        return Reply.json(status, obj(null, "errors", Collections.singletonList(error), "data", null));
    }

    // ---- queries ----

    /** Each group holds the channels of its genre, or all channels when it names none. */
    private JsonObject channels(String base) {
        JsonArray groups = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("groups")) {
            String genre = str(e.getAsJsonObject(), "genre");
            JsonArray channels = new JsonArray();
            for (JsonObject ch : guide.channels()) {
                if (genre != null && !genre.equals(str(ch, "genre"))) continue;
                channels.add(obj(kind(ch), "id", str(ch, "id"), "title", str(ch, "name"),
                        "tileImage", obj("Image", "uri", base + str(ch, "logo")), "number", ch.get("number")));
            }
            groups.add(obj("ChannelGroup", "title", str(e.getAsJsonObject(), "title"), "id", str(e.getAsJsonObject(), "id"), "channels", channels));
        }
        return obj("Experience", "channelGroups", groups);
    }

    private static String kind(JsonObject channel) {
        return channel.has("kind") ? str(channel, "kind") : "LinearChannel";
    }

    /** Slots whose start lies in [from, to); from defaults to the start of today, to to a day after from. */
    private JsonObject channelsAndSlots(JsonObject variables) {
        long from = time(variables, "from", guide.startOfDay(guide.today()));
        long to = time(variables, "to", from + 86400000L);
        if (to <= from) throw new GraphError("'to' must be after 'from'", "BAD_USER_INPUT");
        List<Guide.Slot> slots = guide.slots();
        JsonArray channels = new JsonArray();
        for (JsonObject ch : guide.channels()) {
            JsonObject channel = obj(kind(ch), "id", str(ch, "id"), "number", ch.get("number"));
            if (kind(ch).equals("LinearChannel")) {
                JsonArray own = new JsonArray();
                for (Guide.Slot s : slots) {
                    if (s.channel == ch && s.start >= from && s.start < to) own.add(Guide.slotJson(s));
                }
                channel.add("slots", own);
            }
            channels.add(channel);
        }
        return obj("Experience", "channels", channels);
    }

    /**
     * Slots whose title, show title or synopsis holds the term (any case), not over by filter.from
     * (default now) and starting before filter.to (if given). With filter.preferLiveOnly a
     * programme that has live airings keeps only those.
     */
    private JsonObject search(JsonObject variables) {
        String term = str(variables, "term");
        if (term == null) throw new GraphError("Variable 'term' of required type 'String!' was not provided", "BAD_USER_INPUT");
        JsonElement f = variables.get("filter");
        JsonObject filter = f != null && f.isJsonObject() ? f.getAsJsonObject() : new JsonObject();
        long from = time(filter, "from", guide.now());
        long to = time(filter, "to", Long.MAX_VALUE);
        boolean preferLive = "true".equals(str(filter, "preferLiveOnly"));
        String needle = term.trim().toLowerCase(Locale.ROOT);
        List<Guide.Slot> found = new ArrayList<>();
        Set<String> liveProgrammes = new HashSet<>();
        for (Guide.Slot s : guide.slots()) {
            String show = s.prog.has("show") ? str(s.prog.getAsJsonObject("show"), "title") : "";
            String text = s.title + "\n" + show + "\n" + str(s.prog, "synopsis");
            if (!needle.isEmpty() && text.toLowerCase(Locale.ROOT).contains(needle) && s.end > from && s.start < to) {
                found.add(s);
                if (s.live()) liveProgrammes.add(s.programmeId);
            }
        }
        JsonArray content = new JsonArray();
        for (Guide.Slot s : found) {
            if (!preferLive || s.live() || !liveProgrammes.contains(s.programmeId)) content.add(Guide.slotJson(s));
        }
        return obj("Experience", "search", obj("SearchResults", "slotResultsPage", obj("SlotResultsPage", "content", content)));
    }

    /** The customer with all profiles and the decoders linked to the account. */
    private JsonObject customer() {
        JsonArray profiles = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("profiles")) {
            JsonObject p = e.getAsJsonObject();
            profiles.add(obj("Profile", "id", str(p, "id"), "isDefault", p.get("isDefault"), "name", str(p, "name")));
        }
        JsonArray decoders = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("decoders")) {
            if (e.getAsJsonObject().get("linked").getAsBoolean()) decoders.add(decoder(e.getAsJsonObject()));
        }
        return obj("Customer", "id", str(user, "customerId"), "profiles", profiles, "decoders", decoders);
    }

    private static JsonObject decoder(JsonObject d) {
        return obj("SkyDecoderBox", "id", str(d, "id"), "name", str(d, "name"), "recordCapable", d.get("recordCapable"));
    }

    // ---- mutations ----

    /** Records one upcoming slot, or every upcoming slot of a series link, on one of the user's decoders. */
    private JsonObject record(JsonObject variables, boolean series) {
        String profileId = required(variables, "profileId");
        String deviceId = required(variables, "deviceId");
        String target = required(variables, series ? "seriesLinkId" : "slotId");
        JsonObject decoder = find(user.getAsJsonArray("decoders"), "id", deviceId);
        if (find(user.getAsJsonArray("profiles"), "id", profileId) == null) {
            throw new GraphError("Profile " + profileId + " does not belong to this customer", "FORBIDDEN");
        }
        if (decoder == null || !decoder.get("linked").getAsBoolean()) {
            throw new GraphError("Device " + deviceId + " is not linked to this customer", "NOT_FOUND");
        }
        List<Guide.Slot> slots = new ArrayList<>();
        for (Guide.Slot s : guide.slots()) {
            if ((series ? target.equals(s.seriesId()) : target.equals(s.id)) && s.end > guide.now()) slots.add(s);
        }
        if (slots.isEmpty()) {
            throw new GraphError(series ? "No upcoming episodes for series link " + target
                    : "Slot " + target + " does not exist or has already finished", "NOT_FOUND");
        }
        JsonObject channel = slots.get(0).channel;
        if (!channel.get("recordable").getAsBoolean()) {
            throw new GraphError("Channel " + str(channel, "name") + " cannot be recorded", "BAD_USER_INPUT");
        }
        if (!decoder.get("recordCapable").getAsBoolean()) return obj("DeviceNotRecordCapable", "device", decoder(decoder));
        if (!Guide.strings(user.getAsJsonArray("subscriptions")).contains(str(channel, "pack"))) {
            JsonObject pack = find(server.data.getAsJsonArray("packs"), "id", str(channel, "pack"));
            JsonObject subscription = obj("Subscription", "id", str(pack, "id"), "title", str(pack, "title"));
            return obj("SubscriptionNeeded", "subscriptions", Collections.singletonList(subscription));
        }
        Set<String> recorded = recordings.computeIfAbsent(deviceId, k -> Collections.synchronizedSet(new HashSet<String>()));
        for (Guide.Slot s : slots) recorded.add(s.id);
        return obj(series ? "RecordSeriesLinkSuccess" : "RecordProgramSuccess", "recordingCount", recorded.size());
    }

    private static String required(JsonObject variables, String name) {
        String value = str(variables, name);
        if (value == null || value.isEmpty()) throw new GraphError("Variable '" + name + "' of required type 'ID!' was not provided", "BAD_USER_INPUT");
        return value;
    }

    /** A DateTime variable in epoch ms: ISO-8601 with offset, local date-time in the guide's zone, or epoch ms. */
    private long time(JsonObject o, String name, long fallback) {
        String s = str(o, name);
        if (s == null) return fallback;
        try {
            if (s.matches("-?\\d{1,18}")) return Long.parseLong(s);
            TemporalAccessor t = DATE_TIME.parse(s);
            boolean offset = t.isSupported(ChronoField.OFFSET_SECONDS);
            return (offset ? OffsetDateTime.from(t).toInstant() : LocalDateTime.from(t).atZone(guide.zone).toInstant()).toEpochMilli();
        } catch (DateTimeException e) {
            throw new GraphError("Variable '" + name + "': '" + s + "' is not a valid DateTime", "BAD_USER_INPUT");
        }
    }
}
