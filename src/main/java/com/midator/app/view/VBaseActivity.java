/*
 * Base screen that adds two shared behaviors to BaseActivity: a first-run and login gate, and a
 * clipboard lookup that turns copied text into a product search. checkLogin shows the welcome
 * screen while Constants.isfirst is true and clears that flag. Otherwise, when no user is stored,
 * it opens the login screen. openTbSearchWindow reads the clipboard and skips this app's own share
 * text. It then pulls out a delimited code and converts it to an item id, and passes either a
 * product URL or the raw text to tbkmorQuery, which picks one of two dialogs based on how many
 * results come back.
 */
package com.midator.app.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;

import com.app.common.bean.SearchResultListBean;
import com.app.common.bean.TpwdConvertBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.util.StringUtil;
import com.app.common.view.BaseActivity;
import com.midator.app.view.UserStatus.LoginActivity;
import com.midator.app.view.UserStatus.WelcomeActivity;
import com.midator.app.view.dialog.SuperSearchDialog;
import com.midator.app.view.dialog.TpwdDialog;

import java.util.HashMap;

import lgdd.lgdd.cn.R;

public class VBaseActivity extends BaseActivity {
    private Intent loginIntent;

    @Override
    public void checkLogin() {
        UserBean uInfo = SharedPrefsUtil.getUserInfo();
        Boolean passToken = false;
        Boolean authFlag = getSharedPreferences("myActivityName", 0).getBoolean("authFlag", false);

        // The flag is cleared before the welcome screen starts, so only one call sees it true;
        // that call skips the login check, which runs on the calls after it.
        if(Constants.isfirst==true){
            Constants.isfirst=false;
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
        else {
            if (uInfo == null) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("backStatus","hidden");
                startActivity(intent);
            }
        }
    }

    @Override
    public void openTbSearchWindow(){
        ClipboardManager m = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
        ClipData clip = m.getPrimaryClip();
        // With no primary clip, such as an empty clipboard, there is nothing to look up.
        if (clip == null) {
            return;
        }
        ClipData.Item item = clip.getItemAt(0);
        // An item with no text, such as a copied link to a picture, has nothing to search.
        if (item.getText() == null) {
            return;
        }
        String clipStr = item.getText().toString();
        if (clipStr.length() > 0) {
            //校验是否是本App复制的提之信息
            Integer appIndex = clipStr.indexOf("星河优选");
            //包含该标识即为本App分享信息复制的口令，跳出，屏蔽掉
            if (appIndex != -1) {
                return;
            }
            // Delimiter pairs are tried in a fixed order: currency signs first, then square
            // brackets, full-width lenticular brackets, ASCII parentheses and full-width
            // parentheses. A later pair is only tried while all earlier ones gave an empty string,
            // so the first pair that yields text wins.
            String sss = StringUtil.substring(clipStr, "￥", "￥");
            if (sss.length() == 0) {
                sss = StringUtil.substring(clipStr, "[", "]");
                if (sss.length() == 0) {
                    sss = StringUtil.substring(clipStr, "【", "】");
                }
                if (sss.length() == 0) {
                    sss = StringUtil.substring(clipStr, "(", ")");
                }
                if (sss.length() == 0) {
                    sss = StringUtil.substring(clipStr, "（", "）");
                }
            }
            // When any pair yielded text, only that text goes to the conversion request; otherwise
            // the whole clipboard text is searched as it is.
            if (sss.length() > 0) { //使用淘口令接口
                HashMap<String, String> params = new HashMap<>();
                params.put("passwordContent", sss);
                HttpApi.vTpwdConvert(this, params, new IResponseCallback<TpwdConvertBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(@NonNull TpwdConvertBean response) {
                        // Only code 0000 with a non-empty item id leads to a search; any other
                        // reply ends the lookup without a dialog.
                        if (response.code.equals("0000") == true){ //调用成功
                            if (response.getResult().getNumIid().length() > 0) {
                                // The id is appended to a fixed product page address, and that
                                // address becomes the search text.
                                String itemUrl = "https://item.taobao.com/item.htm?id=" + response.getResult().getNumIid();
                                //调用淘宝官方搜索接口
                                tbkmorQuery(itemUrl);
                            }
                        }
                    }
                    @Override
                    public boolean onError(Exception error) {
                        return false;
                    }
                });
            } else { //使用官方搜索接口
                //调用淘宝官方搜索接口
                tbkmorQuery(clipStr);
            }
        }
    }

    /**
     * Requests page 1 with up to 10 results for the given text and picks a dialog from the reply.
     * clipStr is final so that the callback can hand it to the search dialog.
     */
    public void tbkmorQuery(final String clipStr){
        HashMap<String, String> params = new HashMap<>();
        params.put("q", clipStr);
        params.put("pageNo", Long.toString(1));
        params.put("pageSize", Long.toString(10));
        HttpApi.vSearchResultList(this, params, new IResponseCallback<SearchResultListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(@NonNull SearchResultListBean response) {
                // Exactly one result shows the item dialog for that result. A failure code, a null
                // list, no results or several results, such as three matches, all lead to the
                // search dialog holding the query text.
                if (response.code.equals("0000") == true && response.getResult() != null && response.getResult().size() ==  1) {
                    SearchResultListBean.Item item = response.getResult().get(0);
                    TpwdDialog dialog=new TpwdDialog(VBaseActivity.this,R.style.Dialog,item);
                    Window window = dialog.getWindow();
                    // Both dialogs are centered in their window before they are shown.
                    window.setGravity(Gravity.CENTER);
                    dialog.show();
                } else {
                    SuperSearchDialog dialog=new SuperSearchDialog(VBaseActivity.this,R.style.Dialog,clipStr);
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    dialog.show();
                }
            }

            @Override
            public boolean onError(Exception error) {
                return false;
            }
        });
    }

}
