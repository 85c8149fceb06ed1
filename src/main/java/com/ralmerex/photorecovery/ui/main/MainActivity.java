/*
 * Runs the home screen: it loads the remote config through MainPresenter, then uses it to decide
 * on banner, interstitial and native ads, an update prompt and the premium button. initialize
 * injects dependencies, registers for EventBus messages and asks the presenter for the config.
 * getConfigSuccess stores the config in a field that the ad, rating and more-apps checks read, so
 * until it arrives those features stay off. Scan and recovery buttons go through a repeat-click
 * guard, a permission check and an optional interstitial, then reach nextActivity. onDestroy
 * undoes the bus registration, the presenter link, the native ad and the bounce animation.
 */
package com.ralmerex.photorecovery.ui.main;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.nativead.NativeAd;
import com.hsalf.smilerating.SmileRating;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseActivity;
import com.ralmerex.photorecovery.ui.myrecovery.MyRecoveryActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanActivity;
import com.ralmerex.photorecovery.utils.AdUtil.BannerUtils;
import com.ralmerex.photorecovery.utils.AdUtil.InterstitialUtils;
import com.ralmerex.photorecovery.utils.AdUtil.NativeAdsUtils;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.CommonUtil;
import com.ralmerex.photorecovery.utils.DialogUtil;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.permission.PermissionCallback;
import com.ralmerex.photorecovery.utils.permission.PermissionUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements MainContract.View {

    /**
     * Created in initialize and linked to this view. It is dropped in onDestroy, and the presenter
     * only calls back while isViewAvailable is true.
     */
    MainPresenter presenter;
    @Inject
    IDataManager dataManager;

    @BindView(R.id.layoutContent)
    View layoutContent;
    @BindView(R.id.layoutNativeAds)
    RelativeLayout layoutNativeAds;
    @BindView(R.id.btnGoPremium)
    View btnGoPremium;
    @BindView(R.id.ivRemoveAds)
    View ivRemoveAds;


    /**
     * Holds whichever dialog was built last (update, exit or rate). Each new dialog overwrites it,
     * so onDestroy and the rating listener can only dismiss the latest one.
     */
    private AlertDialog alertDialog;
    /**
     * Null until getConfigSuccess runs, and every use checks for null first.
     */
    private Config config;
    /**
     * Endless bounce on ivRemoveAds, kept so it can be cancelled before a restart and in
     * onDestroy.
     */
    private ViewAnimator viewAnimator;
    private NativeAd nativeAd;


    /**
     * Rebuilt on every checkPermission call, so the btnId it captures is always the latest button
     * pressed.
     */
    private MultiplePermissionsListener allPermissionsListener;
    private PermissionRequestErrorListener errorListener;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog here keeps it from outliving this activity's window.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (presenter != null) {
            presenter.dropView();
        }

        NativeAdsUtils.destroy(nativeAd);
        if (viewAnimator != null) {
            viewAnimator.cancel();
        }
        // Pairs with the register call in initialize; without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets Glide release its memory caches when the system is low on memory.
        Glide.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).onTrimMemory(level);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Injection has to come first, because dataManager is passed to the presenter and read by
        // openPurchaseScreenIfNeeded below.
        MyApplication.getInstance().getAppComponent().inject(this);

        // Lets onMessageEvent receive SHOW_ADS and "UPDATE_PURCHASE" messages until onDestroy.
        EventBus.getDefault().register(this);

        presenter = new MainPresenter(dataManager);
        presenter.takeView(this);
        // When config loading is off or the device is offline, this calls getConfigSuccess at once
        // with the local config. Otherwise the call comes later on the main thread, after the
        // network reply.
        presenter.getConfig();

        // Reads dataManager.getConfigLocal() rather than the config field, which may still be null
        // at this point.
        openPurchaseScreenIfNeeded();

    }


    /**
     * Opens the purchase screen only when the open count is exactly 2, nothing has been purchased,
     * the locally stored config allows it and the device is online. dataManager.onOpen() runs only
     * in that branch, just before the launch.
     */
    private void openPurchaseScreenIfNeeded() {
        if (!dataManager.isPurchased() && dataManager.getOpenCount() == 2 && dataManager.getConfigLocal().isShowIAP()) {
            if (NetworkUtils.isConnected()) {
                dataManager.onOpen();
                startActivity(new Intent(this, PurchaseActivity.class));
            }
        }
    }

    /**
     * Receives either a fresh config or the locally stored one. The field is set first because
     * initAds, checkVersion and updatePurchase all read it.
     */
    @Override
    public void getConfigSuccess(Config config) {
        this.config = config;

        MyApplication.getInstance().setConfig(config);

        initAds();
        checkVersion();
        updatePurchase();
    }


    /**
     * Banner and interstitial are set up independently; each needs a connection, its own config
     * flag and no purchase.
     */
    private void initAds() {
        if (NetworkUtils.isConnected() && config != null && config.isShowBanner() && !dataManager.isPurchased()) {
            BannerUtils.init(this);
        }

        if (NetworkUtils.isConnected() && config != null && config.isShowInterstitial() && !dataManager.isPurchased()) {
            InterstitialUtils.getInstance().init(this);
        }
    }

    /**
     * Prompts only when the config's version is greater than the installed version code, for
     * example 12 against 11; an equal or lower value shows nothing. The positive button opens the
     * getLikeApp link only when that link is non-empty.
     */
    private void checkVersion() {
        if (config != null && config.getVersionApp() > AppUtils.getAppVersionCode()) {
            alertDialog = DialogUtil.showConfirmDialog(this,
                    getResources().getString(R.string.title_update),
                    getResources().getString(R.string.message_update),
                    false, new DialogUtil.DialogListener() {
                        @Override
                        public void positive() {
                            if (config != null && !TextUtils.isEmpty(config.getLikeApp())) {
                                CommonUtil.likeApp(MainActivity.this, config.getLikeApp());
                            }
                        }

                        @Override
                        public void negative() {
                            alertDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * SHOW_ADS shows an interstitial with an empty close callback, but only for unpurchased users
     * whose config enables interstitials. The literal "UPDATE_PURCHASE" refreshes the premium
     * button and the native ad. Other actions are ignored.
     */
    @Subscribe()
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.action.equals(EventBusAction.SHOW_ADS) && !dataManager.isPurchased() && config != null && config.isShowInterstitial()) {
            InterstitialUtils.getInstance().showInterstitialAd(this, () -> {

            });
        } else if (messageEvent.action.equals("UPDATE_PURCHASE")) {
            updatePurchase();
        }
    }

    /**
     * Runs after the config loads and on every "UPDATE_PURCHASE". The premium button and its
     * endlessly repeating bounce show only while nothing is purchased. The bounce is cancelled
     * here once a purchase exists, before a new one starts, and in onDestroy.
     */
    private void updatePurchase() {
        btnGoPremium.setVisibility(dataManager.isPurchased() ? View.GONE : View.VISIBLE);
        if (btnGoPremium.getVisibility() == View.VISIBLE) {
            if (viewAnimator != null) {
                viewAnimator.cancel();
            }
            viewAnimator = ViewAnimator.animate(ivRemoveAds).bounce().duration(2000).repeatMode(ValueAnimator.RESTART).repeatCount(ValueAnimator.INFINITE).start();
        } else if (viewAnimator != null) {
            viewAnimator.cancel();
        }

        // The native ad is requested only while its container is not VISIBLE, so repeated events
        // do not request a second ad once one is showing. After a purchase the container becomes
        // INVISIBLE and keeps its layout space.
        if (dataManager.isPurchased()) {
            layoutNativeAds.setVisibility(View.INVISIBLE);
        } else if (layoutNativeAds.getVisibility() != View.VISIBLE) {
            addNativeAds();
        }
    }

    /**
     * The returned ad is kept in nativeAd so onDestroy can destroy it; a later call replaces the
     * reference.
     */
    private void addNativeAds() {
        if (!dataManager.isPurchased() && NetworkUtils.isConnected() && config != null && config.isShowNativeAd()) {
            nativeAd = NativeAdsUtils.addLargeNativeAd(this, findViewById(R.id.layoutNativeAds), null);
        }
    }

    /**
     * Back does not call super here; it only opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        createDialogExit();
    }

    /**
     * Checks isFinishing both before building and before showing, so no dialog is shown for an
     * activity that is already finishing. The rating view is attached only while no review has
     * been saved.
     */
    private void createDialogExit() {
        if (isFinishing()) {
            return;
        }
        alertDialog = DialogUtil.createExitDialog(this, dataManager.isReviewed(),
                getResources().getString(R.string.title_exit_app),
                getResources().getString(R.string.recommend_rate_app),
                getResources().getString(R.string.message_exit_app), getResources().getString(R.string.exit), getResources().getString(R.string.cancel));

        if (!dataManager.isReviewed()) {
            alertDialog.setView(createContentView());
        }

        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Builds the smiley rating view that the exit and rate dialogs share. Terrible, bad and okay
     * open an email chooser and save the review flag. Good and great open the getLikeApp link and
     * save the flag only when that link is non-empty. In both cases the current dialog is
     * dismissed if it is showing.
     */
    private View createContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.content_exit_dialog, null);
        SmileRating smileRating = view.findViewById(R.id.smileRating);
        smileRating.setOnSmileySelectionListener((smiley, reselected) -> {
            switch (smiley) {
                case SmileRating.BAD:
                case SmileRating.TERRIBLE:
                case SmileRating.OKAY:
                    // When CommonUtil.isDoubleClick reports true, the low-rating branch returns
                    // before sending mail, saving the flag or dismissing the dialog.
                    if (CommonUtil.isDoubleClick()) {
                        return;
                    }
                    CommonUtil.sendMail(this,
                            AppConstant.SUBJECT_EMAIL,
                            getResources().getString(R.string.choose_email));
                    dataManager.saveReviewed(true);

                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    break;
                case SmileRating.GOOD:
                case SmileRating.GREAT:
                    if (config != null && !TextUtils.isEmpty(config.getLikeApp())) {
                        CommonUtil.likeApp(this, config.getLikeApp());
                        dataManager.saveReviewed(true);
                    }

                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        });
        return view;
    }

    /**
     * Scan, recovery and premium clicks pass through CommonUtil.isDoubleClick. Rate and more-apps
     * do not, and both do nothing until the config holds a non-empty like link or publisher.
     */
    @OnClick({R.id.btnGoPremium, R.id.btnScanPhoto, R.id.btnScanVideo, R.id.btnScanAudio,
            R.id.btnScanDoc, R.id.btnScanApk, R.id.btnRateApp, R.id.btnMoreApp, R.id.btnMyRecovery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScanPhoto:
                if (!CommonUtil.isDoubleClick()) {
                    checkPermission(R.id.btnScanPhoto);
                }
                break;
            case R.id.btnScanVideo:
                if (!CommonUtil.isDoubleClick()) {
                    checkPermission(R.id.btnScanVideo);
                }
                break;
            case R.id.btnScanAudio:
                if (!CommonUtil.isDoubleClick()) {
                    checkPermission(R.id.btnScanAudio);
                }
                break;
            case R.id.btnScanDoc:
                if (!CommonUtil.isDoubleClick()) {
                    checkPermission(R.id.btnScanDoc);
                }
                break;
            case R.id.btnScanApk:
                if (!CommonUtil.isDoubleClick()) {
                    checkPermission(R.id.btnScanApk);
                }
                break;
            case R.id.btnRateApp:
                if (config != null && !TextUtils.isEmpty(config.getLikeApp())) {
                    alertDialog = DialogUtil.createRateDialog(this,
                            getResources().getString(R.string.title_rate),
                            getResources().getString(R.string.nothing),
                            getResources().getString(R.string.close));
                    alertDialog.setView(createContentView());
                    alertDialog.show();
                }

                break;
            case R.id.btnMoreApp:
                if (config != null && !TextUtils.isEmpty(config.getPublisher())) {
                    CommonUtil.moreApp(this, config.getPublisher());
                }
                break;
            case R.id.btnGoPremium:
                if (!CommonUtil.isDoubleClick()) {
                    startActivity(new Intent(this, PurchaseActivity.class));
                }
                break;
            case R.id.btnMyRecovery:
                if (!CommonUtil.isDoubleClick()) {
                    checkPermission(R.id.btnMyRecovery);
                }
                break;
        }
    }

    /**
     * Above API level Q, for example API 30, the flow goes through requestPermission. At Q or
     * below, for example API 29, Dexter asks for external storage read and write. With Dexter, the
     * flow continues only when the denied list is empty. A denial shows a snackbar on
     * layoutContent with a settings button, and request errors are only logged.
     */
    private void checkPermission(final int btnId) {
        allPermissionsListener = new CompositeMultiplePermissionsListener(
                new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.getDeniedPermissionResponses().size() <= 0) {
                            requestPermissionSuccess(btnId);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissionRequests, PermissionToken token) {
                    }
                },
                SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(layoutContent, R.string.all_permissions_denied_feedback)
                        .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                        .build());

        errorListener = new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                LogUtils.e("There was an error: " + error.toString());
            }
        };

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            requestPermission(btnId);
        else
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(allPermissionsListener).withErrorListener(errorListener).check();

    }

    /**
     * A false return from showPermissionDialogIfNeed is taken to mean no dialog was needed, so the
     * flow continues at once. Aborting the permission dialog finishes this activity.
     */
    private void requestPermission(int btnId) {
        PermissionUtils.instance().setPermissionCallback(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied() {

            }

            @Override
            public void onPermissionAborted() {
                finish();
            }
        });
        if (!PermissionUtils.instance().showPermissionDialogIfNeed(this)) {
            requestPermissionSuccess(btnId);
        }
    }


    /**
     * For unpurchased users with interstitials enabled, the next screen opens from the ad's close
     * callback, so navigation waits until the ad closes. Otherwise it opens at once.
     */
    void requestPermissionSuccess(final int btnId) {
        if (!dataManager.isPurchased() && config != null && config.isShowInterstitial()) {
            InterstitialUtils.getInstance().showInterstitialAd(this, new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    nextActivity(btnId);
                }
            });
        } else {
            nextActivity(btnId);
        }
    }

    /**
     * Maps each scan button id to its ScanActivity type, and btnMyRecovery to MyRecoveryActivity.
     * Any other id does nothing.
     */
    private void nextActivity(final int btnId) {
        if (btnId == R.id.btnScanPhoto) {
            ScanActivity.startScanActivity(this, ScanActivity.TYPE_PHOTO);
        } else if (btnId == R.id.btnScanVideo) {
            ScanActivity.startScanActivity(this, ScanActivity.TYPE_VIDEO);
        } else if (btnId == R.id.btnScanAudio) {
            ScanActivity.startScanActivity(this, ScanActivity.TYPE_AUDIO);
        } else if (btnId == R.id.btnScanDoc) {
            ScanActivity.startScanActivity(this, ScanActivity.TYPE_DOCUMENT);
        } else if (btnId == R.id.btnScanApk) {
            ScanActivity.startScanActivity(this, ScanActivity.TYPE_APK);
        } else if (btnId == R.id.btnMyRecovery) {
            ActivityUtils.startActivity(MyRecoveryActivity.class);
        }
    }
}
