// Stand-in for the payments API (a billing service: every invoice stays unpaid) and for the choir's
// photo host (each photo path is a small PNG of one solid colour), on this machine. shared() starts
// one and points the app at it: DonateActivity through donate.url, Glide through http.proxyHost/Port.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

public class StandInServer {

    public static final String PAYMENTS_PATH = "/html/TFmethods.php";

    private static StandInServer shared;

    /** Each invoice received, its form fields decoded (op, name, amt, mobile, mesg, ...). */
    public final List<Map<String, String>> invoices = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                String type;
                if ("POST".equals(exchange.getRequestMethod()) && PAYMENTS_PATH.equals(exchange.getRequestURI().getPath())) {
                    Map<String, String> fields = new HashMap<String, String>();
                    String form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                    for (String pair : form.split("&")) {
                        String[] keyValue = pair.split("=", 2);
                        byte[] value = Base64.getMimeDecoder().decode(URLDecoder.decode(keyValue[1], "UTF-8"));
                        fields.put(URLDecoder.decode(keyValue[0], "UTF-8"), new String(value, "UTF-8"));
                    }
                    invoices.add(fields);
                    body = ("{\"result\":[{\"invoice\":" + invoices.size() + ",\"status\":\"unpaid\"}]}").getBytes("UTF-8");
                    type = "application/json";
                } else {
                    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                    int colour = Color.HSBtoRGB(exchange.getRequestURI().getPath().hashCode() / 256 % 256 / 256f, 0.6f, 0.8f);
                    for (int x = 0; x < 64; x++) {
                        for (int y = 0; y < 64; y++) {
                            image.setRGB(x, y, colour);
                        }
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    body = png.toByteArray();
                    type = "image/png";
                }
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** One stand-in a class loader, started on any free port, with the app pointed at it. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer(0);
            System.setProperty("donate.url", "http://127.0.0.1:" + shared.getPort() + PAYMENTS_PATH);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(shared.getPort()));
        }
        return shared;
    }
}
