/*
 * Base for list rows. Each subclass reports one of the TYPE_ constants through getType and
 * inherits the date field, which its builder fills.
 */
package com.ralmerex.photorecovery.data.model;

public abstract class ListItem {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_DOCUMENT = 4;
    public static final int TYPE_APK = 5;

    public abstract int getType();

    protected long date;

    public long getDate() {
        return date;
    }
}
