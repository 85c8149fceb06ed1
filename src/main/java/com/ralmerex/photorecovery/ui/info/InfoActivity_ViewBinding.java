/*
 * Looks up InfoActivity's views by id, casts each to its field type and stores it in the activity.
 * Both buttons are wired to onViewClicked through a debouncing click listener. The clickable views
 * are kept here so unbind can null every bound field and detach both listeners. Binding must
 * happen after the layout is set, or the required lookups fail. A second unbind throws instead of
 * clearing twice.
 */
package com.ralmerex.photorecovery.ui.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View btnBackView;

  private View btnPurchaseView;

  public InfoActivity_ViewBinding(InfoActivity target) {
    // With no explicit root, the window's decor view is searched, so the content layout must
    // already be attached.
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails immediately with a message naming the field and method if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    // Kept so unbind can remove this listener; the activity's btnBack field is nulled there too.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTimeDetail = Utils.findRequiredViewAsType(source, R.id.tvTimeDetail, "field 'tvTimeDetail'", TextView.class);
    target.tvMoreDetaill = Utils.findRequiredViewAsType(source, R.id.tvMoreDetaill, "field 'tvMoreDetaill'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPurchase, "field 'btnPurchase' and method 'onViewClicked'");
    target.btnPurchase = Utils.castView(view, R.id.btnPurchase, "field 'btnPurchase'", ImageView.class);
    btnPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutNativeAds = Utils.findRequiredViewAsType(source, R.id.layoutNativeAds, "field 'layoutNativeAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    // The target is cleared after the first unbind, so calling it again is rejected rather than
    // silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTimeDetail = null;
    target.tvMoreDetaill = null;
    target.btnPurchase = null;
    target.layoutNativeAds = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnPurchaseView.setOnClickListener(null);
    btnPurchaseView = null;
  }
}
