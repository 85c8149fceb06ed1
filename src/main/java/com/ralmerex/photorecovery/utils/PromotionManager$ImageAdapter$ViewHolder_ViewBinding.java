/*
 * Binds the single image field of a promotion image holder from its layout and nulls it on unbind.
 * The lookup throws if the id is not found or is not an ImageView, and a second unbind throws
 * because the target is already cleared.
 */
package com.ralmerex.photorecovery.utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class PromotionManager$ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotionManager.ImageAdapter.ViewHolder target;

  public PromotionManager$ImageAdapter$ViewHolder_ViewBinding(
      PromotionManager.ImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromotionManager.ImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
