/*
 * Fills the list field of a CommentMeActivity from a source view by id and clears it on unbind.
 * The one-argument form uses the activity's decor view as the source.
 */
package com.eltalin.postman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.kujiangps.R;

public class CommentMeActivity_ViewBinding implements Unbinder {
  private CommentMeActivity target;

  @UiThread
  public CommentMeActivity_ViewBinding(CommentMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentMeActivity_ViewBinding(CommentMeActivity target, View source) {
    this.target = target;

    // Throws if lv_comment_me is missing or is not a PullToRefreshListView.
    target.lvCommentMe = Utils.findRequiredViewAsType(source, R.id.lv_comment_me, "field 'lvCommentMe'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMeActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCommentMe = null;
  }
}
