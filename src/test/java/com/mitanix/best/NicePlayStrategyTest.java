/*
 * Drives NicePlayStrategy's calls from Unity against the local GameServer, the EGSDK instance and
 * shadowed Android state. Each test checks the behaviour from outside: which HTTP requests go out,
 * which replies Unity receives with which status, and which SDK or analytics calls appear in the
 * log. Counting with logged() also proves that a reply was not sent twice.
 */
package com.mitanix.best;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;

import com.enjoygame.sdk.api.EGSDK;

import org.json.JSONObject;
import org.junit.Test;

import java.security.Permission;

public class NicePlayStrategyTest extends PluginTestBase {

    @Test
    public void initReadsTheConfigAndTheUrlGetters() throws Exception {
        plugin._init();
        assertEquals(0, unity("OnInit").getInt("status"));
        // The config request carries the app version, package name, os, channel, persisted device
        // id and app key. These are the same values that settingsComeFromTheManifest expects.
        assertTrue(server.requests.get(0).startsWith("GET /config?bin_ver=1.0.0&bin_name=com.mitanix.best&os=android&channel=1&uuid="
                + plugin._getDeviceId() + "&appkey=best-app-key"));
        // After a good config, the URL getters return what it names, here paths on the local
        // server, and the pay environment is sandbox.
        assertEquals("http://127.0.0.1:18600/res", plugin._getVerUpdateUrl());
        assertEquals("http://127.0.0.1:18600/playing", plugin._getPlayingDownLoadUrl());
        assertEquals("http://127.0.0.1:18600/upload", plugin._getResUploadUrl());
        assertEquals("sandbox", plugin._getPayNotifyEnv());
    }

    @Test
    public void aMalformedOrRefusedConfigAnswersOnInit1Once() throws Exception {
        String config = server.configData;
        try {
            // A config whose inner config object is empty counts as malformed. The original text
            // is restored in finally, so the rest of the test still sees a normal config.
            server.configData = "{\"config\":\"{}\"}";
            plugin._init();
            assertEquals(1, unity("OnInit").getInt("status"));
        } finally {
            server.configData = config;
        }
        // configStatus 1 makes the server refuse the config. PluginTestBase resets it to 0 before
        // the next test.
        server.configStatus = 1;
        plugin._init();
        assertEquals(1, unity("OnInit").getInt("status"));
        // Two failed inits give exactly two OnInit lines in all, so each failure answers once.
        assertEquals(2, logged("Unity", "\"name\":\"OnInit\""));
    }

    @Test
    public void aServerErrorAnswersOnInitAndOnInitHost1() throws Exception {
        // An HTTP 500 fails both init and the host lookup with status 1.
        server.httpCode = 500;
        plugin._init();
        assertEquals(1, unity("OnInit").getInt("status"));
        plugin._initHost("{\"res_version\":\"2\"}");
        assertEquals(1, unity("OnInitHost").getInt("status"));
    }

    @Test
    public void initHostAsksTheConfiguredGateway() throws Exception {
        plugin._init();
        plugin._initHost("{\"res_version\":\"1.0.3\"}");
        // This is the second recorded request, after the config. Recorded entries hold the method,
        // the path and the body, so a GET with no body ends in a space. version is the app
        // version, and res_version comes from the argument.
        assertEquals("GET /gateway?version=1.0.0&res_version=1.0.3&channel=1&os=android ", server.requests.get(1));
        JSONObject hosts = new JSONObject(unity("OnInitHost").getString("data"));
        // The gateway's answer is passed on as the data text, which holds the servers list.
        assertEquals("1.0.3", hosts.getJSONArray("servers").getJSONObject(0).getString("res_version"));
    }

    @Test
    public void initHostFallsBackToHostUrlWithoutConfig() throws Exception {
        // PluginTestBase clears gate_way_url, so without _init the lookup goes to the host path
        // instead of the gateway.
        plugin._initHost("{\"res_version\":\"2\"}");
        assertTrue(server.requests.get(0).startsWith("GET /host?"));
        assertEquals(0, unity("OnInitHost").getInt("status"));
        // An argument without res_version fails with status 1.
        plugin._initHost("{}");
        assertEquals(1, unity("OnInitHost").getInt("status"));
    }

