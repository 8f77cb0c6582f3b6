/*
 * Stand-in for the programme-guide back end, written for local runs and tests: the guide itself.
 * It lays the schedule of backend-data.json (day offsets from today, local start times in the
 * data's time zone, durations, repeats) out as slots, and writes a slot in the JSON shape that the
 * app's ChannelsAndSlotsQuery.Slot and SearchQuery.Content read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.obj;
import static backend.BackendServer.str;

final class Guide {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mma");

    final ZoneId zone;
    private final JsonObject data;
    private final int firstDay;
    private final int lastDay;

    Guide(JsonObject data) {
        this.data = data;
        zone = ZoneId.of(str(data, "timeZone"));
        firstDay = data.getAsJsonArray("dayRange").get(0).getAsInt();
        lastDay = data.getAsJsonArray("dayRange").get(1).getAsInt();
    }

    /** One airing of a programme on a channel; its id is the channel id and the local start. */
    static final class Slot {
        String id;
        String programmeId;
        String title;
        int episode;
        JsonObject channel;
        JsonObject prog;
        long start;
        long end;

        String kind() {
            return str(prog, "kind");
        }

        boolean live() {
            return prog.has("live") && prog.get("live").getAsBoolean();
        }

        /** The series-link id when the programme's show can be recorded as a series, else null. */
        String seriesId() {
            return prog.has("seriesLink") && prog.get("seriesLink").getAsBoolean() ? "series-" + str(prog.getAsJsonObject("show"), "id") : null;
        }
    }

    long now() {
        return System.currentTimeMillis();
    }

    LocalDate today() {
        return LocalDate.now(zone);
    }

    long startOfDay(LocalDate date) {
        return date.atStartOfDay(zone).toInstant().toEpochMilli();
    }

    /** Channels by number. */
    List<JsonObject> channels() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("channels")) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingInt(c -> c.get("number").getAsInt()));
        return out;
    }

    /** Every slot of the day range, by start time, then channel number. */
    List<Slot> slots() {
        List<Slot> out = new ArrayList<>();
        for (int day = firstDay; day <= lastDay; day++) {
            for (JsonElement e : data.getAsJsonArray("schedule")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.has("days") && !strings(entry.getAsJsonArray("days")).contains(String.valueOf(day))) continue;
                int minutes = entry.get("duration").getAsInt();
                int repeat = entry.has("repeat") ? entry.get("repeat").getAsInt() : 1;
                ZonedDateTime first = today().plusDays(day).atTime(LocalTime.parse(str(entry, "start"))).atZone(zone);
                JsonObject channel = BackendServer.find(data.getAsJsonArray("channels"), "id", str(entry, "channel"));
                JsonElement programme = entry.get("programme");
                for (int i = 0, index = day - firstDay; i < repeat; i++) {
                    JsonArray rotation = programme.isJsonArray() ? programme.getAsJsonArray() : null;
                    String key = rotation != null ? rotation.get((index + i) % rotation.size()).getAsString() : programme.getAsString();
                    out.add(slot(channel, key, first.plusMinutes((long) i * minutes), minutes, index * repeat + i));
                }
            }
        }
        out.sort(Comparator.<Slot>comparingLong(s -> s.start).thenComparingInt(s -> s.channel.get("number").getAsInt()));
        return out;
    }

    /** Titles may hold {ep} (episodeBase plus the airing's running number) and {time} (local start). */
    private Slot slot(JsonObject channel, String key, ZonedDateTime start, int minutes, int n) {
        Slot s = new Slot();
        s.channel = channel;
        s.prog = data.getAsJsonObject("programmes").getAsJsonObject(key);
        s.start = start.toInstant().toEpochMilli();
        s.end = s.start + minutes * 60000L;
        s.id = str(channel, "id") + "-" + start.format(STAMP);
        s.episode = (s.prog.has("episodeBase") ? s.prog.get("episodeBase").getAsInt() : 1) + n;
        JsonArray titles = s.prog.getAsJsonArray("titles");
        String title = titles != null ? titles.get(n % titles.size()).getAsString() : str(s.prog, "title");
        s.title = title.replace("{ep}", String.valueOf(s.episode)).replace("{time}", start.format(CLOCK).toLowerCase());
        s.programmeId = s.prog.has("show") ? key + "-" + start.format(STAMP) : key;
        return s;
    }

    /** The slot starting at a local time on a day (offset from today) on a channel, or null. */
    Slot slotAt(String channelId, int day, String time) {
        String id = channelId + "-" + today().plusDays(day).atTime(LocalTime.parse(time)).format(STAMP);
        for (Slot s : slots()) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    /** A slot with its channel, series link and programme (Episode, Movie or PayPerViewEventProgram). */
    static JsonObject slotJson(Slot s) {
        List<JsonObject> genres = new ArrayList<>();
        for (String g : strings(s.prog.getAsJsonArray("genres"))) genres.add(obj("Genre", "title", g));
        JsonObject p = obj(s.kind(), "id", s.programmeId, "title", s.title, "synopsis", str(s.prog, "synopsis"));
        JsonObject show = s.prog.getAsJsonObject("show");
        if (show != null) {
            p.add("show", obj("Show", "id", str(show, "id"), "title", str(show, "title"), "type", str(show, "type"), "primaryGenres", genres));
        } else if (s.kind().equals("Movie")) {
            p.add("allGenres", BackendServer.GSON.toJsonTree(genres));
        } else {
            p.add("event", obj("PayPerViewEvent", "allGenres", genres));
        }
        String series = s.seriesId();
        return obj("Slot", "id", s.id, "startMs", s.start, "endMs", s.end, "nzBsaRatingString", str(s.prog, "rating"),
                "channel", obj("LinearChannel", "number", s.channel.get("number")),
                "recordingSeriesLink", series == null ? null : obj("RecordingSeriesLink", "id", series), "programme", p);
    }

    static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array == null ? new JsonArray() : array) out.add(e.getAsString());
        return out;
    }
}
