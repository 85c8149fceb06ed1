/*
 * ButterKnife binding for PurchaseAdapter.MyViewHolder. It finds the price, period and container
 * views under the item view and fails on a missing or wrongly typed id. unbind sets those three
 * fields to null and throws if it is called a second time.
 */
package com.ralmerex.photorecovery.ui.purchase;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.utils.AutoResizeTextView;

public class PurchaseAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PurchaseAdapter.MyViewHolder target;

  public PurchaseAdapter$MyViewHolder_ViewBinding(PurchaseAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", AutoResizeTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.llItemPurchase = Utils.findRequiredViewAsType(source, R.id.llItemPurchase, "field 'llItemPurchase'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvTime = null;
    target.llItemPurchase = null;
  }
}
