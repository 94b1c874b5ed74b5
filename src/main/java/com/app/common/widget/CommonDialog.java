/*
 * Confirm-style dialog made through a fluent Builder. The builder collects a title, a message and
 * up to two button texts with listeners, and build() creates the dialog, finds the views of the
 * common layout and hides every part whose text is empty. The constructor is private, so build()
 * is the only way to get an instance, and asBuilder hands back the builder that made it. Each
 * button dismisses the dialog before calling its listener. The dialog is centered and touches
 * outside it do not close it.
 */
package com.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.common.R;
import com.app.common.util.UIUtil;

import java.lang.ref.WeakReference;

public class CommonDialog extends Dialog{

    private Builder mBuilder;

    /**
     * init runs before the constructor returns, so the content view exists and the findViewById
     * calls in build() can find the layout's views.
     */
    private CommonDialog(Builder builder,Context context) {
        super(context, R.style.ConfirmDialog);
        mBuilder=builder;
        init(context);
    }

    public Builder asBuilder(){
        return mBuilder;
    }

    private void init(Context context){
        setContentView(UIUtil.inflate(context, R.layout.dialog_common, null));
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if(window != null){
            WindowManager.LayoutParams p = window.getAttributes();
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
    }

    public static class Builder{
        /**
         * The context is held weakly; build() and the resource-id setters call get() on it, so
         * they need the context to still be reachable.
         */
        private WeakReference<Context> contextRef;
        private String title;
        private String message;
        private String posText;
        private String negText;
        private View.OnClickListener posListener;
        private View.OnClickListener negListener;

        public Builder(Context context){
            contextRef = new WeakReference<>(context);
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        /**
         * The resource id is turned into a string right away, so the stored title is plain text,
         * just as with the String overload.
         */
        public Builder setTitle(int rid){
            this.title = contextRef.get().getResources().getString(rid);
            return this;
        }

        public Builder setMessage(String message){
            this.message = message;
            return this;
        }

        public Builder setMessage(int rid){
            this.message = contextRef.get().getResources().getString(rid);
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener){
            this.posText = text;
            this.posListener = listener;
            return this;
        }

        public Builder setPositive(int tid, View.OnClickListener listener){
            this.posText = contextRef.get().getResources().getString(tid);
            this.posListener = listener;
            return this;
        }

        public Builder setNegative(String text,View.OnClickListener listener){
            this.negText = text;
            this.negListener = listener;
            return this;
        }

        public Builder setNegative(int tid,View.OnClickListener listener){
            this.negText = contextRef.get().getResources().getString(tid);
            this.negListener = listener;
            return this;
        }

        /**
         * All four parts follow one rule: a null or empty text hides the view with GONE, otherwise
         * the text is set. For example, with only setMessage and setPositive called, the title and
         * the negative button are hidden and a single button remains.
         */
        public CommonDialog build() {
            final CommonDialog dialog = new CommonDialog(this, contextRef.get());
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
            Button btnPos = (Button) dialog.findViewById(R.id.bn_positive);
            Button btnNeg = (Button) dialog.findViewById(R.id.bn_negative);

            if(TextUtils.isEmpty(title)){
                tvTitle.setVisibility(View.GONE);
            }else{
                tvTitle.setText(title);
            }

            if(TextUtils.isEmpty(message)){
                tvMessage.setVisibility(View.GONE);
            }else{
                tvMessage.setText(message);
            }

            if(TextUtils.isEmpty(posText)){
                btnPos.setVisibility(View.GONE);
            }else{
                btnPos.setText(posText);
                btnPos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismiss runs first, so the listener sees a closed dialog; with a
                        // non-empty text but a null listener, the button still appears and only
                        // closes the dialog.
                        dialog.dismiss();
                        if(posListener != null){
                            posListener.onClick(v);
                        }
                    }
                });
            }

            if(TextUtils.isEmpty(negText)){
                btnNeg.setVisibility(View.GONE);
            }else{
                btnNeg.setText(negText);
                btnNeg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the positive button: close first, then the optional
                        // listener.
                        dialog.dismiss();
                        if(negListener != null){
                            negListener.onClick(v);
                        }
                    }
                });
            }

            return dialog;
        }
    }

}
