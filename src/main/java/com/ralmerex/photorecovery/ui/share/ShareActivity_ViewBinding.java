package com.ralmerex.photorecovery.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.ui.customview.scaleimageview.ZoomLayout;

/**
 * Binds ShareActivity's views and click handlers. Each clickable view is kept in a field only so
 * unbind can detach its listener.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view7f0a010a;

  private View view7f0a010f;

  private View view7f0a010e;

  private View view7f0a013e;

  private View view7f0a0140;

  private View view7f0a0143;

  private View view7f0a0141;

  private View view7f0a013d;

  private View view7f0a0142;

  /**
   * Looks views up from the window's decor view, so the layout must already be set. Otherwise the
   * required lookups below throw.
   */
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    target.zoomLayout = Utils.findRequiredViewAsType(source, R.id.layoutZoom, "field 'zoomLayout'", ZoomLayout.class);
    target.layoutNativeAds = Utils.findRequiredViewAsType(source, R.id.layoutNativeAds, "field 'layoutNativeAds'", LinearLayout.class);
    // ivGoPremium is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ivGoPremium, "field 'ivGoPremium' and method 'onViewClicked'");
    target.ivGoPremium = Utils.castView(view, R.id.ivGoPremium, "field 'ivGoPremium'", ImageView.class);
    view7f0a010e = view;
    // All nine click targets call the same onViewClicked, which must tell them apart by v's id.
    // The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only views get no field in the activity; the reference here is kept only so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.ivBackShare, "method 'onViewClicked'");
    view7f0a010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHomeShare, "method 'onViewClicked'");
    view7f0a010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareFacebook, "method 'onViewClicked'");
    view7f0a013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareInstagram, "method 'onViewClicked'");
    view7f0a0140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareWhatsapp, "method 'onViewClicked'");
    view7f0a0143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareMessenger, "method 'onViewClicked'");
    view7f0a0141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareEmail, "method 'onViewClicked'");
    view7f0a013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareMoreapp, "method 'onViewClicked'");
    view7f0a0142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Can be called only once. target is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvPath = null;
    target.zoomLayout = null;
    target.layoutNativeAds = null;
    target.ivGoPremium = null;

    // Clearing the listeners drops the anonymous handlers that hold target, so the views no longer
    // keep the activity reachable.
    view7f0a010e.setOnClickListener(null);
    view7f0a010e = null;
    view7f0a010a.setOnClickListener(null);
    view7f0a010a = null;
    view7f0a010f.setOnClickListener(null);
    view7f0a010f = null;
    view7f0a013e.setOnClickListener(null);
    view7f0a013e = null;
    view7f0a0140.setOnClickListener(null);
    view7f0a0140 = null;
    view7f0a0143.setOnClickListener(null);
    view7f0a0143 = null;
    view7f0a0141.setOnClickListener(null);
    view7f0a0141 = null;
    view7f0a013d.setOnClickListener(null);
    view7f0a013d = null;
    view7f0a0142.setOnClickListener(null);
    view7f0a0142 = null;
  }
}
