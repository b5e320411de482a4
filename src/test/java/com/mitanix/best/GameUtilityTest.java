/*
 * Checks GameUtility's calls from Unity against Robolectric shadows. Each test drives one call on
 * the activity that PluginTestBase starts. It then inspects the returned value, the shadowed
 * system state the call changes, or the reply Unity receives as read back by unity().
 */
package com.mitanix.best;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.mitanix.screenadapter.ScreenAdaptation;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class GameUtilityTest extends PluginTestBase {

    @Test
    public void deviceInfoDescribesTheDevice() throws Exception {
        // The uuid in the device info equals the plugin's device id, so both come from the one
        // stored UUID.
        JSONObject info = new JSONObject(utility._getDeviceInfo());
        assertEquals(plugin._getDeviceId(), info.getString("uuid"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, info.getInt("screenWidth"));
    }

    @Test
    public void availableSizesAreAvailableBlocksTimesBlockSize() {
        // With external storage not yet mounted, the SD card size is 0.
        assertEquals(0, utility._getSDCardAvailSize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats takes the block count, the free blocks and the available blocks. Only the
        // available count is used, multiplied by the shadow's 4096-byte block size.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2_000_000, 1_500_000, 1_000_000);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 100, 50, 30);
        // 1,000,000 × 4096 = 4,096,000,000 bytes, which is beyond the int range, so the expected
        // value is a long. The root stats give 30 × 4096 = 122,880.
        assertEquals(1_000_000L * 4096, utility._getSDCardAvailSize());
        assertEquals(30L * 4096, utility._getSystemAvailSize());
    }

    @Test
    public void restartAppRelaunchesTheGame() throws Exception {
        utility._restartApp();
        assertTrue(activity.isFinishing());
        Intent relaunch = null;
        // The restart finishes the activity and starts the game activity again, but not
        // immediately. The test polls up to 100 times at 20 ms, about two seconds in all.
        for (int i = 0; i < 100 && relaunch == null; i++) {
            Thread.sleep(20);
            relaunch = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(UnityHostExample.GameActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void savePhotoMakesTheCameraFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File shot = new File(activity.getCacheDir(), "shot.png");
        // Three bytes are enough, because only the new file's location and name are checked.
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        utility._savePhoto(shot.getPath());
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The Camera folder did not exist before this call; saving creates it and keeps the source
        // file's name.
        assertTrue(new File(dcim, "Camera/shot.png").exists());
    }

    @Test
    public void toastAndCopy() {
        utility._showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty string is not copied: the clipboard stays empty and the first message is shown.
        // A non-empty string is copied and the second message is shown.
        utility._doCopy("");
        assertEquals("复制失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(clipboard.hasPrimaryClip());
        utility._doCopy("invite-42");
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void phoneAlbumAnswersThePickedImage() throws Exception {
        utility._showPhoneAlbum();
        // answerPicker returns a picked image to the activity. The test expects that image's
        // content back byte for byte.
        UnityHostExample.answerPicker(activity);
        JSONObject album = unity("OnShowPhoneAlbum");
        assertEquals(0, album.getInt("status"));
        // The saved file at the returned path must hold exactly the bytes 1, 2, 3, even though it
        // is named .png.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(album.getString("data")).toPath()));
    }

    @Test
    public void selectAvatarTakesAPhotoOrAnswersACancel() throws Exception {
        utility._selectAvatar(0);
        // Flag 0 opens the camera capture intent, and any other flag opens the album picker.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).peekNextStartedActivityForResult().intent.getAction());
        UnityHostExample.answerPicker(activity);
        JSONObject avatar = unity("OnSelectAvatar");
        assertEquals(0, avatar.getInt("status"));
        // The camera result is re-encoded, so the test checks only that the file is not empty.
        assertTrue(new File(avatar.getString("data")).length() > 0);
        utility._selectAvatar(1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // A canceled result with no data is answered with status 1.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(1, unity("OnSelectAvatar").getInt("status"));
    }

    @Test
    public void notchInfoScalesTheStatusBarByTheWidth() throws Exception {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // The platform status_bar_height resource must exist here, or the ratio checked below
        // would be 0.
        int statusBar = ScreenAdaptation.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        JSONObject notch = new JSONObject(utility._getNotchInfo()).getJSONObject("GET_NOTCH_INFO");
        assertEquals(metrics.widthPixels, notch.getInt("currentPhoneWidth"));
        // statusBarHeight is the bar height per 10000 of the real screen width, computed with
        // integer division. A 63-pixel bar on a 1080-pixel-wide screen would give 630000 / 1080 =
        // 583.
        assertEquals(statusBar * 10000 / metrics.widthPixels, notch.getDouble("statusBarHeight"), 0);
        // The test window reports no cutout, and phoneModel is Build.MODEL as Robolectric sets it.
        assertFalse(notch.getBoolean("isNotchScreen"));
        assertEquals("robolectric", notch.getString("phoneModel"));
    }
}
