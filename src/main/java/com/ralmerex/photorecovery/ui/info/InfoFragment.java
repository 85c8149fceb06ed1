/*
 * Fragment form of the image detail screen: the item comes from the arguments built by
 * newInstance, and the date and detail text are filled the same way as in the activity. When the
 * user has not purchased, the purchase button bounces in an endless loop. updatePurchase,
 * triggered by the "UPDATE_PURCHASE" bus message, re-derives button and ad visibility and restarts
 * or cancels that loop. initializeViews registers with EventBus and injects dataManager.
 * onDestroyView undoes registration, animation and ad, so each view creation is balanced by one
 * teardown.
 */
package com.ralmerex.photorecovery.ui.info;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.ui.base.BaseFragment;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.utils.AdUtil.NativeAdsUtils;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.MyFileUtils;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InfoFragment extends BaseFragment {

    @Inject
    IDataManager dataManager;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.tvTimeDetail)
    TextView tvTimeDetail;
    @BindView(R.id.tvMoreDetaill)
    TextView tvMoreDetaill;
    @BindView(R.id.btnPurchase)
    ImageView btnPurchase;
    @BindView(R.id.layoutNativeAds)
    RelativeLayout layoutNativeAds;
    private Item item;
    private ViewAnimator viewAnimator;
    private NativeAd nativeAd;

    public InfoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the item under "item", the key initializeViews reads back; arguments are kept by the
     * framework when the fragment is recreated, unlike constructor parameters.
     */
    public static InfoFragment newInstance(Item item) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void initializeViews(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        MyApplication.getInstance().getAppComponent().inject(this);
        // Depends on the fragment having been created through newInstance, which sets these
        // arguments.
        item = getArguments().getParcelable("item");

        File file = item.getFile();
        if (file != null) {
            String name = FileUtils.getFileName(file);
            String fileSize = FileUtils.getSize(item.getFile());
            String path = file.getAbsolutePath();
            // Decoded only for its dimensions; a failed decode leaves the resolution empty.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            String reso = "";
            if (bitmap != null) {
                reso = bitmap.getWidth() + "x" + bitmap.getHeight();
            }

            tvTimeDetail.setText(MyFileUtils.formatDateFileImage(file.lastModified()));

            tvMoreDetaill.setText(Html.fromHtml(String.format(getResources().getString(R.string.more_detail),
                    name, fileSize, reso, path)));

        }
        // Visibility is derived from purchase state first, and the animation decision below reads
        // it back.
        btnPurchase.setVisibility(dataManager.isPurchased() ? View.GONE : View.VISIBLE);
        if (btnPurchase.getVisibility() == View.VISIBLE) {
            // RESTART with INFINITE repeats the one-second bounce until it is cancelled by a
            // click, by updatePurchase or in onDestroyView.
            viewAnimator = ViewAnimator.animate(btnPurchase).bounce()
                    .duration(1000)
                    .repeatMode(ValueAnimator.RESTART)
                    .repeatCount(ValueAnimator.INFINITE).start();
        }
    }

    /**
     * Unregistering here pairs with the register call in initializeViews; EventBus rejects
     * registering an already registered subscriber, so a recreated view would fail without this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NativeAdsUtils.destroy(nativeAd);
        if (viewAnimator != null) {
            viewAnimator.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Other bus actions are ignored.
        if (messageEvent.action.equals("UPDATE_PURCHASE")) {
            updatePurchase();
        }
    }

    @OnClick({R.id.btnBack, R.id.btnPurchase})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // Back is delegated to the host activity rather than popping the fragment here.
                getActivity().onBackPressed();
                break;
            case R.id.btnPurchase:
                if (viewAnimator != null) {
                    viewAnimator.cancel();
                }
                ActivityUtils.startActivity(PurchaseActivity.class);
            default:
                break;
        }
    }

    /**
     * Recomputes everything from isPurchased: a purchased user loses the button, the ad layout and
     * the animation; otherwise the button stays visible and its animation is restarted.
     */
    private void updatePurchase() {
        LogUtils.e("updatePurchase");
        btnPurchase.setVisibility(dataManager.isPurchased() ? View.GONE : View.VISIBLE);
        if (dataManager.isPurchased()) {
            layoutNativeAds.setVisibility(View.GONE);
        }

        // The running bounce is cancelled, then replaced by a new 2000 ms one while the button is
        // visible.
        if (btnPurchase.getVisibility() == View.VISIBLE) {
            if (viewAnimator != null) {
                viewAnimator.cancel();
            }
            viewAnimator = ViewAnimator.animate(btnPurchase).bounce()
                    .duration(2000)
                    .repeatMode(ValueAnimator.RESTART)
                    .repeatCount(ValueAnimator.INFINITE).start();

        } else {
            // Stops the loop once the button is hidden, so no animation keeps running on a view
            // that is gone.
            if (viewAnimator != null) {
                viewAnimator.cancel();
            }
        }
    }
}
