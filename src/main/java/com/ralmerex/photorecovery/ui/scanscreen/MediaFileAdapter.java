/*
 * Feeds a list of scan results in which dated header rows and file rows share one list.
 * getItemViewType picks a view type from each row's FileType, getLayoutId turns that type into a
 * layout, getViewHolder turns it into a holder, and the holder's setData fills the row. Apart from
 * checkbox taps, holders pass taps on: photo taps and option taps are posted as MessageEvents on
 * the default EventBus, while video and document taps open the file. Selection is held in each
 * Item's isSelected flag, which the select-all methods and getAllItemSelected write and read
 * through the shared list.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralmerex.photorecovery.R;
import com.ralmerex.photorecovery.data.model.FileType;
import com.ralmerex.photorecovery.data.model.Item;
import com.ralmerex.photorecovery.data.model.ListItem;
import com.ralmerex.photorecovery.ui.base.BaseRecyclerArrayAdapter;
import com.ralmerex.photorecovery.ui.base.BaseViewHolder;
import com.ralmerex.photorecovery.utils.CommonUtil;
import com.ralmerex.photorecovery.utils.EventBusAction;
import com.ralmerex.photorecovery.utils.MessageEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for the scan result list, mixing month header rows with file rows. A row whose getType()
 * is TYPE_HEADER is a header; any other row is cast to Item.
 */
public class MediaFileAdapter extends BaseRecyclerArrayAdapter<ListItem> {

    /**
     * Formats header dates as the full month name and four-digit year in the default locale, and
     * is shared by every HeaderViewHolder of this adapter.
     */
    private SimpleDateFormat sdfHeader = new SimpleDateFormat("MMMM yyyy");
    /**
     * Activity used for Glide loads and for opening files. setData checks the base class's
     * mContext, not this field, for isFinishing.
     */
    private Activity context;
    public MediaFileAdapter(Activity context, List<ListItem> items) {
        super(items);
        this.context = context;
    }

