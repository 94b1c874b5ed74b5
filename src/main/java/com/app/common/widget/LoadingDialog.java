/*
 * Centered loading dialog made through a Builder that holds an optional text and a weakly held
 * context. build() creates the dialog with the loading layout and either sets the text or hides
 * the text view when the text is null or empty. Touches outside the dialog do not close it.
 */
package com.app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.common.R;
import com.app.common.util.UIUtil;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog{

    private Builder mBuilder;

    /**
     * Unlike CommonDialog this constructor is public, so a dialog can be made without build(); its
     * text view then keeps whatever the layout gives it.
     */
    public LoadingDialog(Builder builder,Context context) {
        super(context, R.style.LoadingDialog);
        mBuilder=builder;
        init(context);
    }

    public Builder asBuilder(){
        return mBuilder;
    }

    private void init(Context context){
        setContentView(UIUtil.inflate(context, R.layout.dialog_loading, null));
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

    public static class Builder{
        public WeakReference<Context> contextRef;

        public String text;

        public Builder(Context context){
            contextRef = new WeakReference<>(context);
        }

        public Builder setDialogText(String text){
            this.text = text;
            return this;
        }

        /**
         * The id is resolved to a string at once, which needs the context to still be reachable.
         */
        public Builder setDialogText(int rid){
            this.text = contextRef.get().getResources().getString(rid);
            return this;
        }

        public LoadingDialog build() {
            // The dialog uses the context from the weak reference, so build() must be called while
            // that context is alive.
            LoadingDialog dialog = new LoadingDialog(this,contextRef.get());
            TextView textView = (TextView) dialog.findViewById(R.id.dialog_text);
            if(TextUtils.isEmpty(text)){
                textView.setVisibility(View.GONE);
            }else{
                textView.setText(text);
            }

            return dialog;
        }
    }

}
