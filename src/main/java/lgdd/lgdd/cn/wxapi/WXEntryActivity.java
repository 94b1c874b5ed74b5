package lgdd.lgdd.cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.midator.app.view.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sends the replies to login and share requests here. A successful login leaves its code in
 * Constants.CODE, where the login and account screens pick it up in onResume. It always finishes
 * at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Signature check on, so only the real WeChat app can answer here.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    /**
     * An intent that is not a WeChat reply finishes the screen as well.
     */
    private void handle(Intent intent) {
        boolean handled = false;
        try {
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            Log.e(TAG, "handleIntent", e);
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a login the app itself asked for ("WXLogin") is taken; a refused or cancelled login
        // and share replies leave the code as it is.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
                && TextUtils.equals(Constants.RESULT_STATE, "WXLogin")) {
            Constants.CODE = ((SendAuth.Resp) resp).code;
        }
        Log.i(TAG, "onResp type=" + resp.getType() + " errCode=" + resp.errCode);
        finish();
    }
}
