/*
 * Binds the four view fields of a promotion app card holder, the icon, title, message and nested
 * image list, from its layout, and nulls them again on unbind. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws if the id is not found in the layout or the
 * view has another type, so a layout change breaks card creation at once.
 */
package com.ralmerex.photorecovery.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class PromotionManager$AppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotionManager.AppAdapter.ViewHolder target;

  public PromotionManager$AppAdapter$ViewHolder_ViewBinding(PromotionManager.AppAdapter.ViewHolder target,
                                                            View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PromotionManager.AppAdapter.ViewHolder target = this.target;
    // Unbinding works only once: the first call clears the target reference, so any later call
    // lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.recyclerView = null;
  }
}
