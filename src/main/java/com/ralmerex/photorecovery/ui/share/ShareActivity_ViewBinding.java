/*
 * Binds ShareActivity's views and click handlers from a view tree, and later undoes that binding.
 * The constructor finds each required view by id and stores five typed views on the activity. It
 * also routes clicks from nine views into the activity's single onViewClicked, which must tell
 * them apart by the View it receives. Each clickable view is kept in a field here so that unbind
 * can detach its listener, and unbind may run only once.
 */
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

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View ivBackShareView;

  private View ivHomeShareView;

  private View ivGoPremiumView;

  private View llShareFacebookView;

  private View llShareInstagramView;

  private View llShareWhatsappView;

  private View llShareMessengerView;

  private View llShareEmailView;

  private View llShareMoreappView;

  /**
   * This form binds against the activity window's decor view. The layout must therefore already be
   * in place, or the required lookups below fail.
   */
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if source lacks the id or the view has another type.
    // The quoted text names the field in that failure message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    target.zoomLayout = Utils.findRequiredViewAsType(source, R.id.layoutZoom, "field 'zoomLayout'", ZoomLayout.class);
    target.layoutNativeAds = Utils.findRequiredViewAsType(source, R.id.layoutNativeAds, "field 'layoutNativeAds'", LinearLayout.class);
    // ivGoPremium is both a field and a click source. It is found once as a plain View, cast for
    // the activity field, and kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.ivGoPremium, "field 'ivGoPremium' and method 'onViewClicked'");
    target.ivGoPremium = Utils.castView(view, R.id.ivGoPremium, "field 'ivGoPremium'", ImageView.class);
    ivGoPremiumView = view;
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining eight views have no field on the activity. They are looked up only to attach
    // the shared handler, and the View kept here is the only reference used to detach it.
    view = Utils.findRequiredView(source, R.id.ivBackShare, "method 'onViewClicked'");
    ivBackShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHomeShare, "method 'onViewClicked'");
    ivHomeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareFacebook, "method 'onViewClicked'");
    llShareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareInstagram, "method 'onViewClicked'");
    llShareInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareWhatsapp, "method 'onViewClicked'");
    llShareWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareMessenger, "method 'onViewClicked'");
    llShareMessengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareEmail, "method 'onViewClicked'");
    llShareEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareMoreapp, "method 'onViewClicked'");
    llShareMoreappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running the
    // cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvPath = null;
    target.zoomLayout = null;
    target.layoutNativeAds = null;
    target.ivGoPremium = null;

    // Listeners are removed before the views are dropped, because each anonymous listener captures
    // target and would otherwise still call onViewClicked on it.
    ivGoPremiumView.setOnClickListener(null);
    ivGoPremiumView = null;
    ivBackShareView.setOnClickListener(null);
    ivBackShareView = null;
    ivHomeShareView.setOnClickListener(null);
    ivHomeShareView = null;
    llShareFacebookView.setOnClickListener(null);
    llShareFacebookView = null;
    llShareInstagramView.setOnClickListener(null);
    llShareInstagramView = null;
    llShareWhatsappView.setOnClickListener(null);
    llShareWhatsappView = null;
    llShareMessengerView.setOnClickListener(null);
    llShareMessengerView = null;
    llShareEmailView.setOnClickListener(null);
    llShareEmailView = null;
    llShareMoreappView.setOnClickListener(null);
    llShareMoreappView = null;
  }
}
