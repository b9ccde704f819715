// Stand-in for the material and config server (its hosts are placeholders): a small HTTP server
// on the loopback address that answers GET requests with the files of one folder (config JSON and
// versions, theme zips, covers, previews). A missing file answers 404.
package materialserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class MaterialServer {

    /** The setting AppPaths reads its base URL from (app.download.AppPaths.BASE_URL_PROPERTY). */
    public static final String BASE_URL_PROPERTY = "materials.base.url";

    private final File root;
    private final ServerSocket socket;
    private final Thread thread;

    private MaterialServer(File root) throws IOException {
        this.root = root.getCanonicalFile();
        this.socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        this.thread = new Thread(this::acceptLoop, "material-server");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /**
     * Serves root on a free loopback port and points the base-URL setting at it. The setting is
     * read when AppPaths is first loaded, so start the server before that.
     */
    public static MaterialServer start(File root) throws IOException {
        MaterialServer server = new MaterialServer(root);
        System.setProperty(BASE_URL_PROPERTY, server.getBaseUrl());
        return server;
    }

    /** Ends with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private void handle(Socket client) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = reader.readLine();
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            // headers are not needed
        }
        OutputStream out = client.getOutputStream();
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
            respond(out, "405 Method Not Allowed", 0);
            return;
        }
        String path = parts[1];
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        File file = new File(root, URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
            respond(out, "404 Not Found", 0);
            return;
        }
        respond(out, "200 OK", file.length());
        if ("GET".equals(parts[0])) {
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        out.flush();
    }

    private static void respond(OutputStream out, String status, long length) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Length: " + length
                + "\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
    }
}
