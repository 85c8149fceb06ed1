/*
 * Shows one recovered image full screen and offers recovery, copying to a chosen folder, sharing,
 * deletion, an info screen and a purchase screen. initialize injects the data manager, attaches an
 * ImageDetailPresenter, loads the Item from the intent and asks for the remote Config, whose
 * answer arrives in getConfigSuccess. Config and purchase state together decide whether a native
 * ad or an interstitial is shown, and an UPDATE_PURCHASE event re-runs the ad check. onDestroy
 * undoes the event registration, open dialogs, full-screen flag, presenter link and ad in turn.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import android.content.Intent;
import android.os.Build;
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
import com.ralmerex.photorecovery.ui.base.BaseActivity;
import com.ralmerex.photorecovery.ui.info.InfoActivity;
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

public class ImageDetailActivity extends BaseActivity implements ImageDetailContract.View {

    @BindView(R.id.photoView)
    PhotoView photoView;
    @BindView(R.id.layoutButton)
    LinearLayout layoutButton;
    @BindView(R.id.layoutHeader)
    RelativeLayout layoutHeader;
    @BindView(R.id.btnInfo)
    ImageView btnInfo;

    @Inject
    IDataManager dataManager;

    @BindView(R.id.layoutNativeAds)
    RelativeLayout layoutNativeAds;
    @BindView(R.id.btnPurchase)
    ImageView btnPurchase;

    /**
     * The image shown and acted on; read from the "item" intent extra, and every button handler
     * returns early while it is null.
     */
    private Item item;

    private FilePickerDialog filePickerDialog;
    ImageDetailPresenter presenter;
    /**
     * Stays null until getConfigSuccess; until then no ad is added and the info button opens the
     * info screen without an interstitial.
     */
    private Config config;
    /**
     * Holds the most recent confirm dialog so onDestroy can dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Kept only so onDestroy can release it through NativeAdsUtils.
     */
    private NativeAd nativeAd;
    private ViewAnimator viewAnimator;


    @Override
    protected int getActivityLayoutId() {
        return R.layout.fragment_image_detail;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops purchase events from reaching the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (filePickerDialog != null && filePickerDialog.isShowing()) {
            filePickerDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (presenter != null) {
            presenter.dropView();
        }
        NativeAdsUtils.destroy(nativeAd);
        super.onDestroy();
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Registration and presenter setup happen before the null-item check, so onDestroy, which
        // still runs after finish, has matching registrations to undo.
        EventBus.getDefault().register(this);
        item = getIntent().getParcelableExtra("item");
        MyApplication.getInstance().getAppComponent().inject(this);

        presenter = new ImageDetailPresenter(dataManager);
        presenter.takeView(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (item == null) {
            finish();
            return;
        }
        Glide.with(this).load(item.getFile()).into(photoView);

        // Tapping the photo hides or shows the header and button bars together, keyed on the
        // button bar's visibility.
        photoView.setOnPhotoTapListener((view, x, y) -> {
            if (layoutButton.getVisibility() == View.VISIBLE) {
                layoutHeader.setVisibility(View.GONE);
                layoutButton.setVisibility(View.GONE);
            } else {
                layoutHeader.setVisibility(View.VISIBLE);
                layoutButton.setVisibility(View.VISIBLE);
            }
        });
        presenter.getConfig();


        // The move-to button is hidden on Android versions newer than Q (API level 29).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            findViewById(R.id.btnMoveTo).setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the literal "UPDATE_PURCHASE" action is handled; any other event is ignored.
        if (messageEvent.action.equals("UPDATE_PURCHASE")) {
            updatePurchase();
        }
    }


    @Override
    public void getConfigSuccess(Config config) {
        this.config = config;
        updatePurchase();
    }

    /**
     * An ad is added only for a non-purchaser who is online and whose Config enables native ads;
     * while config is still null nothing happens, and the later getConfigSuccess call tries again.
     */
    private void addNativeAds() {
        if (dataManager.isPurchased() || !NetworkUtils.isConnected()) {
            return;
        }
        if (config != null && config.isShowNativeAd()) {
            nativeAd = NativeAdsUtils.addSmallNativeAd(this, findViewById(R.id.layoutNativeAds), null);
        }
    }

    @OnClick({R.id.btnRecover, R.id.btnMoveTo, R.id.btnShare, R.id.btnDelete, R.id.btnBack, R.id.btnInfo, R.id.btnPurchase})
    public void onViewClicked(View view) {
        if (item == null) {
            return;
        }

        switch (view.getId()) {

            case R.id.btnInfo:
                // The interstitial is shown only when the user has not purchased and Config exists
                // with interstitials enabled; in every other case the info screen opens straight
                // away, and after an interstitial it opens from the callback.
                if (dataManager.isPurchased() || config == null || !config.isShowInterstitial()) {
                    goToInfoActivity();
                } else {
                    InterstitialUtils.getInstance().showInterstitialAd(this, () -> goToInfoActivity());
                }


                break;

            case R.id.btnDelete:
                alertDialog = DialogUtil.showConfirmDialog(this, getResources().getString(R.string.title_delete), getResources().getString(R.string.message_delete), new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        // Confirming only posts DELETE_FILE with the item on the default EventBus;
                        // the deletion itself is left to whichever subscriber handles that action.
                        EventBus.getDefault().post(new MessageEvent(EventBusAction.DELETE_FILE, item));
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
            case R.id.btnRecover:
                alertDialog = DialogUtil.showConfirmDialog(this, getResources().getString(R.string.title_recover), getResources().getString(R.string.message_recover), new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        // The destination is built from the app folder, the source file name and
                        // the item's file type; the matching success callback is copyFileSuccess.
                        presenter.copyFileToFolder(item, MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile()), item.getFileType()));
                    }

                    @Override
                    public void negative() {
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.btnMoveTo:
                showDialogFileChooser();
                break;
            case R.id.btnShare:
                // Copies into the same app folder as recovery; the matching success callback,
                // copyFileToShareSuccess, receives the copy's path and builds the share intent.
                presenter.copyFileToShare(item, MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile()), item.getFileType()));
                break;
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnPurchase:
                if (viewAnimator != null) {
                    viewAnimator.cancel();
                }
                ActivityUtils.startActivity(PurchaseActivity.class);
                break;
        }
    }

    private void goToInfoActivity() {
        Intent intent = new Intent(ImageDetailActivity.this, InfoActivity.class);
        intent.putExtra("item", item);
        startActivity(intent);
    }


    private void showDialogFileChooser() {
        DialogProperties properties = new DialogProperties();
        // A single-selection directory picker rooted at the library's default directory with no
        // extension filter; each path it returns becomes the target folder of one copy.
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.root = new File(DialogConfigs.DEFAULT_DIR);
        properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
        properties.offset = new File(DialogConfigs.DEFAULT_DIR);
        properties.extensions = null;
        filePickerDialog = new FilePickerDialog(this, properties);
        filePickerDialog.setTitle(getResources().getString(R.string.select_folder));
        filePickerDialog.setDialogSelectionListener(files -> {
            for (String path : files) {
                presenter.copyFileToFolder(item, MyFileUtils.createDestPathFile(path, FileUtils.getFileName(item.getFile()), item.getFileType()));
            }
        });
        filePickerDialog.show();
    }

    @Override
    public void copyFileSuccess(String filePath) {
        ToastCompat.makeText(this, getResources().getString(R.string.recover_file_succes), Toast.LENGTH_SHORT).show();
        // After the toast, the new file's path is handed to UpdateSDCard.
        UpdateSDCard.updateSdCard(this);
        UpdateSDCard.scanFile(this, filePath);
    }


    @Override
    public void copyFileToShareSuccess(String path) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // The MIME type is fixed to JPEG whatever the item's file type, and the content URI comes
        // from the FileProvider registered under AppConstant.AUTHORITY; the read-grant flag lets
        // the receiving app open that URI.
        sharingIntent.setType("image/jpeg");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, AppConstant.AUTHORITY, new File(path)));
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_image)));
    }

    private void updatePurchase() {
        LogUtils.e("updatePurchase");
        // A purchase hides the ad area; otherwise an ad is requested only while the area is not
        // visible, so a visible area blocks repeat requests.
        if (dataManager.isPurchased()) {
            layoutNativeAds.setVisibility(View.GONE);
        } else if (layoutNativeAds.getVisibility() != View.VISIBLE) {
            addNativeAds();
        }
    }

}
