/*
 * A list row for one file, made by the Builder or rebuilt from a Parcel, with a public selection
 * flag that callers flip directly. getType always reports TYPE_PHOTO.
 */
package com.ralmerex.photorecovery.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class Item extends ListItem implements Parcelable {

    File file;
    public boolean isSelected;
    /**
     * The Builder path overwrites this initial Image with whatever the builder held, which is null
     * if fileType was never called.
     */
    FileType fileType = FileType.Image;

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public File getFile() {
        return file;
    }

    public FileType getFileType() {
        return fileType;
    }


    /**
     * Reads the byte and then the path, in the order writeToParcel writes them. fileType and date
     * are not in the parcel, so they come back as Image and 0.
     */
    protected Item(Parcel in) {
        isSelected = in.readByte() != 0;
        file = new File(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isSelected ? 1 : 0));
        // The absolute path is the only file data written, so file must be non-null by this point.
        dest.writeString(file.getAbsolutePath());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getType() {
        // Returned for every fileType, video and audio included.
        return TYPE_PHOTO;
    }


    private Item(Builder builder) {
        fileType = builder.fileType;
        file = builder.file;
        date = builder.date;
        isSelected = builder.isSelected;
    }


    public static final class Builder {
        private FileType fileType;
        private File file;
        private long date;
        private boolean isSelected;

        public Builder() {
        }

        public Builder fileType(FileType val) {
            fileType = val;
            return this;
        }

        public Builder file(File val) {
            file = val;
            return this;
        }

        public Builder date(long val) {
            date = val;
            return this;
        }

        public Builder isSelected(boolean val) {
            isSelected = val;
            return this;
        }

        public Item build() {
            return new Item(this);
        }
    }
}
