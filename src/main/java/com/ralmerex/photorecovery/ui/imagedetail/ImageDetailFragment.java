/*
 * Shows one recovered item full screen in a zoomable photo view and lets the user recover it to
 * the app folder, delete it, share it, copy it to a picked folder, open its info screen or go to
 * purchase. The item travels in the arguments bundle from newInstance to initializeViews, which
 * also injects dataManager, attaches the presenter and asks it for the config. Copy, share and
 * config work goes through the presenter, which answers on this view through copyFileSuccess,
 * copyFileToShareSuccess and getConfigSuccess. Purchase state from dataManager decides whether
 * native ads, interstitials and the bouncing purchase button appear, and an UPDATE_PURCHASE bus
 * event applies it again. The default EventBus registration made in initializeViews is undone in
 * onDestroyView.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseFragment;
import com.ralmerex.photorecovery.ui.info.InfoFragment;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.utils.AdUtil.InterstitialUtils;
import com.ralmerex.photorecovery.utils.AdUtil.NativeAdsUtils;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.DialogUtil;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.MyFileUtils;
import com.ralmerex.photorecovery.utils.UpdateSDCard;

import java.io.File;

import javax.inject.Inject;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailFragment extends BaseFragment implements ImageDetailContract.View {
    //region Variable
    private ViewAnimator viewAnimator;

    /**
     * Null until the app component's inject call in initializeViews, so nothing may read it before
     * that call.
     */
    @Inject
    IDataManager dataManager;
    //endregion

    //region Bind View
    @BindView(R.id.photoView)
    PhotoView photoView;
    @BindView(R.id.layoutHeader)
    RelativeLayout layoutHeader;
    @BindView(R.id.layoutButton)
    LinearLayout layoutButton;
    @BindView(R.id.btnPurchase)
    ImageView btnPurchase;
    @BindView(R.id.layoutNativeAds)
    RelativeLayout layoutNativeAds;
    @BindView(R.id.btnInfo)
    ImageView btnInfo;
    //endregion

    //region Dialog and Ad
    private AlertDialog alertDialog;
    /**
     * Kept so onDestroyView can dismiss a picker that is still open when the view goes away.
     */
    private FilePickerDialog filePickerDialog;
    /**
     * Set only when addNativeAds places an ad; handed to NativeAdsUtils.destroy in onDestroy.
     */
    private NativeAd nativeAd;
    //endregion

    //region Object
    private Item item;
    /**
     * Null until getConfigSuccess; while null, no native ad is added and the info button skips the
     * interstitial.
     */
    private Config config;
    //endregion

    //region Presenter
    ImageDetailPresenter presenter;
    //endregion

    //region Constructors
    public ImageDetailFragment() {
    }

    /**
     * Stores the item under the "item" key that initializeViews reads back; with no item there the
     * fragment closes itself at once.
     */
    public static ImageDetailFragment newInstance(Item item) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region Initialize Views and back Click
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_detail;
    }

    @Override
    protected void initializeViews(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        item = getArguments().getParcelable("item");
        MyApplication.getInstance().getAppComponent().inject(this);
        presenter = new ImageDetailPresenter(dataManager);
        presenter.takeView(this);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Injection, presenter attachment and bus registration all happen before this check, so
        // even an early exit leaves onDestroy and onDestroyView with what they release.
        if (item == null) {
            getActivity().onBackPressed();
            return;
        }
        // Skips the Glide load when the activity is already finishing.
        if (!getActivity().isFinishing()) {
            Glide.with(getActivity())
                    .load(item.getFile())
                    .into(photoView);
        }
        // One tap hides or shows the header and the button bar together, deciding by the button
        // bar's current visibility.
        photoView.setOnPhotoTapListener((tappedView, x, y) -> {
            if (layoutButton.getVisibility() == View.VISIBLE) {
                layoutHeader.setVisibility(View.GONE);
                layoutButton.setVisibility(View.GONE);
            } else {
                layoutHeader.setVisibility(View.VISIBLE);
                layoutButton.setVisibility(View.VISIBLE);
            }
        });
        presenter.getConfig();
        // Shown only to users who have not purchased; the endless 1000 ms bounce below starts only
        // when it is visible.
        btnPurchase.setVisibility(dataManager.isPurchased() ? View.GONE : View.VISIBLE);
        // The bounce repeats with no end. It stops on a purchase click, when updatePurchase hides
        // the button or starts a new one, and when the view is destroyed.
        if (btnPurchase.getVisibility() == View.VISIBLE) {
            viewAnimator = ViewAnimator.animate(btnPurchase).bounce().duration(1000).repeatMode(ValueAnimator.RESTART).repeatCount(ValueAnimator.INFINITE).start();
        }
    }

    @OnClick({R.id.btnBack, R.id.btnRecover, R.id.btnDelete, R.id.btnShare, R.id.btnMoveTo, R.id.btnPurchase, R.id.btnInfo})
    public void onViewClicked(View view) {
        // Every action needs the item, so with none passed all clicks do nothing.
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnBack:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.btnRecover:
                alertDialog = DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.title_recover), getResources().getString(R.string.message_recover), new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        // Copies into AppConstant.FOLDER_PATH under the source's file name and
                        // type; the outcome comes back through copyFileSuccess.
                        presenter.copyFileToFolder(item, MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile()), item.getFileType()));
                    }

                    @Override
                    public void negative() {
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.btnDelete:
                alertDialog = DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.title_delete), getResources().getString(R.string.message_delete), new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        // The deletion itself is done by whoever handles DELETE_FILE on the bus,
                        // with the item as payload; this screen then closes and, for users who
                        // have not purchased, shows an interstitial whose callback does nothing.
                        EventBus.getDefault().post(new MessageEvent(EventBusAction.DELETE_FILE, item));
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        if (!dataManager.isPurchased()) {
                            InterstitialUtils.getInstance().showInterstitialAd(() -> {
                            });
                        }
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
            case R.id.btnShare:
                // The file is copied first so the share intent can point at the copy;
                // copyFileToShareSuccess builds that intent from the returned path.
                presenter.copyFileToShare(item, MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile()), item.getFileType()));
                break;
            case R.id.btnMoveTo:
                showDialogFileChooser();
                break;
            case R.id.btnPurchase:
                // Stops the endless bounce before the purchase screen opens.
                if (viewAnimator != null) {
                    viewAnimator.cancel();
                }
                ActivityUtils.startActivity(PurchaseActivity.class);
                break;
            case R.id.btnInfo:
                // The interstitial shows only when the user has not purchased and a loaded config
                // enables it; on both paths goToInfoFragment runs, here after the ad's callback.
                if (!dataManager.isPurchased() && config != null && config.isShowInterstitial()) {
                    InterstitialUtils.getInstance().showInterstitialAd(() -> goToInfoFragment());
                } else {
                    goToInfoFragment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register in initializeViews and clears the full-screen flag set there; open
        // dialogs are then dismissed and the bounce cancelled so none outlives the view.
        EventBus.getDefault().unregister(this);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onDestroyView();
        if (filePickerDialog != null && filePickerDialog.isShowing()) {
            filePickerDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (viewAnimator != null) {
            viewAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Guarded because initializeViews may never have created the presenter.
            presenter.dropView();
        }
        NativeAdsUtils.destroy(nativeAd);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Compares against the literal "UPDATE_PURCHASE"; all other actions on the bus are ignored
        // here.
        if (messageEvent.action.equals("UPDATE_PURCHASE")) {
            updatePurchase();
        }
    }
    //endregion

    //region Ad
    @Override
    public void getConfigSuccess(Config config) {
        // Stored before addNativeAds, which reads it.
        this.config = config;
        addNativeAds();
    }

    private void addNativeAds() {
        // A native ad needs all three: no purchase, a network connection and a config with native
        // ads on; it goes into layoutNativeAds looked up through the activity.
        if (!dataManager.isPurchased() && NetworkUtils.isConnected()) {
            if (config != null && config.isShowNativeAd()) {
                nativeAd = NativeAdsUtils.addSmallNativeAd(getActivity(), getActivity().findViewById(R.id.layoutNativeAds), null);
            }
        }
    }
    //endregion

    //region Interact
    private void goToInfoFragment() {
        if (getFragmentManager() != null) {
            // Opens InfoFragment for the same item in R.id.fragmentContainer; does nothing when no
            // fragment manager is available.
            FragmentUtils.add(getFragmentManager(), InfoFragment.newInstance(item), R.id.fragmentContainer, false, true);
        }
    }
    //endregion

    //region Show Dialog FileChooser
    private void showDialogFileChooser() {
        //Select Directory
        DialogProperties properties = new DialogProperties();
        // Picks one directory, starting, on error falling back, at the picker's default directory,
        // with no extension filter.
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.root = new File(DialogConfigs.DEFAULT_DIR);
        properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
        properties.offset = new File(DialogConfigs.DEFAULT_DIR);
        properties.extensions = null;

        filePickerDialog = new FilePickerDialog(getActivity(), properties);
        filePickerDialog.setTitle(getResources().getString(R.string.select_folder));
        filePickerDialog.setDialogSelectionListener(files -> {
            // SINGLE_MODE selection normally yields one path, but each returned path gets its own
            // copy.
            for (String path : files) {
                presenter.copyFileToFolder(item, MyFileUtils.createDestPathFile(path, FileUtils.getFileName(item.getFile()), item.getFileType()));
            }
        });
        filePickerDialog.show();
    }
    //endregion

    //region Copy File Success
    @Override
    public void copyFileSuccess(String path) {
        // After a copy: a toast, a media rescan of the storage and of the new path so galleries
        // see it, then a SHOW_ADS bus event.
        ToastCompat.makeText(getActivity(), getResources().getString(R.string.recover_file_succes), Toast.LENGTH_SHORT).show();
        UpdateSDCard.updateSdCard(getActivity());
        UpdateSDCard.scanFile(getActivity(), path);
        EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_ADS, null));
    }

    @Override
    public void copyFileToShareSuccess(String path) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The type is set to image/jpeg for every item shared from here.
        shareIntent.setType("image/jpeg");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The FileProvider URI under AppConstant.AUTHORITY, with the read grant flag, lets the
        // chosen app open the copied file.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), AppConstant.AUTHORITY, new File(path)));
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_image)));
    }
    //endregion

    //region Update Purchase
    private void updatePurchase() {
        LogUtils.e("updatePurchase");
        // Purchased hides both the button and the ad area; not purchased re-runs addNativeAds only
        // when the ad area is GONE.
        btnPurchase.setVisibility(dataManager.isPurchased() ? View.GONE : View.VISIBLE);
        if (dataManager.isPurchased()) {
            layoutNativeAds.setVisibility(View.GONE);
        } else if (layoutNativeAds.getVisibility() == View.GONE) {
            addNativeAds();
        }
        if (btnPurchase.getVisibility() == View.VISIBLE) {
            // Any running bounce is cancelled before a new one starts so two never drive the
            // button at once; this one runs 2000 ms per cycle against 1000 ms at startup.
            if (viewAnimator != null) {
                viewAnimator.cancel();
            }
            viewAnimator = ViewAnimator.animate(btnPurchase).bounce().duration(2000).repeatMode(ValueAnimator.RESTART).repeatCount(ValueAnimator.INFINITE).start();
        } else if (viewAnimator != null) {
            viewAnimator.cancel();
        }
    }
    //endregion

}
