/*
 * Base for the Robolectric game tests. Once per test class it starts the local SDK HTTP server.
 * Before each test it routes System.out through a line splitter, registers the Recorder and
 * PlatformSignIn handlers, builds AppActivity and waits for the code book. Each printed line that
 * starts with the script prefix becomes a JSON reply, which reply consumes oldest first, and
 * waitFor runs the main looper between checks so work posted by the SDK can proceed while a test
 * waits.
 */
package com.lanbero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.action.Action;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.gamesdk.common.action.ActionResponse;
import com.lanbero.platform.PlatformSignIn;
import com.lanbero.server.SdkServer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the SDK's server stand-in, the app and its game window, and collects what the engine's
 * script bridge is handed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    /**
     * The text after this prefix, minus its last character, is parsed:
     * window.onNativeAction({"action":"x"}) yields {"action":"x"}.
     */
    private static final String SCRIPT = "window.onNativeAction(";
    /**
     * Captured when the class loads, before startGame swaps System.out, so the splitter can still
     * echo lines and restoreConsole can put it back.
     */
    private static final PrintStream console = System.out;
    /**
     * Written by whichever thread prints and read by the test thread, so both sides lock on the
     * list itself.
     */
    protected final List<JsonObject> replies = new ArrayList<>();
    /**
     * What the SDK sends to the modules that this program does not hold
     */
    protected static final List<Action> natives = new ArrayList<>();
    protected AppActivity game;

    public static class Recorder extends ActionResponse {
        public Recorder() throws SingletonException {
        }

        @Override
        public void onAction(Action action) {
        }

        @Override
        public void onNativeAction(Action action) {
            // Arrival order fixes the indexes tests read: game init first, then each ad's upload
            // and reward actions.
            natives.add(action);
        }

        @Override
        public void registerAction() {
            for (String name : new String[]{"native-game-init", "native-action-upload-info", "native-action-upload-info-reward"}) {
                ActionCenter.getInstance().addAction(name, this);
            }
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        SdkServer.start();
    }

    @Before
    public void startGame() throws Exception {
        // Bytes are buffered until a newline, and each whole line is then decoded as UTF-8, so
        // multibyte characters are not split; text after the last newline stays buffered and is
        // never echoed or parsed.
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                if (b != '\n') {
                    line.write(b);
                    return;
                }
                String text = line.toString(StandardCharsets.UTF_8);
                line.reset();
                console.println(text);
                if (text.startsWith(SCRIPT)) {
                    synchronized (replies) {
                        // Prefixed text that is not a JSON object throws here, inside the print
                        // call.
                        replies.add(JsonParser.parseString(text.substring(SCRIPT.length(), text.length() - 1)).getAsJsonObject());
                    }
                }
            }
        }, true, StandardCharsets.UTF_8));
        // The list is static across tests, so it is emptied before the activity starts, which
        // leaves this test's game init as its first entry.
        natives.clear();
        // Handlers register before the activity is built so that the native actions sent during
        // start-up already reach them.
        ActionResponse.getInstance(Recorder.class).registerAction();
        PlatformSignIn.getInstance().registerAction();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Waits for the /sdk/init answer; if the server cannot be reached, this fails after 10 s.
        waitFor(() -> !AppSDK.getInstance().getCodeConfig().CodeBook.isEmpty());
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    protected static void send(String actionJson) {
        ActionCenter.callNativeAction(actionJson);
    }

    /**
     * The next reply to the game under that action name
     */
    protected JsonObject reply(String action) {
        JsonObject[] found = new JsonObject[1];
        waitFor(() -> {
            synchronized (replies) {
                for (JsonObject reply : replies) {
                    // Only the oldest matching reply is taken; other replies stay for later calls,
                    // so repeated show_ad callbacks come back in printed order.
                    if (reply.get("action").getAsString().equals(action)) {
                        replies.remove(reply);
                        found[0] = reply;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Polls every 5 ms for up to 10 s, and each round first idles the main looper, so the
     * condition is checked at least once even past the deadline.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
