/*
 * Fills a DocumentViewHolder's view fields from its inflated row view and clears them again.
 * unbind can run only once: it nulls the stored target first, so a second call throws.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class MediaFileAdapter$DocumentViewHolder_ViewBinding implements Unbinder {
  private MediaFileAdapter.DocumentViewHolder target;

  public MediaFileAdapter$DocumentViewHolder_ViewBinding(MediaFileAdapter.DocumentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row view or if the view has another class,
    // so the item_document layout must contain all four ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaFileAdapter.DocumentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvName = null;
    target.option = null;
    target.checkBox = null;
  }
}
