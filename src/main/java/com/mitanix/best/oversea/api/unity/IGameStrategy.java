/*
 * Declares the operations a game strategy implementation must supply. First come action methods:
 * some take no arguments, others take one String or one int, and only _useSelfSDK and
 * _apiAvailable return a value. Then come getters for channel, app and URL settings that return
 * String or int. The interface fixes no format for the String arguments.
 */
package com.mitanix.best.oversea.api.unity;

public interface IGameStrategy {
    //get api function
    void _init();
    void _login();
    void _showAchievements();
    void _checkAntiStatus();
    void _logout();
    void _killGame();
    void _switchUser();
    void _pay(String payInfo);
    void _createRole(String roleInfo);
    void _roleUpgrade(String roleInfo);
    void _gameEvent(String eventInfo);
    void _startGame(String gameInfo);
    void _enterServer(String serverInfo);
    void _selectServer();
    void _gameCoin(String coinInfo);
    void _share(String shareInfo);
    void _achievementUnlock(String achievementInfo);
    void  _flushData();
    void _openRealView();
    void _serviceCenter(String info);
    boolean _useSelfSDK();
    void _openWebView(String webInfo);
    void _faceBookLogin();
    boolean _apiAvailable(int apiType);
    void _tokenVerify(String verifyInfo);
    void _initHost(String hostInfo);
    void _homenetAccount();
    void _sendStatistics(String statisticsInfo);
    void _accountTransfer(String data);
    void _showFunShowVip();
    void _openPayLimit();
    void _activePermissions(String permissionInfo);

    //get channel data function
    String _getCMBIChannelId();
    String _getAppId();
    String _getAppKey();
     String _getAppVersionName();
     int _getAppVersionCode();
     String _getAppSecret();
     int _getSdkType();
     String _getChannelId();
     String _getDeviceId();
     String _getVerUpdateUrl();
     String _getResUploadUrl();
     String _getPlayingDownLoadUrl();
     String _getPayNotifyEnv();
     String  _getRadioRoomId();
    String  _getRadioImRoomId();
}
