/*
 * Exercises the global scorecard over real sockets. The emulator's HTTP requests go through the
 * proxy named by http.proxyHost and http.proxyPort. Pointing those at a local port puts a test
 * server under both CompeteScreen's submit and HighScoreForm's fetch. compete and scorecard drive
 * the menu canvas to each form and return it. The tests join the worker threads for up to 10 s
 * before reading the forms' text. Each test sets the proxy afresh because these system properties
 * outlive the test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Test;

/**
 * The global scorecard: CompeteScreen submits and HighScoreForm fetches through the emulator's
 * HTTP proxy setting, which points at the stand-in score server.
 */
public class GlobalScoreTest {

    private Process server;

    /**
     * Port 0 lets the system choose a free port; the socket closes when the try ends, which frees
     * the port for the server.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private void startServer() throws Exception {
        int port = freePort();
        useProxy(port);
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The server runs from its source file as a separate Java process, with the port as its
        // argument and its output shown with the test's.
        server = new ProcessBuilder(java, "stubs/ScoreServer.java", String.valueOf(port)).inheritIO().start();
        // Polls up to 200 times at 100 ms, about 20 s, and returns as soon as a connection is
        // accepted.
        for (int i = 0; i < 200; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopServer() {
        // server stays null in the tests that never start one.
        if (server != null) {
            server.destroy();
        }
    }

    private static String text(Form form) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            // Only StringItems count, so the name field and other items add nothing.
            if (form.get(i) instanceof StringItem) {
                text.append(((StringItem) form.get(i)).getText());
            }
        }
        return text.toString();
    }

    /** After a finished game, Yes on the compete question, a name and Submit. */
    private static CompeteScreen compete(NuclearTagTeam_N240_320 midlet, String name, int score) throws Exception {
        // The score is set before the key press because CompeteScreen's constructor reads it for
        // its label.
        midlet.gameScreen.score = score;
        midlet.gameCanvas.state = "wannacompete";
        midlet.gameCanvas.keyPressed(-6);
        CompeteScreen screen = midlet.competeScreen;
        screen.nameField.setString(name);
        // Called directly, as a Submit press would be; the send itself runs on submitThread.
        screen.commandAction(screen.submitCommand, screen);
        return screen;
    }

    /** Global Scorecard, then Continue: the form as the fetch leaves it. */
    private static HighScoreForm scorecard(NuclearTagTeam_N240_320 midlet) throws Exception {
        midlet.gameCanvas.state = "HOF";
        midlet.gameCanvas.keyPressed(-6);
        HighScoreForm form = midlet.highScoreForm;
        form.fetchThread.join(10000);
        return form;
    }

    @Test
    public void submittedScoresAppearInTheTopTenInOrder() throws Exception {
        startServer();
        NuclearTagTeam_N240_320 midlet = Phone.atMenu();

        CompeteScreen first = compete(midlet, "Ann B", 300);
        first.submitThread.join(10000);
        // The reply replaces every earlier item, so the form's text is the reply alone.
        assertEquals("Score 300 submitted for Ann B.", text(first));
        compete(midlet, "Cy", 500).submitThread.join(10000);

        HighScoreForm form = scorecard(midlet);
        // Cy's 500 ranks above Ann B's 300 even though it was sent later, and the space in Ann B's
        // name came through the URL intact.
        assertEquals("Top 10 scores\n1. Cy - 500\n2. Ann B - 300\n", text(form));

        first.commandAction(first.backCommand, first);
        assertEquals("menu", midlet.gameCanvas.state);
        assertEquals(0, midlet.gameCanvas.selectedIndex);
    }

    @Test
    public void aReplyThatArrivesInPiecesIsReadWhole() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            useProxy(socket.getLocalPort());
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    OutputStream out = client.getOutputStream();
                    // The body comes in two writes 500 ms apart, 8 bytes and then 9, which make
                    // the 17 that Content-Length gives; both entries showing proves the reader
                    // waited for the second write.
                    out.write("HTTP/1.0 200 OK\r\nContent-Length: 17\r\n\r\nAnn~~300".getBytes("ISO-8859-1"));
                    out.flush();
                    Thread.sleep(500);
                    out.write("~~Cy~~200".getBytes("ISO-8859-1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            NuclearTagTeam_N240_320 midlet = Phone.atMenu();
            assertEquals("Top 10 scores\n1. Ann - 300\n2. Cy - 200\n", text(scorecard(midlet)));
        }
    }

    @Test
    public void withNothingListeningTheScorecardShowsConnectionError() throws Exception {
        // A free port with nothing listening on it makes the fetch fail.
        useProxy(freePort());
        NuclearTagTeam_N240_320 midlet = Phone.atMenu();
        HighScoreForm form = scorecard(midlet);
        assertTrue(midlet.display.getCurrent() instanceof Alert);
        assertEquals("Connection Error", midlet.display.getCurrent().getTitle());
        assertEquals("Press \"Back\" to go back to the Main Menu.", text(form));
        // The alert gives way to the form once its timeout runs out.
        assertTrue(Phone.waitFor(() -> midlet.display.getCurrent() == form));
    }

    @Test
    public void submitWithAnEmptyNameSendsNothing() throws Exception {
        startServer();
        NuclearTagTeam_N240_320 midlet = Phone.atMenu();
        CompeteScreen screen = compete(midlet, "", 300);
        assertNull(screen.submitThread);
        assertTrue(text(screen).endsWith("A name is needed."));
        // The server holds no score, so nothing was sent.
        assertEquals("Top 10 scores\n", text(scorecard(midlet)));
    }
}
