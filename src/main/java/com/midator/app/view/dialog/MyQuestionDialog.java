/*
 * Shows the dialog_question layout as a dialog that closes when its super_search_open view is
 * tapped.
 */
package com.midator.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import lgdd.lgdd.cn.R;

public class MyQuestionDialog extends Dialog {

    public Context context;

    public MyQuestionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_question);

        // initView must run after setContentView, because findViewById only finds views once the
        // layout is set.
        initView();
    }

    public void initView(){

        ((TextView)findViewById(R.id.super_search_open)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Tapping closes the dialog and does nothing else.
               dismiss();
            }
        });

    }
}
