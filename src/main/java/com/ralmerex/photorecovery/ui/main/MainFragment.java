/*
 * Home screen that guards scanning and the recovered-photos list behind storage permissions,
 * offers a rate dialog and a premium button, and hides ads once the app is purchased.
 * initializeViews registers on the default EventBus, injects the data manager, reads the locally
 * stored config and calls updatePurchase, and onDestroyView undoes the dialog, native ad,
 * animation and bus registration. A granted permission check passes through
 * requestPermissionSuccess, which may show an interstitial first and only then calls
 * goToNextScreen. An "UPDATE_PURCHASE" event re-runs updatePurchase, so the premium button, bounce
 * animation and native ad follow the purchase state.
 */
package com.ralmerex.photorecovery.ui.main;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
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
import com.ralmerex.photorecovery.ui.base.BaseFragment;
import com.ralmerex.photorecovery.ui.myrecovery.MyRecoveryActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.ui.scanscreen.ScanActivity;
import com.ralmerex.photorecovery.utils.AdUtil.InterstitialUtils;
import com.ralmerex.photorecovery.utils.AdUtil.NativeAdsUtils;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.CommonUtil;
import com.ralmerex.photorecovery.utils.DialogUtil;
import com.ralmerex.photorecovery.utils.MessageEvent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {
    @BindView(R.id.layoutContent)
    View layoutContent;
    @BindView(R.id.btnGoPremium)
    View btnGoPremium;
    @BindView(R.id.ivRemoveAds)
    View ivRemoveAds;
    @BindView(R.id.layoutNativeAds)
    RelativeLayout layoutNativeAds;

    @Inject
    IDataManager dataManager;

    /**
     * Stays null until initializeViews loads it, and each use in this class checks for null before
     * reading it.
     */
    private Config config = null;
    private ViewAnimator viewAnimator;
    private NativeAd nativeAd;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initializeViews(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        // Must run before the next line, because dataManager is only set by this injection.
        MyApplication.getInstance().getAppComponent().inject(this);

        config = dataManager.getConfigLocal();

        // Sets the premium button, its animation and the native ad from the purchase state known
        // at start.
        updatePurchase();
    }

    private void addNativeAds() {
        // A native ad is requested only when the app is not purchased, the network is connected
        // and the config enables native ads; the returned ad is kept so onDestroyView can destroy
        // it.
        if (!dataManager.isPurchased() && NetworkUtils.isConnected() && config != null
                && config.isShowNativeAd()) {
            nativeAd = NativeAdsUtils.addLargeNativeAd(getActivity(), layoutNativeAds, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses an open rate dialog so it does not outlive the view that created it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        NativeAdsUtils.destroy(nativeAd);
        if (viewAnimator != null) {
            viewAnimator.cancel();
        }
        // Pairs with the register call in initializeViews, so the fragment receives purchase
        // events only while its view exists.
        EventBus.getDefault().unregister(this);
    }

    private AlertDialog alertDialog;
    /**
     * Scan, My Recovery and Go Premium ignore rapid repeat taps through CommonUtil.isDoubleClick,
     * while More Apps and Rate act only when the config holds a non-empty value and the fragment
     * is attached to an activity.
     */
    @OnClick({R.id.btnRateApp, R.id.btnScan, R.id.btnMyRecovery, R.id.btnMoreApp, R.id.btnGoPremium})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnScan:
                if (CommonUtil.isDoubleClick()) {
                    return;
                }
                // true leads to ScanActivity once permissions are granted, and false leads to
                // MyRecoveryActivity.
                checkPermission(true);
                break;

            case R.id.btnMyRecovery:
                if (CommonUtil.isDoubleClick()) {
                    return;
                }
                checkPermission(false);
                break;

            case R.id.btnMoreApp:
                if (config != null && !TextUtils.isEmpty(config.getPublisher())
                        && getActivity() != null) {
                    CommonUtil.moreApp(getActivity(), config.getPublisher());
                }
                break;

            case R.id.btnRateApp:
                if (config != null && !TextUtils.isEmpty(config.getLikeApp())
                        && getActivity() != null) {
                    // Kept in a field so the smiley listener in createContentView and
                    // onDestroyView can dismiss it.
                    alertDialog = DialogUtil.createRateDialog(getActivity(),
                            getResources().getString(R.string.title_rate),
                            getResources().getString(R.string.nothing),
                            getResources().getString(R.string.close));
                    alertDialog.setView(createContentView());
                    alertDialog.show();
                }
                break;

            case R.id.btnGoPremium:
                if (CommonUtil.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(getContext(), PurchaseActivity.class));

                break;
        }
    }

    private MultiplePermissionsListener allPermissionsListener;
    private PermissionRequestErrorListener errorListener;

    /**
     * Each call builds a new composite listener that replaces the fields: the first part proceeds
     * only when nothing was denied, and the second shows a snackbar with an open-settings button
     * on any denial. The rationale callback is empty, so the token is neither continued nor
     * cancelled.
     */
    private void checkPermission(final boolean isClickScan) {
        allPermissionsListener =
                new CompositeMultiplePermissionsListener(
                        new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // An empty denied list means both storage permissions were
                                // granted; if one of the two is denied, the size is 1 and only the
                                // snackbar reacts.
                                if (report.getDeniedPermissionResponses().size() <= 0) {
                                    requestPermissionSuccess(isClickScan);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(
                                    List<PermissionRequest> permissions, PermissionToken token) {

                            }
                        },
                        SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                                .with(layoutContent, R.string.all_permissions_denied_feedback)
                                .withOpenSettingsButton(R.string.permission_rationale_settings_button_text)
                                .build());
        errorListener = new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                LogUtils.e("There was an error: " + error.toString());
            }
        };

        Dexter.withContext(getActivity())
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(allPermissionsListener).withErrorListener(errorListener)
                .check();
    }

    void requestPermissionSuccess(final boolean isClickScan) {
        // The interstitial is shown only for unpurchased users when the config enables it, and
        // navigation then waits for onAdClosed; otherwise navigation happens at once.
        if (!dataManager.isPurchased() && config != null && config.isShowInterstitial()) {
            InterstitialUtils.getInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    goToNextScreen(isClickScan);
                }
            });
        } else {
            goToNextScreen(isClickScan);
        }
    }

    /**
     * Starts the activity through ActivityUtils rather than the fragment's own context.
     */
    private void goToNextScreen(boolean isClickScan) {
        if (isClickScan) {
            ActivityUtils.startActivity(ScanActivity.class);
        } else {
            ActivityUtils.startActivity(MyRecoveryActivity.class);
        }
    }

    private View createContentView() {
        // Inflated with no parent, then attached through setView on the rate dialog.
        View viewContent = LayoutInflater.from(getActivity()).inflate(R.layout.content_exit_dialog, null);
        SmileRating smileRating = viewContent.findViewById(R.id.smileRating);
        // Low ratings ask for feedback by mail, high ratings open the store page
        smileRating.setOnSmileySelectionListener((smiley, reselected) -> {
            switch (smiley) {
                case SmileRating.TERRIBLE:
                case SmileRating.BAD:
                case SmileRating.OKAY:
                    // A rating of OKAY or lower opens a mail chooser and marks the app as
                    // reviewed, but leaves the dialog open.
                    CommonUtil.sendMail(getActivity(), AppConstant.SUBJECT_EMAIL,
                            getContext().getResources().getString(R.string.choose_email));
                    dataManager.saveReviewed(true);
                    break;
                case SmileRating.GOOD:
                case SmileRating.GREAT:
                    // GOOD and GREAT act only when the config has a non-empty like-app value; they
                    // then open that page, mark the app as reviewed and close the dialog.
                    if (config != null && !TextUtils.isEmpty(config.getLikeApp())) {
                        CommonUtil.likeApp(getActivity(), config.getLikeApp());
                        dataManager.saveReviewed(true);
                        alertDialog.dismiss();
                    }
                    break;
            }
        });
        return viewContent;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // action must be non-null, since equals is called on it; any other action is ignored.
        if (event.action.equals("UPDATE_PURCHASE")) {
            updatePurchase();
        }
    }

    private void updatePurchase() {
        // The visibility set here is read back on the next line to choose between starting and
        // cancelling the bounce.
        btnGoPremium.setVisibility(dataManager.isPurchased() ? View.GONE : View.VISIBLE);
        if (btnGoPremium.getVisibility() == View.VISIBLE) {
            // Bounces the remove-ads icon every 2000 ms with no end until a purchase, a new bounce or
            // onDestroyView cancels it.
            if (viewAnimator != null) {
                viewAnimator.cancel();
            }
            viewAnimator = ViewAnimator.animate(ivRemoveAds)
                    .bounce()
                    .duration(2000)
                    .repeatMode(ValueAnimator.RESTART)
                    .repeatCount(ValueAnimator.INFINITE)
                    .start();
        } else {
            // Once purchased, the bounce started earlier is stopped.
            if (viewAnimator != null) {
                viewAnimator.cancel();
            }
        }

        if (dataManager.isPurchased()) {
            // Purchased users get the ad container hidden; the native ad object itself is released
            // only in onDestroyView.
            layoutNativeAds.setVisibility(View.GONE);
        } else {
            // An ad is requested only while the container is GONE, so a container that is already
            // visible is not filled again by later purchase events.
            if (layoutNativeAds.getVisibility() == View.GONE) {
                addNativeAds();
            }
        }
    }

}
