/*
 * Shows the details of one image passed in the intent: its modification date, then its name, size,
 * pixel dimensions and path rendered from an HTML string resource. It also manages a small native
 * ad that is shown only to users who have not purchased. initialize registers with EventBus and
 * injects dataManager before anything reads purchase state. onDestroy releases the ad and
 * unregisters. A posted "UPDATE_PURCHASE" message reruns updatePurchase, so a purchase made
 * elsewhere hides the ad layout while this screen stays open.
 */
package com.ralmerex.photorecovery.ui.info;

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
import com.blankj.utilcode.util.NetworkUtils;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.utils.AdUtil.NativeAdsUtils;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.MyFileUtils;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InfoActivity extends BaseActivity {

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

    @Override
    protected int getActivityLayoutId() {
        return R.layout.fragment_info;
    }


    @Override
    protected void initialize(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        MyApplication.getInstance().getAppComponent().inject(this);

        // The item arrives as a Parcelable extra under the key "item"; without it the activity
        // finishes and returns before any view is filled or ad requested.
        item = getIntent().getParcelableExtra("item");

        if (item == null) {
            finish();
            return;
        }
        File file = item.getFile();
        if (file != null) {
            String name = FileUtils.getFileName(file);
            String fileSize = FileUtils.getSize(item.getFile());
            String path = file.getAbsolutePath();
            // The whole image is decoded only to read its size; if decoding returns null (not an
            // image, or unreadable) the resolution text stays empty, otherwise a 4000 by 3000
            // photo gives "4000x3000".
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            String reso = "";
            if (bitmap != null) {
                reso = bitmap.getWidth() + "x" + bitmap.getHeight();
            }

            tvTimeDetail.setText(MyFileUtils.formatDateFileImage(file.lastModified()));

            // The more_detail resource takes four arguments in this order: name, size, resolution,
            // path; the formatted result is parsed as HTML before display.
            tvMoreDetaill.setText(Html.fromHtml(String.format(getResources().getString(R.string.more_detail),
                    name, fileSize, reso, path)));

        }
        // Must follow the inject call, because it reads purchase state from dataManager.
        updatePurchase();
    }

    private void addNativeAds() {
        Config config = dataManager.getConfigLocal();
        // All four conditions must hold, and a missing local config counts as no ad; the returned
        // ad is kept so onDestroy can destroy it.
        if (!dataManager.isPurchased() && NetworkUtils.isConnected() && config != null && config.isShowNativeAd()) {
            nativeAd = NativeAdsUtils.addSmallNativeAd(this, findViewById(R.id.layoutNativeAds), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeAdsUtils.destroy(nativeAd);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the "UPDATE_PURCHASE" action is handled; other messages on the bus are ignored
        // here.
        if (messageEvent.action.equals("UPDATE_PURCHASE")) {
            updatePurchase();
        }
    }

    @OnClick({R.id.btnBack, R.id.btnPurchase})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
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
     * After purchase the ad layout is hidden; otherwise an ad is requested only while the layout
     * is not VISIBLE, so a repeated update event does not add another ad over one already showing.
     */
    private void updatePurchase() {
        LogUtils.e("updatePurchase");
        if (dataManager.isPurchased()) {
            layoutNativeAds.setVisibility(View.GONE);
        } else if (layoutNativeAds.getVisibility() != View.VISIBLE) {
            addNativeAds();
        }

    }
}
