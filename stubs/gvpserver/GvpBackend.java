/*
 * Part of the working replacement for the GVP backend server (see GvpServer): the data and what
 * each endpoint computes from the request. JSON names are the client's @Key names
 * (gvpclient/model). Times are epoch seconds. Answers are JsonElements that GvpServer wraps in
 * the envelope; a Fault becomes a non-zero StatusCode.
 *
 * Status codes: 26, 50, 51, 221, 223, 224, 227 and 239 are the ones the client tests for
 * (GVPClientException, PVRManager). The client has no code of its own for the others, so any
 * positive code will do there: 1 bad OAuth signature or consumer, 2 wrong user name or password,
 * 3 missing, unknown or expired token, 4 bad parameter or unknown method, 5 not found, 6 device
 * not registered or disabled, 7 not entitled.
 */
package gvpserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

final class GvpBackend {

    static final int BAD_SIGNATURE = 1;
    static final int WRONG_CREDENTIALS = 2;
    static final int INVALID_TOKEN = 3;
    static final int BAD_PARAMETER = 4;
    static final int NOT_FOUND = 5;
    static final int DEVICE_NOT_TRUSTED = 6;
    static final int NOT_ENTITLED = 7;
    static final int PARENTAL_PIN_INVALID = 26;
    static final int DEVICE_LIMIT = 50;
    static final int DEVICE_ALREADY_REGISTERED = 51;
    static final int RECORDING_ALREADY_SUBSCRIBED = 221;
    static final int RECORDING_PROGRAM_NOT_FOUND = 223;
    static final int RECORDING_PROGRAM_FINISHED = 224;
    static final int RECORDING_SERIES_NOT_OWNED = 227;
    static final int RECORDING_NOT_FOUND = 239;

    /** An answer with a non-zero status code. */
    static final class Fault extends RuntimeException {
        final int code;

        Fault(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An access token: its user (null for an anonymous one), instance, device and expiry. */
    private static final class Token {
        final JsonObject user;
        final JsonObject instance;
        String device;
        long expiration;

        Token(JsonObject user, JsonObject instance, String device, long expiration) {
            this.user = user;
            this.instance = instance;
            this.device = device;
            this.expiration = expiration;
        }
    }

    /** A trusted device, registered by a user. */
    private static final class Device {
        final JsonObject user;
        boolean enabled = true;

        Device(JsonObject user) {
            this.user = user;
        }
    }

    private final JsonObject data;
    private final String base;
    private final long epgVersion = now();
    private final Map<Integer, JsonObject> channels = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> airings = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> movies = new LinkedHashMap<Integer, JsonObject>();
    private final Map<String, Token> tokens = new HashMap<String, Token>();
    private final Map<String, Device> devices = new HashMap<String, Device>();
    private final List<JsonObject> recordings = new ArrayList<JsonObject>();
    private final Map<String, Long> playing = new HashMap<String, Long>();
    private final Map<Integer, Integer> plays = new HashMap<Integer, Integer>();
    private final JsonArray events = new JsonArray();
    private int lastRecordingId = 0;

    GvpBackend(String json, String base) {
        this.data = JsonParser.parseString(json).getAsJsonObject();
        this.base = base;
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement c : data.getAsJsonArray("channels")) {
            list.add(c.getAsJsonObject());
        }
        list.sort(Comparator.comparingInt(c -> num(c, "ChannelNumber")));
        // Programmes loop from a day before the start of the hour to a week after it.
        long from = epgVersion - epgVersion % 3600 - 86400;
        int airingId = 100000;
        for (JsonObject c : list) {
            int id = num(c, "ID");
            channels.put(id, c);
            JsonArray logo = list(image(700000 + id, 6, "logo-" + str(c, "CallLetter") + ".png", 200, 200));
            c.add("Images", logo);
            c.add("ResizableImages", logo);
            JsonArray loop = c.getAsJsonArray("programmes");
            long start = from;
            for (int k = 0; start < from + 8 * 86400; k++) {
                JsonObject m = loop.get(k % loop.size()).getAsJsonObject();
                long end = start + 60L * num(m, "minutes");
                JsonObject details = obj("Description", str(m, "desc"), "EpgSeriesId", num(m, "series"), "InstanceAgeRating", num(m, "age"),
                        "Images", new JsonArray(), "ResizableImages", list(image(800000 + num(m, "id"), 2, "p" + num(m, "id") + ".jpg", 1280, 720)), "EpgType", 0);
                airings.put(++airingId, obj("ID", airingId, "EpgProgramId", num(m, "id"), "LiveChannelId", id, "ProgramName", str(m, "name"),
                        "StartTime", start, "EndTime", end, "EpgNetworkDvr", bool(c, "Dvr"),
                        "LiveProgram", obj("Name", str(m, "name"), "ID", num(m, "id"), "ReducedDescription", str(m, "desc"), "Details", details)));
                start = end;
            }
        }
        for (JsonElement m : data.getAsJsonArray("movies")) {
            movies.put(num(m.getAsJsonObject(), "ID"), m.getAsJsonObject());
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            for (JsonElement r : u.getAsJsonObject().getAsJsonArray("rentals")) {
                r.getAsJsonObject().addProperty("expiration", epgVersion + 3600L * num(r.getAsJsonObject(), "hours"));
            }
            u.getAsJsonObject().add("resume", new JsonObject());
            u.getAsJsonObject().add("tags", new JsonObject());
        }
    }

