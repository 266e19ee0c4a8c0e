/*
 * Template record that is stored locally through LitePal and passed between screens as a
 * Parcelable. The type field uses the WP, PG and SS constants, which the presenters use to group
 * and filter templates. Parceling writes and reads a fixed sequence of fields, so both sides must
 * stay in step.
 */
package com.synolin.page.template_page.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class TP extends LitePalSupport implements Parcelable {

    public static final int WP = 0;
    public static final int PG = 1;
    public static final int SS = 2;

    public int id;
    public String templateId;
    public String localPath;
    public String name;
    public String shrinkUrl = "";
    public String downloadUrl;
    public int browseNum;
    public int type;
    public boolean isCollected;
    public String createTime;
    public int showType;
    public String imgUrl;
    public List<String> imgList;
    public String downloadTime;
    public boolean isDownloaded;


    public TP() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * on one side only shifts every later read. imgList and downloadTime are not in the parcel, so
     * a rebuilt copy leaves them null.
     */
    protected TP(Parcel in) {
        id = in.readInt();
        localPath = in.readString();
        templateId = in.readString();
        name = in.readString();
        type = in.readInt();
        shrinkUrl = in.readString();
        downloadUrl = in.readString();
        browseNum = in.readInt();
        // Booleans travel as one byte: 1 for true, 0 for false.
        isCollected = in.readByte() != 0;
        createTime = in.readString();
        showType = in.readInt();
        imgUrl = in.readString();
        isDownloaded = in.readByte() != 0;
    }

    public static final Creator<TP> CREATOR = new Creator<TP>() {
        @Override
        public TP createFromParcel(Parcel in) {
            return new TP(in);
        }

        @Override
        public TP[] newArray(int size) {
            return new TP[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(localPath);
        parcel.writeString(templateId);
        parcel.writeString(name);
        parcel.writeInt(type);
        parcel.writeString(shrinkUrl);
        parcel.writeString(downloadUrl);
        parcel.writeInt(browseNum);
        parcel.writeByte((byte) (isCollected ? 1 : 0));
        parcel.writeString(createTime);
        parcel.writeInt(showType);
        parcel.writeString(imgUrl);
        parcel.writeByte((byte) (isDownloaded ? 1 : 0));
    }
}
