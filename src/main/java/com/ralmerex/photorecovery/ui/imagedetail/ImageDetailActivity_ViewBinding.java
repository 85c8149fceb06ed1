/*
 * Connects ImageDetailActivity to its layout. The constructor looks up each required view by id in
 * the source view, casts and stores the ones the activity has fields for, and routes clicks on all
 * seven buttons to onViewClicked through debouncing listeners. unbind reverses this, clearing the
 * activity's fields and detaching every listener, and may be called only once.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ImageDetailActivity target;

  /**
   * The button views are kept here as well as in the activity so unbind can detach their
   * listeners, including buttons that have no activity field.
   */
  private View btnInfoView;

  private View btnPurchaseView;

  private View btnRecoverView;

  private View btnMoveToView;

  private View btnShareView;

  private View btnDeleteView;

  private View btnBackView;

  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    // Without an explicit source, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has another type.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layoutButton, "field 'layoutButton'", LinearLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnInfo, "field 'btnInfo' and method 'onViewClicked'");
    target.btnInfo = Utils.castView(view, R.id.btnInfo, "field 'btnInfo'", ImageView.class);
    btnInfoView = view;
    // Every button goes to the same onViewClicked, which tells them apart by view id; the
    // debouncing listener suppresses repeated clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutNativeAds = Utils.findRequiredViewAsType(source, R.id.layoutNativeAds, "field 'layoutNativeAds'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPurchase, "field 'btnPurchase' and method 'onViewClicked'");
    target.btnPurchase = Utils.castView(view, R.id.btnPurchase, "field 'btnPurchase'", ImageView.class);
    btnPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These buttons have click handlers but no activity field, so only the listener is attached.
    view = Utils.findRequiredView(source, R.id.btnRecover, "method 'onViewClicked'");
    btnRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveTo, "method 'onViewClicked'");
    btnMoveToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onViewClicked'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onViewClicked'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageDetailActivity target = this.target;
    // Clearing target before anything else means a repeated unbind throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.layoutButton = null;
    target.layoutHeader = null;
    target.btnInfo = null;
    target.layoutNativeAds = null;
    target.btnPurchase = null;

    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    btnPurchaseView.setOnClickListener(null);
    btnPurchaseView = null;
    btnRecoverView.setOnClickListener(null);
    btnRecoverView = null;
    btnMoveToView.setOnClickListener(null);
    btnMoveToView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
