/*
 * Declares public String constants whose values each equal their own names, all starting with On.
 * There are no methods or state, and nothing here ties a constant to a caller.
 */
package com.mitanix.best.oversea.api.unity;

public class FunctionConstant {
    //获取api结果
    public static final String OnInit ="OnInit";
    public static final String OnLogin ="OnLogin";
    public static final String OnCheckAntiStatus="OnCheckAntiStatus";
    public static final String OnSwitchAccount ="OnSwitchAccount";
    public static final String OnPay ="OnPay";
    public static final String OnBindingAccount ="OnBindingAccount";
    public static final String OnCanSelectServer ="OnCanSelectServer";
    public static final String OnHomenetAccount ="OnHomenetAccount";
    public static final String OnInitHost ="OnInitHost";
    public static final String OnAccountTransfer ="OnAccountTransfer";
    public static final String OnShareFinish ="OnShareFinish";
    public static final String OnWebViewClose="OnWebViewClose";
    public static final String OnWebusData="OnWebusData";


    /**
     * The second group keeps the same rule, so a constant renamed without its value, or a value
     * changed without its name, no longer matches its own name.
     */
    public static final String OnCheckSvip="OnCheckSvip";
    public static final String OnPayLimit="OnPayLimit";
    public static final String OnShowPhoneAlbum="OnShowPhoneAlbum";
    public static final String OnSelectAvatar="OnSelectAvatar";
    public static final String OnActivePermissions="OnActivePermissions";
    public static final String OnUpdateDeviceInfo="OnUpdateDeviceInfo";
}