    @Test
    public void loginAnswersOnLoginAndItsFailures() throws Exception {
        plugin._login();
        JSONObject login = unity("OnLogin");
        assertEquals(0, login.getInt("status"));
        // A normal login reports isvisitor "0".
        assertEquals("0", new JSONObject(login.getString("data")).getString("isvisitor"));
        // Answer code 2 fails the login, while code 3 is reported as a successful account switch;
        // the test pins only these two mappings.
        EGSDK.getInstance().answerLogin(2, false);
        assertEquals(1, unity("OnLogin").getInt("status"));
        EGSDK.getInstance().answerLogin(3, false);
        assertEquals(0, unity("OnSwitchAccount").getInt("status"));
    }

    @Test
    public void accountTransferAnswersOneBinding() throws Exception {
        plugin._accountTransfer("{}");
        JSONObject binding = unity("OnBindingAccount");
        // The binding answer marks the account as a visitor with "1".
        assertEquals("1", new JSONObject(binding.getString("data")).getString("isvisitor"));
        EGSDK.getInstance().answerLogin(0, false);
        assertNotNull(unity("OnLogin"));
        // The later login is answered as OnLogin only, so the binding is answered once.
        assertEquals(1, logged("Unity", "OnBindingAccount"));
    }

    @Test
    public void tokenVerifyLogsInAgainAtMostThreeTimes() {
        plugin._tokenVerify("{\"isSuccess\":true}");
        // Five failures after one success lead to only three new logins, so re-login is capped at
        // three.
        for (int i = 0; i < 5; i++) plugin._tokenVerify("{\"isSuccess\":false}");
        assertEquals(3, logged("EGSDK", "login"));
    }

    @Test
    public void logoutAndSwitchUserLogOutAndDropABinding() throws Exception {
        plugin._accountTransfer("{}");
        plugin._switchUser();
        // Switching user drops the pending binding, so the next login answer is OnLogin and
        // OnBindingAccount never appears.
        assertNull(unity("OnBindingAccount"));
        assertNotNull(unity("OnLogin"));
        plugin._logout();
        // switchUser and logout each log out once, two in all.
        assertEquals(2, logged("EGSDK", "egLogout"));
    }

    @Test
    public void payCarriesRoleAndServerAndAnswersOnPay() throws Exception {
        // The server and role ids are remembered from these calls and reused by pay.
        plugin._enterServer("{\"serverId\":\"s1\"}");
        plugin._startGame("{\"roleId\":\"r1\"}");
        // Starting the game opens the advert and the announcement once each.
        assertEquals(1, logged("EGSDK", "openAdvertise"));
        assertEquals(1, logged("EGSDK", "openAnnouce"));
        plugin._pay("{\"goodId\":\"gem\",\"pushInfo\":\"order-1\",\"extraData\":\"60 gems\"}");
        // goodId becomes goods_id, pushInfo becomes pay_description and extraData becomes
        // goods_name. role_id and server_id come from the earlier calls, and there is no notify
        // URL.
        assertEquals(1, logged("EGSDK", "pay {goods_name=60 gems, pay_description=order-1, role_id=r1, goods_id=gem, server_id=s1, notify_cp_url=null}"));
        // PluginTestBase sets pay code 2, which answers OnPay with status 1.
        assertEquals(1, unity("OnPay").getInt("status"));
        EGSDK.getInstance().setPayCode(1);
        plugin._pay("{\"goodId\":\"gem\",\"pushInfo\":\"order-2\",\"extraData\":\"\"}");
        // Pay code 1 sends no OnPay at all, so the count is still the one from the first pay.
        assertEquals(1, logged("Unity", "OnPay"));
        EGSDK.getInstance().setPayCode(0);
        plugin._pay("{\"goodId\":\"gem\",\"pushInfo\":\"order-3\",\"extraData\":\"\"}");
        // Pay code 0 answers status 0.
        assertEquals(0, unity("OnPay").getInt("status"));
    }

    @Test
    public void roleEventsReachAnalytics() {
        plugin._createRole("{}");
        plugin._roleUpgrade("{\"newLevel\":12}");
        // Creating a role logs the event creat_id, and an upgrade logs Level followed by the new
        // level, 12 here.
        assertEquals(1, logged("FirebaseAnalytics", "logEvent creat_id"));
        assertEquals(1, logged("FirebaseAnalytics", "logEvent Level12"));
    }

