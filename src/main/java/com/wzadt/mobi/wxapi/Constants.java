/*
 * Holds the WeChat app credentials, the token endpoint and two static references that
 * WXEntryActivity reads: wx_api to parse WeChat's intent and app to hand the login result back.
 */
package com.wzadt.mobi.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cocos2dx.javascript.AppActivity;

/**
 * Shared between AppActivity and WXEntryActivity. initSDK fills wx_api and app.
 */
public class Constants {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /** WeChat's OAuth endpoint that trades a login code for the user's token and ids. */
    public static String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    public static IWXAPI wx_api;
    public static AppActivity app;
}
