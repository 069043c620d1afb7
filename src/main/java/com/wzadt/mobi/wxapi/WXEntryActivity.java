/*
 * Receives WeChat's callback intent and passes it to the shared IWXAPI, which reports back through
 * onReq or onResp. For a granted login, onResp starts a thread that builds the token URL from
 * APP_ID, APP_SECRET and the code, fetches it, and passes openid, unionid and access_token to
 * Constants.app.setOpenId. Constants.wx_api and Constants.app must both be set before WeChat opens
 * this activity. The activity has no UI and finishes at once.
 */
package com.wzadt.mobi.wxapi;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * WeChat delivers its answers here. A granted login's code is exchanged for the user's token and
 * ids, which go to the game through AppActivity.setOpenId.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.wx_api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Only a granted login goes on; a refused or cancelled one ends here.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String code = ((SendAuth.Resp) resp).code;
            // The exchange runs on its own thread because Android forbids network access on the
            // main thread; the thread outlives this activity, which finishes right after.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestToken(code);
                }
            }).start();
        } else {
            Log.d(TAG, "answer " + resp.getType() + " errCode=" + resp.errCode);
        }
        finish();
    }

    private static void requestToken(String code) {
        // Uri.Builder percent-encodes each query value, so a code with reserved characters still
        // reaches the endpoint intact.
        String url = Uri.parse(Constants.TOKEN_URL).buildUpon()
                .appendQueryParameter("appid", Constants.APP_ID)
                .appendQueryParameter("secret", Constants.APP_SECRET)
                .appendQueryParameter("code", code)
                .appendQueryParameter("grant_type", "authorization_code")
                .build().toString();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The body is read fully into memory in 4096-byte chunks before parsing; disconnect in
            // the finally block runs even when reading throws, and an HTTP error status makes
            // getInputStream throw into the catch below.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // getString throws if openid or access_token is absent, for instance in an error
            // reply, so setOpenId is skipped and the failure is only logged; unionid may be
            // missing because optString falls back to a default instead of throwing.
            JSONObject json = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
            // setOpenId runs on this background thread, not on the main thread.
            Constants.app.setOpenId(json.getString("openid"), json.optString("unionid"), json.getString("access_token"));
        } catch (Exception e) {
            Log.e(TAG, "token request failed", e);
        }
    }
}
