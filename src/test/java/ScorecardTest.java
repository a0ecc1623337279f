/*
 * Exercises score submission and the global scorecard over HTTP, routing the game's requests
 * through a local server set as the proxy. Each test starts a MIDlet after setting the proxy,
 * submits or fetches, and checks the parsed scoreboardLines and where the state returns, including
 * a refused connection and malformed bodies.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Submitting scores and reading the global scorecard through the stand-in server as proxy. */
public class ScorecardTest {
    private HttpServer server;
    private GameDriver game;

    private void startGame(HttpServer proxy) {
        server = proxy;
        startGame(proxy.getAddress().getPort());
    }

    private void startGame(int proxyPort) {
        // Set before the MIDlet starts, these send its HTTP requests to the local port whatever
        // host they name.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        game = new GameDriver(false);
        game.toMainMenu();
    }

    @After
    public void stop() {
        // Stops the server and clears the properties so a later test in the same JVM does not use
        // this proxy.
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void submit(String name, int score) {
        game.court().score = score;
        BasketBall.state = 13;
        game.tap(GameDriver.STAR);
        game.midlet.entryForm.nameField.setString(name);
        game.midlet.entryForm.emailField.setString("player@example.com");
        game.midlet.entryForm.commandAction(game.midlet.entryForm.submitCommand, game.midlet.entryForm);
        game.sync();
    }

    /** From the main menu's first item: Global Scorecard, then Continue(*). */
    private void fetch() {
        // Four DOWNs from item 0 reach Global Scorecard at index 4; after a tick STAR answers
        // Continue and fetches.
        for (int i = 0; i < 4; i++) {
            game.tap(GameDriver.DOWN);
        }
        game.tap(GameDriver.FIRE);
        game.tick(1);
        game.tap(GameDriver.STAR);
    }

    private String[] lines() {
        return (String[]) GameDriver.get(game.midlet.menuScreen, "scoreboardLines");
    }

    @Test
    public void submitSendsTheScoreAndBackSendsNothing() throws IOException {
        startGame(ScorecardServer.start(0));
        game.startGame(0);
        game.makeShotFromCircle();
        game.playToSubmitPrompt();
        game.tap(GameDriver.STAR);
        assertSame(game.midlet.entryForm, game.midlet.display.getCurrent());
        // Only the submitted name reaches the server: the later Back sends nothing, so the fetched
        // list has Zoë's 3 alone and an empty row 2.
        game.midlet.entryForm.nameField.setString("Zoë");
        game.midlet.entryForm.commandAction(game.midlet.entryForm.submitCommand, game.midlet.entryForm);
        game.sync();
        assertEquals(2, BasketBall.state);
        assertSame(game.midlet.menuScreen, game.current());
        assertEquals("Zoë", game.midlet.entryForm.savedDetails[0]);
        game.midlet.entryForm.nameField.setString("Nobody");
        BasketBall.state = 13;
        game.tap(GameDriver.STAR);
        game.midlet.entryForm.commandAction(game.midlet.entryForm.backCommand, game.midlet.entryForm);
        game.sync();
        assertEquals(2, BasketBall.state);
        // The top-score slot takes the name in the field, as the record's player details do.
        assertEquals("Nobody", game.midlet.menuScreen.playerInitials[1]);
        fetch();
        assertEquals("1. Zoë 3", lines()[0]);
        assertEquals("2.", lines()[1]);
    }

    @Test
    public void globalScorecardListsInScoreOrderScrollsAndGoesBack() throws IOException {
        startGame(ScorecardServer.start(0));
        submit("Ann", 5);
        submit("Éva", 9);
        fetch();
        assertEquals(255, BasketBall.state);
        assertEquals("1. Éva 9", lines()[0]);
        assertEquals("2. Ann 5", lines()[1]);
        // Ten numbered rows are shown even with two entries, the rest holding only their number.
        assertEquals("10.", lines()[9]);
        // Seven DOWNs stop at offset 5, so scrolling is capped; after a tick UP moves back one.
        for (int i = 0; i < 7; i++) {
            game.tap(GameDriver.DOWN);
        }
        assertEquals(5, GameDriver.getInt(game.midlet.menuScreen, "scrollOffset"));
        game.tick(1);
        game.tap(GameDriver.UP);
        assertEquals(4, GameDriver.getInt(game.midlet.menuScreen, "scrollOffset"));
        game.tap(GameDriver.FIRE);
        assertEquals(2, BasketBall.state);
        // FIRE opens the scorecard prompt again, and POUND there returns to the main menu.
        game.tap(GameDriver.FIRE);
        game.tick(1);
        game.tap(GameDriver.POUND);
        assertEquals(2, BasketBall.state);
    }

    @Test
    public void failedConnectionReturnsToTheMainMenu() throws IOException {
        // A port opened and closed again has no listener, so the connection fails and the main
        // menu returns.
        ServerSocket free = new ServerSocket(0);
        free.close();
        startGame(free.getLocalPort());
        fetch();
        assertEquals(2, BasketBall.state);
    }

    /** A server that answers every request with the given body. */
    private static HttpServer answering(final String body) throws IOException {
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Body bytes are ISO-8859-1, one byte per character.
                byte[] data = body.getBytes("ISO-8859-1");
                exchange.sendResponseHeaders(200, data.length);
                OutputStream out = exchange.getResponseBody();
                out.write(data);
                out.close();
            }
        });
        fixed.start();
        return fixed;
    }

    @Test
    public void escapesDecodeAtAnyPlaceInAnEntry() throws IOException {
        // Entries are split on ~~ and the body ends with a count after {; escapes must decode at
        // the start, middle and end of an entry, and the paint checks the decoded lines draw.
        startGame(answering("\\u00c9va\\u00e8~~a\\u007eb~~plain~~{3"));
        fetch();
        assertEquals(255, BasketBall.state);
        assertArrayEquals(new String[] {"Évaè", "a~b", "plain"}, lines());
        game.midlet.menuScreen.paint(Image.createImage(360, 640).getGraphics());
    }

    @Test
    public void aSingleEntryIsShown() throws IOException {
        startGame(answering("1. Ann 5~~{1"));
        fetch();
        assertEquals(255, BasketBall.state);
        assertArrayEquals(new String[] {"1. Ann 5"}, lines());
    }

    @Test
    public void aCountBeyondTheBodyIsRejected() throws IOException {
        // The count 40 exceeds the two entries present, so the list is refused and the main menu
        // returns.
        startGame(answering("a~~b~~{40"));
        fetch();
        assertEquals(2, BasketBall.state);
    }
}
