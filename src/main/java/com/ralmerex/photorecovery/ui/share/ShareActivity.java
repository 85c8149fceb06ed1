package com.ralmerex.photorecovery.ui.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseActivity;
import com.ralmerex.photorecovery.ui.customview.scaleimageview.ZoomLayout;
import com.ralmerex.photorecovery.ui.main.MainActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.utils.AdUtil.NativeAdsUtils;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.CommonUtil;
import com.ralmerex.photorecovery.utils.MessageEvent;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one recovered image, passed as the "file" extra (a File), in a zoomable view with its path,
 * and shares it to a chosen app or to any app through the chooser.
 */
public class ShareActivity extends BaseActivity {

    @Inject
    IDataManager dataManager;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.layoutZoom)
    ZoomLayout zoomLayout;
    @BindView(R.id.layoutNativeAds)
    LinearLayout layoutNativeAds;
    @BindView(R.id.ivGoPremium)
    ImageView ivGoPremium;
    private File file;
    private NativeAd nativeAd;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, which also runs after the early finish below.
        EventBus.getDefault().register(this);
        // Injection must come before any use of dataManager.
        MyApplication.getInstance().getAppComponent().inject(this);

        file = (File) getIntent().getSerializableExtra("file");
        // Without a file there is nothing to show or share.
        if (file == null) {
            finish();
            return;
        }
        Glide.with(this).load(file).into(imageView);
        tvPath.setText(file.getAbsolutePath());

        updatePurchase();
        addNativeAds();
    }

    private void addNativeAds() {
        Config config = dataManager.getConfigLocal();
        // An ad is added only when not purchased, connected, and the local config enables native
        // ads.
        if (!dataManager.isPurchased() && NetworkUtils.isConnected() && config != null && config.isShowNativeAd()) {
            nativeAd = NativeAdsUtils.addSmallNativeAd(this, layoutNativeAds, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativeAd stays null when no ad was added.
        NativeAdsUtils.destroy(nativeAd);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the "UPDATE_PURCHASE" action is handled. Other events are ignored.
        if (messageEvent.action.equals("UPDATE_PURCHASE")) {
            updatePurchase();
        }
    }

    @OnClick({R.id.ivBackShare, R.id.ivHomeShare, R.id.ivGoPremium, R.id.llShareFacebook, R.id.llShareInstagram,
            R.id.llShareWhatsapp, R.id.llShareMessenger, R.id.llShareEmail, R.id.llShareMoreapp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBackShare:
                finish();
                break;
            case R.id.ivHomeShare:
                // Goes back to the home screen already in the stack and closes the screens above it.
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.ivGoPremium:
                ActivityUtils.startActivity(PurchaseActivity.class);
                break;
            case R.id.llShareFacebook:
                shareImageTo(AppConstant.ID_FACEBOOK);
                break;
            case R.id.llShareInstagram:
                shareImageTo(AppConstant.ID_INSTAGRAM);
                break;
            case R.id.llShareWhatsapp:
                shareImageTo(AppConstant.ID_WHATSAPP);
                break;
            case R.id.llShareMessenger:
                shareImageTo(AppConstant.ID_MESSENGER);
                break;
            case R.id.llShareEmail:
                shareImageTo(AppConstant.ID_GMAIL);
                break;
            case R.id.llShareMoreapp:
                CommonUtil.shareImageFile(this, file);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the image to one app. The read grant lets that app open the FileProvider URI, whose
     * authority must match the provider the manifest declares.
     */
    private void shareImageTo(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, AppConstant.AUTHORITY, file));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // That app is not installed, so the same image goes through the chooser instead.
            CommonUtil.shareImageFile(this, file);
        }
    }

    private void updatePurchase() {
        // After a purchase, the premium button and the ad container are hidden.
        if (dataManager.isPurchased()) {
            ivGoPremium.setVisibility(View.GONE);
            layoutNativeAds.setVisibility(View.GONE);
        }
    }
}
