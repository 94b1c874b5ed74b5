package lgdd.lgdd.cn.wxapi;

/**
 * WeChat sends the result of a payment here. The paying screens ask the backend for the order's
 * state in onResume, so this screen, like WXEntryActivity, only takes the reply and finishes.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
