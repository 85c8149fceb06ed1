/*
 * Holds the criteria for filtering recovered images: a thumbnail size, a minimum size value, and
 * an optional date range. Instances come from the no-arg constructor, which gives LARGE and 10000,
 * or from the Builder. newBuilder(FilterCondition) copies an existing condition so it can be
 * changed. Parcelling writes only minSize, so after a round trip through a Parcel size returns to
 * LARGE and both dates become null.
 */
package com.ralmerex.photorecovery.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class FilterCondition implements Parcelable {
    public ThumbnailSize size = ThumbnailSize.LARGE;
    public long minSize = 10000L;
    public Date minDate;
    public Date maxDate;

    public FilterCondition() {
    }

    private FilterCondition(Builder builder) {
        this.size = builder.size;
        this.minSize = builder.minSize;
        this.minDate = builder.minDate;
        this.maxDate = builder.maxDate;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    /**
     * Copies the Date references rather than the dates, so the new builder and the source share
     * the same mutable Date objects.
     */
    public static Builder newBuilder(FilterCondition filterCondition) {
        Builder builder = new Builder();
        builder.size = filterCondition.size;
        builder.minSize = filterCondition.minSize;
        builder.minDate = filterCondition.minDate;
        builder.maxDate = filterCondition.maxDate;
        return builder;
    }

    public static final class Builder {
        /**
         * The builder's fields start as null and 0, not the outer defaults, so
         * newBuilder().build() gives size null and minSize 0 unless they are set.
         */
        private ThumbnailSize size;
        private long minSize;
        private Date minDate;
        private Date maxDate;

        private Builder() {
        }

        public Builder size(ThumbnailSize size) {
            this.size = size;
            return this;
        }

        public Builder minSize(long minSize) {
            this.minSize = minSize;
            return this;
        }

        public Builder minDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder maxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public FilterCondition build() {
            return new FilterCondition(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only minSize is written; the Parcel constructor must read the same values in the same
        // order.
        dest.writeLong(this.minSize);
    }

    protected FilterCondition(Parcel in) {
        // The field initializers run first, so size is LARGE and minDate and maxDate are null on
        // the result.
        this.minSize = in.readLong();
    }

    public static final Parcelable.Creator<FilterCondition> CREATOR = new Parcelable.Creator<FilterCondition>() {
        @Override
        public FilterCondition createFromParcel(Parcel source) {
            return new FilterCondition(source);
        }

        @Override
        public FilterCondition[] newArray(int size) {
            return new FilterCondition[size];
        }
    };
}
