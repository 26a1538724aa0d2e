/*
 * A Parcelable model of one tale, so that lists of it can travel in Intent extras. The parcel code
 * writes and reads the three strings in one fixed order, and CREATOR rebuilds instances from a
 * parcel.
 */
package com.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio tale of a category: its title, its duration as shown, and the address of its file.
 */
public class Stream implements Parcelable {

    public String title;
    public String duration;
    public String file;

    /**
     * Leaves all three fields null.
     */
    public Stream() {
    }

    /**
     * Must read in the order writeToParcel writes, title, duration, file; a mismatch would swap
     * the fields.
     */
    protected Stream(Parcel in) {
        title = in.readString();
        duration = in.readString();
        file = in.readString();
    }

    public static final Creator<Stream> CREATOR = new Creator<Stream>() {
        @Override
        public Stream createFromParcel(Parcel in) {
            return new Stream(in);
        }

        @Override
        public Stream[] newArray(int size) {
            return new Stream[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, as the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(file);
    }
}
