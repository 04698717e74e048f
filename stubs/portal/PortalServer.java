/*
 * Stand-in for the service portal's JSON API, which can't be had here. It serves
 * GET /api/<Endpoint>/<id> on 127.0.0.1 from the records in stubs/portal.json: a JSON array of
 * that id's records, each with "Error": false; an id with no record gets one error object with
 * its "error_msg"; any other path gets 404.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class PortalServer {
    private final HttpServer server;
    private final JSONObject records;

    private PortalServer(HttpServer server, JSONObject records) {
        this.server = server;
        this.records = records;
    }

    /** Binds a free port on 127.0.0.1 and serves until stop(). */
    public static PortalServer start() throws IOException, JSONException {
        String data = new String(Files.readAllBytes(Paths.get("stubs", "portal.json")), StandardCharsets.UTF_8);
        PortalServer portal = new PortalServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), new JSONObject(data));
        portal.server.createContext("/", portal::handle);
        portal.server.start();
        return portal;
    }

    /** The address to put in ServerApiClass.serverurl, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JSONObject endpoint = path.length == 4 && path[1].equals("api") ? records.optJSONObject(path[2]) : null;
        if (endpoint == null || !exchange.getRequestMethod().equals("GET")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JSONArray reply = new JSONArray();
        try {
            JSONArray found = endpoint.optJSONArray(path[3]);
            if (found == null) {
                reply.put(new JSONObject().put("Error", true).put("error_msg", "No record found for id " + path[3]));
            }
            for (int i = 0; found != null && i < found.length(); i++) {
                reply.put(new JSONObject(found.getJSONObject(i).toString()).put("Error", false));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
