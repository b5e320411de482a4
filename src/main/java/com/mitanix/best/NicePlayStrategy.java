/*
 * Bridges a Unity game to a login and payment SDK (EGSDK), to analytics (Firebase, Adjust and
 * DataAnalyseManage) and to Facebook sharing, through one shared IGameStrategy instance. Unity
 * calls the underscore methods, mostly with JSON strings. Results go back as
 * msgHandle.ToJson(event, code[, data]) passed to CallUnity, where code 0 means success and 1
 * means failure. setConfig must run first, since nearly every method uses currentActivity and
 * msgHandle, and setListener must run before the Firebase calls. _init fetches remote URLs into
 * static fields that _initHost and the URL getters read later, and the ids stored by _enterServer
 * and _startGame feed _pay.
 */
package com.mitanix.best;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.enjoygame.sdk.api.EGSDK;
import com.enjoygame.sdk.third.facebook.Fb;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitanix.best.oversea.api.unity.IGameStrategy;
import com.mitanix.best.oversea.api.unity.SendMsgUnity;
import com.mitanix.sdk.dataAnalyse.BaseDataTools;
import com.mitanix.sdk.dataAnalyse.DataAnalyseManage;
import com.mitanix.sdk.dataAnalyse.EventData;
import com.mitanix.utils.AskForPermissions;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NicePlayStrategy implements IGameStrategy {

	/**
	 * Tag used by every Log call in this class.
	 */
	private String logTag = "NicePlayStrategy";
	/**
	 * Created on the first getInstance call; later calls return this same object, which holds all
	 * the state below.
	 */
	private static NicePlayStrategy nicePlayStrategy = null;
	private Activity currentActivity = null;
	private SendMsgUnity msgHandle;
	private String mToken = null;
	private String mGameUID = null;
	private FirebaseAnalytics mFirebaseAnalytics;

	private boolean loginFlag = false;
	/**
	 * Set by _accountTransfer so that the next successful login result is reported as
	 * OnBindingAccount instead of OnLogin. It is cleared after that one report and also by _login
	 * and _logout.
	 */
	private boolean associaAccountFlag = false;
	/**
	 * Counts the re-logins triggered by failed token checks; _tokenVerify stops retrying once it
	 * reaches 3, and nothing here resets it.
	 */
	private int tokenVerifyCount = 0;

	//存储roleId 和 serverId
	private String mServerId = "";
	/**
	 * Both stay "" until _enterServer and _startGame store them, so a _pay made before those calls
	 * sends empty role and server ids.
	 */
	private String mRoleId = "";

	//平台下发的配置地址
	private static String res_update_url;
	/**
	 * These fields and res_update_url stay null until parseRetData succeeds; res_upload_url also
	 * stays null when the response lacks it.
	 */
	private static String gate_way_url;
	private static String while_playing_url;
	private static String res_upload_url;
	private static String pay_notify_env;

	private NicePlayStrategy() {
	}

	public static NicePlayStrategy getInstance() {
		if (nicePlayStrategy == null) {
			nicePlayStrategy = new NicePlayStrategy();
		}
		return nicePlayStrategy;
	}


	// 设置 Activity对象 与 接口回调对象
	public void setConfig(Activity activity, SendMsgUnity msg) {
		currentActivity = activity;
		msgHandle = msg;
		UnityPlayProxy.install(activity, msg);
		// Must come after currentActivity is set, because _getAppVersionName and _getChannelId
		// both read it.
		DataAnalyseManage.getInstance().init(activity,_getAppVersionName(), _getChannelId(), "TLgoogle");

		DataAnalyseManage.getInstance().setHttpAddress(ParamsConfig.XLCW_DATA_URL);

		Log.d(logTag, "setConfig");
	}

	/**
	 * Initialises EGSDK with appId and appKey read through PlatFormUtils and registers the login
	 * callback. That callback uses msgHandle, so setConfig has to run before any login result can
	 * arrive.
	 */
	public void setListener(Activity activity, Bundle savedInstanceState) {
		Log.d(logTag, "setListener >>");

		String appId = PlatFormUtils.getValueByName(activity, "appId");
		String apiKey = PlatFormUtils.getValueByName(activity, "appKey");
		EGSDK.getInstance().init(activity,appId, apiKey,"1", "", savedInstanceState);
		// mFirebaseAnalytics is assigned only here, so _createRole and _roleUpgrade depend on this
		// method having run.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

		//设置登录回调
		EGSDK.getInstance().setLoginCallback(new EGSDK.LoginCallback() {
			@Override
			public void onLoginResult(int code, EGSDK.UserInfo userInfo) {
				Log.d(logTag, "onLoginResult  code=" + code);
				// Codes handled: 0 is success, 2 is reported as OnLogin 1, and 3 is reported as
				// OnSwitchAccount 0. Any other code is only logged.
				switch (code) {
					case 0: {
						mGameUID = userInfo.cp_uid;
						mToken = userInfo.cp_token;
						// Hands the uid to the analytics manager as its open id.
						DataAnalyseManage.getInstance().setOpenId(mGameUID);
						boolean is_visitor = userInfo.is_visitor;
						Log.d(logTag, "LoginSuccess  mGameUID=" + mGameUID + " ,is_visitor=" + is_visitor );

						try {
							JSONObject data = new JSONObject();
							// The mapping is inverted: a visitor is sent as "0" and a non-visitor
							// as "1", so is_visitor=true gives {"isvisitor":"0",...}.
							data.put("isvisitor", is_visitor ? "0" : "1");
							data.put("openId", mGameUID);
							data.put("token", mToken);

							String result = "";
							// Both events carry the same success payload; only the event name
							// depends on the flag.
							if(associaAccountFlag){
								//已调用关联账号
								Log.d(logTag, "关联账号的回调  ");
								result = msgHandle.ToJson("OnBindingAccount", 0, data.toString());
								msgHandle.CallUnity(result);
								// Cleared after one use so that later plain logins report OnLogin
								// again.
								associaAccountFlag = false;
							}else{
								//默认是登录回调
								 result = msgHandle.ToJson("OnLogin", 0, data.toString());
								msgHandle.CallUnity(result);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
						break;
					case 2: {
						String result = msgHandle.ToJson("OnLogin", 1);
						msgHandle.CallUnity(result);
					}
						break;
					case 3: {
						String result = msgHandle.ToJson("OnSwitchAccount", 0);
						msgHandle.CallUnity(result);
					}
						break;
					default:
						break;
				}
			}
		});

	}

	@Override
	public boolean _useSelfSDK() {
		return false;
	}

	@Override
	public boolean _apiAvailable(int functionID) {
		return true;
	}

	@Override
	public void _init() {
		Log.d(logTag, "_init>>");

		// The config request runs synchronously on the caller's thread, and its outcome reaches
		// Unity only as an OnInit message.
		initAllConfigUrl();
	}

	/**
	 * Builds the config query from the configUrl value. For example, base "B", version 1.0,
	 * package "p" and channel 7 give B?bin_ver=1.0&bin_name=p&os=android&channel=7&uuid=<device
	 * id>&appkey=<appKey>.
	 */
	public void initAllConfigUrl(){
		try {
			String url = PlatFormUtils.getValueByName(currentActivity, "configUrl");


			String versionName = _getAppVersionName();
			String appName = APKVersionUtils.getPackageName(currentActivity);


			StringBuilder sbUrl = new StringBuilder(url);
			sbUrl.append("?bin_ver=").append(versionName);
			sbUrl.append("&bin_name=").append(appName);
			sbUrl.append("&os=android");
			sbUrl.append("&channel=").append(_getChannelId());
			sbUrl.append("&uuid=").append(_getDeviceId());
			sbUrl.append("&appkey=").append(_getAppKey());

			Log.d(logTag, "initAllConfigUrl  url >>" + sbUrl.toString());

			URL configURL = new URL(sbUrl.toString());
			HttpURLConnection  urlConn = (HttpURLConnection) configURL.openConnection();
			// A connect timeout of 5 s; a timeout lands in the catch and reports OnInit 1.
			urlConn.setConnectTimeout(5000);
			urlConn.setRequestMethod("GET");

			// Any status other than 200 is reported as OnInit 1 without reading the body.
			if(urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
				BufferedReader reader=new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
				StringBuffer sb = new StringBuffer();
				String str;
				// readLine drops line breaks, so the body is joined into one line before it is
				// parsed.
				while((str=reader.readLine())!=null){
					sb.append(str);
				}
				reader.close();
				Log.d(logTag, "_init config result>>" + sb.toString());
				// On success, parseRetData, not this method, sends OnInit 0.
				parseRetData(sb.toString());
			} else {
				msgHandle.CallUnity(msgHandle.ToJson("OnInit", 1));
			}
			urlConn.disconnect();

		} catch (Exception e) {
			String result = msgHandle.ToJson("OnInit", 1);
			msgHandle.CallUnity(result);
			e.printStackTrace();
		}

	}

	/**
	 * Expects a status field of 0, with the URLs under data.config. data and config are each read
	 * as strings and then parsed again.
	 */
	private void parseRetData(String jsonData) {
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			int status = jsonObject.getInt("status");
			// A non-zero status reports OnInit 1 and leaves every field untouched.
			if (status != 0) {
				String result = msgHandle.ToJson("OnInit", 1);
				msgHandle.CallUnity(result);
				return;
			}
			String data = jsonObject.getString("data");
			JSONObject dataObject = new JSONObject(data);
			String config = dataObject.getString("config");
			JSONObject configObject = new JSONObject(config);
			// The four keys read with getString are required. A missing key throws into the catch
			// and reports OnInit 1, while fields assigned before it keep their new values.
			res_update_url = configObject.getString("res_update_url");
			gate_way_url = configObject.getString("gate_way_url");
			while_playing_url = configObject.getString("while_playing_url");
			// Optional key; when it is absent, the previous value (null at first) remains.
			if (configObject.has("res_upload_url")){
				res_upload_url = configObject.getString("res_upload_url");
			}
			pay_notify_env = configObject.getString("pay_notify_env");

			String result = msgHandle.ToJson("OnInit", 0);
			msgHandle.CallUnity(result);
		} catch (Exception e) {
			String result = msgHandle.ToJson("OnInit", 1);
			msgHandle.CallUnity(result);
			e.printStackTrace();
		}
	}

	@Override
	public void _initHost(String jsonData) {
		// Requests host data from the gateway URL that _init obtained, falling back to the local
		// hostUrl value. The raw response body is forwarded to Unity as OnInitHost 0 data.
		Log.d(logTag, "_initHost   start>>" + jsonData);
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			// res_version is required; without it the parse throws and Unity gets OnInitHost 1.
			String res_version = jsonObject.getString("res_version");

			String channel = _getChannelId();

			String url = gate_way_url;
			// isEmpty covers both null, when no _init has succeeded, and "".
			if(TextUtils.isEmpty(url)){
				Log.d(logTag, "获取配置网关失败，从本地读取网关地址  >>");
				url = PlatFormUtils.getValueByName(currentActivity, "hostUrl");
			}

			// For example, gateway "G", version 1.0, res_version 3 and channel 7 give
			// G?version=1.0&res_version=3&channel=7&os=android.
			StringBuilder sbUrl = new StringBuilder(url);
			sbUrl.append("?version=").append(_getAppVersionName());
			sbUrl.append("&res_version=").append(res_version);
			sbUrl.append("&channel=").append(channel);
			sbUrl.append("&os=android");

			Log.d(logTag, "_initHost  url >>" + sbUrl.toString());
			URL hostURL = new URL(sbUrl.toString());
			HttpURLConnection  urlConn = (HttpURLConnection) hostURL.openConnection();
			urlConn.setConnectTimeout(5000);
			urlConn.setRequestMethod("GET");

			if(urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
				BufferedReader reader=new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
				StringBuffer sb = new StringBuffer();
				String str;
				while((str=reader.readLine())!=null){
					sb.append(str);
				}
				reader.close();

				// The body is passed on unparsed as the message data.
				String result = msgHandle.ToJson("OnInitHost", 0, sb.toString());
				msgHandle.CallUnity(result);
				Log.d(logTag, "_initHost>>" + result);
			} else {
				msgHandle.CallUnity(msgHandle.ToJson("OnInitHost", 1));
			}
			urlConn.disconnect();

		} catch (Exception e) {
			String result = msgHandle.ToJson("OnInitHost", 1);
			msgHandle.CallUnity(result);
			e.printStackTrace();
		}
	}

	@Override
	public void _login() {
		Log.d(logTag, "_login >> ");
		// A plain login cancels any pending account binding, so its result is reported as OnLogin.
		associaAccountFlag = false;
		// EGSDK.login runs on the UI thread; the outcome arrives through the login callback
		// registered in setListener.
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EGSDK.getInstance().login();
			}
		});

	}

	@Override
	public void _tokenVerify(String jsonData) {
		Log.d(logTag, "_tokenVerify >> jsonData=" + jsonData);

		try {

			JSONObject jsonObject = new JSONObject(jsonData);
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			Log.d(logTag, "_tokenVerify >> isSuccess=" + isSuccess);

			// Only a false isSuccess triggers another _login, at most three times in total: counts
			// 0, 1 and 2 log in again, and count 3 stops. A true value or a parse error does
			// nothing.
			if(!isSuccess && tokenVerifyCount < 3){
				_login();
				tokenVerifyCount++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void _createRole(String jsonData) {
		Log.d(logTag, "_createRole >> jsonData=" + jsonData);
		// Logs a Firebase event with no parameters; jsonData is not read.
		mFirebaseAnalytics.logEvent("creat_id",null);

	}

	@Override
	public void _enterServer(String jsonData) {
		Log.d(logTag, "_enterServer >> jsonData=" + jsonData);
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			// serverId is required; on a parse error the previous mServerId is kept.
			mServerId = jsonObject.getString("serverId");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void _startGame(String jsonData) {
		Log.d(logTag, "_startGame >> jsonData=" + jsonData);
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			// The ad and announcement pages open only if roleId parsed, because getString throws
			// before the UI runnable is posted.
			mRoleId = jsonObject.getString("roleId");

			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 打开广告列表
					EGSDK.getInstance().openAdvertise(currentActivity, new EGSDK.LoadWebCallback() {
						@Override
						public void onLoadWebResult(int code) {
							// Result codes of both pages are only logged.
							Log.d(logTag, "打开广告 openAdvertise >> code=" + code);
						}
					});

					// 打开公告列表
					EGSDK.getInstance().openAnnouce(currentActivity, new EGSDK.LoadWebCallback() {
						@Override
						public void onLoadWebResult(int code) {
							Log.d(logTag, "打开公告 openAnnouce >> code=" + code);
						}
					});
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void _roleUpgrade(String jsonData) {
		Log.d(logTag, "_roleUpgrade >> jsonData=" + jsonData);
		try{
			JSONObject jsonObject = new JSONObject(jsonData);
			int newLevel = jsonObject.getInt("newLevel");

			// For example, newLevel 12 logs the Firebase event "Level12".
			String levelEvent = "Level"+newLevel;
			mFirebaseAnalytics.logEvent(levelEvent,null);

			Log.d(logTag, "_roleUpgrade >> levelEvent=" + levelEvent);
		}catch (Exception e) {
			e.printStackTrace();
		}


	}

	@Override
	public void _pay(String jsonData) {
		Log.d(logTag, "_pay >> jsonData=" + jsonData);

		try {

			JSONObject jsonObject = new JSONObject(jsonData);

			// Unity keys map to SDK keys: goodId to goods_id, extraData to goods_name and pushInfo
			// to pay_description. All three Unity keys are required.
			String productId = jsonObject.getString("goodId");
			String gameOrder = jsonObject.getString("pushInfo");
			String extraData = jsonObject.getString("extraData");

			Map<String, String> payInfo = new HashMap<String, String>();
			payInfo.put("goods_id", productId);
			payInfo.put("goods_name", extraData);
			payInfo.put("role_id", mRoleId);
			payInfo.put("server_id", mServerId);
			payInfo.put("pay_description", gameOrder);
			payInfo.put("notify_cp_url", null);

			EGSDK.getInstance().pay(payInfo, new EGSDK.PayCallback() {
				@Override
				public void onPayResult(int code) {
					Log.d(logTag, "onPayResult >> code=" + code);
					// Code 0 sends OnPay 0 and code 2 sends OnPay 1. Cancel (1) and any other code
					// send nothing to Unity.
					switch (code) {
						case 0: {
							String result = msgHandle.ToJson("OnPay", 0);
							msgHandle.CallUnity(result);
						}
							break;
						case 1:
						{
							Log.d(logTag, "onPayResult >> 取消支付" );
						}
							break;
						case 2:  {
							Log.d(logTag, "onPayResult >> 支付失败");
							String result = msgHandle.ToJson("OnPay", 1);
							msgHandle.CallUnity(result);
						}
							break;
						default:
							break;
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void _logout() {
		Log.d(logTag, "_logout >>");
		// Logging out also drops any pending account binding.
		associaAccountFlag = false;
		EGSDK.getInstance().egLogout();

	}

	@Override
	public void _serviceCenter(String jsonData) {
		Log.d(logTag, "_serviceCenter >>");

		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EGSDK.getInstance().openUCenter();
			}
		});

	}

	@Override
	public void _switchUser() {
		Log.d(logTag, "_switchUser >> ");
		// Switching user does the same as _logout here.
		_logout();
	}

	@Override
	public String _getAppId() {
		// Reads the same appId key through PlatFormUtils that setListener passes to EGSDK.
		return PlatFormUtils.getValueByName(currentActivity, "appId");
	}

	@Override
	public String _getAppKey() {
		return PlatFormUtils.getValueByName(currentActivity, "appKey");
	}

	@Override
	public String _getAppSecret() {
		return PlatFormUtils.getValueByName(currentActivity, "appSecret");
	}

	@Override
	public int _getAppVersionCode() {
		return APKVersionUtils.getVersionCode(currentActivity);
	}

	@Override
	public String _getAppVersionName() {
		return APKVersionUtils.getVerName(currentActivity);
	}

	@Override
	public String _getChannelId() {
		return PlatFormUtils.getValueByName(currentActivity, "channelId");
	}

	@Override
	public String _getCMBIChannelId() {
		// Always the constant "0".
		return "0";
	}

	@Override
	public String _getDeviceId() {
		// The same id is sent as uuid in the config request.
		return BaseDataTools.getUUid();
	}

	@Override
	public void _sendStatistics(String jsonData) {
	}

	@Override
	public void _accountTransfer(String jsonData) {
		Log.d(logTag, "_accountTransfer >> jsonData=" + jsonData);
		EGSDK.getInstance().AssociaAccount();
		// Set after the binding call is made; its result comes through the login callback as
		// OnBindingAccount.
		associaAccountFlag = true;
	}

	@Override
	public void _homenetAccount() {
		Log.d(logTag, "_homeNetAccount >>");
	}

	@Override
	public void _share(String jsonData) {
		Log.d(logTag, "_share >> jsonData=" + jsonData);
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			// url is required and is passed to the Facebook feed under the key "Url". Result code
			// 0 sends OnShareFinish 0, and any other code sends OnShareFinish 1.
			final String url = jsonObject.getString("url");
			Map<String, String> info = new HashMap<String, String>();
			info.put("Url", url);

			Fb.getInstance().feed(info, new Fb.FeedCallback() {
				@Override
				public void onFeedResult(int code) {
					Log.d(logTag, "Fb  _share  onFeedResult>> code=" + code);
					if(code == 0){
						String result = msgHandle.ToJson("OnShareFinish", 0);
						msgHandle.CallUnity(result);
					}else{
						String result = msgHandle.ToJson("OnShareFinish", 1);
						msgHandle.CallUnity(result);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void _showFunShowVip() {

	}

	@Override
	public void _gameEvent(String jsonData) {
		Log.d(logTag, "_gameEvent >> jsonData=" + jsonData);
		try {

			JSONObject jsonObject = new JSONObject(jsonData);

			// isSelfSDK is required. When true, the whole JSON goes to EventData.custom; when
			// false, an Adjust event is tracked using the "event" value as its token.
			if(jsonObject.getBoolean("isSelfSDK")){
				EventData.getInstance().custom(jsonData);
			}else{
				//默认走Adjust 的统计
				String event = jsonObject.getString("event");

				AdjustEvent adjustEvent = new AdjustEvent(event);
				if (jsonObject.has("finsh_pay")) {
					// The value is parsed with Double.parseDouble, so "finsh_pay":"4.99" records
					// revenue of 4.99 USD.
					double finsh_pay = Double.parseDouble(jsonObject.getString("finsh_pay"));
					adjustEvent.setRevenue(finsh_pay, "USD");
				}

				Adjust.trackEvent(adjustEvent);

			}



		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void _checkAntiStatus() {

	}

	@Override
	public void _openRealView() {

	}

	@Override
	public void _selectServer() {

	}

	@Override
	public void _openPayLimit() {

	}

	@Override
	public void _activePermissions(String jsonData) {
		Log.d(logTag, "_activePermissions >> jsonData=" + jsonData);

		try {

			JSONObject jsonObject = new JSONObject(jsonData);
			// method selects the permission; any value other than RECORD_AUDIO or CAMERA sends
			// nothing.
			String method = jsonObject.getString("method");

			switch (method){
				case "RECORD_AUDIO":{
					final String[] permission = {Manifest.permission.RECORD_AUDIO};
					final String[][] desc = {{"การอนุญาตไมโครโฟน", "หลีกเลี่ยงผู้ใช้จากการใช้คุณสมบัติการบันทึก"}};
					// If the permission is already granted, this answers OnActivePermissions 0 at
					// once. Otherwise AskForPermissions asks on the UI thread, and this method
					// sends nothing further.
					if (AskForPermissions.isPermission(currentActivity,permission[0])) {
						Log.d(logTag, "_activePermissions  isPermission RECORD_AUDIO>> ");

						String result = msgHandle.ToJson("OnActivePermissions", 0);
						msgHandle.CallUnity(result);

					} else {
						currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AskForPermissions.init(currentActivity,permission,desc);
								AskForPermissions.checkPermission();
							}
						});

					}

					}break;

				case "CAMERA":{
					final String[] permission = {Manifest.permission.CAMERA};
					final String[][] desc = {{"สิทธิ์ของกล้อง", "หลีกเลี่ยงผู้ใช้ที่ไม่สามารถใช้กล้อง"}};
					if (AskForPermissions.isPermission(currentActivity,permission[0])) {
						Log.d(logTag, "_activePermissions  isPermission CAMERA>> ");

						String result = msgHandle.ToJson("OnActivePermissions", 0);
						msgHandle.CallUnity(result);
					} else {
						Log.d(logTag, "_activePermissions  Not Permission >> ");
						currentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AskForPermissions.init(currentActivity,permission,desc);
								AskForPermissions.checkPermission();

							}
						});

					}
				}break;

				default:
					break;
			}

		} catch (JSONException e) {
			// Only a missing or malformed method field reports OnActivePermissions 1.
			String result = msgHandle.ToJson("OnActivePermissions", 1);
			msgHandle.CallUnity(result);
			e.printStackTrace();
		}


	}


	@Override
	public void _flushData() {
		Log.d(logTag, "_flushData >> ");
	}

	@Override
	public void _killGame() {
		Log.d(logTag, "SDK ExitGameSuccess >>");
		// finish closes the activity, then System.exit(0) ends the whole process.
		currentActivity.finish();
		System.exit(0);
	}

	@Override
	public void _faceBookLogin() {
		Log.d(logTag, "_faceBookLogin >> ");
	}

	@Override
	public String _getVerUpdateUrl() {
		// Returns the static value set by parseRetData, which is null before a successful _init.
		return res_update_url;
	}

	@Override
	public String _getPlayingDownLoadUrl() {
		return while_playing_url;
	}

	@Override
	public String _getResUploadUrl() {
		return res_upload_url;
	}

	@Override
	public String _getPayNotifyEnv() {
		return pay_notify_env;
	}

	@Override
	public String _getRadioRoomId() {
		return "";
	}

	@Override
	public String _getRadioImRoomId() {
		return "";
	}

	@Override
	public int _getSdkType() {
		String sdkTypeStr = PlatFormUtils.getValueByName(currentActivity, "sdkType");
		// The sdkType value must be a decimal integer, or Integer.parseInt throws
		// NumberFormatException.
		return Integer.parseInt(sdkTypeStr);
	}

	@Override
	public void _gameCoin(String jsonData) {

	}

	@Override
	public void _achievementUnlock(String jsonData) {
		Log.d(logTag, "_achievementUnlock >> " + jsonData );
		try{
			JSONObject object = new JSONObject(jsonData);
			// achievementId is required; a parse error is only logged.
			String achievementId = object.getString("achievementId");

			EGSDK.getInstance().achievementUnlock(achievementId);
		}catch (JSONException e){
			e.printStackTrace();
		}



	}

	@Override
	public void _showAchievements() {
		Log.d(logTag, "_showAchievements >> " );
		EGSDK.getInstance().doShowAchievements();
	}
	//打开H5网页
	@Override
	public void _openWebView(String jsonData) {
		Log.d(logTag, "_openWebView >> " + jsonData );
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			// Declared final so the UI-thread runnable can capture it.
			final String  url = jsonObject.getString("url");

			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					EGSDK.getInstance().openHrefWeb(currentActivity, url, new EGSDK.LoadWebCallback() {
						@Override
						public void onLoadWebResult(int code) {
							// Only code 3 is forwarded, as OnWebViewClose 0; other load results
							// are dropped.
							if(code == 3){
								String result = msgHandle.ToJson("OnWebViewClose", 0);
								msgHandle.CallUnity(result);
							}
						}
					});
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
