/*
 * Relays a host Activity's lifecycle calls to the EGSDK singleton, asks for external-storage write
 * permission through AskForPermissions, and passes activity and permission results on to their
 * handlers. getInstance creates the single instance lazily, while install keeps an Activity and a
 * SendMsgUnity in static fields. A first_start flag in SharedPreferences decides whether onStart
 * calls connectGoogle.
 */
package com.mitanix.best;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.enjoygame.sdk.api.EGSDK;
import com.mitanix.best.oversea.api.unity.SendMsgUnity;
import com.mitanix.best.oversea.api.unity.photo.XLAndroidUtility;
import com.mitanix.utils.AskForPermissions;
import com.mitanix.utils.PermissionCallback;

/**
 * plugin 入口类
 */
public class UnityPlayProxy{
    public static String TAG="SDKLOG";
    /**
     * Each entry lines up by index with the row of desc that holds its two strings, and both
     * arrays go to AskForPermissions.init.
     */
    public static String[]permission={
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[][]desc={
            {"สิทธิ์การจัดเก็บข้อมูลภายนอก"
                    ,"หลีกเลี่ยงความจุภายในไม่เพียงพอของโทรศัพท์ของผู้ใช้"}
    };
    private static Activity attachActivity;
    private static SendMsgUnity msgHandle;
    public static void install(Activity activity,SendMsgUnity msgUnity){
        attachActivity=activity;
        msgHandle=msgUnity;
    }
    private static  UnityPlayProxy mInstance;
    public static  UnityPlayProxy getInstance(){
        if(mInstance==null){
            mInstance=new UnityPlayProxy();
        }
        return mInstance;
    }






    public   void onCreate(final Activity activity, Bundle savedInstanceState){
        // runOnUiThread runs at once on the UI thread but only queues from another thread, where
        // the NicePlayStrategy setup below may then run before permission init.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AskForPermissions.init(activity,permission,desc);
                AskForPermissions.checkPermission();
            }
        });
        NicePlayStrategy.getInstance().setListener(activity,savedInstanceState);
    }

    public   void onStart(Activity activity){
        EGSDK.getInstance().onStart();
        // A missing key reads as true, so a fresh install counts as a first start.
        boolean first_start=(Boolean)SharedPreferencesUtils.getParam(activity,"first_start",true);
        Log.d(TAG,"first_start="+first_start);
        if(first_start==true){
        	EGSDK.getInstance().connectGoogle();
            // Writing false here means later onStart calls skip connectGoogle until that stored
            // value is cleared.
            SharedPreferencesUtils.setParam(activity,"first_start",false);
        }

    }

    public   void onResume(){
        AskForPermissions.checkPermission();
        EGSDK.getInstance().onResume();

    }
    public void onStop(){
        EGSDK.getInstance().onStop();
    }

    public   void onDestroy(){
        EGSDK.getInstance().destroy();

    }
    public   void onSaveInstanceState(Bundle outstate){
        EGSDK.getInstance().onSaveInstanceState(outstate);

    }
    public   void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d(TAG,"UnityPlayProxy onActvityResult  requestCode="+requestCode);
        // Every result reaches both handlers, whatever its requestCode.
        EGSDK.getInstance().onActivityResult(requestCode,resultCode,data);
        XLAndroidUtility.onActivityResult(requestCode,resultCode,data);
    }
    public   void  getPermissions(Context context, int requestCode, String[] permissions, int[] grantResults){
        PermissionCallback.getPermissions(context,requestCode,permissions,grantResults);
    }

}
