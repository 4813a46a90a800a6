/*
 * Groups the string names used for push setup: app credentials for several vendor channels and
 * notification channel settings. The values are names to look up, not the credentials themselves.
 */
package com.dorrobex.alipush;

public class AlipushConstant {
    /**
     * These fields are static but not final, so any code can reassign them, and every later reader
     * sees the new string. Most values equal their field name.
     */
    public static String AppKey_Android = "AppKey_Android";
    public static String AppSecret_Android = "AppSecret_Android";
    public static String channelId = "channelId";
    public static String channelName = "channelName";
    public static String channelDes = "channelDes";
    public static String enableLights = "enableLights";
    public static String enableVibration = "enableVibration";
    public static String applicationId = "applicationId";
    public static String sendId = "sendId";
    /**
     * Here the value differs from the field name: it holds "apiKey", and the next field holds
     * "projectId".
     */
    public static String fcmApiKey = "apiKey";
    public static String fcmProjectId = "projectId";
    public static String fcmAppId = "fcmAppId";
    public static String fcmSendId = "fcmSendId";
    public static String XmAppID = "XmAppID";
    public static String XmAppKey = "XmAppKey";
    public static String MeizuAppId="MeizuAppId";
    public static String MeizuAppKey="MeizuAppKey";
    /**
     * This value and the two Vivo values are dotted names rather than copies of the field name.
     */
    public static String HuaweiHms = "com.huawei.hms.client.appid";
    public static String VivoAppId = "com.vivo.push.app_id";
    public static String VivoApiKey = "com.vivo.push.api_key";
    public static String OppoAppKey = "OppoAppKey";
    public static String OppoAppSecret = "OppoAppSecret";
}
