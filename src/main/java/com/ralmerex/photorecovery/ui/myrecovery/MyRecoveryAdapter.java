/*
 * Adapter listing recovered files as rows with a thumbnail or type icon, the name and the
 * modification time. The base adapter keeps the list and uses getLayoutId and getViewHolder to
 * make rows, and setData fills each one. Row taps on images and menu taps are not handled here:
 * they are posted on EventBus as MessageEvents carrying the file for MyRecoveryActivity, while
 * other row taps open the file directly.
 */
package com.ralmerex.photorecovery.ui.myrecovery;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.model.FileType;
import com.ralmerex.photorecovery.ui.base.BaseRecyclerViewAdapter;
import com.ralmerex.photorecovery.utils.CommonUtil;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;
import com.ralmerex.photorecovery.utils.MyFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyRecoveryAdapter extends BaseRecyclerViewAdapter<File>
{
    /**
     * Formats lastModified milliseconds in the device's default time zone on a 24-hour clock.
     */
    private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MyRecoveryAdapter(Activity context, List<File> allList) {
        super(context, allList);
    }

    @Override
    protected BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_photo;
    }

    class ViewHolder extends BaseViewHolder
    {
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.ivMenu)
        ImageView ivMenu;
        @BindView(R.id.icPlay)
        ImageView icPlay;

        public ViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CommonUtil.isDoubleClick())
                        return;
                    // getLayoutPosition is -1 while the row has no layout position, such as during
                    // removal; such taps are ignored.
                    if (getLayoutPosition() >= 0)
                    {
                        File f = getItem(getLayoutPosition());

                        // The suffix test is case-sensitive and needs no dot, so a.PNG goes to
                        // openFile while a file named xjpg goes to the share screen.
                        if(FileUtils.getFileName(f).endsWith("png") || FileUtils.getFileName(f).endsWith("jpg") || FileUtils.getFileName(f).endsWith("jpeg"))
                            EventBus.getDefault().post(new MessageEvent(EventBusAction.GO_TO_SHARE_SCREEN, f));
                        else
                            CommonUtil.openFile(context, f.getAbsolutePath());
                    }
                }
            });
        }

        @Override
        public void setData(File model) {
            // Types other than these five leave ivPhoto, its padding and icPlay as the recycled
            // holder last set them.
            FileType fileType = MyFileUtils.getFileType(model);
            // Padding shrinks the plain type icons inside the thumbnail area.
            int padding = context.getResources().getDimensionPixelOffset(R.dimen._10sdp);

            if(fileType == FileType.Image)
            {
                Glide.with(context).load(model).into(ivPhoto);
                // Reset because a recycled holder may still carry icon padding.
                ivPhoto.setPadding(0, 0, 0, 0);
                icPlay.setVisibility(View.GONE);
            }
            else if(fileType == FileType.Video)
            {
                Glide.with(context).load(model).into(ivPhoto);
                ivPhoto.setPadding(0, 0, 0, 0);
                icPlay.setVisibility(View.VISIBLE);
            }
            else if(fileType == FileType.Audio)
            {
                ivPhoto.setImageResource(R.drawable.ic_audio);

                ivPhoto.setPadding(padding, padding, padding, padding);
                icPlay.setVisibility(View.GONE);
            }
            else if(fileType == FileType.Doc)
            {
                ivPhoto.setImageResource(R.drawable.ic_document);

                ivPhoto.setPadding(padding, padding, padding, padding);
                icPlay.setVisibility(View.GONE);
            }
            else if(fileType == FileType.Apk)
            {
                ivPhoto.setImageResource(R.drawable.ic_apk);

                ivPhoto.setPadding(padding, padding, padding, padding);
                icPlay.setVisibility(View.GONE);
            }

            tvName.setText(model.getName());
            tvDate.setText(sdfDate.format(model.lastModified()));
            // Set on each bind; the position is read at click time, so the posted file is the one
            // the row shows then.
            ivMenu.setOnClickListener(v -> {
                if (CommonUtil.isDoubleClick()) {
                    return;
                }
                if (getLayoutPosition() >= 0) {
                    EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_DIALOG_OPTION_OF_MY_RECOVERY, getItem(getLayoutPosition())));
                }
            });
        }
    }
}
