/*
 * Fills each view field of an AppealMeActivity from a source view by id and clears those fields
 * again on unbind. The one-argument constructor uses the activity's decor view as the source. The
 * binding keeps the target until unbind, which may run only once.
 */
package com.eltalin.postman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalin.bdsh.views.CircleImageView;
import com.eltalin.kujiangps.R;

public class AppealMeActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound and cleared by unbind; a null value marks the bindings as already released.
   */
  private AppealMeActivity target;

  @UiThread
  public AppealMeActivity_ViewBinding(AppealMeActivity target) {
    // The decor view contains the content layout, so all of the activity's ids can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealMeActivity_ViewBinding(AppealMeActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvMainLeft = Utils.findRequiredViewAsType(source, R.id.tv_main_left, "field 'tvMainLeft'", TextView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvMainRight = Utils.findRequiredViewAsType(source, R.id.tv_main_right, "field 'tvMainRight'", TextView.class);
    target.ivMainRightRight = Utils.findRequiredViewAsType(source, R.id.iv_main_right_right, "field 'ivMainRightRight'", ImageView.class);
    target.ivMainRight = Utils.findRequiredViewAsType(source, R.id.iv_main_right, "field 'ivMainRight'", ImageView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    // ivUserHead must be a CircleImageView in the layout, not just any ImageView.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tvPinglun'", TextView.class);
    target.rlTousu = Utils.findRequiredViewAsType(source, R.id.rl_tousu, "field 'rlTousu'", RelativeLayout.class);
    target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
    target.btCommDel = Utils.findRequiredViewAsType(source, R.id.bt_comm_del, "field 'btCommDel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the views are released.
    AppealMeActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding the views after the binding is released.
    target.tvBack = null;
    target.tvMainLeft = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.ivMainRightRight = null;
    target.ivMainRight = null;
    target.layoutHead = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvPinglun = null;
    target.rlTousu = null;
    target.etPost = null;
    target.btCommDel = null;
  }
}
