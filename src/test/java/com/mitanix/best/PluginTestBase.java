/*
 * Sets up every plugin test the same way and gives tests helpers that read the plugin's effects
 * from Robolectric's shadow log. Unity replies, SDK calls and analytics are all checked as log
 * lines under their tags. The helpers run pending main-looper work first, so posted callbacks have
 * logged before the search.
 */
package com.mitanix.best;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.enjoygame.sdk.api.EGSDK;
import com.mitanix.best.oversea.api.unity.GameUtility;

import gameserver.GameServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** Each test starts the game as UnityHostExample does, with the plugin's singletons new. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    protected UnityHostExample.GameActivity activity;
    protected NicePlayStrategy plugin;
    protected GameUtility utility;
    protected GameServer server;

    @Before
    public void startGame() throws Exception {
        // The plugin singleton and gate_way_url are static. Without clearing them through
        // reflection, a test would see the previous test's instance and gateway.
        for (String name : new String[]{"nicePlayStrategy", "gate_way_url"}) {
            Field field = NicePlayStrategy.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Pay code 2 is the default every test starts from; tests that need other codes set them
        // themselves.
        EGSDK.getInstance().setPayCode(2);
        activity = UnityHostExample.startGame();
        plugin = NicePlayStrategy.getInstance();
        utility = UnityHostExample.gameUtility;
        // The server is taken from UnityHostExample and reused, so its recorded requests and its
        // answers are reset here.
        server = UnityHostExample.server;
        server.requests.clear();
        server.httpCode = 200;
        server.configStatus = 0;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message that Unity got under this name, or null. */
    protected JSONObject unity(String name) throws JSONException {
        idle();
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Each line is parsed from its first space on, so the JSON must follow a one-word
            // prefix. Every line under the tag must hold such JSON, or parsing throws.
            JSONObject json = new JSONObject(item.msg.substring(item.msg.indexOf(' ') + 1));
            // Later lines replace earlier ones, so the last reply with this name wins.
            if (json.getString("name").equals(name)) last = json;
        }
        return last;
    }

    /** How many lines under this tag contain the text. */
    protected int logged(String tag, String text) {
        idle();
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Lines are counted, not occurrences: a line that holds the text twice counts once.
            if (item.msg.contains(text)) count++;
        }
        return count;
    }

    protected AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }
}
