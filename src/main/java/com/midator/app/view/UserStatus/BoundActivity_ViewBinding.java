/*
 * Connects BoundActivity's view fields to its layout. The constructor looks up each view by id
 * under a root view and stores it in the matching field, and unbind sets those fields back to
 * null. The one-argument constructor uses the window's decor view as the root, so it only works
 * once the content view is set. A missing view, or one of the wrong class, makes ButterKnife's
 * lookup throw IllegalStateException with the quoted field description.
 */
package com.midator.app.view.UserStatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lgdd.lgdd.cn.R;

public class BoundActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. After unbind, null marks the binding as already
   * cleared.
   */
  private BoundActivity target;

  @UiThread
  public BoundActivity_ViewBinding(BoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoundActivity_ViewBinding(BoundActivity target, View source) {
    this.target = target;

    // Every id must be present in the layout, and typed lookups also require the listed class.
    // navLine, loginPhoneLine and loginPwdLine are fetched as plain View, so any view type is
    // accepted for them.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.navLine = Utils.findRequiredView(source, R.id.nav_line, "field 'navLine'");
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", LinearLayout.class);
    target.loginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'loginTitleTv'", TextView.class);
    target.loginNameTagTv = Utils.findRequiredViewAsType(source, R.id.login_name_tag_tv, "field 'loginNameTagTv'", TextView.class);
    target.loginNameEt = Utils.findRequiredViewAsType(source, R.id.login_name_et, "field 'loginNameEt'", EditText.class);
    target.loginPhoneLine = Utils.findRequiredView(source, R.id.login_phone_line, "field 'loginPhoneLine'");
    target.registerMsgTagTv = Utils.findRequiredViewAsType(source, R.id.register_msg_tag_tv, "field 'registerMsgTagTv'", TextView.class);
    target.registerMsgEt = Utils.findRequiredViewAsType(source, R.id.register_msg_et, "field 'registerMsgEt'", EditText.class);
    target.registerMsgBtn = Utils.findRequiredViewAsType(source, R.id.register_msg_btn, "field 'registerMsgBtn'", Button.class);
    target.loginPwdLine = Utils.findRequiredView(source, R.id.login_pwd_line, "field 'loginPwdLine'");
    target.loginLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_login_btn, "field 'loginLoginBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoundActivity target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code that reads them may run after
    // unbind.
    target.btnBack = null;
    target.titleText = null;
    target.btnRight = null;
    target.navLine = null;
    target.mainTitle = null;
    target.loginTitleTv = null;
    target.loginNameTagTv = null;
    target.loginNameEt = null;
    target.loginPhoneLine = null;
    target.registerMsgTagTv = null;
    target.registerMsgEt = null;
    target.registerMsgBtn = null;
    target.loginPwdLine = null;
    target.loginLoginBtn = null;
  }
}
