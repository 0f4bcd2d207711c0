package com.lanbero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lanbero.gamesdk.common.R;
import com.lanbero.gamesdk.common.action.ActionCenter;
import com.lanbero.server.SdkServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Starts the game under Robolectric and plays a file of game actions, one JSON action a line:
 * mvn -q test -Dtest=GameLauncher -Dactions=examples/actions.txt
 * A line "click viewId" clicks a view of the login dialog, "type viewId text" types into it;
 * "$SMS:phone" stands for the verify code last sent to that phone. Prints every script the game
 * is handed, the SDK's log and each toast.
 */
public class GameLauncher extends GameHarness {

    @BeforeClass
    public static void printLog() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void run() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("actions")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            for (Map.Entry<String, String> sms : SdkServer.sentCodes.entrySet()) {
                line = line.replace("$SMS:" + sms.getKey(), sms.getValue());
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 3);
            if (words[0].equals("click") || words[0].equals("type")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                TextView view = dialog.findViewById(R.id.class.getField(words[1]).getInt(null));
                if (words[0].equals("click")) {
                    view.performClick();
                } else {
                    view.setText(words[2]);
                }
            } else {
                ActionCenter.callNativeAction(line);
            }
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
        }
    }
}
