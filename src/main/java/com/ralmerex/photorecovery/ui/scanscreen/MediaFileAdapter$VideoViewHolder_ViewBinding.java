/*
 * Fills a VideoViewHolder's five view fields from its row view and clears them on unbind. It
 * differs from the photo binding only by the icPlay view. unbind works once, because it nulls the
 * stored target and a repeat call throws.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class MediaFileAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private MediaFileAdapter.VideoViewHolder target;

  public MediaFileAdapter$VideoViewHolder_ViewBinding(MediaFileAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", ImageView.class);
    // icPlay must exist in item_file, the layout shared with photo rows, or this lookup throws.
    // The photo binding never binds icPlay, and VideoViewHolder makes it visible in setData.
    target.icPlay = Utils.findRequiredViewAsType(source, R.id.icPlay, "field 'icPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaFileAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvSize = null;
    target.option = null;
    target.checkBox = null;
    target.icPlay = null;
  }
}
