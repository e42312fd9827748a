// Stand-in for the app's HTTP server (/dp/api/...), which cannot be had: it keeps users, tokens and the rest in
// memory, seeded from seed.json beside it, and answers in the shapes the app's beans parse. A 2xx answer carries
// the result itself (JSON, or plain text for a string); a refused call answers its HTTP status with the reason as
// plain text, and a call that needs a session answers 401 without a valid "Bearer" token. It listens on loopback
// only. The text messages it would send (the sign-in codes) are kept for smsCode and logged.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhotoFrameServer {

    private static final String API = "/dp/api/";

    private final Gson gson = new Gson();

    private final SecureRandom random = new SecureRandom();

    private final HttpServer http;

    private final JsonObject seed;

    private final List<Route> routes = new ArrayList<>();

    private final Map<String, JsonObject> usersByPhone = new LinkedHashMap<>();

    private final Map<String, JsonObject> sessions = new HashMap<>();

    /** bizCode -> phone and the code texted to it */
    private final Map<String, String[]> authCodes = new HashMap<>();

    private final Map<String, String> lastCodeByPhone = new HashMap<>();

    private final Map<String, JsonObject> webLogins = new HashMap<>();

    private long nextId = 1;

    private PhotoFrameServer(int port) throws IOException {
        try (InputStream in = PhotoFrameServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        authRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(API, this::handle);
        http.start();
    }

    /** Starts the server on the loopback port. */
    public static PhotoFrameServer start(int port) throws IOException {
        return new PhotoFrameServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    /** The last sign-in code texted to the phone, as its owner would read it. */
    public synchronized String smsCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    /** The user who confirmed the web sign-in with this code, or null. */
    public synchronized JsonObject webLogin(String code) {
        return webLogins.get(code);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8960);
        System.out.println("Stand-in server on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8960") + API);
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
            JsonObject user = usersByPhone.computeIfAbsent(phone, this::newUser);
            JsonObject login = new JsonObject();
            login.addProperty("token", newSession(user));
            login.add("user", user);
            return login;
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

    private String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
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

    /** One request: its path's groups, its parameters (query, form or JSON object) or JSON body, its user. */
    static final class Call {
        final Matcher path;
        final Map<String, String> params = new HashMap<>();
        JsonElement json;
        String token;
        JsonObject user;

        Call(Matcher path, String contentType, byte[] body, String query) {
            this.path = path;
            parseForm(query);
            String text = new String(body, StandardCharsets.UTF_8);
            if (contentType != null && contentType.startsWith("application/json")) {
                json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(entry -> params.put(entry.getKey(),
                            entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString()));
                }
            } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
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
    }
}