    /**
     * Maps view type to layout. Photo and video rows share item_file.
     * Every other type uses item_document, which must stay in step with getViewHolder.
     */
    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == ListItem.TYPE_HEADER) {
            return R.layout.item_header;
        } else if (viewType == ListItem.TYPE_VIDEO || viewType == ListItem.TYPE_PHOTO) {
            return R.layout.item_file;
        } else {
            return R.layout.item_document;
        }
    }

    /**
     * Header rows give TYPE_HEADER. File rows give the ListItem type of their FileType, and fall back
     * to the row's own getType().
     */
    @Override
    public int getItemViewType(int position) {
        // getItem is called again for each test instead of being stored, and a null row falls
        // through to TYPE_PHOTO below.
        if (getItem(position) != null) {
            if (getItem(position).getType() == ListItem.TYPE_HEADER) {
                return ListItem.TYPE_HEADER;
            } else {
                // Any non-header row is taken to be an Item, so another ListItem subclass here
                // would throw ClassCastException.
                FileType fileType = ((Item) getItem(position)).getFileType();
                if (fileType == FileType.Image) {
                    return ListItem.TYPE_PHOTO;
                } else if (fileType == FileType.Video) {
                    return ListItem.TYPE_VIDEO;
                } else if (fileType == FileType.Audio) {
                    return ListItem.TYPE_AUDIO;
                } else if (fileType == FileType.Doc) {
                    return ListItem.TYPE_DOCUMENT;
                } else if (fileType == FileType.Apk) {
                    return ListItem.TYPE_APK;
                } else {
                    // A null or unlisted FileType keeps the row's own stored type, which then
                    // decides the layout and the holder.
                    return getItem(position).getType();
                }
            }
        }
        // Null rows get the photo type, so they inflate item_file with an ItemViewHolder, whose
        // setData returns early on null.
        return ListItem.TYPE_PHOTO;
    }

    /**
     * Header, photo and video types get their own holders. Audio, document, apk and any other
     * type get DocumentViewHolder, matching the item_document layout from getLayoutId.
     */
    @Override
    public BaseViewHolder<ListItem> getViewHolder(View view, int viewType) {
        if (viewType == ListItem.TYPE_HEADER) {
            return new HeaderViewHolder(view);
        } else if (viewType == ListItem.TYPE_PHOTO) {
            return new ItemViewHolder(view);
        } else if (viewType == ListItem.TYPE_VIDEO) {
            return new VideoViewHolder(view);
        } else {
            return new DocumentViewHolder(view);
        }
    }


    /**
     * Returns a new list of the rows whose getType() is TYPE_PHOTO, leaving headers out. The
     * adapter's own list is not changed.
     */
    public List<ListItem> getItems()
    {
        List<ListItem> fileRows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // This filter uses the row's stored getType(), not the FileType that getItemViewType
            // checks, so a row's view type and its inclusion here are decided separately.
            if (list.get(i).getType() == ListItem.TYPE_PHOTO) {
                fileRows.add(list.get(i));
            }
        }
        return fileRows;
    }

    /**
     * Returns the adapter's backing list itself, so edits made through it change the adapter's
     * data directly and need a notify call before they are redrawn.
     */
    public List<ListItem> getList()
    {
        return list;
    }

    /**
     * Marks each non-null row whose stored type is TYPE_PHOTO as selected, then redraws every row
     * so each holder's setData picks up the flag. Rows of other stored types keep their flag.
     */
    public void setAllItemSelected()
    {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getType() == ListItem.TYPE_PHOTO) {
                ((Item)list.get(i)).isSelected = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on the same rows that setAllItemSelected marks, then redraws.
     */
    public void setAllItemUnselected()
    {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getType() == ListItem.TYPE_PHOTO) {
                ((Item)list.get(i)).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the selected Items among non-null TYPE_PHOTO rows, in list order. Rows of other
     * stored types are never returned even when their flag is set, and an empty result means no
     * such row is selected.
     */
    public List<Item> getAllItemSelected()
    {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getType() == ListItem.TYPE_PHOTO) {
               Item item = (Item) list.get(i);
               if(item.isSelected)
               {
                   items.add(item);
               }
            }
        }
        return items;
    }

    /**
     * Ids equal positions, so an id belongs to a slot rather than to a row and changes when rows
     * are inserted or removed above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for month header rows. It sets no click handling.
     */
    class HeaderViewHolder extends BaseViewHolder<ListItem> {

        @BindView(R.id.tvName)
        TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ListItem data) {
            if (data == null) {
                return;
            }
            // getDate() is used as milliseconds since the epoch, as Date expects, so rows from the
            // same month produce the same text.
            textView.setText(sdfHeader.format(new Date(data.getDate())));
        }
    }

    /**
     * Holder for TYPE_PHOTO rows, laid out with item_file.
     */
    class ItemViewHolder extends BaseViewHolder<ListItem> {

        @BindView(R.id.tvSize)
        TextView tvSize;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.option)
        LinearLayout option;

        @BindView(R.id.checkbox)
        ImageView checkBox;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // Listeners are set once per holder and look up the row at click time through
            // getLayoutPosition, so they stay correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(getLayoutPosition()) == null) {
                        return;
                    }
                    // Taps that CommonUtil.isDoubleClick reports as repeats are dropped. Otherwise
                    // the row goes out as CLICK_ITEM_FILE for a subscriber to handle.
                    if (!CommonUtil.isDoubleClick()) {
                        EventBus.getDefault().post(new MessageEvent(EventBusAction.CLICK_ITEM_FILE, getItem(getLayoutPosition())));
                    }
                }
            });
            option.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getItem(getLayoutPosition()) == null) {
                        return;
                    }
                    // Unlike the row tap, option taps are not filtered through isDoubleClick.
                    EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_DIALOG_OPTION, getItem(getLayoutPosition())));
                }
            });
        }

        @Override
        public void setData(ListItem data) {
            if (data == null) {
                return;
            }
            Item item = (Item) data;
            // The extension is upper-cased: a .jpg file shows "JPG - " followed by the size
            // string, while an empty extension or one equal to "0" shows the size alone.
            String size = FileUtils.getSize(item.getFile());
            String ext = FileUtils.getFileExtension(item.getFile()).toUpperCase();
            if (TextUtils.isEmpty(ext) || ext.equals("0")) {
                tvSize.setText(size);
            } else {
                tvSize.setText(ext + " - " + size);
            }
            // Only Image files get a real thumbnail, and any other FileType bound here shows the
            // app icon.
            boolean isImage = true;
            if (item.getFileType() != FileType.Image) {
                isImage = false;
            }
            // Glide loads are skipped while the hosting activity is finishing, and the image view
            // then keeps whatever it showed before.
            if(!((Activity)mContext).isFinishing()) {
                if (isImage) {
                    // The 200 by 200 override makes Glide decode a small bitmap instead of the
                    // full-size photo.
                    Glide.with(context).load(item.getFile())
                            .apply(new RequestOptions().override(200,200))
                            .into(imageView);
                } else {
                    Glide.with(itemView.getContext()).load(R.mipmap.ic_app).into(imageView);
                }
            }

            // The checkbox state is restored from the Item on every bind, and the listener is
            // replaced each time, so a tap toggles the Item currently bound.
            checkBox.setSelected(item.isSelected);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag and the view are flipped separately, and they match as long as the
                    // view was set from the flag just above.
                    item.isSelected = !item.isSelected;
                    checkBox.setSelected(!checkBox.isSelected());
                }
            });
        }
    }

    /**
     * Holder for audio, document, apk and any other rows that are neither photo nor video, laid
     * out with item_document.
     */
    class DocumentViewHolder extends BaseViewHolder<ListItem> {

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.option)
        LinearLayout option;

        @BindView(R.id.checkbox)
        ImageView checkBox;
        public DocumentViewHolder(View itemView) {
            super(itemView);
            // A tap opens the file directly through CommonUtil.openFile with its absolute path
            // instead of posting an event. It first passes the same repeat-tap check as photo
            // rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(getLayoutPosition()) == null) {
                        return;
                    }
                    if (!CommonUtil.isDoubleClick()) {
                        File file = ((Item)getItem(getLayoutPosition())).getFile();
                        CommonUtil.openFile(context, file.getAbsolutePath());
                    }
                }
            });
            option.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getItem(getLayoutPosition()) == null) {
                        return;
                    }
                    EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_DIALOG_OPTION, getItem(getLayoutPosition())));
                }
            });
        }

        @Override
        public void setData(ListItem data) {
            if (data == null) {
                return;
            }
            Item item = (Item) data;
            // Shows the file's name rather than its size.
            tvName.setText(FileUtils.getFileName(item.getFile()));
            // Any FileType other than Audio, Doc or Apk leaves the image view unchanged, so it
            // keeps the icon from the row this holder showed before.
            if (item.getFileType() == FileType.Audio) {
                imageView.setImageResource(R.drawable.ic_audio);
            } else if (item.getFileType() == FileType.Doc) {
                imageView.setImageResource(R.drawable.ic_document);
            } else if (item.getFileType() == FileType.Apk) {
                imageView.setImageResource(R.drawable.ic_apk);
            }
            // As in ItemViewHolder, the checkbox is reset from the flag and its listener is
            // rebound to the current Item.
            checkBox.setSelected(item.isSelected);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.isSelected = !item.isSelected;
                    checkBox.setSelected(!checkBox.isSelected());
                }
            });
        }
    }

    /**
     * Holder for TYPE_VIDEO rows in item_file. It differs from ItemViewHolder by its play icon,
     * its name text and opening the file on tap.
     */
    class VideoViewHolder extends BaseViewHolder<ListItem> {
        @BindView(R.id.tvSize)
        TextView tvSize;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.checkbox)
        ImageView checkBox;

        @BindView(R.id.option)
        LinearLayout option;

        @BindView(R.id.icPlay)
        ImageView icPlay;
        public VideoViewHolder(View itemView) {
            super(itemView);
            // As with document rows, a tap opens the file itself rather than posting
            // CLICK_ITEM_FILE.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(getLayoutPosition()) == null) {
                        return;
                    }
                    if (!CommonUtil.isDoubleClick()) {
                        File file = ((Item)getItem(getLayoutPosition())).getFile();
                        CommonUtil.openFile(context, file.getAbsolutePath());
                    }
                }
            });
            option.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getItem(getLayoutPosition()) == null) {
                        return;
                    }
                    EventBus.getDefault().post(new MessageEvent(EventBusAction.SHOW_DIALOG_OPTION, getItem(getLayoutPosition())));
                }
            });
        }

        @Override
        public void setData(ListItem data) {
            if (data == null) {
                return;
            }
            Item item = (Item) data;
            // The play icon is made visible on every bind and is never hidden here.
            icPlay.setVisibility(View.VISIBLE);
            // tvSize holds the file name here, not the size that photo rows show in the same view.
            tvSize.setText(FileUtils.getFileName(item.getFile()));
            boolean isVideo = true;
            if (item.getFileType() != FileType.Video) {
                isVideo = false;
            }
            // As in ItemViewHolder, nothing loads while the activity is finishing. Video files get
            // a 200 by 200 image from Glide, and any other FileType gets the app icon.
            if(!((Activity)mContext).isFinishing()) {
                if (isVideo) {
                    Glide.with(context).load(item.getFile())
                            .apply(new RequestOptions().override(200,200))
                            .into(imageView);
                } else {
                    Glide.with(itemView.getContext()).load(R.mipmap.ic_app).into(imageView);
                }
            }

            // The checkbox reset and toggle work as in ItemViewHolder.
            checkBox.setSelected(item.isSelected);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.isSelected = !item.isSelected;
                    checkBox.setSelected(!checkBox.isSelected());
                }
            });
        }
    }
}
