/*
 * Runs the photo scan screen. initializeViews injects the presenter, attaches this view, shows the
 * progress bar and asks for the ad config and a photo scan from the external storage root; the
 * presenter answers through the ScanContract.View callbacks, with showScanningStatus for partial
 * results and showFiles for the final list. User actions come from toolbar clicks, the popup menu
 * and EventBus MessageEvents received between onStart and onStop, and each becomes a presenter
 * call to filter, copy, share or delete. The position field ties a row opened in the detail screen
 * to later delete events from that screen.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.common.FilterCondition;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseFragment;
import com.ralmerex.photorecovery.ui.customview.MyGridLayoutManager;
import com.ralmerex.photorecovery.ui.filter.FilterFragment;
import com.ralmerex.photorecovery.ui.imagedetail.ImageDetailFragment;
import com.ralmerex.photorecovery.utils.AdUtil.BannerUtils;
import com.ralmerex.photorecovery.utils.AppConstant;
import com.ralmerex.photorecovery.utils.DialogUtil;
import com.ralmerex.photorecovery.utils.AdUtil.InterstitialUtils;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.MyFileUtils;
import com.ralmerex.photorecovery.utils.UpdateSDCard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanFragment extends BaseFragment implements ScanContract.View {

    /**
     * Package-private so ScanFragment_MembersInjector can assign it directly; null until
     * initializeViews runs the injection.
     */
    @Inject
    ScanPresenter presenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnFilter)
    ImageView btnFilter;
    @BindView(R.id.btnMore)
    ImageView btnMore;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.btnRecover)
    ImageView btnRecover;
    @BindView(R.id.layoutBannerAds)
    LinearLayout layoutBannerAds;
    @BindView(R.id.tvName)
    TextView tvNameScreen;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Holds header rows and photo rows together; the positions carried by RECOVER_FILE, SAVE_FILE,
     * SHARE_FILE and integer DELETE_FILE events index into it.
     */
    MediaFileAdapter mediaFileAdapter;
    /**
     * Last filter accepted through ACCEPT_FILTER; it reaches FilterFragment only when that
     * fragment is first built.
     */
    private FilterCondition filterCondition = new FilterCondition();
    /**
     * Built on the first filter click and reused afterwards, so later values of filterCondition
     * are not passed to it again.
     */
    private FilterFragment filterFragment;
    private ImageDetailFragment imageDetailFragment;
    /**
     * Latest folder picker; setDialogProperties replaces it on each opening and onDestroyView
     * dismisses it if it is still showing.
     */
    private FilePickerDialog dialog;
    /**
     * Adapter index of the item last opened in the detail screen; -1 before any item has been
     * opened or when indexOf finds no match.
     */
    private int position = -1;
    /**
     * Null until getConfigSuccess, and initBannerAds adds no banner while it is null.
     */
    private Config config;
    /**
     * Latest confirm dialog from recover or menuDelete, kept so onDestroyView can dismiss it.
     */
    private AlertDialog alertDialog;

    public static ScanFragment newInstance() {
        return new ScanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan;
    }

    @Override
    protected void initializeViews(View rootView, Bundle savedInstanceState) {
        // Three columns; the span lookup returns 3 for headers to fill a row, so both numbers must
        // change together.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ListItem listItem = mediaFileAdapter.getItem(position);
                // Returns -1 when the adapter has no row at this position.
                if (listItem == null) return -1;
                // headers (type 0) span the full row
                return listItem.getType() == ListItem.TYPE_HEADER ? 3 : 1;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Starts empty; showScanningStatus and showFiles replace its data as results arrive.
        mediaFileAdapter = new MediaFileAdapter(getActivity(), new ArrayList<ListItem>());
        // Stable ids tell RecyclerView that each row keeps the same id across data changes, which
        // the adapter's ids must then honour.
        mediaFileAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mediaFileAdapter);
        // Injection has to come before takeView, since presenter is null until this call.
        MyApplication.getInstance().getAppComponent().inject(this);
        presenter.takeView(this);

        // A visible progress bar marks a running scan: showFiles hides it, and the filter button
        // refuses to open while it shows.
        progressBar.setVisibility(View.VISIBLE);
        File file = Environment.getExternalStorageDirectory();
        // The config request and the scan start one after the other; the config comes back through
        // getConfigSuccess and the files through showScanningStatus and showFiles.
        presenter.getConfig();
        presenter.scan(file, ScanActivity.TYPE_PHOTO);
    }

    @Override
    public void getConfigSuccess(Config config) {
        this.config = config;
        initBannerAds();
    }

    private void initBannerAds() {
        // A banner is added only when the device is online, the config has arrived and that config
        // enables banners.
        if (NetworkUtils.isConnected() && config != null && config.isShowBanner()) {
            BannerUtils.addBanner(getActivity(), layoutBannerAds, config.getAdmobBannerId());
        }
    }

    @Override
    public void showFiles(List<ListItem> files) {
        progressBar.setVisibility(View.GONE);
        mediaFileAdapter.changeData(files);
        int count = 0;
        for (ListItem listItem : files) {
            if (listItem.getType() == ListItem.TYPE_PHOTO) {
                count++;
            }
        }
        tvCount.setText(count + " files were found");
    }

    @Override
    public void showScanningStatus(final int count, final List<ListItem> items) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when tvCount is null, so no view is touched while the views are not
                // bound.
                if (tvCount == null) {
                    return;
                }
                tvCount.setText(count + " files were found");
                mediaFileAdapter.changeData(items);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any open picker or confirm dialog is dismissed so it does not outlive the view it was
        // shown from.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // presenter stays null if initializeViews never ran, since injection happens there; the
        // view is dropped before the superclass teardown.
        if (presenter != null)
            presenter.dropView();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events are handled only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(final MessageEvent messageEvent) {
        if (messageEvent.action.equals(EventBusAction.CLICK_ITEM_FILE)) {
            // The detail screen opens only after the interstitial closes, and only if the event
            // carries an Item and a fragment manager is still available.
            InterstitialUtils.getInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    if (!(messageEvent.object instanceof Item)) {
                        return;
                    }
                    if (getFragmentManager() == null) return;
                    Item item = (Item) messageEvent.object;
                    // Kept for the delete that the detail screen may ask for.
                    position = mediaFileAdapter.getList().indexOf(item);
                    imageDetailFragment = ImageDetailFragment.newInstance(item);
                    if (!imageDetailFragment.isAdded()) {
                        FragmentUtils.add(getFragmentManager(), imageDetailFragment, R.id.fragmentContainer, false, true);
                    }
                }
            });
        } else if (messageEvent.action.equals(EventBusAction.ACCEPT_FILTER)) {
            filterCondition = (FilterCondition) messageEvent.object;
            // Open bounds become wide ones: no minimum gives 0 and no maximum gives the current
            // time, so with only a maximum set the filter runs from 0 to that maximum in
            // milliseconds.
            long startTime;
            if (filterCondition.minDate == null) {
                startTime = 0;
            } else {
                startTime = filterCondition.minDate.getTime();
            }
            long endTime;
            if (filterCondition.maxDate == null) {
                endTime = System.currentTimeMillis();
            } else {
                endTime = filterCondition.maxDate.getTime();
            }
            presenter.filter(startTime, endTime);
        } else if (messageEvent.action.equals("DELETE_ITEM_DETAIL")) {
            // Uses the position stored when the detail screen was opened, not a value carried by
            // the event.
            deleteItem(position);
        } else if (messageEvent.action.equals("RECOVER_FILE")) {
            // Here the event object is an adapter position; the item is copied into
            // AppConstant.FOLDER_PATH under a path built from its file name and file type.
            int position = (int) messageEvent.object;
            Item item = (Item) mediaFileAdapter.getItem(position);
            presenter.copyFileToFolder(item, MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile()), item.getFileType()));
        } else if (messageEvent.action.equals("SAVE_FILE")) {
            // Saving asks for a folder first, and the copy happens in the picker callback.
            int position = (int) messageEvent.object;
            final Item item = (Item) mediaFileAdapter.getItem(position);
            showDialogFileChooser(item);
        } else if (messageEvent.action.equals("SHARE_FILE")) {
            // The copy goes to the same recovery folder; copyFileToShareSuccess then sends it
            // through a share chooser.
            int position = (int) messageEvent.object;
            Item item = (Item) mediaFileAdapter.getItem(position);
            presenter.copyFileToShare(item, MyFileUtils.createDestPathFile(AppConstant.FOLDER_PATH, FileUtils.getFileName(item.getFile().getAbsolutePath()), item.getFileType()));
        } else if (messageEvent.action.equals(EventBusAction.DELETE_FILE)) {
            // The detail screen posts its (parcelled) item; the row is the one that opened it.
            deleteItem(messageEvent.object instanceof Item ? position : (int) messageEvent.object);
        }
    }

    /**
     * Deletes the file through the presenter and removes its row at once, without waiting for
     * deleteFileSuccess; the count is then taken from the adapter's remaining items.
     */
    private void deleteItem(int position) {
        Item item = (Item) mediaFileAdapter.getItem(position);
        presenter.deleteFile(item);
        mediaFileAdapter.removeItem(item);
        tvCount.setText(mediaFileAdapter.getItems().size() + " files were found");
    }

    @OnClick({R.id.ivBack, R.id.btnFilter, R.id.btnMore, R.id.btnRecover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnFilter:
                // Filtering is refused while a scan is still running, as shown by the visible
                // progress bar.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort("Wait for scan finished");
                    return;
                }
                if (filterFragment == null) {
                    filterFragment = FilterFragment.newInstance(filterCondition);
                }
                if (!filterFragment.isAdded()) {
                    filterFragment.show(getFragmentManager(), "");
                }
                break;
            case R.id.btnMore:
                // The popup offers select all, unselect all, delete selected and recover selected
                // into a folder the user picks.
                PopupMenu popup = new PopupMenu(getActivity(), view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.selected:
                                mediaFileAdapter.setAllItemSelected();
                                return true;
                            case R.id.unselected:
                                mediaFileAdapter.setAllItemUnselected();
                                return true;
                            case R.id.deleted:
                                menuDelete();
                                return true;
                            case R.id.recoverto:
                                showDialogFileChooserToRecoverToMultiFile(mediaFileAdapter.getAllItemSelected());
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.inflate(R.menu.menu_popup);
                popup.show();
                break;
            case R.id.btnRecover:
                recover();
                break;
        }
    }

    private void recover() {
        // At least one photo must be selected; the selection is read again when the user confirms,
        // so changes made while the dialog is open count.
        if (mediaFileAdapter.getAllItemSelected().size() == 0) {
            ToastUtils.showShort("Please select at least 1 photo");
            return;
        }
        alertDialog = DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.title_recover), getResources().getString(R.string.message_recover),
                new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        // The one-argument copy is used here, while the popup's recover option
                        // passes a folder chosen in the picker.
                        presenter.copyMultiFileToFolder(mediaFileAdapter.getAllItemSelected());
                    }

                    @Override
                    public void negative() {
                    }
                });
    }

    private void menuDelete() {
        // Same empty-selection guard as recover.
        if (mediaFileAdapter.getAllItemSelected().size() == 0) {
            ToastUtils.showShort("Please select at least 1 photo");
            return;
        }
        alertDialog = DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.title_delete), getResources().getString(R.string.message_delete),
                new DialogUtil.DialogListener() {
                    @Override
                    public void positive() {
                        // The adapter receives a copy of the selection rather than its own
                        // selected list.
                        mediaFileAdapter.removeItem(new ArrayList<>(mediaFileAdapter.getAllItemSelected()));
                        presenter.deleteMultiFile(mediaFileAdapter.getAllItemSelected());
                        tvCount.setText(mediaFileAdapter.getItems().size() + " files were found");
                    }

                    @Override
                    public void negative() {
                    }
                });
    }

    @Override
    public void copyFileSuccess(String filePath) {
        ToastUtils.showShort(getResources().getString(R.string.recover_file_succes));
        UpdateSDCard.updateSdCard(getActivity());
        UpdateSDCard.scanFile(getActivity(), filePath);
        EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_ADS, null));
    }

    @Override
    public void copyFileToShareSuccess(String filePath) {
        // Shares one file as image/jpeg through a system chooser, passing it as a file URI in
        // EXTRA_STREAM.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_image)));
    }

    @Override
    public void copyMultiFileSuccess(List<String> filePaths) {
        // The plural message is used only above one file: three paths give the formatted text with
        // 3, while one path gives the singular text.
        if (filePaths.size() > 1) {
            ToastUtils.showShort(String.format(getResources().getString(R.string.recover_files_succes), filePaths.size()));
        } else {
            ToastUtils.showShort(getResources().getString(R.string.recover_file_succes));
        }
        UpdateSDCard.updateSdCard(getActivity());
        UpdateSDCard.scanFile(getActivity(), filePaths);
        EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_ADS, null));
    }

    @Override
    public void updateProgress(List<Item> items, int progress, String typeProgress) {
        // This screen has no progress overlay, so progress updates are ignored.
    }

    @Override
    public void copyMultiFileFail() {
        ToastUtils.showShort(getResources().getString(R.string.recover_files_fail));
    }

    @Override
    public void deleteFileSuccess() {
        ToastUtils.showShort(getResources().getString(R.string.delete_file_succes));
        UpdateSDCard.updateSdCard(getActivity());
    }

    @Override
    public void deleteMultiFileSuccess(int number) {
        // Same singular or plural choice as copyMultiFileSuccess, by the number of deleted files.
        if (number > 1) {
            ToastUtils.showShort(String.format(getResources().getString(R.string.delete_files_succes), number));
        } else {
            ToastUtils.showShort(getResources().getString(R.string.delete_file_succes));
        }
        UpdateSDCard.updateSdCard(getActivity());
    }

    @Override
    public void deleteMultiFileFail() {
        ToastUtils.showShort(getResources().getString(R.string.delete_files_fail));
    }

    private void showDialogFileChooser(final Item item) {
        setDialogProperties(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // The picker is in single directory mode, so normally one folder comes back; each
                // returned folder gets its own copy.
                for (String dir : files) {
                    presenter.copyFileToFolder(item, MyFileUtils.createDestPathFile(dir, FileUtils.getFileName(item.getFile()), item.getFileType()));
                }
            }
        });
    }

    private void showDialogFileChooserToRecoverToMultiFile(final List<Item> items) {
        // The guard reads the adapter's selection rather than the items argument; at the one call
        // site both come from getAllItemSelected.
        if (mediaFileAdapter.getAllItemSelected().size() == 0) {
            ToastUtils.showShort("Please select at least 1 photo");
            return;
        }
        setDialogProperties(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // The whole list is copied once into each returned folder.
                for (String path : files) {
                    presenter.copyMultiFileToFolder(items, path);
                }
            }
        });
    }

    private void setDialogProperties(DialogSelectionListener listener) {
        // Configures a single-directory picker rooted at DialogConfigs.DEFAULT_DIR, using the same
        // directory as error fallback and start offset and no extension filter; the new dialog
        // replaces the dialog field, so onDestroyView dismisses the newest one.
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.root = new File(DialogConfigs.DEFAULT_DIR);
        properties.error_dir = new File(DialogConfigs.DEFAULT_DIR);
        properties.offset = new File(DialogConfigs.DEFAULT_DIR);
        properties.extensions = null;

        dialog = new FilePickerDialog(getActivity(), properties);
        dialog.setTitle(getResources().getString(R.string.select_folder));
        dialog.setDialogSelectionListener(listener);
        dialog.show();
    }


}
