// Stand-in for the game's servers (config, gateway, analytics data), on 127.0.0.1 only. It prints
// each request it gets and keeps it in requests. GET /config answers the nested config that
// NicePlayStrategy reads, GET on any other path answers the gateway's server list, POST /best takes
// an analytics event.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    /** The "data" field that GET /config answers; a test may change it. */
    public volatile String configData;
    /** The HTTP code of every answer and the "status" of GET /config; a test may change them. */
    public volatile int httpCode = 200, configStatus = 0;
    private final String address;

    public GameServer(int port) throws IOException, JSONException {
        address = "http://127.0.0.1:" + port;
        JSONObject config = new JSONObject();
        config.put("res_update_url", address + "/res");
        config.put("gate_way_url", address + "/gateway");
        config.put("while_playing_url", address + "/playing");
        config.put("res_upload_url", address + "/upload");
        config.put("pay_notify_env", "sandbox");
        configData = new JSONObject().put("config", config.toString()).toString();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String dataAddress() { return address + "/best"; }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        InputStream in = exchange.getRequestBody();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        String request = exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + body;
        System.out.println("GameServer << " + request);
        requests.add(request);
        JSONObject answer = new JSONObject().put("status", 0);
        if ("POST".equals(exchange.getRequestMethod())) {
            if (!path.equals("/best")) answer.put("status", 1);
        } else if (path.equals("/config")) {
            answer.put("status", configStatus).put("data", configData);
        } else {
            JSONObject server = new JSONObject().put("id", 1).put("name", "S1").put("host", "127.0.0.1");
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].matches("version|res_version|channel")) server.put(kv[0], kv[1]);
            }
            answer.put("servers", new JSONArray().put(server));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
