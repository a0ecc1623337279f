import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's global scorecard server, which is not rebuilt here. It keeps the
 * submitted scores in memory (submitscore.asp) and answers globalhighscore1.asp with the top ten
 * in the format the game parses: one entry a rank, each followed by "~~", a name's non-ASCII
 * letters (and '~', '{', '\') as backslash-u escapes, then '{' and the count. The game reaches it
 * as its HTTP proxy: -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
 * Start: java -cp target/classes ScorecardServer PORT
 */
public class ScorecardServer {
    private static final int TOP = 10;
    private Vector names = new Vector();
    private Vector scores = new Vector();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Scorecard server on port " + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        final ScorecardServer scorecard = new ScorecardServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/submitscore.asp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getRawQuery();
                scorecard.add(param(query, "name"), Integer.parseInt(param(query, "score")));
                reply(exchange, "OK");
            }
        });
        server.createContext("/backend/globalhighscore1.asp", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, scorecard.list());
            }
        });
        server.start();
        return server;
    }

    // Keeps the scores in descending order; an equal score goes after the earlier ones.
    private synchronized void add(String name, int score) {
        int at = 0;
        while (at < scores.size() && ((Integer) scores.elementAt(at)).intValue() >= score) {
            at++;
        }
        names.insertElementAt(name, at);
        scores.insertElementAt(new Integer(score), at);
    }

    private synchronized String list() {
        StringBuffer body = new StringBuffer();
        for (int rank = 1; rank <= TOP; rank++) {
            body.append(rank).append('.');
            if (rank <= names.size()) {
                body.append(' ').append(escape((String) names.elementAt(rank - 1))).append(' ').append(scores.elementAt(rank - 1));
            }
            body.append("~~");
        }
        return body.append('{').append(TOP).toString();
    }

    private static String escape(String text) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch > 126 || ch == '~' || ch == '{' || ch == '\\') {
                out.append("\\u").append(Integer.toHexString(0x10000 | ch).substring(1));
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    // The game encodes each char's low eight bits as %XX, so the bytes are read as ISO-8859-1.
    private static String param(String query, String name) throws IOException {
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].startsWith(name + "=")) {
                return URLDecoder.decode(pairs[i].substring(name.length() + 1), "ISO-8859-1");
            }
        }
        return "";
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] data = body.getBytes("ISO-8859-1");
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
