/*
 * Template category with a label id, name, type and image. The list presenter passes a list of
 * these in a Bundle to the category screen, so it must survive parceling field by field.
 */
package com.synolin.page.template_page.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TPCategory implements Parcelable {

    public String labelid;
    public String name;
    public int type;

    public String imgUrl;


    /**
     * Field order here must match writeToParcel: labelid, name, type, imgUrl. A mismatch on either
     * side shifts every later read.
     */
    protected TPCategory(Parcel in) {
        labelid = in.readString();
        name = in.readString();
        type = in.readInt();
        imgUrl = in.readString();
    }

    public TPCategory() {

    }

    public static final Creator<TPCategory> CREATOR = new Creator<TPCategory>() {
        @Override
        public TPCategory createFromParcel(Parcel in) {
            return new TPCategory(in);
        }

        @Override
        public TPCategory[] newArray(int size) {
            return new TPCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(labelid);
        parcel.writeString(name);
        parcel.writeInt(type);
        parcel.writeString(imgUrl);
    }
}
