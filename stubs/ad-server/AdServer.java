// Stand-in for the app's ad server, written for this project: serves the ad check, the home-ads
// list and the ads' images on 127.0.0.1. Run: java stubs/ad-server/AdServer.java [port]
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class AdServer {
    private static final String[] PACKAGES = {"com.example.one", "com.example.two", "com.example.three"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Ad server on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server; stop it with stop(0) on the returned server. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ads/check", e -> send(e, "application/json", bytes("{\"passed\":true}")));
        server.createContext("/ads/home", AdServer::home);
        server.createContext("/ads/img/", AdServer::image);
        server.start();
        return server;
    }

    private static void home(HttpExchange e) throws IOException {
        String host = e.getRequestHeaders().getFirst("Host");
        StringBuilder json = new StringBuilder("[");
        for (int n = 0; n < PACKAGES.length; n++) {
            json.append(n == 0 ? "" : ",").append("{\"imageUrl\":\"http://").append(host).append("/ads/img/")
                    .append(n).append(".png\",\"link\":\"https://play.google.com/store/apps/details?id=")
                    .append(PACKAGES[n]).append("\"}");
        }
        send(e, "application/json", bytes(json.append("]").toString()));
    }

    /** /ads/img/<n>.png: a solid square in the n-th colour. */
    private static void image(HttpExchange e) throws IOException {
        String path = e.getRequestURI().getPath();
        int n = Integer.parseInt(path.substring("/ads/img/".length(), path.length() - ".png".length()));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(n * 0.3f, 0.8f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(e, "image/png", out.toByteArray());
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange e, String type, byte[] body) throws IOException {
        e.getResponseHeaders().set("Content-Type", type);
        e.sendResponseHeaders(200, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }
}
