/*
 * Fills an ItemViewHolder's four view fields from its row view and clears them on unbind. unbind
 * nulls the stored target before the fields, so only the first call succeeds and any later call
 * throws.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class MediaFileAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MediaFileAdapter.ItemViewHolder target;

  public MediaFileAdapter$ItemViewHolder_ViewBinding(MediaFileAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // These ids come from item_file, which getLayoutId also uses for video rows. A missing id, or
    // a view of another class, makes the lookup throw.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaFileAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvSize = null;
    target.option = null;
    target.checkBox = null;
  }
}
