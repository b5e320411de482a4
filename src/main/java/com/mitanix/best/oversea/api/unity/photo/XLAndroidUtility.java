/*
 * Opens the image picker or the camera from a stored activity. When the result comes back, it
 * copies or encodes the image into a new file in the app's files directory and reports the file's
 * path to Unity. install and setSendMsgUnity must run first, and the host activity must pass its
 * onActivityResult calls here, because the three request codes are the only link between a request
 * and its answer. A cancel or a failure is answered with status 1; a saved file is answered with
 * status 0 and its absolute path.
 */
package com.mitanix.best.oversea.api.unity.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;

import com.mitanix.best.oversea.api.unity.SendMsgUnity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选图与拍照: 图片写入应用自己的 files 目录, 路径回调给 Unity
 */
public class XLAndroidUtility {
    private static final String TAG = "XLAndroidUtility";
    private static final int REQUEST_ALBUM = 0x5A01;
    private static final int REQUEST_AVATAR_CAMERA = 0x5A02;
    private static final int REQUEST_AVATAR_ALBUM = 0x5A03;
    /**
     * This one activity launches the intents and also supplies the files directory and the content
     * resolver used to save results.
     */
    private static Activity mActivity;
    private static SendMsgUnity msgHandle;

    public static void install(Activity activity) {
        mActivity = activity;
    }

    public static void setSendMsgUnity(SendMsgUnity msgUnity) {
        msgHandle = msgUnity;
    }

    private static void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, requestCode);
    }

    public static void ShowPhoneAlbum() {
        Log.d(TAG, "ShowPhoneAlbum");
        pickImage(REQUEST_ALBUM);
    }

    // flag 0: 自拍照, 其他: 相册
    public static void SelectAvatar(int flag) {
        Log.d(TAG, "SelectAvatar flag=" + flag);
        if (flag == 0) {
            mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_AVATAR_CAMERA);
        } else {
            pickImage(REQUEST_AVATAR_ALBUM);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are recognised only by these three codes, and any other code returns at once.
        // This lets the host pass every result through here.
        if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_AVATAR_CAMERA && requestCode != REQUEST_AVATAR_ALBUM) {
            return;
        }
        // Only the album request answers OnShowPhoneAlbum. Both avatar paths, camera and album,
        // answer OnSelectAvatar.
        String name = requestCode == REQUEST_ALBUM ? "OnShowPhoneAlbum" : "OnSelectAvatar";
        if (resultCode != Activity.RESULT_OK || data == null) {
            msgHandle.CallUnity(msgHandle.ToJson(name, 1));
            return;
        }
        // A millisecond timestamp names each file, so repeated picks add new files rather than
        // overwrite old ones. The name always ends in .png, even on the album path, which keeps
        // the picked image's own bytes.
        File file = new File(mActivity.getFilesDir(), "photo_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // The camera intent carries no output URI, so its result is the bitmap in the "data"
            // extra, re-encoded here as PNG at quality 100.
            if (requestCode == REQUEST_AVATAR_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // Copies the picked content byte for byte in 8 KB chunks until read signals
                    // the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            msgHandle.CallUnity(msgHandle.ToJson(name, 0, file.getAbsolutePath()));
        } catch (Exception e) {
            // Any exception while encoding or copying lands here and is answered with status 1,
            // for example a missing extra or an unreadable URI.
            Log.e(TAG, "save image failed", e);
            msgHandle.CallUnity(msgHandle.ToJson(name, 1));
        }
    }
}
