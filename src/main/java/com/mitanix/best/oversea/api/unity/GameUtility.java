/*
 * Wraps one Activity to serve game-side requests: device and free-storage queries, restarting the
 * app, copying a saved screenshot into the gallery, toasts, clipboard copy, album and avatar
 * picks, and notch-screen details. The constructor hands the Activity and SendMsgUnity to
 * XLAndroidUtility, and the album and avatar calls then go through its static methods. Toasts and
 * screenshot saving are posted to the UI thread, while the query methods run on the calling thread
 * and return plain values or JSON strings.
 */
package com.mitanix.best.oversea.api.unity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.mitanix.best.oversea.api.unity.photo.XLAndroidUtility;
import com.mitanix.screenadapter.ScreenAdaptation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUtility{
    private Activity currentActivity;
    /**
     * Written only by _getNotchInfo, so it reads false until that method has run.
     */
    private boolean isNotchScreen=false;
    public GameUtility(Activity activity,SendMsgUnity msgUnity) {
        currentActivity = activity;
        msgHandle=msgUnity;
        XLAndroidUtility.install(currentActivity);
        XLAndroidUtility.setSendMsgUnity(msgHandle);
    }
    private SendMsgUnity msgHandle;
    /**
     * 获取设备信息
     */
    public String _getDeviceInfo() {

        // Null when no Activity is held; otherwise the JSON text that SystemInfomation builds from
        // the application context.
        String deviceInfo=null;
        if(currentActivity!=null){
            SystemInfomation systemInfomation = new SystemInfomation(currentActivity.getApplicationContext());
            deviceInfo= systemInfomation.getJSonString();
        }
        return deviceInfo;
    }

    /**
     * 获取SD卡的剩余容量 单位byte
     */
    public long _getSDCardAvailSize() {
        String sdcard = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcard)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize;
            long availCount;
            // Free bytes are available blocks times block size: 1,000,000 blocks of 4096 bytes
            // gives 4,096,000,000. Below API 18 the int getters are widened to long before
            // multiplying, so the product does not overflow int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = sf.getBlockSizeLong();
                availCount = sf.getAvailableBlocksLong();
            } else {
                blockSize = sf.getBlockSize();
                availCount = sf.getAvailableBlocks();
            }
            return availCount * blockSize;
        } else {
            // Any state other than MEDIA_MOUNTED, read-only mounts included, yields 0.
            return 0;
        }
    }

    /**
     * 获取系统分区剩余容量 单位byte
     */
    public long _getSystemAvailSize() {
        // Same block arithmetic as _getSDCardAvailSize, but measured on the system root directory
        // and with no mount check.
        File root = Environment.getRootDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize;
        long availCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = sf.getBlockSizeLong();
            availCount = sf.getAvailableBlocksLong();
            return availCount * blockSize;
        } else {
            blockSize = sf.getBlockSize();
            availCount = sf.getAvailableBlocks();
            return availCount * blockSize;
        }

    }

    /**
     * 重启应用
     */
    public void _restartApp() {
        // The new thread starts the package's launch intent with CLEAR_TOP and then kills this
        // process, while finish runs on the calling thread, so the order between them is not
        // fixed.
        new Thread() {
            @Override
            public void run() {
                Intent intent = currentActivity.getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(currentActivity.getBaseContext().getPackageName());
                // 关闭启动页之上的Activity后重新启动
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                currentActivity.startActivity(intent);
                // 结束当前进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }.start();
        currentActivity.finish();
    }
    /**
     * 保存截屏
     * @param fileName 截屏文件路径
     */
    public void _savePhoto(final String fileName){
        // Decoding and saving run on the UI thread; any exception there is printed and dropped, so
        // the caller receives no outcome.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(fileName);
                    Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                    saveImageToGallery(currentActivity,bitmap,file.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null bitmap, which decodeFile returns for an unreadable file, only shows a toast. With
     * storage mounted, a PNG is written to DCIM/Camera under the source file's name, replacing any
     * file of that name, and a scan broadcast for it follows. With storage removed, the image goes
     * through MediaStore. Any other state saves nothing.
     */
    private void saveImageToGallery(Activity activity, Bitmap bmp,String fileName) {
        if(bmp==null){
            Toast.makeText(activity.getApplicationContext()," 照片读取失败 ", Toast.LENGTH_SHORT).show();
            return ;
        }
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // 首先保存图片
            String appDir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera/";
            new File(appDir).mkdirs();
            File file = new File(appDir, fileName);
            // The scan broadcast below is still sent when this write fails, because the catch only
            // prints.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));
        }
        else if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)){
            // MediaStore picks the storage location here, and the scan broadcast names the
            // external storage root rather than a file.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    bmp, fileName, null);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * 展示提示信息
     * @param content
     */
    public void _showToast(String content){
        // A null activity drops the toast without notice.
        if(currentActivity!=null){
            // Posting to the UI thread lets the toast show even when this is called from a worker
            // thread.
            currentActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(currentActivity.getApplicationContext(),content,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 拷贝
     * @param copyInfo
     */
    public void _doCopy(String copyInfo){
        // Null or empty text leaves the clipboard untouched and shows the failure toast; otherwise
        // the text replaces the primary clip under the label Label.
        if(copyInfo==null||copyInfo.isEmpty()){
            _showToast("复制失败!");
            return ;
        }
        ClipboardManager cm = (ClipboardManager) currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", copyInfo);
        cm.setPrimaryClip(mClipData);
        _showToast("复制成功!");
    }
    //自选相册
    public void _showPhoneAlbum(){
        // Both picks are handled by XLAndroidUtility, which the constructor set up with this
        // Activity and message handler.
        XLAndroidUtility.ShowPhoneAlbum();
    }
    //自拍照
    public void _selectAvatar(int flag){
        XLAndroidUtility.SelectAvatar(flag);
    }
    //获取刘海屏信息
    public String _getNotchInfo(){
        Log.i("PhotoUtility","getNotchInfo");
        // Also stores the adaptation result in isNotchScreen as a side effect.
        isNotchScreen= ScreenAdaptation.StartScreenAdapation(currentActivity);
        int tw_statusBarHeight= ScreenAdaptation.getStatusBarHeight(currentActivity);
        DisplayMetrics dMetrics = new DisplayMetrics();
        // Before API 17 only getMetrics exists, which can leave out system bars; from API 17 on,
        // getRealMetrics gives the full display width.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            currentActivity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        } else {
            currentActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dMetrics);
        }
        final  int tw_currentPhoneWidth=dMetrics.widthPixels;
        // Status-bar height per 10,000 of screen width, divided in int before widening to float:
        // 80 px on a 1080 px width gives 800000 / 1080 = 740, stored as 740.0.
        float tw_statusBarHeightUp=(tw_statusBarHeight*10000)/tw_currentPhoneWidth;
        final String tw_phoneModel= ScreenAdaptation.GetModel();
        Log.d("PhotoUtility", "tw_phoneModel="+ tw_phoneModel);
        Log.d("PhotoUtility", "tw_isNotchScreen="+ isNotchScreen);
        Log.d("PhotoUtility", "tw_状态栏高度*10000上传="+ tw_statusBarHeightUp);
        Log.d("PhotoUtility", "tw_currentPhoneWidth="+ tw_currentPhoneWidth);
        JSONObject jsonObject = new JSONObject();
        JSONObject js = new JSONObject();
        try {
            js.put("isNotchScreen", isNotchScreen);
            js.put("statusBarHeight", tw_statusBarHeightUp);
            js.put("currentPhoneWidth", tw_currentPhoneWidth);
            js.put("phoneModel", tw_phoneModel);
            // The four fields sit inside one object under the key GET_NOTCH_INFO, so the returned
            // text has a single top-level key.
            jsonObject.put(GET_NOTCH_INFO, js);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("PhotoUtility", "tw_刘海屏Json="+jsonObject.toString());
        return jsonObject.toString();
    }
    private static final String GET_NOTCH_INFO = "GET_NOTCH_INFO";
}
