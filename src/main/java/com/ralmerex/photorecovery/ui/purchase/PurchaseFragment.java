/*
 * Fragment that shows one paywall feature card, chosen by an int type passed in its arguments.
 * TabAdapter.TYPE_REMOVE_ADS shows the remove-ads icon and texts. Any other value shows the
 * professional filter card, with its icon tinted white.
 */
package com.ralmerex.photorecovery.ui.purchase;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.ui.base.BaseFragment;

public class PurchaseFragment extends BaseFragment {

    @BindView(R.id.ivIconPurchase)
    ImageView ivIconPurchase;
    @BindView(R.id.tvNamePurchase)
    TextView tvNamePurchase;
    @BindView(R.id.tvDesPurchase)
    TextView tvDesPurchase;

    private int typeScreen;

    private static final String TYPE_SCREEN = "TYPE_SCREEN";

    /**
     * Keeping the type in the arguments rather than a field lets it survive when the system
     * recreates the fragment.
     */
    public static PurchaseFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_SCREEN, type);
        PurchaseFragment fragment = new PurchaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase;
    }

    @Override
    protected void initializeViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(getActivity());
        MyApplication.getInstance().getAppComponent().inject(this);
        // getArguments is non-null only for fragments built through newInstance.
        typeScreen = getArguments().getInt(TYPE_SCREEN);
        if (typeScreen == TabAdapter.TYPE_REMOVE_ADS) {
            ivIconPurchase.setImageDrawable(getResources().getDrawable(R.drawable.no_ads_512));
            tvNamePurchase.setText(getResources().getString(R.string.remove_ads));
            tvDesPurchase.setText(getResources().getString(R.string.remove_ads_descreption));
        } else {
            ivIconPurchase.setImageDrawable(getResources().getDrawable(R.drawable.ic_purchase_pro));
            // Only the pro icon is tinted; the no-ads icon keeps its drawable's own colors.
            ivIconPurchase.setColorFilter(Color.WHITE);
            tvNamePurchase.setText(getResources().getString(R.string.professional_photo_filter));
            tvDesPurchase.setText(getResources().getString(R.string.filter_pro_descreption));
        }
    }
}
