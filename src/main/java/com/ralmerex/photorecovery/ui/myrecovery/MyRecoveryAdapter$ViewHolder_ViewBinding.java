/*
 * Binds the five views of a MyRecoveryAdapter.ViewHolder from its row view and clears them again
 * in unbind; the holder's fields are filled only while this binding is active.
 */
package com.ralmerex.photorecovery.ui.myrecovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class MyRecoveryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyRecoveryAdapter.ViewHolder target;

  @UiThread
  public MyRecoveryAdapter$ViewHolder_ViewBinding(MyRecoveryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or it belongs to another view type.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.icPlay = Utils.findRequiredViewAsType(source, R.id.icPlay, "field 'icPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecoveryAdapter.ViewHolder target = this.target;
    // Clearing target means a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvName = null;
    target.tvDate = null;
    target.ivMenu = null;
    target.icPlay = null;
  }
}