    String consumerSecret(String key) {
        JsonElement secret = key == null ? null : data.getAsJsonObject("consumers").get(key);
        return secret == null ? null : secret.getAsString();
    }

    synchronized void expireTokens() {
        for (Token t : tokens.values()) {
            t.expiration = now() - 1;
        }
    }

    synchronized void setTokenSeconds(long seconds) {
        data.addProperty("tokenSeconds", seconds);
    }

    /** The Content of the answer to one method, or a Fault. */
    synchronized JsonElement call(String method, Map<String, String> p) {
        switch (method) {
            case "GetTime":
                return new JsonPrimitive(now());
            case "GetInstanceSettings":
                return instance(p).deepCopy();
            case "LoginUserPassword":
                for (JsonElement u : data.getAsJsonArray("users")) {
                    if (str(u.getAsJsonObject(), "login").equals(p.get("userName")) && str(u.getAsJsonObject(), "password").equals(p.get("password"))) {
                        return issue(u.getAsJsonObject(), instance(p), null);
                    }
                }
                throw new Fault(WRONG_CREDENTIALS, "Wrong user name or password");
            case "LoginTrustedDevice": {
                Device d = devices.get(p.get("deviceId"));
                if (d == null || !d.enabled) {
                    throw new Fault(DEVICE_NOT_TRUSTED, "Device not registered or disabled");
                }
                return issue(d.user, instance(p), p.get("deviceId"));
            }
            case "LoginAnonymous":
                return issue(null, instance(p), null);
            case "RecoverPassword":
            case "RecoverPasswordLink":
                for (JsonElement u : data.getAsJsonArray("users")) {
                    if (str(u.getAsJsonObject(), "login").equals(p.get("userName"))) {
                        return new JsonPrimitive(true);
                    }
                }
                throw new Fault(WRONG_CREDENTIALS, "Unknown user name");
            default:
                return session(method, p, token(p));
        }
    }

