/*
 * ButterKnife binding for PurchaseActivity. The constructor finds each required view under the
 * source view, casts it and stores it in the activity's fields. It also routes clicks on the buy,
 * start-basic and close views to onViewClicked. Those three clickable views are kept here too, so
 * unbind can detach their listeners. unbind clears every field set here and may run only once.
 */
package com.ralmerex.photorecovery.ui.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralmerex.photorecovery.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  /**
   * Held only so unbind can remove the click listener after the activity's field has been set to
   * null.
   */
  private View viewTvBuy;

  private View viewBtnStartBasic;

  private View viewIvClose;

  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has a different view type, and the
    // exception message names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabDots = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabDots'", TabLayout.class);
    target.rclItemPurchase = Utils.findRequiredViewAsType(source, R.id.rclItemPurchase, "field 'rclItemPurchase'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    viewTvBuy = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one; this adds to the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inforSub = Utils.findRequiredViewAsType(source, R.id.inforSub, "field 'inforSub'", TextView.class);
    target.tvWarningSub = Utils.findRequiredViewAsType(source, R.id.tvWarningSub, "field 'tvWarningSub'", TextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tvTerms, "field 'tvTerms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnStartBasic, "field 'btnStartBasic' and method 'onViewClicked'");
    target.btnStartBasic = view;
    viewBtnStartBasic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = view;
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabDots = null;
    target.rclItemPurchase = null;
    target.tvBuy = null;
    target.inforSub = null;
    target.tvWarningSub = null;
    target.tvTerms = null;
    target.btnStartBasic = null;
    target.btnClose = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous click
    // handlers.
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
    viewBtnStartBasic.setOnClickListener(null);
    viewBtnStartBasic = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
