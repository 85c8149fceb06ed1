/*
 * Binds a HeaderViewHolder's single text view from its row view and releases it again. unbind
 * clears the stored target first, so calling it twice throws.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class MediaFileAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MediaFileAdapter.HeaderViewHolder target;

  public MediaFileAdapter$HeaderViewHolder_ViewBinding(MediaFileAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The textView field is read from the layout's tvName id, and the lookup throws if that id is
    // missing.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaFileAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