    private JsonElement session(String method, Map<String, String> p, Token token) {
        JsonObject user = token.user;
        if (user == null && !method.equals("Renew") && !method.equals("GetKeyValues") && !method.equals("GetEpgVersion")) {
            throw new Fault(INVALID_TOKEN, "No user signed in");
        }
        switch (method) {
            case "Renew":
                tokens.values().remove(token);
                return issue(user, token.instance, token.device);
            case "RegisterTrustedDevice": {
                String id = p.get("trustedDeviceId");
                Device d = devices.get(id);
                if (d != null && d.user == user) {
                    throw new Fault(DEVICE_ALREADY_REGISTERED, "Device already registered");
                }
                int count = 0;
                for (Device other : devices.values()) {
                    count += other.user == user ? 1 : 0;
                }
                if (count >= num(user, "maxDevices")) {
                    throw new Fault(DEVICE_LIMIT, "Maximum number of devices reached");
                }
                devices.put(id, new Device(user));
                token.device = id;
                return new JsonPrimitive(true);
            }
            case "ModifyTrustedDevice":
            case "RemoveTrustedDevice": {
                String id = p.get("trustedDeviceId");
                Device d = devices.get(id);
                if (d == null || d.user != user) {
                    throw new Fault(DEVICE_NOT_TRUSTED, "Device not registered");
                }
                d.enabled = "true".equals(p.get("enabled"));
                token.device = id;
                if (!d.enabled) {
                    // Disabling a device (the app's logout) ends its sessions.
                    tokens.values().removeIf(t -> id.equals(t.device));
                }
                if (method.equals("RemoveTrustedDevice")) {
                    devices.remove(id);
                }
                return new JsonPrimitive(true);
            }
            case "GetKeyValues":
                return data.get("keyValues").deepCopy();
            case "GetUserChannelMap":
                if (!user.has("channelMap")) {
                    throw new Fault(NOT_FOUND, "No channel map");
                }
                return user.get("channelMap").deepCopy();
            case "GetUserServices":
                return user.get("services").deepCopy();
            case "GetUser":
                return user.get("user").deepCopy();
            case "CheckPin":
                return new JsonPrimitive(pinMatches(user, num(p, "pinType", 1), p.get("pin")));
            case "GetAllChannels": {
                JsonArray all = data.getAsJsonArray("categories");
                return page(all, 0, all.size());
            }
            case "GetEpgVersion":
                return new JsonPrimitive(epgVersion);
            case "GetPersonalLiveChannels": {
                JsonArray subscribed = new JsonArray();
                for (JsonElement id : user.getAsJsonArray("channels")) {
                    if (channel(id.getAsInt(), num(p, "adultFilter", 1)) != null) {
                        subscribed.add(id);
                    }
                }
                return obj("UserLiveChannels", subscribed, "FavoriteLiveChannels", user.get("favorites").deepCopy(), "LastViewedLiveChannel", num(user, "lastViewed"));
            }
            case "SetLastViewedLiveChannel":
                user.addProperty("lastViewed", num(p, "liveChannelId", 0));
                return new JsonPrimitive(true);
            case "GetLiveChannelsPlayback": {
                int playback = num(p, "playbackType", 2);
                JsonArray list = new JsonArray();
                for (JsonObject c : channels.values()) {
                    if (channel(num(c, "ID"), num(p, "adultFilter", 1)) != null && (playback == 2 || bool(c, "IsPlayback") == (playback == 1))) {
                        list.add(open(c));
                    }
                }
                return page(list, p);
            }
            case "GetLiveChannel": {
                JsonObject c = channel(num(p, "liveChannelId", 0), num(p, "adultFilter", 1));
                if (c == null) {
                    throw new Fault(NOT_FOUND, "Channel not found");
                }
                return open(c);
            }
            case "GetDetailedLiveChannelsSchedules": {
                Set<String> ids = csv(p.get("liveChannelIds"));
                long from = num(p, "startDate", 0);
                long to = num(p, "endDate", 0);
                JsonArray list = new JsonArray();
                for (JsonObject a : airings.values()) {
                    if (ids.contains(str(a, "LiveChannelId")) && time(a, "StartTime") < to && time(a, "EndTime") > from) {
                        list.add(a.deepCopy());
                    }
                }
                return page(list, p);
            }
            case "GetLiveSchedulesById":
            case "GetLiveProgramSchedules": {
                Set<String> ids = csv(method.equals("GetLiveSchedulesById") ? p.get("liveScheduleIds") : p.get("liveProgramId"));
                JsonArray list = new JsonArray();
                for (JsonObject a : airings.values()) {
                    if (ids.contains(str(a, method.equals("GetLiveSchedulesById") ? "ID" : "EpgProgramId"))
                            && channel(num(a, "LiveChannelId"), num(p, "adultFilter", 1)) != null) {
                        list.add(a.deepCopy());
                    }
                }
                return page(list, p);
            }
            case "GetUserAvailableStreams": {
                Set<String> subscribed = ids(user.getAsJsonArray("channels"));
                JsonArray collection = new JsonArray();
                for (String id : csv(p.get("liveChannelIds"))) {
                    if (subscribed.contains(id) && channels.containsKey(Integer.valueOf(id))) {
                        JsonArray streams = new JsonArray();
                        for (JsonElement s : channels.get(Integer.valueOf(id)).getAsJsonArray("streams")) {
                            if (str(s.getAsJsonObject(), "StreamingType").equals(p.get("streamingType"))) {
                                streams.add(s.deepCopy());
                            }
                        }
                        collection.add(obj("LiveChannelID", Integer.valueOf(id), "LiveStreamList", streams));
                    }
                }
                return obj("LiveChannelStreamsCollection", collection);
            }
            case "AddRecordingSchedule":
                return addRecording(user, p);
            case "CancelRecordingSchedule":
                return cancelRecording(user, p);
            case "GetAllRecordingSchedules": {
                int state = num(p, "state", 5);
                JsonArray list = new JsonArray();
                for (JsonObject r : recordings) {
                    if (r.get("user") == user && (state == 5 || state == recordingState(r))) {
                        list.add(recording(r));
                    }
                }
                return page(list, p);
            }
            case "GetMovie":
                return item(user, movie(p.get("movieId")));
            case "GetMediaUrl": {
                JsonObject m = movie(p.get("movieId"));
                int media = num(p, "mediaId", 0);
                if (media / 10 != num(m, "ID") || media % 10 < 2 || media % 10 > 4) {
                    throw new Fault(NOT_FOUND, "Media not found");
                }
                if (pinEnabled(user, 1) && num(m, "age") >= num(user.getAsJsonObject("user"), "MinimumAgeRating") && !pinMatches(user, 1, p.get("pin"))) {
                    throw new Fault(PARENTAL_PIN_INVALID, "Parental PIN invalid");
                }
                if (rentalExpiration(user, num(m, "ID")) == 0 && !subscription(m)) {
                    throw new Fault(NOT_ENTITLED, "Not rented");
                }
                return obj("Url", base + "vod/" + num(m, "ID") + "/" + media + "/Manifest", "Expiration", now() + 86400);
            }
            case "GetMovieResumeData": {
                JsonObject m = movie(p.get("movieId"));
                JsonElement resume = user.getAsJsonObject("resume").get(str(m, "ID"));
                return resume != null ? resume.deepCopy() : obj("MovieId", num(m, "ID"), "Time", 0, "SubtitleId", -1, "DateIns", 0);
            }
            case "SetMovieResumeData":
                resume(user, movie(p.get("movieId")), num(p, "time", 0), num(p, "subtitleId", -1));
                return new JsonPrimitive(true);
            case "PlaybackHeartBeatVod":
            case "PlaybackHeartBeatLive": {
                if (method.equals("PlaybackHeartBeatVod")) {
                    JsonObject m = movie(p.get("movieId"));
                    plays.merge(num(m, "ID"), 1, Integer::sum);
                    if (p.containsKey("playbackTime")) {
                        resume(user, m, num(p, "playbackTime", 0), -1);
                    }
                }
                // Too many devices of this user playing at once ends this playback (false).
                String key = tokenOf(token);
                playing.put(key, now());
                int active = 0;
                for (Map.Entry<String, Long> e : playing.entrySet()) {
                    Token t = tokens.get(e.getKey());
                    if (t != null && t.user == user && now() - e.getValue() <= 2L * num(token.instance, "PlaybackHeartbeatInterval")) {
                        active++;
                    }
                }
                return new JsonPrimitive(active <= num(token.instance, "MaxConcurrentPlaybackStreams"));
            }
            case "GetUserWatchHistory": {
                JsonArray list = new JsonArray();
                for (JsonElement id : user.getAsJsonArray("history")) {
                    list.add(item(user, movies.get(id.getAsInt())));
                }
                return page(list, 0, list.size());
            }
            case "GetUserRentedProducts": {
                List<JsonObject> rentals = new ArrayList<JsonObject>();
                for (JsonElement r : user.getAsJsonArray("rentals")) {
                    if (time(r.getAsJsonObject(), "expiration") > now()) {
                        rentals.add(r.getAsJsonObject());
                    }
                }
                rentals.sort(Comparator.comparingLong(r -> time(r, "expiration")));
                JsonArray list = new JsonArray();
                for (JsonObject r : rentals) {
                    JsonObject m = movies.get(num(r, "movie"));
                    if (num(p, "typeFilter", 2) == 2 && (num(p, "adultFilter", 1) != 3 || num(m, "age") < 18)) {
                        list.add(obj("ProductType", 2, "Movie", item(user, m)));
                    }
                }
                return page(list, p);
            }
            case "TagProduct": {
                JsonObject m = movie(p.get("productId"));
                JsonElement value;
                try {
                    value = JsonParser.parseString(p.get("tagValue"));
                } catch (RuntimeException e) {
                    value = new JsonPrimitive(p.get("tagValue"));
                }
                JsonObject tags = user.getAsJsonObject("tags");
                if (!tags.has(str(m, "ID"))) {
                    tags.add(str(m, "ID"), new JsonObject());
                }
                tags.getAsJsonObject(str(m, "ID")).add(String.valueOf(num(p, "tagType", 0)), value.isJsonPrimitive() ? value : new JsonPrimitive(p.get("tagValue")));
                return item(user, m);
            }
            case "GetRootRecommendationsByView":
                return recommendations(user, p);
            case "SearchContent":
                return search(user, p);
            case "AddEventBatch":
                try {
                    events.addAll(JsonParser.parseString(p.get("eventData")).getAsJsonArray());
                } catch (RuntimeException e) {
                    throw new Fault(BAD_PARAMETER, "eventData is not a JSON array");
                }
                return null;
            case "AddEventPlayback":
                events.add(obj("Event", p.get("playbackEventType"), "ContentId", p.get("contentId")));
                return null;
            default:
                throw new Fault(BAD_PARAMETER, "Unknown method " + method);
        }
    }

