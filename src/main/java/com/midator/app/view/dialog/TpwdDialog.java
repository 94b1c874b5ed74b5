/*
 * Shows a product from a search result, with its image and title, and offers two actions. The open
 * view sends the whole item as JSON to ProductDetailActivity, sets an empty plain-text clip and
 * dismisses. The cancel icon only clears the clipboard and dismisses. The item must be given to
 * the constructor before the dialog is shown, because initView reads it during onCreate.
 */
package com.midator.app.view.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common.bean.SearchResultListBean;
import com.app.common.util.GlideUtil;
import com.google.gson.Gson;
import com.midator.app.view.Home.ProductDetailActivity;

import lgdd.lgdd.cn.R;

public class TpwdDialog extends Dialog {

    /**
     * The product shown here is also what gets serialised for the detail screen.
     */
    public SearchResultListBean.Item model;
    public Context context;
    public TpwdDialog(Context context, int themeResId, SearchResultListBean.Item model) {
        super(context, themeResId);
        this.context = context;
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tpwd);

        initView();
    }

    public void initView(){
        ImageView img = (ImageView) findViewById(R.id.tpwd_img);
        TextView title = (TextView) findViewById(R.id.tpwd_title);
        // The white-background image is used when its URL is non-empty and the picture URL
        // otherwise. For example, "" falls back to getPictUrl(). getWhiteImage must not return
        // null.
        if (model.getWhiteImage().length() > 0){
            GlideUtil.load(context,model.getWhiteImage(),img);
        }else {
            GlideUtil.load(context,model.getPictUrl(),img);
        }
        title.setText(model.getTitle());

        ((TextView)findViewById(R.id.tpwd_open)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The item goes over as a Gson JSON string in the "pInfo" extra, so the receiver
                // has to parse it back into the same bean type.
                intent.putExtra("pInfo",new Gson().toJson(model));
                context.startActivity(intent);
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService (Context.CLIPBOARD_SERVICE);

                // The clipboard is replaced with an empty plain-text clip, so it no longer holds
                // the earlier text.
                ClipData mClipData = ClipData.newPlainText(null, "");
                clipboard.setPrimaryClip(mClipData);

                if (clipboard.hasPrimaryClip()){
                    clipboard.getPrimaryClip().getItemAt(0).getText();
                }

                // The dialog closes only after the detail screen has been started and the
                // clipboard cleared.
                dismiss();
            }
        });


        ((ImageView)findViewById(R.id.tpwd_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the clipboard too, so both buttons leave it empty.
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService (Context.CLIPBOARD_SERVICE);

                ClipData mClipData = ClipData.newPlainText(null, "");
                clipboard.setPrimaryClip(mClipData);

                if (clipboard.hasPrimaryClip()){
                    clipboard.getPrimaryClip().getItemAt(0).getText();
                }

                dismiss();
            }
        });

    }
}
