/*
 * Carries a type code and three strings (title, summary and extension) through a Parcel. The int
 * is written first and the strings follow as one three-element array, and the private constructor
 * reads them back in that same order.
 */
package com.tf.thinkdroid.common.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveAsRadioItem implements Parcelable {

    protected int type;
    protected String title;
    protected String summary;
    protected String extension;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // The array always has length 3. readStringArray in the constructor needs a destination of
        // the same length, so adding a string field means changing both sides together.
        dest.writeStringArray(new String[]{title, summary, extension});
    }
    
    /**
     * The only constructor is private and takes a Parcel, so instances are created through this
     * creator.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public SaveAsRadioItem createFromParcel(Parcel in) {
            return new SaveAsRadioItem(in);
        }

        public SaveAsRadioItem [] newArray(int size) {
            return new SaveAsRadioItem[size];
        }
    };
    
    private SaveAsRadioItem(Parcel in) {
        this.type = in.readInt();
        String[] strings = new String[3];
        in.readStringArray(strings);
        this.title = strings[0];
        this.summary = strings[1];
        this.extension = strings[2];
    }
}