    // ---- sessions and users

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private JsonObject instance(Map<String, String> p) {
        JsonObject instance = data.getAsJsonObject("instances").getAsJsonObject(String.valueOf(p.get("instanceId")));
        if (instance == null) {
            throw new Fault(BAD_PARAMETER, "Unknown instance");
        }
        return instance;
    }

    private JsonObject issue(JsonObject user, JsonObject instance, String device) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Token t = new Token(user, instance, device, now() + time(data, "tokenSeconds"));
        tokens.put(token, t);
        return obj("Expiration", t.expiration, "Token", token);
    }

    private Token token(Map<String, String> p) {
        Token t = p.get("token") == null ? null : tokens.get(p.get("token"));
        if (t == null || t.expiration <= now()) {
            throw new Fault(INVALID_TOKEN, "Session expired or unknown token");
        }
        return t;
    }

    private String tokenOf(Token token) {
        for (Map.Entry<String, Token> e : tokens.entrySet()) {
            if (e.getValue() == token) {
                return e.getKey();
            }
        }
        return null;
    }

    private static boolean pinMatches(JsonObject user, int type, String given) {
        JsonElement pin = user.getAsJsonObject("pins").get(String.valueOf(type));
        return pin != null && pin.getAsString().equals(given);
    }

    private static boolean pinEnabled(JsonObject user, int type) {
        for (JsonElement s : user.getAsJsonObject("user").getAsJsonArray("PinStatus")) {
            if (num(s.getAsJsonObject(), "Type") == type) {
                return bool(s.getAsJsonObject(), "Enabled");
            }
        }
        return false;
    }

