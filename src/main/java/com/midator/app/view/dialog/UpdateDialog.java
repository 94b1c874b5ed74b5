/*
 * Shows the update notes from an AppVersionBean under a fixed heading, with confirm and cancel
 * buttons. Clicks are only passed on to the listener installed by setUpdateOnClickListener. The
 * dialog cannot be cancelled and never dismisses itself, so the listener has to close it.
 */
package com.midator.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.common.bean.AppVersionBean;

import lgdd.lgdd.cn.R;

public class UpdateDialog extends Dialog {

    /**
     * This stays null until a listener is set, and while it is null both buttons do nothing.
     */
    public UpdateOnclickListener mListener = null;
    private Context context;
    private AppVersionBean appVersionBean;
    private TextView tv_content;
    private TextView btn_yes;
    private TextView btn_cancel;
    private TextView tv_version;

    public UpdateDialog(Context context, int themeResId, AppVersionBean appVersionBean) {
        super(context, themeResId);
        this.context = context;
        this.appVersionBean = appVersionBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);

        initViews();
    }

    private void initViews() {

        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_yes = (TextView) findViewById(R.id.btn_ok);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        tv_version = (TextView) findViewById(R.id.tv_version);

        // The heading is always the fixed text "新版本", not the version held in the bean.
        tv_version.setText("新版本");
        tv_content.setText(appVersionBean.getContext());
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The view is passed on, so the listener can tell which button was pressed.
                    mListener.BtnYesOnClickListener(v);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.BtnCancleOnClickListener(v);
                }
            }
        });

        // With cancelling turned off, the back key and outside taps leave the dialog open, and
        // only a call to dismiss closes it.
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        // This only calls the parent's dismiss and adds no behaviour of its own.
        super.dismiss();
    }

    /**
     * One callback is defined for each button, and the implementer decides whether to dismiss.
     */
    public interface UpdateOnclickListener {
        public void BtnYesOnClickListener(View v);
        public void BtnCancleOnClickListener(View v);
    }

    /**
     * The field is read at click time, so a listener set after show still takes effect.
     */
    public void setUpdateOnClickListener(UpdateOnclickListener onClickListener) {
        this.mListener = onClickListener;
    }
}
