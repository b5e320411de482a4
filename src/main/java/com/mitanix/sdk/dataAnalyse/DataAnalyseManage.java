/*
 * A lazily created, process-wide holder for the values that EventData and BaseDataTools read
 * straight from its package-private fields. init sets the activity, version, channel and platform;
 * the setters set the report URL and the player's openId. Nothing is checked, so a field read
 * before it is set is null.
 */
package com.mitanix.sdk.dataAnalyse;

import android.app.Activity;

/**
 * 自有数据统计: 保存统计所需的上下文、版本、渠道、平台、上报地址和玩家 openId
 */
public class DataAnalyseManage {
    private static DataAnalyseManage instance;
    Activity context;
    String versionName;
    String channelId;
    String platform;
    String httpAddress;
    String openId;

    public static DataAnalyseManage getInstance() {
        if (instance == null) {
            instance = new DataAnalyseManage();
        }
        return instance;
    }

    public void init(Activity activity, String versionName, String channelId, String platform) {
        this.context = activity;
        this.versionName = versionName;
        this.channelId = channelId;
        this.platform = platform;
    }

    public void setHttpAddress(String url) {
        httpAddress = url;
    }

    public void setOpenId(String uid) {
        openId = uid;
    }
}
