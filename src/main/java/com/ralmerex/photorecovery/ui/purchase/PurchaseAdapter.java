/*
 * Grid adapter over billing products that tracks one selected position. Each cell shows a
 * product's recurring price and billing period. The selected product is exposed for the purchase
 * flow. Tapping a cell moves the selection and redraws every cell, so only one cell looks
 * selected.
 */
package com.ralmerex.photorecovery.ui.purchase;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.ProductDetails;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.ui.base.BaseRecyclerViewAdapter;
import com.ralmerex.photorecovery.utils.AutoResizeTextView;

import java.util.List;

public class PurchaseAdapter extends BaseRecyclerViewAdapter<ProductDetails> {

    /**
     * Index of the selected product, shared by all holders and read by getCurrentSkuDetail.
     */
    private int currentPosition = 0;

    public PurchaseAdapter(Context context, List<ProductDetails> items) {
        super(context, items);
        // Default selection by list size: 4 items select index 3, 2 items select index 1, and any
        // other count selects index 0.
        if (getItemCount() == 4) {
            currentPosition = 3;
        } else if(getItemCount() == 2) {
            currentPosition = 1;
        } else {
            currentPosition = 0;
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new MyViewHolder(view);
    }

    public ProductDetails getCurrentSkuDetail() {
        // An empty list gives null, which the activity treats as products not yet loaded.
        if (getItemCount() == 0) return null;
        return getItem(currentPosition);
    }

    public class MyViewHolder extends BaseViewHolder {

        @BindView(R.id.tvPrice)
        AutoResizeTextView tvPrice;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.llItemPurchase)
        LinearLayout llItemPurchase;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A full refresh, so the previously selected cell also rebinds and drops its
                    // selected state.
                    currentPosition = getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void setData(ProductDetails item) {
            if (item.getSubscriptionOfferDetails() != null) {
                if (item.getSubscriptionOfferDetails().size() > 0) {
                    // Takes the last pricing phase of the first offer; with phases [free trial,
                    // recurring], for example, it shows the recurring price and period, not the
                    // trial.
                    String price = item.getSubscriptionOfferDetails().get(0).getPricingPhases()
                            .getPricingPhaseList().get(item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() - 1).getFormattedPrice();
                    String period = item.getSubscriptionOfferDetails().get(0).getPricingPhases()
                            .getPricingPhaseList().get(item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().size() - 1).getBillingPeriod();
                    tvPrice.setText(price);
                    tvTime.setText(getTime(period));
                    // The selected state follows currentPosition and drives the cell's selected
                    // look.
                    llItemPurchase.setSelected(getLayoutPosition() == currentPosition);
                }
            }
        }
    }

    /**
     * Maps ISO 8601 billing periods in upper or lower case to labels; any other period, such as
     * P1W, gives an empty label.
     */
    private String getTime(String time) {
        switch (time) {
            case "p1y" :
            case "P1Y":
                return context.getResources().getString(R.string.yearly);
            case "p6m" :
            case "P6M":
                return context.getResources().getString(R.string.month6);
            case "P3M" :
            case "p3m":
                return context.getResources().getString(R.string.month3);
            case "P1M" :
            case "p1m":
                return context.getResources().getString(R.string.monthly);
            default:
                return "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_purchase;
    }
}
