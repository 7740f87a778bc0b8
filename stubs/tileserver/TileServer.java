// Stand-in for a map tile server: draws a PNG for each requested tile, on the loopback address.
package tileserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * HTTP server answering GET /&lt;style&gt;/&lt;z&gt;/&lt;x&gt;/&lt;y&gt;.png with a 256-pixel
 * tile colored from the style and the tile's place, with a border and the text z/x/y; 404 for
 * anything else. Prints one line per request.
 */
public final class TileServer {

    private static final Pattern TILE = Pattern.compile("/([\\w-]+)/(\\d{1,2})/(\\d{1,10})/(\\d{1,10})\\.png");

    private TileServer() {
    }

    /** Serves on the port args[0]. */
    public static void main(final String[] args) throws IOException {
        final HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("tile server: http://localhost:" + server.getAddress().getPort()
                + "/<style>/{z}/{x}/{y}.png");
    }

    /** Starts a server on nPort of the loopback address (0: a free port). */
    public static HttpServer start(final int nPort) throws IOException {
        final HttpServer server =
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort), 0);
        server.createContext("/", TileServer::handle);
        server.start();
        return server;
    }

    private static void handle(final HttpExchange exchange) throws IOException {
        final Matcher m = TILE.matcher(exchange.getRequestURI().getPath());
        byte[] body = null;
        if ("GET".equals(exchange.getRequestMethod()) && m.matches()) {
            final int z = Integer.parseInt(m.group(2));
            final long x = Long.parseLong(m.group(3));
            final long y = Long.parseLong(m.group(4));
            if (z <= 30 && x < 1L << z && y < 1L << z) {
                body = drawTile(m.group(1), z, (int) x, (int) y);
            }
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + (body == null ? 404 : 200));
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** The PNG of one tile: hue from the style, shade from x and y, a border and z/x/y. */
    private static byte[] drawTile(final String sStyle, final int z, final int x, final int y)
            throws IOException {
        final BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        final float fHue = Math.floorMod(sStyle.hashCode(), 360) / 360f;
        final Color color = Color.getHSBColor(fHue + (x % 4 + y % 4) / 48f, 0.3f,
                ((x + y) & 1) == 0 ? 0.95f : 0.85f);
        g.setColor(color);
        g.fillRect(0, 0, 256, 256);
        g.setColor(color.darker().darker());
        g.drawRect(0, 0, 255, 255);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        final String s = z + "/" + x + "/" + y;
        g.drawString(s, (256 - g.getFontMetrics().stringWidth(s)) / 2, 128);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
        g.drawString(sStyle, (256 - g.getFontMetrics().stringWidth(sStyle)) / 2, 150);
        g.dispose();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