    private static long rentalExpiration(JsonObject user, int movieId) {
        for (JsonElement r : user.getAsJsonArray("rentals")) {
            if (num(r.getAsJsonObject(), "movie") == movieId && time(r.getAsJsonObject(), "expiration") > now()) {
                return time(r.getAsJsonObject(), "expiration");
            }
        }
        return 0;
    }

    private void resume(JsonObject user, JsonObject m, int time, int subtitle) {
        user.getAsJsonObject("resume").add(str(m, "ID"), obj("MovieId", num(m, "ID"), "Time", time, "SubtitleId", subtitle, "DateIns", now()));
        JsonArray history = user.getAsJsonArray("history");
        history.remove(m.get("ID"));
        JsonArray updated = list(m.get("ID"));
        updated.addAll(history);
        user.add("history", updated);
    }

    // ---- channels, programmes and recordings

    /** The channel, or null when it is unknown or the adult filter (2 adult only, 3 none) hides it. */
    private JsonObject channel(int id, int adultFilter) {
        JsonObject c = channels.get(id);
        boolean adult = c != null && bool(c, "adult");
        return c == null || (adultFilter == 3 && adult) || (adultFilter == 2 && !adult) ? null : c;
    }

    private int recordingState(JsonObject r) {
        JsonObject a = airings.get(num(r, "ScheduleId"));
        return now() < time(a, "StartTime") ? 1 : now() < time(a, "EndTime") ? 2 : 3;
    }

    private JsonObject recording(JsonObject r) {
        JsonObject out = open(r);
        out.addProperty("RecordingState", recordingState(r));
        out.addProperty("Conflicted", conflicted(r));
        return out;
    }

    /** True when the user's recorder already records, at some time of this airing, as many earlier recordings as it can at once ("recorders"). */
    private boolean conflicted(JsonObject r) {
        JsonObject a = airings.get(num(r, "ScheduleId"));
        int busy = 0;
        for (JsonObject o : recordings) {
            JsonObject b = airings.get(num(o, "ScheduleId"));
            if (o.get("user") == r.get("user") && num(o, "Id") < num(r, "Id") && time(b, "StartTime") < time(a, "EndTime") && time(b, "EndTime") > time(a, "StartTime")) {
                busy++;
            }
        }
        JsonObject user = r.getAsJsonObject("user");
        return user.has("recorders") && busy >= num(user, "recorders");
    }

