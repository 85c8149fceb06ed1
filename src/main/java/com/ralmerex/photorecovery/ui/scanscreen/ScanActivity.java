/*
 * Lists the files of one category (photo, video, audio, document or APK) found under external
 * storage in a sectioned grid, and lets the user recover, save to a chosen folder, share or delete
 * them. initialize binds a ScanPresenter to this view and then starts a config fetch and a scan.
 * Results come back through the ScanContract.View callbacks: scanning status, the final list, copy
 * and delete outcomes, and progress. User actions arrive from button clicks and from EventBus
 * events posted elsewhere in the app. Shared state ties it together: config (null until fetched)
 * gates every ad, item holds the file picked for the option dialog, and alertDialog holds the
 * current dialog. The EventBus registration in initialize must be matched by the unregister in
 * onDestroy.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.github.florent37.viewanimator.ViewAnimator;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.common.FilterCondition;
import com.ralmerex.photorecovery.data.model.FileType;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseActivity;
import com.ralmerex.photorecovery.ui.customview.MyDialogFragment;
import com.ralmerex.photorecovery.ui.customview.MyGridLayoutManager;
import com.ralmerex.photorecovery.ui.filter.FilterFragment;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailActivity;
import com.ralmerex.photorecovery.ui.purchase.PurchaseActivity;
import com.ralmerex.photorecovery.utils.AdUtil.BannerUtils;
import com.ralmerex.photorecovery.utils.AdUtil.InterstitialUtils;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.DialogUtil;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.MyFileUtils;
import com.ralmerex.photorecovery.utils.UpdateSDCard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanActivity extends BaseActivity implements ScanContract.View {
    /**
     * Intent extra key for the category. The TYPE_ values below are what initialize reads from it
     * to pick the column count and what it passes to the presenter's scan.
     */
    private final static String KEY_TYPE = "TYPE";
    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_DOCUMENT = 3;
    public static final int TYPE_APK = 4;

    /**
     * Out-of-range type values are not rejected here; initialize gives them a single column and
     * passes them to the scan unchanged.
     */
    public static void startScanActivity(Context context, int type) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Injected in initialize, and it must be set before the presenter is built, because the
     * presenter receives it in its constructor.
     */
    @Inject
    IDataManager dataManager;
    ScanPresenter presenter;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvName)
    TextView tvNameScreen;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.layoutBannerAds)
    LinearLayout layoutBannerAds;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.btnMore)
    ImageView btnMore;
    @BindView(R.id.btnFilter)
    ImageView btnFilter;
    @BindView(R.id.btnRecover)
    ImageView btnRecover;
    @BindView(R.id.btnPurchase)
    ImageView btnPurchase;
    @BindView(R.id.llNoData)
    View llNoData;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvRatio)
    TextView tvRatio;
    @BindView(R.id.progressDeleteFile)
    ProgressBar progressDeleteFile;
    @BindView(R.id.layoutProgress)
    RelativeLayout layoutProgress;

    /**
     * The most recent folder-picker dialog, kept so onDestroy can dismiss it if it is still
     * showing.
     */
    private FilePickerDialog dialog;
    /**
     * Created once, on the first filter click, from the filterCondition current at that moment;
     * later clicks reuse the same instance.
     */
    private MyDialogFragment filterFragment;
    /**
     * Replaced by the object carried in each ACCEPT_FILTER event; it starts with an unset
     * condition.
     */
    private FilterCondition filterCondition = new FilterCondition();
    /**
     * One slot shared by the menu, option, recover and delete confirmation dialogs and the premium
     * dialog, so opening one overwrites the reference to the previous one. Most openers dismiss a
     * showing dialog first.
     */
    private AlertDialog alertDialog;
    private MediaFileAdapter mediaFileAdapter;
    /**
     * Falls back to TYPE_PHOTO when the launching intent carries no extra.
     */
    private int type = TYPE_PHOTO;
    /**
     * Stays null until getConfigSuccess, and every ad check tests it for null, so no banner or
     * interstitial appears before the config arrives.
     */
    private Config config;
    /**
     * The file targeted by the option dialog, set on each SHOW_DIALOG_OPTION event. It is read
     * later by the dialog's actions and by copyFileToShareSuccess to choose the MIME type.
     */
    private Item item;
    private ViewAnimator viewAnimator;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        MyApplication.getInstance().getAppComponent().inject(this);
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_PHOTO);
        presenter = new ScanPresenter(dataManager);
        presenter.takeView(this);
        // Photos use 4 columns, videos 2, every other category 1. For example, audio files show
        // one per row, and a header in a photo grid spans all 4 columns.
        int numColumn = 1;
        if (type == TYPE_PHOTO)
            numColumn = 4;
        else if (type == TYPE_VIDEO)
            numColumn = 2;
        // Captured by the span lookup below, which needs a final value.
        final int finalNumColumn = numColumn;
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, numColumn);
        // Header rows (type 0) span the full width of the grid
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads mediaFileAdapter, which is only assigned further down; it works
                // because spans are asked for during layout, after setAdapter has run.
                ListItem listItem = mediaFileAdapter.getItem(position);
                if (listItem == null) return -1;
                return listItem.getType() == ListItem.TYPE_HEADER ? finalNumColumn : 1;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        mediaFileAdapter = new MediaFileAdapter(this, new ArrayList<>());
        mediaFileAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mediaFileAdapter);

        // The spinner stays visible until showFiles hides it. The filter button checks it to
        // refuse filtering while a scan is still running.
        progressBar.setVisibility(View.VISIBLE);
        File sdCardRoot = Environment.getExternalStorageDirectory();
        // The config request and the scan run side by side. If showFiles arrives before
        // getConfigSuccess, initBannerAds sees a null config and adds no banner.
        presenter.getConfig();
        // The scan starts at the external storage root and is limited to the chosen category.
        presenter.scan(sdCardRoot, type);

        // The bounce repeats forever, so it has to be cancelled explicitly: on purchase click, in
        // updatePurchase when the button is hidden or before a new bounce, and in onDestroy.
        if(btnPurchase.getVisibility() == View.VISIBLE){
            viewAnimator = ViewAnimator
                .animate(btnPurchase)
                .bounce()
                .duration(2000)
                .repeatMode(ValueAnimator.RESTART)
                .repeatCount(ValueAnimator.INFINITE)
                .start();
        }

    }

    /**
     * Only stores the config; no banner is added here, so a late config has no effect until
     * something else calls initBannerAds.
     */
    @Override
    public void getConfigSuccess(Config response) {
        this.config = response;
    }

    /**
     * A banner is added only when all four conditions hold: a network connection, a loaded config,
     * a config that allows banners, and the app not purchased.
     */
    private void initBannerAds() {
        if (NetworkUtils.isConnected() && config != null && config.isShowBanner() && !dataManager.isPurchased()) {
            BannerUtils.addBanner(this, layoutBannerAds, null);
        }
    }

    /**
     * The final scan result. It hides the spinner, replaces the adapter's data, and shows a count
     * of only the rows typed ListItem.TYPE_PHOTO, so headers are not counted. For example, 2
     * headers and 5 file rows show "5".
     */
    @Override
    public void showFiles(List<ListItem> files) {
        progressBar.setVisibility(View.GONE);
        mediaFileAdapter.changeData(files);
        int count = 0;
        for (ListItem item : files) {
            if (item.getType() == ListItem.TYPE_PHOTO) count++;
        }
        tvCount.setText(count + " " + getResources().getString(R.string.file_were_found));

        // When nothing was found, the banner container and purchase button are hidden and the
        // empty-state view is shown instead of the grid.
        if (count > 0) {
            initBannerAds();
            llNoData.setVisibility(View.GONE);
        } else {
            layoutBannerAds.setVisibility(View.GONE);
            btnPurchase.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void showScanningStatus(final int total, final List<ListItem> files) {
        runOnUiThread(() -> {
            if(tvCount!=null){
                tvCount.setText(total + " " + getResources().getString(R.string.file_were_found));
                mediaFileAdapter.changeData(files);
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (presenter != null) presenter.dropView();
        if (viewAnimator != null) viewAnimator.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.action.equals(EventBusAction.CLICK_ITEM_FILE)) {
            if (!dataManager.isPurchased() && config != null && config.isShowInterstitial()) {
                InterstitialUtils.getInstance().showInterstitialAd(this, () -> goToDetailActivity(event));
            } else {
                goToDetailActivity(event);
            }
        } else if (event.action.equals(EventBusAction.ACCEPT_FILTER)) {
            filterCondition = (FilterCondition) event.object;
            // Missing bounds widen the range: no minDate gives 0 (the epoch) and no maxDate gives
            // the current time. For example, setting only minDate filters from that date up to
            // now.
            long minTime = 0;
            if (filterCondition.minDate != null) {
                minTime = filterCondition.minDate.getTime();
            }
            long maxTime = System.currentTimeMillis();
            if (filterCondition.maxDate != null)
                maxTime = filterCondition.maxDate.getTime();
            presenter.filter(minTime, maxTime);
        } else if (event.action.equals(EventBusAction.SHOW_DIALOG_OPTION)) {
            // Stored before the dialog is built because the dialog's click handlers read this
            // field when they fire.
            item = (Item) event.object;
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            createDialogOption();
        } else if (event.action.equals("UPDATE_PURCHASE")) {
            updatePurchase();
        } else if (event.action.equals(EventBusAction.DELETE_FILE)) {
            // The detail screen posts a parcelled copy, so the row is matched by its file.
            for (ListItem listItem : mediaFileAdapter.getItems()) {
                // Every adapter row whose file equals the event's file goes through deleteItem, so
                // duplicates are each deleted.
                if (((Item) listItem).getFile().equals(((Item) event.object).getFile())) deleteItem((Item) listItem);
            }
        }
    }

    private void goToDetailActivity(MessageEvent event) {
        // Events without an Item payload are ignored. Otherwise the item is handed to
        // ImageDetailActivity under the extra key "item".
        if (!(event.object instanceof Item)) return;
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putExtra("item", (Item) event.object);
        startActivity(intent);
    }

    private void deleteItem(Item item) {
        // The row is removed from the adapter before the presenter deletes the file, so
        // deleteFileSuccess later reads a count that already excludes it.
        if (!dataManager.isPurchased() && config != null && config.isShowInterstitial()) {
            InterstitialUtils.getInstance().showInterstitialAd(this, () -> {
                    mediaFileAdapter.removeItem(item);
                    presenter.deleteFile(item);
                }
            );
        } else {
            mediaFileAdapter.removeItem(item);
            presenter.deleteFile(item);
        }
    }

    private void showPremiumDialog() {
        // Any showing dialog is replaced. Confirming opens PurchaseActivity; cancelling does
        // nothing.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = DialogUtil.showConfirmDialog(this, getString(R.string.go_premium),
                getString(R.string.premium_message), false,
                getString(R.string.go_premium), getString(R.string.cancel), new DialogUtil.DialogListener() {

                    @Override
                    public void positive() {
                        startActivity(new Intent(ScanActivity.this, PurchaseActivity.class));
                    }

                    @Override
                    public void negative() {

                    }
                });
    }

    @OnClick({R.id.ivBack, R.id.btnMore, R.id.btnFilter, R.id.btnRecover, R.id.btnPurchase,
        R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnMore:
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                createDialogMenu();
                break;
            case R.id.btnFilter:
                // Filtering is refused while the scan spinner is visible, that is, until showFiles
                // has run.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    ToastCompat.makeText(this,
                        getResources().getString(R.string.wait_finish),
                        ToastCompat.LENGTH_SHORT).show();
                    return;
                }
                if (filterFragment == null)
                    filterFragment = FilterFragment.newInstance(filterCondition);
                // The isAdded check keeps a second click from showing a fragment that is already
                // on screen.
                if (!filterFragment.isAdded()) {
                    filterFragment.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.btnRecover:
                recover();
                break;
            case R.id.btnPurchase:
                // Stops the infinite bounce before leaving; updatePurchase can start it again
                // later.
                if(viewAnimator!=null) viewAnimator.cancel();
                ActivityUtils.startActivity(PurchaseActivity.class);
                break;
            case R.id.btnCancel:
                // Asks the presenter to stop its running work and hides the progress overlay that
                // updateProgress shows.
                if(presenter!=null) presenter.destroyObservable();
                layoutProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void recover(){
        // Nothing happens without a selection except a toast. The confirm handler reads the
        // selection again when tapped rather than using a copy taken here, and the copy uses the
        // presenter's overload with no destination folder.
        if(mediaFileAdapter.getAllItemSelected().isEmpty()){
            ToastCompat.makeText(this,
                getResources().getString(R.string.select_photo),
                ToastCompat.LENGTH_SHORT).show();
            return;
        }
        alertDialog = DialogUtil.showConfirmDialog(this, getResources().getString(R.string.title_recover),
            getResources().getString(R.string.message_recover),
            new DialogUtil.DialogListener() {

                @Override
                public void positive() {
                    if (!dataManager.isPurchased() && config != null && config.isShowInterstitial()){
                        InterstitialUtils.getInstance().showInterstitialAd(ScanActivity.this, () -> presenter.copyMultiFileToFolder(mediaFileAdapter.getAllItemSelected()));
                    } else {
                        presenter.copyMultiFileToFolder(mediaFileAdapter.getAllItemSelected());
                    }
                }

                @Override
                public void negative() {

                }
            });
    }

    private void menuDelete(){
        // Takes a snapshot of the selection now, so the files deleted are the ones selected when
        // the menu item was tapped. The adapter later receives a further copy, so its removal
        // never changes the list passed to the presenter.
        List<Item> listItems = new ArrayList<>(mediaFileAdapter.getAllItemSelected());
        if(listItems.isEmpty()) {
            ToastCompat.makeText(this,
                getResources().getString(R.string.select_photo),
                ToastCompat.LENGTH_SHORT).show();
            return;
        }
        alertDialog = DialogUtil.showConfirmDialog(this, getResources().getString(R.string.title_delete),
            getResources().getString(R.string.message_delete),
            new DialogUtil.DialogListener() {

                @Override
                public void positive() {
                    if (!dataManager.isPurchased() && config != null && config.isShowInterstitial()) {
                        InterstitialUtils.getInstance().showInterstitialAd(ScanActivity.this, () -> {
                        mediaFileAdapter.removeItem(new ArrayList<>(listItems));
                        presenter.deleteMultiFile(listItems);
                        });
                    } else {
                        mediaFileAdapter.removeItem(new ArrayList<>(listItems));
                        presenter.deleteMultiFile(listItems);
                    }
                }

                @Override
                public void negative() {

                }
            });
    }

    @Override
    public void copyFileSuccess(String destPath) {
        ToastCompat.makeText(this,
            getResources().getString(R.string.recover_file_succes),
            ToastCompat.LENGTH_SHORT).show();
        UpdateSDCard.updateSdCard(this);
        UpdateSDCard.scanFile(this, destPath);
    }

    @Override
    public void copyFileToShareSuccess(String destPath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Images go as JPEG; other files are typed by their extension, as CommonUtil.openFile does.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(destPath).toLowerCase());
        shareIntent.setType(item.getFileType() == FileType.Image ? "image/jpeg" : type == null ? "*/*" : type);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri contentUri = FileProvider.getUriForFile(this, AppConstant.AUTHORITY, new File(destPath));
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_image)));
    }

    @Override
    public void copyMultiFileSuccess(List<String> destPath) {
        int size = destPath.size();
        if(size>1){
            ToastCompat.makeText(this,
                String.format(getResources().getString(R.string.recover_files_succes), size),
                ToastCompat.LENGTH_SHORT).show();
        }else {
            ToastCompat.makeText(this,
                getResources().getString(R.string.recover_file_succes),
                ToastCompat.LENGTH_SHORT).show();
        }
        UpdateSDCard.updateSdCard(this);
        UpdateSDCard.scanFile(this, destPath);
    }

    @Override
    public void copyMultiFileFail() {
        ToastCompat.makeText(this,
            getResources().getString(R.string.recover_files_fail),
            ToastCompat.LENGTH_SHORT).show();
    }

    @Override
    public void deleteFileSuccess() {
            tvCount.setText(mediaFileAdapter.getItems().size() + " " + getResources().getString(R.string.file_were_found));
            ToastCompat.makeText(this,
                getResources().getString(R.string.delete_file_succes),
                ToastCompat.LENGTH_SHORT).show();
            UpdateSDCard.updateSdCard(this);
            // An emptied list hides the banner and purchase button, but unlike showFiles it does
            // not show the empty-state view.
            if (mediaFileAdapter.getItems().size() == 0) {
                layoutBannerAds.setVisibility(View.GONE);
                btnPurchase.setVisibility(View.GONE);
            }

    }

    @Override
    public void deleteMultiFileSuccess(int size) {
        if(tvCount==null) return;
        tvCount.setText(mediaFileAdapter.getItems().size() + " " + getResources().getString(R.string.file_were_found));
        if(size>1){
            ToastCompat.makeText(this,
                String.format(getResources().getString(R.string.delete_files_succes), size),
                ToastCompat.LENGTH_SHORT).show();
        }else {
            ToastCompat.makeText(this,
                getResources().getString(R.string.delete_file_succes),
                ToastCompat.LENGTH_SHORT).show();
        }
        UpdateSDCard.updateSdCard(this);
    }

    @Override
    public void deleteMultiFileFail() {
        ToastCompat.makeText(this,
            getResources().getString(R.string.delete_files_fail),
            ToastCompat.LENGTH_SHORT).show();
    }

    @Override
    public void updateProgress(List<Item> listItems, int progress, String typeProgress) {
        if(listItems==null||listItems.size()<=0) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only AppConstant.TYPE_DELETE selects the delete labels; any other value shows the recovery
                // labels.
                if(typeProgress.equals(AppConstant.TYPE_DELETE)){
                    tvTitle.setText(getResources().getString(R.string.title_progress_delete));
                    tvStatus.setText(getResources().getString(R.string.deleting));
                }else {
                    tvTitle.setText(getResources().getString(R.string.title_progress_recovery));
                    tvStatus.setText(getResources().getString(R.string.recovering));
                }
                int max = listItems.size();
                // The float cast keeps the division from truncating. For example, progress 3 of 8
                // gives 37.5, which rounds to 38 percent, while integer division would give 0.
                float ratio = (float)progress/max * 100;
                tvRatio.setText(String.format(getResources()
                    .getString(R.string.percent), progress, listItems.size()));
                progressDeleteFile.setProgress(Math.round(ratio));
                // The overlay is made visible on every update. Only the cancel button in this
                // class hides it again.
                layoutProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showDialogFileChooser(Item item) {
        // Every path the picker returns gets its own copy of the item, named after the original
        // file inside that directory. With SINGLE_MODE the picker is set to return one directory.
        setDialogProperties(paths -> {
            if (!dataManager.isPurchased() && config != null && config.isShowInterstitial()) {
                InterstitialUtils.getInstance().showInterstitialAd(this, () -> {
                    for(String path : paths) {
                        presenter.copyFileToFolder(item,
                            MyFileUtils.createDestPathFile(path,
                            FileUtils.getFileName(item.getFile()), item.getFileType()));
                    }
                });
            } else {
                for(String path : paths) {
                    presenter.copyFileToFolder(item,
                        MyFileUtils.createDestPathFile(path,
                        FileUtils.getFileName(item.getFile()), item.getFileType()));
                }
            }

        });
    }

    private void showDialogFileChooserToRecoverToMultiFile(List<Item> listItems) {
        // The guard checks the adapter's current selection, not the listItems argument.
        if(mediaFileAdapter.getAllItemSelected().isEmpty()){
            ToastCompat.makeText(this,
                getResources().getString(R.string.select_photo),
                ToastCompat.LENGTH_SHORT).show();
            return;
        }
        setDialogProperties(paths -> {
            if(!dataManager.isPurchased() && config != null && config.isShowInterstitial()){
                InterstitialUtils.getInstance().showInterstitialAd(this, () -> {
                    // The selection is cleared before the copies are started, so the grid is left
                    // unselected whether or not the copy succeeds.
                    mediaFileAdapter.setAllItemUnselected();
                    for(String path : paths){
                        presenter.copyMultiFileToFolder(listItems, path);
                    }
                });
            }else {
                mediaFileAdapter.setAllItemUnselected();
                for(String path : paths){
                    presenter.copyMultiFileToFolder(listItems, path);
                }
            }
        });
    }

    private void setDialogProperties(DialogSelectionListener listener) {
        // Sets up the picker for a single directory, with the root, error and start directories
        // all at the library's DEFAULT_DIR. The dialog is stored in the field so onDestroy can
        // dismiss it.
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.root = new File(DialogConfigs.DEFAULT_DIR);
        properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
        properties.offset = new File(DialogConfigs.DEFAULT_DIR);
        properties.extensions = null;
        dialog = new FilePickerDialog(ScanActivity.this, properties);
        dialog.setTitle(getResources().getString(R.string.select_folder));
        dialog.setDialogSelectionListener(listener);
        dialog.show();
    }

    private void updatePurchase(){
        LogUtils.e("updatePurchase");
        // A purchase hides the banner. Without one, a banner is added only if the container is
        // currently GONE, which is also subject to initBannerAds' own checks.
        if(dataManager.isPurchased()){
            layoutBannerAds.setVisibility(View.GONE);
        }else {
            if(layoutBannerAds.getVisibility() == View.GONE)
                initBannerAds();
        }
        // The bounce is cancelled before restarting so two infinite animators never run on the
        // button. This one uses a 1000 ms cycle, while initialize uses 2000 ms.
        if(btnPurchase.getVisibility()== View.VISIBLE){
            if(viewAnimator!=null) viewAnimator.cancel();
            viewAnimator = ViewAnimator
                .animate(btnPurchase)
                .bounce()
                .duration(1000)
                .repeatMode(ValueAnimator.RESTART)
                .repeatCount(ValueAnimator.INFINITE)
                .start();
        }else {
            if(viewAnimator!=null) viewAnimator.cancel();
        }



    }

    private void createDialogMenu() {
        // Skips showing a dialog once the activity is finishing; createDialogOption applies the
        // same guard.
        if (isFinishing()) {
            return;
        }
        alertDialog = DialogUtil.createFunctionDialog(this);
        alertDialog.setView(createContentMenu());
        alertDialog.show();
    }

    private void createDialogOption() {
        if (isFinishing()) {
            return;
        }
        alertDialog = DialogUtil.createFunctionDialog(this);
        alertDialog.setView(createContentOption());
        alertDialog.show();
    }

    /**
     * Builds the multi-select menu. Each row dismisses the dialog first and then acts on the
     * adapter's current selection.
     */
    private View createContentMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.content_menu_dialog, null);
        LinearLayout layoutSelectAll = view.findViewById(R.id.llSelectAll);
        LinearLayout layoutUnselectAll = view.findViewById(R.id.llUnselectAll);
        LinearLayout layoutRecoverTo = view.findViewById(R.id.llRecoverTo);
        LinearLayout layoutDelete = view.findViewById(R.id.llDelete);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        // On API levels above Q, the recover-to-folder row and its divider are hidden, so only
        // select all, unselect all and delete remain.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            view.findViewById(R.id.llRecoverTo).setVisibility(View.GONE);
            view.findViewById(R.id.line2).setVisibility(View.GONE);
        }
        layoutSelectAll.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            mediaFileAdapter.setAllItemSelected();
        });
        layoutUnselectAll.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            mediaFileAdapter.setAllItemUnselected();
        });
        layoutRecoverTo.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            showDialogFileChooserToRecoverToMultiFile(mediaFileAdapter.getAllItemSelected());
        });
        layoutDelete.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            menuDelete();
        });
        ivClose.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });
        return view;
    }

    private View createContentOption() {
        // Builds the single-file menu for the item field. Each action dismisses the dialog first.
        View view = LayoutInflater.from(this).inflate(R.layout.content_option_dialog, null);
        LinearLayout layoutRecoverFile = view.findViewById(R.id.llRecoverFile);
        LinearLayout layoutDeleteFile = view.findViewById(R.id.llDeleteFile);
        LinearLayout layoutShareFile = view.findViewById(R.id.llShareFile);
        LinearLayout layoutSaveFile = view.findViewById(R.id.llSaveFile);
        // On API levels above Q, the save-to-chosen-folder row and its divider are hidden, leaving
        // recover, delete and share.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            view.findViewById(R.id.llSaveFile).setVisibility(View.GONE);
            view.findViewById(R.id.line1).setVisibility(View.GONE);
        }
        ImageView ivClose = view.findViewById(R.id.ivClose);
        layoutRecoverFile.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            //option recover
            if (!dataManager.isPurchased() && config != null && config.isShowInterstitial()) {
                InterstitialUtils.getInstance().showInterstitialAd(this, () -> {
                        presenter.copyFileToFolder(item,
                            MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH,
                                FileUtils.getFileName(item.getFile()),
                                item.getFileType()));
                    }
                );

            } else {
                presenter.copyFileToFolder(item,
                    MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH,
                        FileUtils.getFileName(item.getFile()),
                        item.getFileType()));
            }
        });
        layoutDeleteFile.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
            deleteItem(item);
        });
        layoutSaveFile.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
            showDialogFileChooser(item);
        });
        layoutShareFile.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // Share first copies the file into AppConstant.FOLDER_PATH; the share intent is built
            // in copyFileToShareSuccess from the resulting path.
            presenter.copyFileToShare(item,
                MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH,
                    FileUtils.getFileName(item.getFile().getAbsolutePath()),
                    item.getFileType()));
        });
        ivClose.setOnClickListener(v -> {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });
        return view;
    }



}
