// Stand-in for the login, payment and web SDK (com.enjoygame.sdk), which no registry serves. It logs
// each call under the tag "EGSDK" and answers as the SDK does after its own screens, posted to the
// main looper: login a guest, AssociaAccount a bound user, pay unpaid (2), the web pages closed (3).
package com.enjoygame.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class EGSDK {
    private static final String TAG = "EGSDK";
    private static EGSDK instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LoginCallback loginCallback;
    private int payCode = 2;

    public interface LoginCallback { void onLoginResult(int code, UserInfo userInfo); }
    public interface PayCallback { void onPayResult(int code); }
    public interface LoadWebCallback { void onLoadWebResult(int code); }

    public static class UserInfo {
        public String cp_uid;
        public String cp_token;
        public boolean is_visitor;
    }

    public static EGSDK getInstance() {
        if (instance == null) instance = new EGSDK();
        return instance;
    }

    public void init(Activity activity, String appId, String appKey, String a, String b, Bundle state) {
        Log.d(TAG, "init appId=" + appId + " appKey=" + appKey);
    }

    public void setLoginCallback(LoginCallback callback) {
        Log.d(TAG, "setLoginCallback");
        loginCallback = callback;
    }

    /** For a test: answers the login callback with this code, as the SDK would. */
    public void answerLogin(final int code, final boolean visitor) {
        final UserInfo user = new UserInfo();
        user.cp_uid = "uid-" + UUID.randomUUID().toString().substring(0, 8);
        user.cp_token = UUID.randomUUID().toString();
        user.is_visitor = visitor;
        main.post(new Runnable() {
            @Override
            public void run() {
                loginCallback.onLoginResult(code, user);
            }
        });
    }

    public void login() {
        Log.d(TAG, "login");
        answerLogin(0, true);
    }

    public void AssociaAccount() {
        Log.d(TAG, "AssociaAccount");
        answerLogin(0, false);
    }

    public void egLogout() { Log.d(TAG, "egLogout"); }

    /** For a test only: the code that pay answers; unpaid (2) unless set. */
    public void setPayCode(int code) { payCode = code; }

    public void pay(Map<String, String> payInfo, final PayCallback callback) {
        Log.d(TAG, "pay " + payInfo);
        final int code = payCode;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(code);
            }
        });
    }

    private void closePage(String what, final LoadWebCallback callback) {
        Log.d(TAG, what);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoadWebResult(3);
            }
        });
    }

    public void openAdvertise(Activity activity, LoadWebCallback callback) { closePage("openAdvertise", callback); }
    public void openAnnouce(Activity activity, LoadWebCallback callback) { closePage("openAnnouce", callback); }
    public void openHrefWeb(Activity activity, String url, LoadWebCallback callback) { closePage("openHrefWeb " + url, callback); }
    public void openUCenter() { Log.d(TAG, "openUCenter"); }
    public void achievementUnlock(String achievementId) { Log.d(TAG, "achievementUnlock " + achievementId); }
    public void doShowAchievements() { Log.d(TAG, "doShowAchievements"); }
    public void connectGoogle() { Log.d(TAG, "connectGoogle"); }
    public void onStart() { Log.d(TAG, "onStart"); }
    public void onResume() { Log.d(TAG, "onResume"); }
    public void onStop() { Log.d(TAG, "onStop"); }
    public void destroy() { Log.d(TAG, "destroy"); }
    public void onSaveInstanceState(Bundle outState) { Log.d(TAG, "onSaveInstanceState"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
