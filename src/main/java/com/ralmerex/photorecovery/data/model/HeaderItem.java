/*
 * A list row that carries only a date, set through its Builder. getType reports TYPE_HEADER, which
 * lets a list tell it apart from file rows.
 */
package com.ralmerex.photorecovery.data.model;

public class HeaderItem extends ListItem {

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    private HeaderItem(Builder builder) {
        date = builder.date;
    }


    public static final class Builder {
        private long date;

        public Builder() {
        }

        public Builder date(long val) {
            date = val;
            return this;
        }

        public HeaderItem build() {
            return new HeaderItem(this);
        }
    }
}
