// Stand-in for the remote database server: serves the JSON tree of data.json at /<path>.json
// (the sub-tree at that path, "null" when there is none) and the files beside data.json.
package database;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DatabaseServer {
    public static final int PORT = 8765;

    private final File dir;
    private final Object tree;
    private final HttpServer server;

    public DatabaseServer(File dir, int port) throws Exception {
        this.dir = dir;
        // The tree is parsed once here, so, unlike a live remote database, edits to data.json made
        // after construction are not served until a new server is built.
        tree = new JSONTokener(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)).nextValue();
        // Binds to localhost only, so, unlike the remote server it stands for, it can be reached
        // only from this machine.
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on the data in stubs/database (or the "database.dir" property) at PORT. */
    public static DatabaseServer start() throws Exception {
        DatabaseServer s = new DatabaseServer(new File(System.getProperty("database.dir", "stubs/database")), PORT);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        File file = new File(dir, path);
        byte[] body;
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else if (path.endsWith(".json")) {
            Object node = tree;
            String keys = path.substring(0, path.length() - 5);
            for (String key : keys.isEmpty() ? new String[0] : keys.split("/")) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key)
                        : node instanceof JSONArray && key.matches("\\d+") ? ((JSONArray) node).opt(Integer.parseInt(key)) : null;
            }
            body = (node instanceof String ? JSONObject.quote((String) node) : String.valueOf(node)).getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
