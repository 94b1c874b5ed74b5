/*
 * Coupon pop-up on top of BaseDialog using the coupon layout: the reach button closes the dialog
 * and then calls a listener set with setOnReachClickListener, and the close button only closes it.
 */
package com.app.common.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.common.R;

public class CouponDialog extends BaseDialog {

    private TextView tv_reach;
    private TextView tv_close;
    private View.OnClickListener onReachClickListener;


    public CouponDialog(Activity context,Object bean) {
        super(context,R.layout.dialog_coupon, bean);
    }

    @Override
    public void inflateView(View view) {
        tv_reach=(TextView)view.findViewById(R.id.tv_reach);
        tv_close=(TextView)view.findViewById(R.id.tv_close);
        tv_reach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if(onReachClickListener!=null){
                    onReachClickListener.onClick(v);
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }
    @Override
    public void inflateView(View view, Object bean) {

    }

    public void setOnReachClickListener(View.OnClickListener onReachClickListener) {
        this.onReachClickListener = onReachClickListener;
    }
}
