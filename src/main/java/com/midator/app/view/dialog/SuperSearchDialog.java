/*
 * Shows the info string passed to the constructor as the dialog title and offers two actions. The
 * open view starts SearchResultActivity with info as its "keyword" extra, puts an empty plain-text
 * clip on the clipboard and dismisses. The cancel icon only puts the empty clip on the clipboard
 * and dismisses. Both paths therefore leave empty text on the clipboard.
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

import com.midator.app.view.Home.SearchResultActivity;

import lgdd.lgdd.cn.R;

public class SuperSearchDialog extends Dialog {

    /**
     * This text serves as both the title shown and the search keyword sent on.
     */
    public String info;
    public Context context;
    public SuperSearchDialog(Context context, int themeResId, String info) {
        super(context, themeResId);
        this.context = context;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_super_search);

        initView();
    }

    public void initView(){
        ((TextView)findViewById(R.id.super_search_title)).setText(info);

        ((TextView)findViewById(R.id.super_search_open)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchResultActivity.class);
                // SearchResultActivity reads the term from the "keyword" extra.
                intent.putExtra("keyword",info);
                context.startActivity(intent);
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService (Context.CLIPBOARD_SERVICE);

                // Setting an empty clip means later clipboard reads get empty text instead of what
                // was there before.
                ClipData mClipData = ClipData.newPlainText(null, "");
                clipboard.setPrimaryClip(mClipData);

                if (clipboard.hasPrimaryClip()){
                    clipboard.getPrimaryClip().getItemAt(0).getText();
                }

                // Dismissing comes after startActivity, so the new screen opens while the dialog
                // is still showing.
                dismiss();
            }
        });


        ((ImageView)findViewById(R.id.super_search_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears the clipboard the same way but opens nothing.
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
