/*
 * Connects the views of a ManagementFragmentV2 layout to the fragment. The constructor looks up
 * each view by id, stores it in a field of the target, and routes clicks to the target's
 * onViewClicked or switchOnlineOffline. Every view that gets a listener is also kept in a field
 * here, so unbind can remove the listeners later. unbind then clears the target's view fields,
 * detaches the listeners, and forbids a second call by nulling target.
 */
package com.eltalin.postman.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.kujiangps.R;

public class ManagementFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to detect a second call.
   */
  private ManagementFragmentV2 target;

  /**
   * These hold each view that has a click listener. Two of them, statistics and music, have no
   * field in the target, so unbind could not reach them any other way.
   */
  private View tvMainRightView;
  private View ivManagementView;
  private View tvSwitchView;
  private View tvBusyView;
  private View btnOnlineOfflineView;
  private View llStateView;
  private View tvPostmanRankingView;
  private View tvManagementStatisticsView;
  private View tvManagementMusicView;

  @UiThread
  public ManagementFragmentV2_ViewBinding(final ManagementFragmentV2 target, View source) {
    this.target = target;

    // A required lookup raises an error if the id is missing or has another type. The description
    // string names the field in that error message.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the listener, and the description names both users so a
    // failure points at either of them.
    view = Utils.findRequiredView(source, R.id.tv_main_right, "field 'tvMessage' and method 'onViewClicked'");
    target.tvMessage = Utils.castView(view, R.id.tv_main_right, "field 'tvMessage'", TextView.class);
    tvMainRightView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the single onViewClicked can tell by its id which
        // of the shared sources fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_management, "field 'ivManagement' and method 'onViewClicked'");
    target.ivManagement = Utils.castView(view, R.id.iv_management, "field 'ivManagement'", ImageView.class);
    ivManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvManagementState = Utils.findRequiredViewAsType(source, R.id.tv_management_state, "field 'tvManagementState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'onViewClicked'");
    target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_postman_company = Utils.findRequiredViewAsType(source, R.id.tv_postman_company, "field 'tv_postman_company'", TextView.class);
    target.tv_postman_type = Utils.findRequiredViewAsType(source, R.id.tv_postman_type, "field 'tv_postman_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_busy, "field 'tv_busy' and method 'onViewClicked'");
    target.tv_busy = Utils.castView(view, R.id.tv_busy, "field 'tv_busy'", TextView.class);
    tvBusyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_state_name = Utils.findRequiredViewAsType(source, R.id.tv_state_name, "field 'tv_state_name'", TextView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.tv_status_name = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'tv_status_name'", TextView.class);
    // This view routes to switchOnlineOffline with no arguments, not to the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_online_offline, "field 'btnOnlineOffline' and method 'switchOnlineOffline'");
    target.btnOnlineOffline = Utils.castView(view, R.id.btn_online_offline, "field 'btnOnlineOffline'", LinearLayout.class);
    btnOnlineOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchOnlineOffline();
      }
    });
    target.ll_switch_type = Utils.findRequiredViewAsType(source, R.id.ll_switch_type, "field 'll_switch_type'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'll_state' and method 'onViewClicked'");
    target.ll_state = Utils.castView(view, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    llStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_postman_ranking, "field 'tv_postman_ranking' and method 'onViewClicked'");
    target.tv_postman_ranking = Utils.castView(view, R.id.tv_postman_ranking, "field 'tv_postman_ranking'", TextView.class);
    tvPostmanRankingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The statistics and music views are bound only for clicks. They have no target field, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_management_statistics, "method 'onViewClicked'");
    tvManagementStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_management_music, "method 'onViewClicked'");
    tvManagementMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind must run once, after the view is no longer needed. It leaves the target's view fields
   * null, so the fragment must not touch them afterward.
   */
  @Override
  @CallSuper
  public void unbind() {
    ManagementFragmentV2 target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the state is marked as unbound even if a later step throws.
    this.target = null;

    // Only fields that were assigned in the constructor are cleared. The statistics and music
    // views never had target fields.
    target.tvMainTitle = null;
    target.tvMessage = null;
    target.ivManagement = null;
    target.tvManagementState = null;
    target.tv_switch = null;
    target.tv_postman_company = null;
    target.tv_postman_type = null;
    target.tv_busy = null;
    target.tv_status = null;
    target.tv_state = null;
    target.tv_state_name = null;
    target.iv_state = null;
    target.tv_status_name = null;
    target.btnOnlineOffline = null;
    target.ll_switch_type = null;
    target.ll_state = null;
    target.tv_postman_ranking = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    tvMainRightView.setOnClickListener(null);
    tvMainRightView = null;
    ivManagementView.setOnClickListener(null);
    ivManagementView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    tvBusyView.setOnClickListener(null);
    tvBusyView = null;
    btnOnlineOfflineView.setOnClickListener(null);
    btnOnlineOfflineView = null;
    llStateView.setOnClickListener(null);
    llStateView = null;
    tvPostmanRankingView.setOnClickListener(null);
    tvPostmanRankingView = null;
    tvManagementStatisticsView.setOnClickListener(null);
    tvManagementStatisticsView = null;
    tvManagementMusicView.setOnClickListener(null);
    tvManagementMusicView = null;
  }
}
