/*
 * ButterKnife binding for PurchaseFragment. It finds the icon, name and description views under a
 * source view and throws if any id is missing or of another type. unbind sets those fields to null
 * and throws when it is called a second time.
 */
package com.ralmerex.photorecovery.ui.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

public class PurchaseFragment_ViewBinding implements Unbinder {
  private PurchaseFragment target;

  public PurchaseFragment_ViewBinding(PurchaseFragment target, View source) {
    this.target = target;

    target.ivIconPurchase = Utils.findRequiredViewAsType(source, R.id.ivIconPurchase, "field 'ivIconPurchase'", ImageView.class);
    target.tvNamePurchase = Utils.findRequiredViewAsType(source, R.id.tvNamePurchase, "field 'tvNamePurchase'", TextView.class);
    target.tvDesPurchase = Utils.findRequiredViewAsType(source, R.id.tvDesPurchase, "field 'tvDesPurchase'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconPurchase = null;
    target.tvNamePurchase = null;
    target.tvDesPurchase = null;
  }
}
