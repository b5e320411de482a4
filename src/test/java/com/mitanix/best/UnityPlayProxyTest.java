/*
 * Checks that UnityPlayProxy passes each lifecycle step on to EGSDK and handles the storage
 * permission. Each test starts from the activity, dialog, idle and logged helpers that
 * PluginTestBase provides, and compares logged(tag, text) with expected counts. The permission
 * checks cover the first dialog's text, the WRITE_EXTERNAL_STORAGE request after its positive
 * button, asking again on resume until the permission is granted, and a toast on refusal.
 */
package com.mitanix.best;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UnityPlayProxyTest extends PluginTestBase {

    @Test
    public void onCreateAsksForStorageWithItsExplanationAndSetsUpTheSdk() {
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // desc[0] holds the title and message pair that the storage dialog shows.
        assertEquals(UnityPlayProxy.desc[0][0], shadowOf(dialog).getTitle().toString());
        assertEquals(UnityPlayProxy.desc[0][1], shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that the request made after the click is recorded before it is read.
        idle();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, logged("EGSDK", "init appId=10001 appKey=best-app-key"));
        assertEquals(1, logged("EGSDK", "setLoginCallback"));
    }

    @Test
    public void onStartConnectsGoogleOnTheFirstStartOnly() {
        UnityPlayProxy.getInstance().onStart(activity);
        UnityPlayProxy.getInstance().onStart(activity);
        // Expects 3, not 2: the activity's own start already reached the SDK once before the two
        // calls here, while connectGoogle is logged only once across all three.
        assertEquals(3, logged("EGSDK", "onStart"));
        assertEquals(1, logged("EGSDK", "connectGoogle"));
    }

    @Test
    public void onResumeAsksAgainUntilGranted() {
        latestDialog().dismiss();
        UnityPlayProxy.getInstance().onResume();
        assertTrue(latestDialog().isShowing());
        latestDialog().dismiss();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UnityPlayProxy.getInstance().onResume();
        // Once the permission is granted, resume shows no new dialog, so the latest dialog is
        // still the one just dismissed.
        assertFalse(latestDialog().isShowing());
        // Expects 3: one from the activity's start-up and one from each of the two calls above.
        assertEquals(3, logged("EGSDK", "onResume"));
    }

    @Test
    public void stopDestroySaveAndResultsReachTheSdk() {
        UnityPlayProxy.getInstance().onStop();
        UnityPlayProxy.getInstance().onSaveInstanceState(new Bundle());
        UnityPlayProxy.getInstance().onActivityResult(7, 1, new Intent());
        UnityPlayProxy.getInstance().onDestroy();
        assertEquals(1, logged("EGSDK", "onStop"));
        assertEquals(1, logged("EGSDK", "onSaveInstanceState"));
        assertEquals(1, logged("EGSDK", "onActivityResult requestCode=7 resultCode=1"));
        assertEquals(1, logged("EGSDK", "destroy"));
    }

    @Test
    public void aRefusedPermissionShowsItsExplanation() {
        // A denial reported through the activity reaches the proxy's getPermissions and is
        // expected to toast the same message text that the dialog used.
        activity.onRequestPermissionsResult(1024, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(UnityPlayProxy.desc[0][1], ShadowToast.getTextOfLatestToast());
    }
}
