// Stand-in for the app's HTTP server (/dp/api/...), which cannot be had: it keeps users, tokens, frames, playlists,
// albums, uploads, shares and the discover catalogue in memory, seeded from seed.json and media/ beside it, and
// answers in the shapes the app's beans parse. A 2xx answer carries the result itself (JSON, or plain text for a
// string); a refused call answers its HTTP status with the reason as plain text, and a call that needs a session
// answers 401 without a valid "Bearer" token. Files (uploads, the catalogue's pictures, the app's update) are served
// under /dp/files/. It listens on loopback only. What other parties would do (the texts with sign-in codes, WeChat
// confirming a login, a user accepting a shared frame, a frame going offline) is done through its public methods.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhotoFrameServer {

    private static final String API = "/dp/api/";

    private static final String FILES = "/dp/files/";

    private final Gson gson = new Gson();

    private final SecureRandom random = new SecureRandom();

    private final HttpServer http;

    private final String filesUrl;

    private final JsonObject seed;

    private final List<Route> routes = new ArrayList<>();

    private final Map<String, JsonObject> usersByPhone = new LinkedHashMap<>();

    private final Map<String, JsonObject> sessions = new HashMap<>();

    /** bizCode -> phone and the code texted to it */
    private final Map<String, String[]> authCodes = new HashMap<>();

    private final Map<String, String> lastCodeByPhone = new HashMap<>();

    private final Map<String, JsonObject> webLogins = new HashMap<>();

    /** WeChat login sessions (the uuid the app polls) -> the WeChat user who confirmed it */
    private final Map<String, JsonObject> wxLogins = new HashMap<>();

    private final Map<Long, JsonObject> frames = new LinkedHashMap<>();

    /** frame id -> its playlist */
    private final Map<Long, JsonArray> playlists = new HashMap<>();

    /** user id -> album, newest first */
    private final Map<Long, JsonArray> albums = new HashMap<>();

    /** file md5 -> its chunks as uploaded */
    private final Map<String, Map<Integer, byte[]>> chunks = new HashMap<>();

    /** file name -> content */
    private final Map<String, byte[]> files = new HashMap<>();

    private final JsonArray discoverItems = new JsonArray();

    private long nextId = 1;

    private PhotoFrameServer(int port) throws IOException {
        try (InputStream in = PhotoFrameServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        filesUrl = "http://127.0.0.1:" + port + FILES;
        for (JsonElement seeded : seed.getAsJsonArray("discoverItems")) {
            JsonObject item = seeded.getAsJsonObject().deepCopy();
            String file = item.remove("file").getAsString();
            try (InputStream in = PhotoFrameServer.class.getResourceAsStream("media/" + file)) {
                files.put(file, in.readAllBytes());
            }
            item.addProperty("id", nextId++);
            item.addProperty("uri", filesUrl + file);
            item.addProperty("iconUri", filesUrl + file);
            item.addProperty("zan", 0);
            item.add("likedBy", new JsonArray());
            discoverItems.add(item);
        }
        // the app's update and the guide video: stand-in files of a fixed pattern
        files.put(seed.getAsJsonObject("appVersion").get("name").getAsString(), pattern(256 * 1024));
        files.put(seed.get("indexVideo").getAsString(), pattern(64 * 1024));
        authRoutes();
        terminalRoutes();
        playlistRoutes();
        albumRoutes();
        fileRoutes();
        discoverRoutes();
        shareRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(API, this::handle);
        http.createContext(FILES, this::serveFile);
        http.start();
    }

    /** Starts the server on the loopback port. */
    public static PhotoFrameServer start(int port) throws IOException {
        return new PhotoFrameServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8960;
        start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + API);
    }

    // ---- what other parties do ----

    /** The last sign-in code texted to the phone, as its owner would read it. */
    public synchronized String smsCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    /** The user who confirmed the web sign-in with this code, or null. */
    public synchronized JsonObject webLogin(String code) {
        return webLogins.get(code);
    }

    /** WeChat reports that its user confirmed the login the app waits for under this uuid. */
    public synchronized void confirmWxLogin(String uuid, String unionId, String wxName) {
        JsonObject wxUser = new JsonObject();
        wxUser.addProperty("unionId", unionId);
        wxUser.addProperty("wxName", wxName);
        wxLogins.put(uuid, wxUser);
    }

    /** The user with this phone accepts the frame that its owner shared (through WeChat). */
    public synchronized void shareFrame(String sn, String phone) {
        frameBySn(sn).getAsJsonArray("sharedWith").add(usersByPhone.get(phone).get("id"));
    }

    /** The frame reports its state: 1 on, 2 screen off, 0 offline. */
    public synchronized void frameStatus(String sn, int status) {
        frameBySn(sn).addProperty("status", status);
    }

    /** A frame given Wi-Fi settings by the user with this id joins that network and reports in with them. */
    public synchronized void frameReportsIn(String sn, String userId, String name, String wifiName, String showMode) {
        JsonObject fields = new JsonObject();
        fields.addProperty("sn", sn);
        fields.addProperty("name", name);
        fields.addProperty("wifiName", wifiName);
        fields.addProperty("showMode", showMode);
        addFrame(fields, userWhere(user -> user.get("id").getAsString().equals(userId)));
    }

    /** The frame's playlist, as the frame plays it. */
    public synchronized JsonArray playlist(String sn) {
        return playlists.get(frameBySn(sn).get("id").getAsLong()).deepCopy();
    }

    /** The frame's stored settings. */
    public synchronized JsonObject frame(String sn) {
        return frameBySn(sn).deepCopy();
    }

    // ---- auth ----

    private void authRoutes() {
        route("GET", "auth/getAuthCode/(.+)", false, call -> {
            String phone = call.path(1);
            String code = String.format("%06d", random.nextInt(1000000));
            String bizCode = UUID.randomUUID().toString();
            authCodes.put(bizCode, new String[] {phone, code});
            lastCodeByPhone.put(phone, code);
            System.out.println("[stand-in server] text to " + phone + ": your sign-in code is " + code);
            return bizCode;
        });
        route("POST", "auth/login", false, call -> {
            String phone = call.param("usernameOrEmailOrPhone");
            checkCode(call.param("bizCode"), phone, call.param("smsCode"));
            return login(usersByPhone.computeIfAbsent(phone, this::newUser));
        });
        route("POST", "auth/register", false, call -> {
            String phone = call.param("phone");
            checkCode(call.param("bizCode"), phone, call.param("smsCode"));
            if (usersByPhone.containsKey(phone)) {
                throw new Refusal(400, "This phone number is already registered");
            }
            JsonObject user = newUser(phone);
            usersByPhone.put(phone, user);
            return newSession(user);
        });
        route("GET", "auth/wxIsLogin/(.+)", false, call -> {
            JsonObject wxUser = wxLogins.get(call.path(1));
            JsonObject user = wxUser == null ? null : userWhere(u -> wxUser.get("unionId").equals(u.get("unionId")));
            JsonObject state = user == null ? new JsonObject() : login(user);
            state.addProperty("result", user != null);
            if (user == null && wxUser != null) {
                state.add("user", wxUser);
            }
            return state;
        });
        route("POST", "auth/wxLogin", false, call -> {
            String phone = call.param("phone");
            checkCode(call.param("bizCode"), phone, call.param("smsCode"));
            JsonObject user = usersByPhone.computeIfAbsent(phone, this::newUser);
            user.addProperty("unionId", call.param("unionid"));
            user.addProperty("wxName", call.param("userName"));
            user.addProperty("iconUri", call.param("iconUrl"));
            return login(user);
        });
        route("POST", "auth/wxBind", true, call -> {
            call.user.addProperty("unionId", call.param("unionid"));
            call.user.addProperty("wxName", call.param("wxName"));
            return call.user;
        });
        route("GET", "auth/getWxInfo", false, call -> {
            JsonObject keys = new JsonObject();
            keys.add("appId", seed.get("wxAppId"));
            return keys;
        });
        route("GET", "auth/userInfo", true, call -> call.user);
        route("GET", "auth/loginByZxCode/(.+)", true, call -> {
            webLogins.put(call.path(1), call.user);
            return newSession(call.user);
        });
        route("GET", "auth/logout", true, call -> {
            sessions.remove(call.token);
            return "true";
        });
        route("GET", "auth/upgradeApp", true, call -> {
            JsonObject version = seed.getAsJsonObject("appVersion").deepCopy();
            String name = version.get("name").getAsString();
            version.addProperty("apk_url", filesUrl + name);
            version.addProperty("md5", md5(files.get(name)));
            return version;
        });
        route("GET", "auth/getIndexVideo", false, call -> filesUrl + seed.get("indexVideo").getAsString());
    }

    private void checkCode(String bizCode, String phone, String smsCode) {
        String[] sent = bizCode == null ? null : authCodes.get(bizCode);
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(smsCode)) {
            throw new Refusal(400, "Wrong verification code");
        }
        authCodes.remove(bizCode);
    }

    private JsonObject newUser(String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        user.addProperty("phone", phone);
        user.addProperty("wxName", "");
        return user;
    }

    private JsonObject login(JsonObject user) {
        JsonObject login = new JsonObject();
        login.addProperty("token", newSession(user));
        login.add("user", user);
        return login;
    }

    private String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    private JsonObject userWhere(Predicate<JsonObject> test) {
        return usersByPhone.values().stream().filter(test).findFirst().orElse(null);
    }

    // ---- terminals (frames) ----

    private void terminalRoutes() {
        route("GET", "terminal/list", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject frame : frames.values()) {
                boolean own = frame.get("owner").equals(call.user.get("id"));
                if (own || frame.getAsJsonArray("sharedWith").contains(call.user.get("id"))) {
                    JsonObject listed = frame.deepCopy();
                    listed.addProperty("share", own ? "0" : "1");
                    listed.addProperty("programCount", String.valueOf(playlists.get(frame.get("id").getAsLong()).size()));
                    list.add(listed);
                }
            }
            return list;
        });
        route("POST", "terminal/add", true, call -> addFrame(call.json.getAsJsonObject(), call.user));
        route("POST", "terminal/del/(\\d+)", true, call -> {
            removeFrame(ownFrame(call, Long.parseLong(call.path(1))));
            return "true";
        });
        route("POST", "terminal/batchDel", true, call -> {
            JsonObject request = call.json.getAsJsonObject();
            for (JsonElement id : request.getAsJsonArray("terminalIds")) {
                removeFrame(ownFrame(call, id.getAsLong()));
            }
            for (JsonElement id : request.getAsJsonArray("shareTerminalIds")) {
                JsonObject frame = frames.get(id.getAsLong());
                if (frame == null || !frame.getAsJsonArray("sharedWith").remove(call.user.get("id"))) {
                    throw new Refusal(404, "Not shared with you: " + id);
                }
            }
            return "true";
        });
        route("GET", "terminal/unBind/(.+)", true, call -> {
            JsonObject frame = frameBySn(call.path(1));
            frame.add("owner", null);
            frame.add("sharedWith", new JsonArray());
            return "true";
        });
        route("GET", "terminal/status/(.+)", true, call -> {
            JsonObject frame = frameBySn(call.path(1));
            JsonObject status = new JsonObject();
            status.add("configureNetwork", frame.get("configureNetwork"));
            status.add("status", frame.get("status"));
            status.add("ver", frame.get("version"));
            status.addProperty("freeSpace", freeSpace(frame));
            status.add("terminal", frame);
            status.add("setting", frame);
            return status;
        });
        route("POST", "terminal/updateSetting", true, call -> {
            JsonObject frame = userFrame(call, Long.parseLong(call.param("id")));
            call.json.getAsJsonObject().entrySet().forEach(field -> frame.add(field.getKey(), field.getValue()));
            if (call.param("turnOnOff") != null) {
                frame.addProperty("status", call.param("turnOnOff").equals("1") ? 1 : 2);
            }
            if (call.param("clearCache") != null) {
                playlists.get(frame.get("id").getAsLong()).forEach(program -> program.getAsJsonObject().addProperty("status", 1));
            }
            return "true";
        });
        route("GET", "terminal/upgradeList", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject frame : frames.values()) {
                if (frame.get("owner").equals(call.user.get("id"))) {
                    JsonObject upgrade = new JsonObject();
                    upgrade.add("sn", frame.get("sn"));
                    upgrade.add("name", frame.get("name"));
                    upgrade.add("status", frame.get("status"));
                    upgrade.add("version", frame.get("version"));
                    upgrade.addProperty("isNeedUpgrade", frame.get("version").equals(seed.get("frameVersion")) ? 0 : 1);
                    list.add(upgrade);
                }
            }
            return list;
        });
        // one serial, or several joined by commas
        route("GET", "terminal/upgrade/(.+)", true, call -> {
            for (String sn : call.path(1).split(",")) {
                userFrame(call, frameBySn(sn).get("id").getAsLong()).add("version", seed.get("frameVersion"));
            }
            return "true";
        });
        route("GET", "terminal/clearConfigNetWorkStatus/(.+)", true, call -> {
            frameBySn(call.path(1)).add("configureNetwork", null);
            return "true";
        });
        route("POST", "terminal/publish", true, call -> publish(call, false));
        route("POST", "terminal/getPlaylistCont", true, call -> {
            JsonArray data = new JsonArray();
            for (JsonElement id : call.json.getAsJsonArray()) {
                JsonObject frame = userFrame(call, id.getAsLong());
                JsonObject count = new JsonObject();
                count.addProperty("count", playlists.get(id.getAsLong()).size());
                count.addProperty("freeSpace", freeSpace(frame));
                count.add("sn", frame.get("sn"));
                count.addProperty("terminalId", id.getAsString());
                data.add(count);
            }
            JsonObject counts = new JsonObject();
            counts.add("MaxNum", seed.get("maxPrograms"));
            counts.add("data", data);
            return counts;
        });
    }

    private Object publish(Call call, boolean discover) {
        JsonObject request = call.json.getAsJsonObject();
        JsonArray album = albums.computeIfAbsent(call.user.get("id").getAsLong(), id -> new JsonArray());
        for (JsonElement id : request.getAsJsonArray("terminalIds")) {
            JsonObject frame = userFrame(call, id.getAsLong());
            for (JsonElement resource : request.getAsJsonArray("resourceInfo")) {
                String storeId = resource.getAsJsonObject().get("storeId").getAsString();
                JsonObject source = find(discover ? discoverItems : album, storeId);
                JsonObject program = new JsonObject();
                program.addProperty("id", nextId++);
                program.add("terminalId", frame.get("id"));
                program.add("sn", frame.get("sn"));
                program.add("type", source.get("type"));
                program.add("uri", source.get("uri"));
                program.add("iconUri", source.get("iconUri"));
                program.add("size", source.get("size"));
                program.add("runMode", request.get("runMode"));
                program.add("groupId", request.get("groupId"));
                program.addProperty("status", 1);
                playlists.get(id.getAsLong()).add(program);
            }
            showFirstProgram(frame);
        }
        return "true";
    }

    /** Binds the frame to the user, adding it if it is new; it joins the network it was given and reports in. */
    private JsonObject addFrame(JsonObject fields, JsonObject user) {
        JsonObject found = frames.values().stream()
                .filter(f -> f.get("sn").getAsString().equals(fields.get("sn").getAsString())).findFirst().orElse(null);
        if (found != null && !found.get("owner").isJsonNull() && !found.get("owner").equals(user.get("id"))) {
            throw new Refusal(500, "This frame is bound to another account");
        }
        JsonObject frame = found != null ? found : new JsonObject();
        if (found == null) {
            long id = nextId++;
            frame.addProperty("id", id);
            frame.addProperty("status", 1);
            frame.add("version", seed.get("frameShippedVersion"));
            frames.put(id, frame);
            playlists.put(id, new JsonArray());
        }
        fields.entrySet().forEach(field -> frame.add(field.getKey(), field.getValue()));
        frame.add("owner", user.get("id"));
        frame.add("sharedWith", new JsonArray());
        frame.addProperty("share", "0");
        frame.add("configureNetwork", frame.get("wifiName"));
        return frame;
    }

    private JsonObject frameBySn(String sn) {
        return frames.values().stream().filter(frame -> frame.get("sn").getAsString().equals(sn)).findFirst()
                .orElseThrow(() -> new Refusal(404, "No such frame: " + sn));
    }

    /** A frame the user owns. */
    private JsonObject ownFrame(Call call, long id) {
        JsonObject frame = frames.get(id);
        if (frame == null || !frame.get("owner").equals(call.user.get("id"))) {
            throw new Refusal(404, "No such frame of yours: " + id);
        }
        return frame;
    }

    /** A frame the user owns or that is shared with them. */
    private JsonObject userFrame(Call call, long id) {
        JsonObject frame = frames.get(id);
        if (frame == null || !frame.get("owner").equals(call.user.get("id"))
                && !frame.getAsJsonArray("sharedWith").contains(call.user.get("id"))) {
            throw new Refusal(404, "No such frame of yours: " + id);
        }
        return frame;
    }

    private void removeFrame(JsonObject frame) {
        frames.remove(frame.get("id").getAsLong());
        playlists.remove(frame.get("id").getAsLong());
    }

    /** The frame's tile shows what it plays first. */
    private void showFirstProgram(JsonObject frame) {
        JsonArray playlist = playlists.get(frame.get("id").getAsLong());
        frame.add("iconUri", playlist.size() == 0 ? null : playlist.get(0).getAsJsonObject().get("iconUri"));
    }

    /** The frame's free space, in whole MB. */
    private int freeSpace(JsonObject frame) {
        float used = 0;
        for (JsonElement program : playlists.get(frame.get("id").getAsLong())) {
            JsonElement size = program.getAsJsonObject().get("size");
            used += size == null || size.isJsonNull() ? 0 : size.getAsFloat();
        }
        return (int) (seed.get("frameSpaceMb").getAsFloat() - used);
    }

    // ---- playlists ----

    private void playlistRoutes() {
        route("GET", "playList/list/(\\d+)", true, call -> {
            userFrame(call, Long.parseLong(call.path(1)));
            return playlists.get(Long.parseLong(call.path(1)));
        });
        route("POST", "playList/del/(\\d+)/(\\d+)/(.*)", true, call -> {
            userFrame(call, Long.parseLong(call.path(1)));
            JsonArray playlist = playlists.get(Long.parseLong(call.path(1)));
            playlist.remove(find(playlist, call.path(2)));
            showFirstProgram(frames.get(Long.parseLong(call.path(1))));
            return "true";
        });
        route("GET", "playList/clear/(\\d+)", true, call -> {
            playlists.put(Long.parseLong(call.path(1)), new JsonArray());
            showFirstProgram(userFrame(call, Long.parseLong(call.path(1))));
            return "true";
        });
        // a remote control command for the program on the frame: IN, OUT, LEFT or RIGHT
        route("GET", "playList/listApp/([^/]+)/([^/]*)/(.+)", true, call -> {
            JsonObject frame = frameBySn(call.path(3));
            userFrame(call, frame.get("id").getAsLong());
            frame.addProperty("command", call.path(2) + " " + call.path(1));
            return call.path(2);
        });
    }

    // ---- album ----

    private void albumRoutes() {
        route("POST", "userAlbum/(page|listNew)", true, call -> page(album(call), call));
        route("GET", "userAlbum/detail/(.+)", true, call -> find(album(call), call.path(1)));
        route("POST", "userAlbum/batchDel", true, call -> {
            JsonArray album = album(call);
            for (JsonElement id : call.json.getAsJsonArray()) {
                album.remove(find(album, id.getAsString()));
            }
            return "true";
        });
        route("GET", "userAlbum/clear", true, call -> {
            albums.remove(call.user.get("id").getAsLong());
            return "true";
        });
    }

    private JsonArray album(Call call) {
        return albums.computeIfAbsent(call.user.get("id").getAsLong(), id -> new JsonArray());
    }

    /** The page asked for ("current" from 1, "size" a page) of the list. */
    private JsonObject page(JsonArray all, Call call) {
        int current = Integer.parseInt(call.param("current"));
        int size = Integer.parseInt(call.param("size"));
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) {
            records.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", all.size());
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", (all.size() + size - 1) / size);
        return page;
    }

    /** The item of the list with this id. */
    private JsonObject find(JsonArray list, String id) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new Refusal(404, "No such item: " + id);
    }

    // ---- files ----

    private void fileRoutes() {
        route("POST", "file/uploadChunkFile", true, call -> {
            byte[] data = call.parts.get("data");
            if (data == null || !md5(data).equals(call.param("md5Chunk"))) {
                throw new Refusal(400, "The chunk does not match its md5");
            }
            int index = Integer.parseInt(call.param("chunkIndex"));
            chunks.computeIfAbsent(call.param("md5"), md5 -> new HashMap<>()).put(index, data);
            JsonObject result = new JsonObject();
            result.addProperty("chunkIndex", index);
            result.addProperty("uploaded", chunks.get(call.param("md5")).size());
            return result;
        });
        route("POST", "file/mergeChunkFileApp", true, call -> {
            String md5 = call.param("md5");
            Map<Integer, byte[]> parts = chunks.getOrDefault(md5, new HashMap<>());
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (int i = 0; i < Integer.parseInt(call.param("chunks")); i++) {
                if (!parts.containsKey(i)) {
                    throw new Refusal(400, "Chunk " + i + " is missing");
                }
                file.write(parts.get(i));
            }
            if (!md5(file.toByteArray()).equals(md5)) {
                throw new Refusal(400, "The file does not match its md5");
            }
            chunks.remove(md5);
            String name = call.param("fileName");
            files.put(md5 + name.substring(Math.max(0, name.lastIndexOf('.'))), file.toByteArray());
            JsonObject picture = new JsonObject();
            picture.addProperty("id", String.valueOf(nextId++));
            picture.addProperty("md5", md5);
            picture.addProperty("name", name);
            picture.addProperty("uri", filesUrl + md5 + name.substring(Math.max(0, name.lastIndexOf('.'))));
            picture.addProperty("iconUri", picture.get("uri").getAsString());
            picture.addProperty("type", name.toLowerCase().matches(".*\\.(mp4|mov|3gp|mkv)") ? 2 : 1);
            picture.addProperty("size", file.size() / 1024f / 1024f);
            picture.addProperty("createTime", LocalDate.now().toString());
            picture.addProperty("status", 0);
            // the album lists the newest first
            JsonArray album = new JsonArray();
            album.add(picture);
            album.addAll(album(call));
            albums.put(call.user.get("id").getAsLong(), album);
            return picture;
        });
        route("POST", "file/getFileByMd5", true, call -> {
            for (JsonElement picture : album(call)) {
                if (picture.getAsJsonObject().get("md5").getAsString().equals(call.param("md5"))) {
                    return picture;
                }
            }
            throw new Refusal(404, "No such file");
        });
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] file;
        synchronized (this) {
            file = files.get(exchange.getRequestURI().getPath().substring(FILES.length()));
        }
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (file != null) {
                out.write(file);
            }
        }
    }

    private static byte[] pattern(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (i * 31 + i / 256);
        }
        return bytes;
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- discover ----

    private void discoverRoutes() {
        route("POST", "discover/typeList", true, call -> seed.getAsJsonArray("discoverTypes"));
        route("POST", "discover/index", true, call -> {
            JsonArray covers = new JsonArray();
            for (JsonElement type : seed.getAsJsonArray("discoverTypes")) {
                for (JsonElement item : discoverItems) {
                    if (item.getAsJsonObject().get("typeId").equals(type.getAsJsonObject().get("id"))) {
                        JsonObject cover = shown(item.getAsJsonObject(), call);
                        cover.addProperty("mtrKindId", type.getAsJsonObject().get("id").getAsString());
                        cover.add("mtrKindType", type.getAsJsonObject().get("name"));
                        covers.add(cover);
                        break;
                    }
                }
            }
            return covers;
        });
        route("POST", "discover/page/(\\d+)", true, call -> {
            JsonArray ofType = new JsonArray();
            for (JsonElement item : discoverItems) {
                if (item.getAsJsonObject().get("typeId").getAsString().equals(call.path(1))) {
                    ofType.add(shown(item.getAsJsonObject(), call));
                }
            }
            return page(ofType, call);
        });
        route("POST", "discover/detail/(\\d+)", true, call -> shown(find(discoverItems, call.path(1)), call));
        route("POST", "discover/likes/(\\d+)", true, call -> {
            JsonObject item = find(discoverItems, call.path(1));
            JsonArray likedBy = item.getAsJsonArray("likedBy");
            if (!likedBy.remove(call.user.get("id"))) {
                likedBy.add(call.user.get("id"));
            }
            item.addProperty("zan", likedBy.size());
            return "true";
        });
        route("POST", "discover/publish", true, call -> publish(call, true));
    }

    /** A catalogue item as this user sees it. */
    private JsonObject shown(JsonObject item, Call call) {
        JsonObject shown = item.deepCopy();
        shown.remove("likedBy");
        shown.addProperty("ifLike", item.getAsJsonArray("likedBy").contains(call.user.get("id")));
        return shown;
    }

    // ---- shares ----

    private void shareRoutes() {
        route("POST", "share/list/(.+)", true, call -> {
            JsonObject frame = frameBySn(call.path(1));
            ownFrame(call, frame.get("id").getAsLong());
            JsonArray users = new JsonArray();
            for (JsonElement id : frame.getAsJsonArray("sharedWith")) {
                JsonObject user = userWhere(u -> u.get("id").equals(id));
                JsonObject shared = new JsonObject();
                shared.add("id", id);
                shared.add("name", user.get("wxName").getAsString().isEmpty() ? user.get("phone") : user.get("wxName"));
                shared.add("iconUri", user.get("iconUri"));
                users.add(shared);
            }
            return users;
        });
        route("POST", "share/del/(.+)/(\\d+)", true, call -> {
            JsonObject frame = frameBySn(call.path(1));
            ownFrame(call, frame.get("id").getAsLong());
            if (!frame.getAsJsonArray("sharedWith").remove(new JsonPrimitive(Long.parseLong(call.path(2))))) {
                throw new Refusal(404, "Not shared with that user");
            }
            return "true";
        });
    }

    // ---- the HTTP plumbing ----

    private void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), auth, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            synchronized (this) {
                result = dispatch(exchange);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            result = refusal.getMessage();
        } catch (RuntimeException e) {
            status = 400;
            result = "Bad request: " + e;
        }
        byte[] body = (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", result instanceof String
                ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().substring(API.length());
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                Call call = new Call(matcher, exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestBody().readAllBytes(), uri.getRawQuery());
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                call.token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
                call.user = call.token == null ? null : sessions.get(call.token);
                if (route.auth && call.user == null) {
                    throw new Refusal(401, "Unauthorized");
                }
                return route.handler.handle(call);
            }
        }
        throw new Refusal(404, "No such endpoint: " + exchange.getRequestMethod() + " " + uri.getPath());
    }

    private interface Handler {
        Object handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean auth;
        final Handler handler;

        Route(String method, Pattern path, boolean auth, Handler handler) {
            this.method = method;
            this.path = path;
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** A refused call: its HTTP status and reason. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    /**
     * One request: its path's groups, its parameters (query, form, multipart or JSON object fields), its JSON body,
     * its file parts, its user.
     */
    static final class Call {
        final Matcher path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();
        JsonElement json;
        String token;
        JsonObject user;

        Call(Matcher path, String contentType, byte[] body, String query) {
            this.path = path;
            parseForm(query);
            String type = contentType == null ? "" : contentType;
            if (type.startsWith("application/json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(entry -> params.put(entry.getKey(),
                            entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString()));
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9));
            }
        }

        String path(int group) {
            return path.group(group);
        }

        String param(String name) {
            return params.get(name);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }

        /** Each part: headers, a blank line, the content; a part with a file name is a file part. */
        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int start = part.indexOf("\r\n\r\n");
                if (start < 0) {
                    continue;
                }
                String headers = part.substring(0, start);
                String content = part.substring(start + 4, part.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                if (headers.contains("filename=")) {
                    parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }
}
