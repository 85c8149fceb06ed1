/*
 * Binds MyRecoveryActivity's views: the constructor looks up the list, empty-state and banner
 * views under a root view, assigns them to the activity's fields and routes back-button clicks to
 * onViewClick. unbind clears those fields and the click listener, and works only once.
 */
package com.ralmerex.photorecovery.ui.myrecovery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class MyRecoveryActivity_ViewBinding implements Unbinder {
  private MyRecoveryActivity target;

  private View ivBackMyGalleryView;

  @UiThread
  public MyRecoveryActivity_ViewBinding(MyRecoveryActivity target) {
    // The one-argument form uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecoveryActivity_ViewBinding(final MyRecoveryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or of another view type; the quoted string names the
    // field in that error.
    target.rvMyGallery = Utils.findRequiredViewAsType(source, R.id.rvMyGallery, "field 'rvMyGallery'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.layoutBannerAds = Utils.findRequiredViewAsType(source, R.id.layoutBannerAds, "field 'layoutBannerAds'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBackMyGallery, "method 'onViewClick'");
    ivBackMyGalleryView = view;
    // The debouncing listener drops further clicks until the first is handled, so a fast double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecoveryActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyGallery = null;
    target.llNoData = null;
    target.layoutBannerAds = null;

    ivBackMyGalleryView.setOnClickListener(null);
    ivBackMyGalleryView = null;
  }
}
