/*
 * Stand-in for the ad server (an outside service, not rebuilt): serves over HTTP on this machine
 * the config and offers file it is given (ads.json in its folder) for every ad request, and the
 * images in that folder under /images/<name>. Run: java -cp target/classes
 * com.online.sdk.standin.AdServer <folder> <port>, and point the app's sdk_server_url at it.
 */
package com.online.sdk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class AdServer implements HttpHandler {
    private final File folder;
    private final HttpServer server;

    /** Serves the folder on the loopback address; port 0 picks a free port. */
    public AdServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = path.startsWith("/images/")
                ? new File(folder, new File(path).getName()) : new File(folder, "ads.json");
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("ad server at " + server.url());
    }
}
