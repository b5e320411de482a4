/*
 * Drives the plugin the way a Unity host would, under Robolectric. GameActivity forwards each
 * lifecycle callback and permission result to UnityPlayProxy's singleton. startGame builds that
 * activity, registers it as the app's launcher, and wires NicePlayStrategy, DataAnalyseManage and
 * a GameUtility to a local GameServer. run then reads one call per line from the calls file and
 * finds a public method with that name and argument count on NicePlayStrategy or gameUtility. It
 * invokes the method, prints what it returns, answers any picker or camera the call started, and
 * idles the main looper so posted callbacks run before the next line. server and gameUtility are
 * static and shared between these steps, so startGame must run before any call.
 */
package com.mitanix.best;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.mitanix.best.oversea.api.unity.GameUtility;
import com.mitanix.best.oversea.api.unity.SendMsgUnity;
import com.mitanix.sdk.dataAnalyse.DataAnalyseManage;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's part, as a Unity game does it: an activity that forwards its lifecycle to
 * UnityPlayProxy, then the game's scripts calling the plugin by method name from a calls file
 * (-Dcalls=..., by default example/calls.txt). Unity itself is not rebuilt.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Created once and never stopped, so a later startGame reuses it instead of binding port 18600
     * a second time, which would fail while the first server still listens.
     */
    public static GameServer server;
    /**
     * Replaced by each startGame; run looks up script calls on this object as well as on
     * NicePlayStrategy.
     */
    public static GameUtility gameUtility;

    /** The game's activity: it hands its lifecycle to the plugin. */
    public static class GameActivity extends Activity {
        @Override protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            UnityPlayProxy.getInstance().onCreate(this, savedInstanceState);
        }
        @Override protected void onStart() { super.onStart(); UnityPlayProxy.getInstance().onStart(this); }
        @Override protected void onResume() { super.onResume(); UnityPlayProxy.getInstance().onResume(); }
        @Override protected void onStop() { super.onStop(); UnityPlayProxy.getInstance().onStop(); }
        @Override protected void onDestroy() { super.onDestroy(); UnityPlayProxy.getInstance().onDestroy(); }
        @Override protected void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            UnityPlayProxy.getInstance().onSaveInstanceState(outState);
        }
        @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            UnityPlayProxy.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        /**
         * Passes the activity itself along with the results to the proxy's getPermissions; super
         * is not called here.
         */
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            UnityPlayProxy.getInstance().getPermissions(this, requestCode, permissions, grantResults);
        }
    }

    /** Starts the stand-in game server and the game's activity, then joins the plugin as the scripts do. */
    public static GameActivity startGame() throws Exception {
        // Only the first call creates the server, always on the fixed port 18600.
        if (server == null) {
            server = new GameServer(18600);
        }
        // setup() runs create, start, postCreate and resume, so the proxy's onCreate, onStart and
        // onResume have each run once before this returns.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ComponentName launcher = new ComponentName(activity, GameActivity.class);
        // Registers GameActivity with the shadow package manager as a MAIN/LAUNCHER activity, so
        // code that looks up the app's launch activity finds it under Robolectric.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // Messages back to the game are addressed to object SDKManager, method OnSDKMessage; the
        // same SendMsgUnity is handed to both NicePlayStrategy and GameUtility.
        SendMsgUnity msg = new SendMsgUnity("SDKManager", "OnSDKMessage");
        NicePlayStrategy.getInstance().setConfig(activity, msg);
        DataAnalyseManage.getInstance().setHttpAddress(server.dataAddress());
        gameUtility = new GameUtility(activity, msg);
        return activity;
    }

    /** Plays the user in the picker or camera that the plugin opened, if any: an image is given. */
    public static void answerPicker(Activity activity) {
        // Takes the oldest started-for-result activity not yet taken; if the last call started
        // none, nothing is answered.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) return;
        Intent data = new Intent();
        // A camera capture gets an 8x8 bitmap in the "data" extra, the way ACTION_IMAGE_CAPTURE
        // returns a thumbnail; any other request gets a content Uri whose stream the shadow
        // resolver serves as three bytes.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
            data.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        } else {
            Uri image = Uri.parse("content://media/external/images/media/1");
            shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            data.setData(image);
        }
        // Delivers RESULT_OK to GameActivity.onActivityResult with the request code the intent was
        // started with, and from there to the proxy.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void run() throws Exception {
        // Sends Android log output to standard output, so lines logged under tags such as EGSDK
        // and Unity appear between the call headers.
        ShadowLog.stream = System.out;
        GameActivity activity = startGame();
        // The path comes from -Dcalls, or example/calls.txt relative to the working directory;
        // each non-blank line is a method name, optionally followed by one argument.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.trim().isEmpty()) continue;
            // Splits at the first space only, so "a b c" gives the name "a" and the single
            // argument "b c".
            String[] call = line.trim().split(" ", 2);
            Object target = null;
            Method method = null;
            // NicePlayStrategy is searched before gameUtility and neither loop breaks, so when
            // several methods match, the last one found wins. If none matches, method stays null
            // and the lines below throw, which ends the test.
            for (Object candidate : new Object[]{NicePlayStrategy.getInstance(), gameUtility}) {
                for (Method m : candidate.getClass().getMethods()) {
                    // Matches by name and count only: a one-word line picks a no-argument method,
                    // and a two-part line picks a one-argument method.
                    if (m.getName().equals(call[0]) && m.getParameterCount() == call.length - 1) {
                        target = candidate;
                        method = m;
                    }
                }
            }
            System.out.println("=== " + line);
            // An int parameter gets Integer.parseInt of the text, so "7" becomes 7; a parameter of
            // any other type is passed the raw string.
            Object[] args = call.length == 1 ? new Object[0]
                    : new Object[]{method.getParameterTypes()[0] == int.class ? Integer.parseInt(call[1]) : call[1]};
            System.out.println("=== returned: " + method.invoke(target, args));
            // Answered right after each call, so a picker the call opened gets its result before
            // the next line runs.
            answerPicker(activity);
            // Runs everything posted to the main looper, such as the callbacks EGSDK posts, so
            // their messages to Unity are logged under this line's header.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
