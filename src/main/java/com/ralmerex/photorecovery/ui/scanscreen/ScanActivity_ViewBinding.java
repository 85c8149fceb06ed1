/*
 * Butter Knife binding for ScanActivity: the constructor looks up each required view under a root
 * view and stores it in the activity's fields. Six of those views get debouncing click listeners
 * that all call onViewClicked. The binding keeps the target and the clickable views so that unbind
 * can null the fields and detach the listeners, and unbind works only once per binding.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class ScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ScanActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View ivBackView;

  private View btnRecoverView;

  private View btnFilterView;

  private View btnMoreView;

  private View btnPurchaseView;

  /**
   * btnCancel has no field on the activity; this reference is the only hold on it.
   */
  private View btnCancelView;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Views that are both fields and click targets are looked up once, cast into the field, then
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous
    // debounced click's reset has run on the main thread, so quick repeated taps on these buttons
    // are not each delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every button calls the same onViewClicked with the clicked view, which is all the
        // activity gets to tell them apart.
        target.onViewClicked(clicked);
      }
    });
    target.tvNameScreen = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvNameScreen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRecover, "field 'btnRecover' and method 'onViewClicked'");
    target.btnRecover = Utils.castView(view, R.id.btnRecover, "field 'btnRecover'", ImageView.class);
    btnRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFilter, "field 'btnFilter' and method 'onViewClicked'");
    target.btnFilter = Utils.castView(view, R.id.btnFilter, "field 'btnFilter'", ImageView.class);
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "field 'btnMore' and method 'onViewClicked'");
    target.btnMore = Utils.castView(view, R.id.btnMore, "field 'btnMore'", ImageView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.layoutBannerAds = Utils.findRequiredViewAsType(source, R.id.layoutBannerAds, "field 'layoutBannerAds'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPurchase, "field 'btnPurchase' and method 'onViewClicked'");
    target.btnPurchase = Utils.castView(view, R.id.btnPurchase, "field 'btnPurchase'", ImageView.class);
    btnPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", RelativeLayout.class);
    target.progressDeleteFile = Utils.findRequiredViewAsType(source, R.id.progressDeleteFile, "field 'progressDeleteFile'", ProgressBar.class);
    target.tvRatio = Utils.findRequiredViewAsType(source, R.id.tvRatio, "field 'tvRatio'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // Bound as a plain View, so any view type at this id is accepted.
    target.llNoData = Utils.findRequiredView(source, R.id.llNoData, "field 'llNoData'");
    // Only a click handler is bound here, so the error text mentions the method alone.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the binding counts as released even if a later step fails.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.ivBack = null;
    target.tvNameScreen = null;
    target.btnRecover = null;
    target.tvCount = null;
    target.btnFilter = null;
    target.btnMore = null;
    target.relativeLayout = null;
    target.layoutBannerAds = null;
    target.btnPurchase = null;
    target.layoutProgress = null;
    target.progressDeleteFile = null;
    target.tvRatio = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.llNoData = null;

    // Removing the listeners drops the anonymous listeners from the views, and with them the
    // views' reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnRecoverView.setOnClickListener(null);
    btnRecoverView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnPurchaseView.setOnClickListener(null);
    btnPurchaseView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
