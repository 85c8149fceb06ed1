/*
 * Screen that lists recovered files and lets the user open, share, rename or delete one, with
 * banner and interstitial ads unless the app is purchased or the cached config turns them off.
 * initialize injects the data manager, builds the presenter around it, registers on EventBus and
 * asks for the file list, which arrives in updatePhotos. Row and menu taps from MyRecoveryAdapter
 * arrive only as MessageEvents. The chosen file is stored in the file field, so the option, delete
 * and share handlers all act on the same file. Delete and rename outcomes come back through the
 * contract's success and fail callbacks.
 */
package com.ralmerex.photorecovery.ui.myrecovery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.ralmerex.photorecovery.MyApplication;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.ui.base.BaseActivity;
import com.ralmerex.photorecovery.ui.share.ShareActivity;
import com.ralmerex.photorecovery.utils.AdUtil.BannerUtils;
import com.ralmerex.photorecovery.utils.AdUtil.InterstitialUtils;
import com.ralmerex.photorecovery.utils.CommonUtil;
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

public class MyRecoveryActivity extends BaseActivity implements MyRecoveryContract.View
{
    @BindView(R.id.rvMyGallery)
    RecyclerView rvMyGallery;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.layoutBannerAds)
    LinearLayout layoutBannerAds;

    @Inject
    IDataManager dataManager;

    /**
     * Built in initialize rather than injected; its view is attached there and dropped in
     * onDestroy.
     */
    MyRecoveryPresenter presenter;
    MyRecoveryAdapter myRecoveryAdapter;
    /**
     * Holds whichever dialog was opened last, option or rename; each handler dismisses it before
     * opening another, and onDestroy dismisses it if it is still showing.
     */
    private AlertDialog alertDialog;

    /**
     * Set by the last SHOW_DIALOG_OPTION_OF_MY_RECOVERY or GO_TO_SHARE_SCREEN event; the
     * option-dialog listeners read this field when clicked rather than a value captured when the
     * dialog was built.
     */
    File file;

    @Override
    protected void initialize(Bundle savedInstanceState)
    {
        // Must run first: the presenter below is built from dataManager, which stays null until
        // this call fills it.
        MyApplication.getInstance().getAppComponent().inject(this);

        presenter = new MyRecoveryPresenter(dataManager);
        // The view is attached before any request is made on the presenter.
        presenter.takeView(this);

        // Without this registration, row and menu taps posted by MyRecoveryAdapter would never
        // reach onMessageEvent.
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Starts empty; rows appear once updatePhotos hands a list to setList.
        myRecoveryAdapter = new MyRecoveryAdapter(this, new ArrayList<>());

        rvMyGallery.setLayoutManager(layoutManager);
        rvMyGallery.setAdapter(myRecoveryAdapter);

        presenter.getMyPhoto();
    }

    /**
     * Adds a banner only when online, a cached config exists with banners on, and the app is not
     * purchased. The null check must precede the second condition, which calls getConfigLocal
     * again. Runs on every non-empty list from updatePhotos.
     */
    private void initBannerAds() {
        if (!NetworkUtils.isConnected() || dataManager.getConfigLocal() == null)
            return;

        if(dataManager.getConfigLocal().isShowBanner() && !dataManager.isPurchased())
        {
            BannerUtils.addBanner(this, layoutBannerAds, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching a destroyed activity, and the open
        // dialog is dismissed so its window does not outlive the activity.
        EventBus.getDefault().unregister(this);
        if(presenter != null)
        {
            presenter.dropView();
        }
        if(alertDialog != null && alertDialog.isShowing())
        {
            alertDialog.dismiss();
        }
    }

    @OnClick({R.id.ivBackMyGallery})
    public void onViewClick(View view) {
        switch (view.getId())
        {
            case R.id.ivBackMyGallery:
                finish();
                break;
            default:
                break;
        }
    }

    // Called when a MessageEvent is posted
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Only these two actions are handled; any other action posted on the bus is ignored here.
        if(event.action.equals(EventBusAction.SHOW_DIALOG_OPTION_OF_MY_RECOVERY))
        {
            // An option dialog already open is closed first, so alertDialog only ever refers to
            // the newest one.
            if(alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }
            file = (File) event.object;
            createDialogOption();
        }
        else if(event.action.equals(EventBusAction.GO_TO_SHARE_SCREEN))
        {
            file = (File) event.object;
            // The interstitial is skipped when purchased, when no config is cached, or when the
            // config turns interstitials off; unlike the dialog handlers, this test does not check
            // the network.
            if(dataManager.isPurchased() || dataManager.getConfigLocal() == null || !dataManager.getConfigLocal().isShowInterstitial())
            {
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("file", file);
                startActivity(intent);
            }
            else
            {
                // ShareActivity is started from the callback, so navigation waits until the ad
                // flow calls back.
                InterstitialUtils.getInstance().showInterstitialAd(this, () -> {
                    Intent intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("file", file);
                    startActivity(intent);
                });
            }
        }
    }

    @Override
    public void getConfigSuccess(Config config) {

    }

    @Override
    public void updatePhotos(List<File> files) {
        // An empty list only shows the no-data view; setList is not called, so the adapter keeps
        // whatever rows it had.
        if(files.size() > 0)
        {
            llNoData.setVisibility(View.GONE);

            // A banner is requested with every non-empty list, including the reload after a
            // rename.
            myRecoveryAdapter.setList(files);
            initBannerAds();
        }
        else
        {
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deletePhotoSuccess() {
        ToastCompat.makeText(this,getResources().getString(R.string.delete_file_succes) ,Toast.LENGTH_SHORT).show();

        UpdateSDCard.updateSdCard(this);

        // The row has already left the adapter before deletePhoto ran, so this count is the list
        // after deletion: deleting the only file gives 0, which shows the no-data view and hides
        // the banner area.
        if(myRecoveryAdapter.getItemCount() > 0)
        {
            llNoData.setVisibility(View.GONE);
        }
        else
        {
            llNoData.setVisibility(View.VISIBLE);
            layoutBannerAds.setVisibility(View.GONE);
        }
    }

    @Override
    public void deletePhotoFail() {
        ToastCompat.makeText(this, getResources().getString(R.string.delete_file_fail),Toast.LENGTH_SHORT).show();

        // The row was removed before the delete was asked for, so the list is read again.
        presenter.getMyPhoto();
    }

    @Override
    public void renamePhotoSuccess() {
        ToastCompat.makeText(this,getResources().getString(R.string.rename_file_succes), Toast.LENGTH_SHORT).show();

        UpdateSDCard.updateSdCard(this);

        //reload
        presenter.getMyPhoto();
    }

    @Override
    public void renamePhotoFail() {
        ToastCompat.makeText(this, getResources().getString(R.string.rename_file_fail),Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_my_recovery;
    }

    private void createDialogOption()
    {
        // An event can arrive after finish has been called, so no dialog is built on a finishing
        // activity.
        if(isFinishing())
        {
            return;
        }

        alertDialog = DialogUtil.createFunctionDialog(this);
        alertDialog.setView(createContentOption());
        alertDialog.show();
    }

    private void createDialogRename(File file)
    {
        if(isFinishing())
        {
            return;
        }

        alertDialog = DialogUtil.createFunctionDialog(this);
        alertDialog.setView(createContentRename(file));
        alertDialog.show();
    }

    /**
     * Builds the option dialog's content; each action first dismisses the option dialog, then
     * works on the file field.
     */
    private View createContentOption()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.content_option_my_recovery_dialog, null);
        LinearLayout llDelete = view.findViewById(R.id.llDelete);
        LinearLayout llRename = view.findViewById(R.id.llRename);
        LinearLayout llShare = view.findViewById(R.id.llShare);
        ImageView ivClose = view.findViewById(R.id.ivClose);

        llDelete.setOnClickListener(v -> {
            if(alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }

            DialogUtil.showConfirmDialog(this, getResources().getString(R.string.title_delete), getResources().getString(R.string.message_delete), new DialogUtil.DialogListener() {
                @Override
                public void positive() {
                    // The interstitial is skipped when purchased, offline, with no cached config,
                    // or with interstitials off; on both paths the row leaves the adapter before
                    // presenter.deletePhoto runs.
                    if(dataManager.isPurchased() || !NetworkUtils.isConnected() || dataManager.getConfigLocal() == null || !dataManager.getConfigLocal().isShowInterstitial())
                    {
                        myRecoveryAdapter.remove(file);
                        presenter.deletePhoto(file);
                    }
                    else
                    {
                        InterstitialUtils.getInstance().showInterstitialAd(MyRecoveryActivity.this, () -> {
                            myRecoveryAdapter.remove(file);
                            presenter.deletePhoto(file);
                        });
                    }
                }

                @Override
                public void negative() {

                }
            });
        });

        llRename.setOnClickListener(v -> {
            if(alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }

            // The option dialog is dismissed just above so the alertDialog field can be reused for
            // the rename dialog.
            createDialogRename(file);
        });

        llShare.setOnClickListener(v -> {
            if(alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }

            // Same ad test as for delete; sharing itself is left to CommonUtil.shareImageFile.
            if(dataManager.isPurchased() || !NetworkUtils.isConnected() || dataManager.getConfigLocal() == null || !dataManager.getConfigLocal().isShowInterstitial())
            {
                CommonUtil.shareImageFile(this, file);
            }
            else
            {
                InterstitialUtils.getInstance().showInterstitialAd(this, () -> CommonUtil.shareImageFile(this, file));
            }
        });

        ivClose.setOnClickListener(v -> {
            if(alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }
        });

        return view;
    }

    /**
     * Builds the rename form prefilled with the name without its extension and the cursor at its
     * end; presenter.renamePhoto gets only the trimmed new base name, e.g. for IMG_1.jpg the field
     * shows IMG_1 and typing beach sends beach.
     */
    private View createContentRename(File file)
    {
        View view = LayoutInflater.from(this).inflate(R.layout.content_rename_dialog, null);
        TextView btnRename = view.findViewById(R.id.btnRename);
        TextInputEditText inputText = view.findViewById(R.id.edtName);
        ImageView ivClose = view.findViewById(R.id.ivClose);

        String originalName = FileUtils.getFileNameNoExtension(file);
        inputText.setText(originalName);
        inputText.setSelection(originalName.length());

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is checked; an invalid name shows the error and disables the button
                // until a valid name is typed again.
                if(MyFileUtils.checkValidName(s.toString()))
                {
                    btnRename.setEnabled(true);
                }
                else
                {
                    inputText.setError(getResources().getString(R.string.text_validate));
                    btnRename.setEnabled(false);
                }
            }
        });

        btnRename.setOnClickListener(v -> {
            if(alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }
            // Trimmed before comparing, so typing ' IMG_1 ' for IMG_1 counts as unchanged and only
            // closes the dialog.
            String newName = inputText.getText().toString().trim();
            if(!originalName.equals(newName))
            {
                // Same ad test as delete and share; renaming runs either directly or from the
                // interstitial callback.
                if(dataManager.isPurchased() || !NetworkUtils.isConnected() || dataManager.getConfigLocal() == null || !dataManager.getConfigLocal().isShowInterstitial())
                {
                    presenter.renamePhoto(file, newName);
                }
                else
                {
                    InterstitialUtils.getInstance().showInterstitialAd(this, () -> {
                        presenter.renamePhoto(file, newName);
                    });
                }
            }
        });

        ivClose.setOnClickListener(v -> {
            if(alertDialog != null && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }
        });

        return view;
    }
}
