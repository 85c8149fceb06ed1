/*
 * Binds MainActivity's views from a root view, sends the clicks of nine buttons to onViewClicked,
 * and undoes all of it in unbind. The one-argument constructor uses the window's decor view as
 * that root. Every lookup goes through Utils.findRequiredView, which throws when an id is missing,
 * so the layout must contain all twelve ids. unbind clears the target's view fields, then removes
 * each stored button's listener.
 */
package com.ralmerex.photorecovery.ui.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind finds null and throws IllegalStateException.
   */
  private MainActivity target;

  /**
   * The button fields are kept only so unbind can clear each button's click listener.
   */
  private View viewBtnGoPremium;

  private View viewBtnScanPhoto;

  private View viewBtnScanVideo;

  private View viewBtnScanAudio;

  private View viewBtnScanDoc;

  private View viewBtnScanApk;

  private View viewBtnRateApp;

  private View viewBtnMoreApp;

  private View viewBtnMyRecovery;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.layoutContent = Utils.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
    target.layoutNativeAds = Utils.findRequiredViewAsType(source, R.id.layoutNativeAds, "field 'layoutNativeAds'", RelativeLayout.class);
    // btnGoPremium is both a target field and a click source, so the same view is stored on the
    // target and in viewBtnGoPremium.
    view = Utils.findRequiredView(source, R.id.btnGoPremium, "field 'btnGoPremium' and method 'onViewClicked'");
    target.btnGoPremium = view;
    viewBtnGoPremium = view;
    // Every button forwards to the same onViewClicked, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRemoveAds = Utils.findRequiredView(source, R.id.ivRemoveAds, "field 'ivRemoveAds'");
    view = Utils.findRequiredView(source, R.id.btnScanPhoto, "method 'onViewClicked'");
    viewBtnScanPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScanVideo, "method 'onViewClicked'");
    viewBtnScanVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScanAudio, "method 'onViewClicked'");
    viewBtnScanAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScanDoc, "method 'onViewClicked'");
    viewBtnScanDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScanApk, "method 'onViewClicked'");
    viewBtnScanApk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRateApp, "method 'onViewClicked'");
    viewBtnRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoreApp, "method 'onViewClicked'");
    viewBtnMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyRecovery, "method 'onViewClicked'");
    viewBtnMyRecovery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled first; then each button loses its listener, so the views no
    // longer reach the activity.
    target.layoutContent = null;
    target.layoutNativeAds = null;
    target.btnGoPremium = null;
    target.ivRemoveAds = null;

    viewBtnGoPremium.setOnClickListener(null);
    viewBtnGoPremium = null;
    viewBtnScanPhoto.setOnClickListener(null);
    viewBtnScanPhoto = null;
    viewBtnScanVideo.setOnClickListener(null);
    viewBtnScanVideo = null;
    viewBtnScanAudio.setOnClickListener(null);
    viewBtnScanAudio = null;
    viewBtnScanDoc.setOnClickListener(null);
    viewBtnScanDoc = null;
    viewBtnScanApk.setOnClickListener(null);
    viewBtnScanApk = null;
    viewBtnRateApp.setOnClickListener(null);
    viewBtnRateApp = null;
    viewBtnMoreApp.setOnClickListener(null);
    viewBtnMoreApp = null;
    viewBtnMyRecovery.setOnClickListener(null);
    viewBtnMyRecovery = null;
  }
}