    /** Records an airing for the user as another of the user's devices (a set-top box) does. */
    synchronized void recordElsewhere(String login, int scheduleId) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (str(u.getAsJsonObject(), "login").equals(login)) {
                addRecording(u.getAsJsonObject(), Collections.singletonMap("scheduleId", String.valueOf(scheduleId)));
            }
        }
    }

    private JsonArray addRecording(JsonObject user, Map<String, String> p) {
        if (!user.get("services").toString().matches(".*\"[nr]PVR\".*")) {
            throw new Fault(NOT_ENTITLED, "No network recorder service");
        }
        JsonObject a = airings.get(num(p, "scheduleId", 0));
        if (a == null || (p.containsKey("channelId") && num(channels.get(num(a, "LiveChannelId")), "EpgChannelId") != num(p, "channelId", 0))) {
            throw new Fault(RECORDING_PROGRAM_NOT_FOUND, "Programme not found");
        }
        if (time(a, "EndTime") <= now()) {
            throw new Fault(RECORDING_PROGRAM_FINISHED, "Programme already finished");
        }
        Set<Integer> recorded = new HashSet<Integer>();
        for (JsonObject r : recordings) {
            if (r.get("user") == user) {
                recorded.add(num(r, "ScheduleId"));
            }
        }
        if (recorded.contains(num(a, "ID"))) {
            throw new Fault(RECORDING_ALREADY_SUBSCRIBED, "Already recorded");
        }
        // A series records every airing of the series still to end on that channel, under one parent.
        int series = num(p, "seriesId", 0);
        boolean entire = series != 0 && "true".equals(p.get("entireSeries"));
        String parent = String.valueOf(lastRecordingId + 1);
        JsonArray created = new JsonArray();
        for (JsonObject b : airings.values()) {
            boolean inSeries = entire && num(b, "LiveChannelId") == num(a, "LiveChannelId") && time(b, "EndTime") > now()
                    && num(b.getAsJsonObject("LiveProgram").getAsJsonObject("Details"), "EpgSeriesId") == series;
            if ((b == a || inSeries) && !recorded.contains(num(b, "ID"))) {
                JsonObject r = obj("Id", String.valueOf(++lastRecordingId), "ScheduleId", num(b, "ID"), "ParentId", parent, "RecordingState", 0,
                        "SeriesId", entire ? series : 0, "Type", entire ? 2 : 1, "LastModified", now(), "Conflicted", false, "RecordingHierarchy", entire ? 2 : 1);
                r.add("user", user);
                recordings.add(r);
                created.add(recording(r));
            }
        }
        return created;
    }

    private JsonArray cancelRecording(JsonObject user, Map<String, String> p) {
        boolean entire = "true".equals(p.get("entireSeries"));
        JsonObject found = null;
        for (JsonObject r : recordings) {
            if (entire && str(r, "ParentId").equals(p.get("recordingScheduleId")) && r.get("user") != user) {
                throw new Fault(RECORDING_SERIES_NOT_OWNED, "Series recorded by another subscriber");
            }
            if (r.get("user") == user && num(r, "ScheduleId") == num(p, "scheduleId", 0)) {
                found = r;
            }
        }
        if (found == null) {
            throw new Fault(RECORDING_NOT_FOUND, "Recording not found");
        }
        if (recordingState(found) == 3) {
            throw new Fault(RECORDING_PROGRAM_FINISHED, "Programme already finished");
        }
        JsonArray cancelled = new JsonArray();
        for (JsonObject r : new ArrayList<JsonObject>(recordings)) {
            if (r == found || (entire && r.get("user") == user && str(r, "ParentId").equals(str(found, "ParentId")) && recordingState(r) != 3)) {
                recordings.remove(r);
                JsonObject out = open(r);
                out.addProperty("RecordingState", 4);
                cancelled.add(out);
            }
        }
        return cancelled;
    }

    // ---- VoD

    private JsonObject movie(String id) {
        JsonObject m = id == null || !id.matches("\\d+") ? null : movies.get(Integer.valueOf(id));
        if (m == null) {
            throw new Fault(NOT_FOUND, "Movie not found");
        }
        return m;
    }

    /** A subtitle file ("1061.srt") of the data file's "subtitles", named by the movies' Subtitles; null if there is none. */
    String subtitle(String file) {
        JsonElement text = data.getAsJsonObject("subtitles").get(file);
        return text == null ? null : text.getAsString();
    }

    private static boolean subscription(JsonObject m) {
        return num(m, "CommercializationType") == 3 || num(m, "CommercializationType") == 4;
    }

    /** The movie as this user sees it (SimpleItem): rating, medias, images, access and tags. */
    private JsonObject item(JsonObject user, JsonObject m) {
        int id = num(m, "ID");
        JsonObject item = open(m);
        for (JsonElement rating : data.getAsJsonObject("instances").entrySet().iterator().next().getValue().getAsJsonObject().getAsJsonArray("AgeRatings")) {
            if (num(rating.getAsJsonObject(), "Age") == num(m, "age")) {
                item.add("AgeRating", rating.deepCopy());
            }
        }
        JsonArray medias = new JsonArray();
        for (int quality = 2; quality <= 4; quality++) {
            medias.add(obj("ID", id * 10 + quality, "Quality", quality, "Type", 1, "DRM", 2, "PlayTypeValue", 1,
                    "Languages", list(obj("Code", "en", "ID", 1, "Title", "English"))));
        }
        item.add("Medias", medias);
        item.add("ResizableImages", list(image(id * 10 + 1, 1, "m" + id + "-cover.jpg", 600, 900), image(id * 10 + 2, 2, "m" + id + "-frame.jpg", 1280, 720)));
        long expiration = rentalExpiration(user, id);
        item.add("CanWatch", obj("MovieAccessReason", expiration > 0 ? 2 : subscription(m) ? 1 : -1, "PricingModel", obj("Quality", 2),
                "SourceProductId", id, "SourceProductType", 2, "ExpirationDate", expiration));
        JsonArray tags = new JsonArray();
        JsonObject own = user.getAsJsonObject("tags").getAsJsonObject(String.valueOf(id));
        if (own != null) {
            for (Map.Entry<String, JsonElement> t : own.entrySet()) {
                tags.add(obj("Type", Integer.valueOf(t.getKey()), "Value", t.getValue()));
            }
        }
        item.add("Tags", tags);
        item.addProperty("AvailableForThisDevice", true);
        return item;
    }

    private JsonObject recommendations(JsonObject user, Map<String, String> p) {
        List<JsonObject> pool = new ArrayList<JsonObject>();
        for (JsonObject m : movies.values()) {
            if ((num(p, "contentType", 0) == 0 || num(m, "Type") == num(p, "contentType", 0))
                    && (num(p, "catalogType", 0) == 0 || subscription(m) == (num(p, "catalogType", 0) == 1))) {
                pool.add(m);
            }
        }
        Set<String> watched = ids(user.getAsJsonArray("history"));
        Map<Integer, Integer> popularity = new HashMap<Integer, Integer>(plays);
        Set<String> genres = new HashSet<String>();
        for (JsonElement u : data.getAsJsonArray("users")) {
            for (JsonElement id : u.getAsJsonObject().getAsJsonArray("history")) {
                popularity.merge(id.getAsInt(), 1, Integer::sum);
            }
        }
        for (String id : watched) {
            genres.addAll(ids(movies.get(Integer.valueOf(id)).getAsJsonArray("Genres")));
        }
        JsonObject views = new JsonObject();
        for (String source : csv(p.getOrDefault("sources", "1,2,3,4"))) {
            List<JsonObject> list = new ArrayList<JsonObject>(pool);
            if (source.equals("1")) {
                list.sort(Comparator.comparingInt(m -> -popularity.getOrDefault(num(m, "ID"), 0)));
            } else if (source.equals("2")) {
                list.sort(Comparator.comparingDouble(m -> -m.get("Stars").getAsDouble()));
            } else if (source.equals("3")) {
                list.removeIf(m -> watched.contains(str(m, "ID")) || Collections.disjoint(genres, ids(m.getAsJsonArray("Genres"))));
            } else {
                list.clear();
                for (JsonElement id : data.getAsJsonArray("editorial")) {
                    if (pool.contains(movies.get(id.getAsInt()))) {
                        list.add(movies.get(id.getAsInt()));
                    }
                }
            }
            JsonArray items = new JsonArray();
            for (JsonObject m : list.subList(0, Math.min(list.size(), num(p, "num", 12)))) {
                items.add(item(user, m));
            }
            views.add(source, items);
        }
        return obj("ViewSet", views);
    }


    /** SearchContent: the term in the chosen fields (1 title, 2 cast, 1024 genres) of movies (1), series (512), programmes (64). */
    private JsonObject search(JsonObject user, Map<String, String> p) {
        String term = p.getOrDefault("term", "").toLowerCase();
        Set<String> kinds = csv(p.get("filterBy"));
        Set<String> fields = csv(p.get("searchFields"));
        boolean adult = "true".equals(p.get("adultFilter"));
        int imageType = num(p, "imageType", 0);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject m : movies.values()) {
            String kind = num(m, "Type") == 2 ? "512" : "1";
            StringBuilder genres = new StringBuilder();
            for (JsonElement g : m.getAsJsonArray("Genres")) {
                genres.append(genres.length() > 0 ? ", " : "").append(str(g.getAsJsonObject(), "Title"));
            }
            boolean match = (fields.isEmpty() || fields.contains("1")) && str(m, "Title").toLowerCase().contains(term)
                    || fields.contains("2") && str(m, "cast").toLowerCase().contains(term)
                    || fields.contains("1024") && genres.toString().toLowerCase().contains(term);
            if (kinds.contains(kind) && match && (adult || num(m, "age") < 18)) {
                JsonArray images = pick(item(user, m).getAsJsonArray("ResizableImages"), imageType);
                found.add(obj("CatalogItemId", num(m, "ID"), "CatalogItemType", Integer.valueOf(kind), "Title", str(m, "Title"),
                        "ShortDescription", str(m, "ShortDescription"), "Cast", str(m, "cast"), "Genres", genres.toString(),
                        "AgeRating", str(m, "age"), "IsAdult", num(m, "age") >= 18, "ProductType", 2, "Quality", bool(m, "Hd") ? 2 : 3,
                        "ResizableImages", images, "ImageUrl", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "Url") : ""));
            }
        }
        if (kinds.contains("64")) {
            for (JsonObject a : airings.values()) {
                JsonObject c = channels.get(num(a, "LiveChannelId"));
                if (time(a, "EndTime") > now() && str(a, "ProgramName").toLowerCase().contains(term) && (adult || !bool(c, "adult"))) {
                    JsonObject details = a.getAsJsonObject("LiveProgram").getAsJsonObject("Details");
                    found.add(obj("CatalogItemId", num(a, "ID"), "CatalogItemType", 64, "Title", str(a, "ProgramName"),
                            "ShortDescription", str(a.getAsJsonObject("LiveProgram"), "ReducedDescription"), "StartDate", time(a, "StartTime"),
                            "EndDate", time(a, "EndTime"), "ProductType", 10, "ResizableImages", pick(details.getAsJsonArray("ResizableImages"), imageType),
                            "ExtraMetadata", obj("CallLetter", str(c, "CallLetter"), "ChannelId", num(c, "ID"), "ChannelNumber", num(c, "ChannelNumber"),
                                    "ChannelTitle", str(c, "Name"), "EpgChannelId", num(c, "EpgChannelId"), "ProgramId", num(a, "EpgProgramId"))));
                }
            }
        }
        found.sort("128".equals(p.get("sortBy")) ? Comparator.comparingLong(o -> time(o, "StartDate"))
                : Comparator.comparing(o -> str(o, "Title").toLowerCase()));
        JsonArray list = new JsonArray();
        for (JsonObject o : found) {
            list.add(o);
        }
        return page(list, p);
    }

    // ---- JSON helpers

    /** A page of a list as GVPPaginatedList: Offset, Limit, Count before List (the count parsers read no further). */
    private static JsonObject page(JsonArray all, int offset, int limit) {
        JsonArray list = new JsonArray();
        for (long i = offset; i < Math.min(all.size(), (long) offset + limit); i++) {
            list.add(all.get((int) i));
        }
        return obj("Offset", offset, "Limit", limit, "Count", all.size(), "List", list);
    }

    private static JsonObject page(JsonArray all, Map<String, String> p) {
        return page(all, Math.max(0, num(p, "offset", 0)), Math.max(0, num(p, "limit", 100)));
    }

    private static JsonArray pick(JsonArray images, int type) {
        JsonArray picked = new JsonArray();
        for (JsonElement i : images) {
            if (num(i.getAsJsonObject(), "Type") == type) {
                picked.add(i);
            }
        }
        return picked.size() > 0 ? picked : images;
    }

    private JsonObject image(int id, int type, String name, int width, int height) {
        return obj("ID", id, "Type", type, "Url", base + "img/" + name, "Width", width, "Height", height);
    }

    /** The client's part of a stored object: the keys that start with a capital. */
    private static JsonObject open(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (Character.isUpperCase(e.getKey().charAt(0))) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return out;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonArray list(JsonElement... elements) {
        JsonArray a = new JsonArray();
        for (JsonElement e : elements) {
            a.add(e);
        }
        return a;
    }

    /** The ids in a list of numbers or of objects with an ID. */
    private static Set<String> ids(JsonArray list) {
        Set<String> set = new HashSet<String>();
        for (JsonElement e : list) {
            set.add(e.isJsonObject() ? str(e.getAsJsonObject(), "ID") : e.getAsString());
        }
        return set;
    }

    private static Set<String> csv(String s) {
        Set<String> set = new LinkedHashSet<String>();
        for (String part : (s == null ? "" : s).split(",")) {
            if (!part.trim().isEmpty()) {
                set.add(part.trim());
            }
        }
        return set;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static long time(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.get(key).getAsBoolean();
    }

    private static int num(Map<String, String> p, String key, int byDefault) {
        String v = p.get(key);
        try {
            return v == null || v.isEmpty() ? byDefault : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fault(BAD_PARAMETER, "Bad parameter " + key);
        }
    }
}
