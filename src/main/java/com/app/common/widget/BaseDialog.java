/*
 * Builds and immediately shows an AlertDialog from a layout resource, tied to an Activity held by
 * weak reference. Subclasses wire the inflated view through one of two inflateView variants,
 * chosen by whether a bean was passed. Construction runs initView, so the dialog is visible as
 * soon as the object exists; the show, dismiss and option methods then all act on that one
 * AlertDialog. showDialog and dismissDialog do nothing once the activity is finishing.
 */
package com.app.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.common.R;
import com.app.common.util.UIUtil;

import java.lang.ref.WeakReference;

/**
 * dialog基类
 * @param <B>
 */
public abstract class BaseDialog<B>{
    private int layoutId;

    WindowManager.LayoutParams windowParams;
    private AlertDialog dialog;
    private WeakReference<Activity> activityRef;
    private B bean;

    /**
     * initView runs inside this constructor, so a subclass's inflateView executes before the
     * subclass's own constructor body and field initializers; anything it needs from the subclass
     * must be read later, for example at click time.
     */
    public BaseDialog(Activity activity, int layout, B bean) {
        this.activityRef = new WeakReference<>(activity);
        if (bean != null) {
            this.bean = bean;
        }
        this.layoutId = layout;
        initView();
    }

    /**
     * 初始化，传入实际要展示的view---xml文件：在xml文件里面修改与文案跟按钮跟背景色有关的东西
     */
    private void initView() {
        // If the activity is already gone, dialog stays null and neither inflateView runs;
        // showDialog, isShowing and dismissDialog check for that null.
        if (activityRef != null && activityRef.get() != null) {
            dialog = new AlertDialog.Builder(activityRef.get(), R.style.dialogTransparent).create();
            View view = UIUtil.inflate(activityRef.get(), layoutId, null);
            // show() comes before setContentView, so the dialog is already on screen when the
            // inflated layout is attached.
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);

            if (bean != null) {//使用有参的抽象方法
                inflateView(view, bean);
            } else {//无参的抽象方法
                inflateView(view);
            }
        }
    }

    /**
     * 在子类里面实现
     *
     * @param view
     */
    public abstract void inflateView(View view);

    /**
     * 在子类里面实现
     *
     * @param view
     * @param bean
     */
    public abstract void inflateView(View view, B bean);

    public void setCanceledOnTouchOutside(boolean isclick) {
        dialog.setCanceledOnTouchOutside(isclick);
    }

    /**
     * 设置dialog弹出位置--在底部
     */
    protected void setDialogAnimation() {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        windowParams = window.getAttributes();
        windowParams.x = 800;
        // y is set to the full screen height, so the window is pushed as far down as it can go;
        // width fills the screen and height wraps the content.
        windowParams.y = UIUtil.getScreenHeight(activityRef.get());
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(windowParams);
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setCancelable(boolean cancelOnKeyUp) {
        dialog.setCancelable(cancelOnKeyUp);
    }

    public B getBean() {
        return bean;
    }

    public void showDialog() {
        if (dialog == null || activityRef.get().isFinishing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Both arguments are ignored; this behaves exactly like showDialog().
     */
    public void showDialog(int a,String b) {
        showDialog();
    }

    /**
     * 如果是activity 用getWindow().isActive():
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void dismissDialog() {
        if (dialog == null || !dialog.isShowing() || activityRef.get().isFinishing()) {
            return;
        }
        dialog.dismiss();
    }
}
