// Stand-in for the app's ESOP API server (learun/adms/ESOP/*), its update server (Srv/Base.svc/CheckUpdate)
// and the web host of the update APK and weather icons; answers from a data file and a www folder.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class EsopServer {
    private static final String ESOP = "/learun/adms/ESOP/";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final int port;
    private final File dataFile;
    private final File wwwRoot;
    private HttpServer server;
    private JsonObject data;
    private JsonElement weather;

    public EsopServer(int port, File dataFile, File wwwRoot) {
        this.port = port;
        this.dataFile = dataFile;
        this.wwwRoot = wwwRoot;
    }

    public static void main(String[] args) throws IOException {
        EsopServer s = new EsopServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/server/esop-data.json"),
                new File(args.length > 2 ? args[2] : "stubs/server/www"));
        s.start();
        System.out.println("EsopServer on http://127.0.0.1:" + s.getPort() + "/");
    }

    public void start() throws IOException {
        data = readData();
        weather = data.get("weather");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private JsonObject readData() throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && path.startsWith(ESOP)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject reply = esop(path.substring(ESOP.length()), body);
                if (reply != null) {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if ("GET".equals(method) && path.equals("/Srv/Base.svc/CheckUpdate")) {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(checkUpdate(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
                return;
            } else if ("GET".equals(method)) {
                File root = wwwRoot.getCanonicalFile();
                File f = new File(root, path).getCanonicalFile();
                if (f.isFile() && f.getPath().startsWith(root.getPath() + File.separator)) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f.toPath()));
                    return;
                }
            }
            send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Null for an unknown method name, so the caller answers 404.
     */
    private JsonObject esop(String name, String body) throws IOException {
        switch (name) {
            case "EWSVerify":
                return ewsVerify(parse(body));
            case "GetEWSOrderList":
                return orderList(parse(body));
            case "QueryWeather":
                return weather == null || weather.isJsonNull() ? reply(400, "暂无天气数据", null) : reply(200, "ok", weather);
            case "RefreshWeather":
                weather = readData().get("weather");
                return reply(200, "ok", new JsonObject());
            default:
                return null;
        }
    }

    private JsonObject ewsVerify(JsonObject req) {
        String guid = str(req, "MachineGuid");
        JsonObject device = find(data.getAsJsonArray("devices"), "MachineGuid", guid);
        if (device == null) {
            return reply(400, "设备未授权", null);
        }
        JsonObject res = device.deepCopy();
        for (String key : new String[]{"APPVersion", "SystemVersion", "Model", "Size", "Resolution"}) {
            if (str(req, key) != null) {
                res.addProperty(key, str(req, key));
            }
        }
        return reply(200, "ok", res);
    }

    private JsonObject orderList(JsonObject req) {
        JsonObject device = find(data.getAsJsonArray("devices"), "EWSID", str(req, "data"));
        if (device == null) {
            return reply(400, "工位机不存在", null);
        }
        String wsmid = str(device, "WSMID");
        JsonObject station = find(data.getAsJsonArray("stations"), "WSMID", wsmid);
        JsonArray list = new JsonArray();
        if (station != null) {
            for (JsonElement e : station.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject().deepCopy();
                String folder = "/ESOP/Order/" + str(order, "OrderID");
                order.addProperty("Img", folder + "/" + str(order, "OrderID") + ".jpg");
                order.addProperty("FailPath", folder);
                order.addProperty("WSMID", wsmid);
                list.add(order);
            }
        }
        return reply(200, "ok", list);
    }

    private JsonObject checkUpdate(String query) {
        String code = null;
        String ver = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                if (kv[0].equals("Code")) {
                    code = value;
                } else if (kv[0].equals("Ver")) {
                    ver = value;
                }
            }
        }
        JsonObject update = null;
        JsonObject app = find(data.getAsJsonArray("apps"), "Code", code);
        if (app != null) {
            for (JsonElement e : app.getAsJsonArray("versions")) {
                if (update == null || compareVersions(str(e.getAsJsonObject(), "Ver"), str(update, "Ver")) > 0) {
                    update = e.getAsJsonObject();
                }
            }
        }
        JsonObject d = new JsonObject();
        if (update != null) {
            update = update.deepCopy();
            update.addProperty("FileSize", String.valueOf(new File(wwwRoot, str(update, "FileUrl")).length()));
            update.addProperty("IsLast", ver != null && compareVersions(ver, str(update, "Ver")) >= 0);
        }
        d.add("UpdateData", update);
        JsonObject reply = new JsonObject();
        reply.add("d", d);
        return reply;
    }

    /**
     * Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = Long.compare(part(pa, i), part(pb, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject reply(int code, String info, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("info", info);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (array != null && value != null) {
            for (JsonElement e : array) {
                if (value.equals(str(e.getAsJsonObject(), key))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