    @Test
    public void gameEventGoesToOwnAnalyticsOrAdjust() throws Exception {
        plugin._login();
        String openId = new JSONObject(unity("OnLogin").getString("data")).getString("openId");
        plugin._gameEvent("{\"isSelfSDK\":true,\"event\":\"tutorial\"}");
        // isSelfSDK true posts the event to /best as JSON, adding the openId from the login answer
        // and the persisted device id. The substring drops the method and path of the recorded
        // request, leaving the body.
        JSONObject posted = new JSONObject(server.requests.get(0).substring("POST /best ".length()));
        assertEquals("tutorial", posted.getString("event"));
        assertEquals(openId, posted.getString("openId"));
        assertEquals(plugin._getDeviceId(), posted.getString("deviceId"));
        plugin._gameEvent("{\"isSelfSDK\":false,\"event\":\"abc\",\"finsh_pay\":\"4.99\"}");
        plugin._gameEvent("{\"isSelfSDK\":false,\"event\":\"def\"}");
        // isSelfSDK false goes to Adjust instead. finsh_pay 4.99 becomes revenue in USD; without
        // it, revenue is null.
        assertEquals(1, logged("Adjust", "trackEvent abc revenue=4.99 USD"));
        assertEquals(1, logged("Adjust", "trackEvent def revenue=null"));
        // Only the self-analytics event reached the server.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void shareAndWebViewAnswerUnity() throws Exception {
        plugin._share("{\"url\":\"http://127.0.0.1/s\"}");
        // Share and the web view each answer 0 once they finish.
        assertEquals(0, unity("OnShareFinish").getInt("status"));
        plugin._openWebView("{\"url\":\"http://127.0.0.1/n\"}");
        assertEquals(0, unity("OnWebViewClose").getInt("status"));
    }

    @Test
    public void serviceCenterAndAchievementsReachTheSdk() {
        plugin._serviceCenter("{}");
        plugin._achievementUnlock("{\"achievementId\":\"first_win\"}");
        plugin._showAchievements();
        // Each call reaches EGSDK exactly once, and the achievement id is passed through
        // unchanged.
        assertEquals(1, logged("EGSDK", "openUCenter"));
        assertEquals(1, logged("EGSDK", "achievementUnlock first_win"));
        assertEquals(1, logged("EGSDK", "doShowAchievements"));
    }

    @Test
    public void activePermissionsAnswersGrantedAsksOrFails() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A permission that is already granted answers 0 at once.
        plugin._activePermissions("{\"method\":\"CAMERA\"}");
        assertEquals(0, unity("OnActivePermissions").getInt("status"));
        plugin._activePermissions("{\"method\":\"RECORD_AUDIO\"}");
        // A missing permission shows a dialog, and its positive button requests just RECORD_AUDIO.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The request itself sends no answer: OnActivePermissions was logged only once, for
        // CAMERA.
        assertEquals(1, logged("Unity", "OnActivePermissions"));
        plugin._activePermissions("{}");
        // Without a method, the call fails with status 1.
        assertEquals(1, unity("OnActivePermissions").getInt("status"));
    }

    @Test
    public void settingsComeFromTheManifest() {
        // These values come from the test app's manifest and package info, as strings or numbers
        // depending on the getter.
        assertEquals("10001", plugin._getAppId());
        assertEquals("best-app-key", plugin._getAppKey());
        assertEquals("best-app-secret", plugin._getAppSecret());
        assertEquals("1", plugin._getChannelId());
        assertEquals(2, plugin._getSdkType());
        assertEquals("1.0.0", plugin._getAppVersionName());
        assertEquals(1, plugin._getAppVersionCode());
        // 36 characters is the text form of a random UUID, and repeated calls return the same
        // stored id.
        assertEquals(36, plugin._getDeviceId().length());
        assertEquals(plugin._getDeviceId(), plugin._getDeviceId());
    }

    @Test
    public void killGameFinishesAndExits() {
        // This security manager turns System.exit into a SecurityException that carries the
        // status. It allows every other check, so the rest of the test can run.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            plugin._killGame();
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing it in finally lets later tests exit and run normally.
            System.setSecurityManager(null);
        }
        // The activity is already finishing when the exit is attempted.
        assertTrue(activity.isFinishing());
    }
}
