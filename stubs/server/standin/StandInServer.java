package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server: one loopback origin serving the API under /hyt_1.0 and OAuth under
 * /v1.1, with its data in memory, seeded from stubs/server/seed.json. Its threads are daemons.
 */
public final class StandInServer {
    static final String API = "/hyt_1.0";
    static final String OAUTH = "/v1.1";

    interface Handler {
        /** Returns the JSON body of a 200 reply, or null when the handler has replied itself. */
        JsonElement handle(Exchange ex) throws Exception;
    }

    private static StandInServer shared;

    final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> failing = ConcurrentHashMap.newKeySet();

    private StandInServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        AccountApi.register(this);
        UserApi.register(this);
        MetaApi.register(this);
        ChatApi.register(this);
        MemberApi.register(this);
        RecordApi.register(this);
        VolunteerApi.register(this);
        WishApi.register(this);
        FamilyApi.register(this);
        RankApi.register(this);
        ActivityApi.register(this);
        CharityApi.register(this);
        NewsApi.register(this);
    }

    /** Starts a new server on a free loopback port. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer(Store.load());
            // The dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(server.http::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The one server of this test run, started on first use. */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Stand-in server at " + start().origin());
        new CountDownLatch(1).await();
    }

    /** "http://127.0.0.1:PORT" */
    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last verification code sent to this mobile number, email or account, or null. */
    public String lastSmsCode(String account) {
        synchronized (store) {
            return store.codes.get(account);
        }
    }

    /** Answers the next request to this path with a 500, as a server in trouble does. */
    public void failNext(String path) {
        failing.add(path);
    }

    void get(String path, Handler handler) {
        routes.put("GET " + path, handler);
    }

    void post(String path, Handler handler) {
        routes.put("POST " + path, handler);
    }

    void put(String path, Handler handler) {
        routes.put("PUT " + path, handler);
    }

    private void dispatch(HttpExchange http) {
        try {
            Exchange ex = new Exchange(store, http);
            Handler handler = routes.get(http.getRequestMethod() + " " + ex.path);
            try {
                if (failing.remove(ex.path)) {
                    ex.send(500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                } else if (handler != null) {
                    JsonElement reply;
                    synchronized (store) {
                        reply = handler.handle(ex);
                    }
                    if (reply != null) {
                        ex.json(200, reply);
                    }
                } else if (!"GET".equals(http.getRequestMethod()) || !serveStatic(ex)) {
                    ex.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exchange.Unauthorized e) {
                ex.json(401, Api.fail("当前用户不在线，请登录"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                http.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        } finally {
            http.close();
        }
    }

    /** Uploaded and seeded files, pages, and the news pages rendered from the stored news. */
    private boolean serveStatic(Exchange ex) throws IOException {
        if (!ex.path.startsWith(API + "/")) {
            return false;
        }
        String path = ex.path.substring(API.length());
        synchronized (store) {
            byte[] file = store.files.get(path);
            if (file != null) {
                ex.send(200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                return true;
            }
            String page = store.pages.get(path);
            JsonObject news = store.find("news", "newsLink", path);
            if (page == null && news != null) {
                news.addProperty("pv", news.get("pv").getAsInt() + 1);
                page = "<html><head><meta charset=\"utf-8\"><title>" + Api.str(news, "title") + "</title></head><body><h3>"
                        + Api.str(news, "title") + "</h3><p>" + Api.str(news, "addTime") + "</p><div>"
                        + Api.str(news, "content") + "</div></body></html>";
            }
            if (page == null) {
                return false;
            }
            ex.send(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return true;
        }
    }
}
