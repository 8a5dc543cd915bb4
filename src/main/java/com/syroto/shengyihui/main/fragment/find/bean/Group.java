/*
 * Holds one find label with its counts and joined flag, and turns it into a Parcel and back.
 * writeToParcel and the Parcel constructor handle the seven fields in the same order. CREATOR is
 * what Android calls to rebuild a Group, or an array of them, from the Parcel.
 */
package com.syroto.shengyihui.main.fragment.find.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A find label ("group"). Parcelable because the chosen group travels back to the caller in an
 * Intent extra ("choose_group"). isCollection is 1 once the user has joined, else 0.
 */
public class Group implements Parcelable {

    private int id;
    private String name;
    private String img;
    private String remarks;
    private int collectionCount;
    private int topicCount;
    private int isCollection;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getIsCollection() {
        return isCollection;
    }

    /**
     * The only setter, so a screen can flip the joined flag in place, to 1 or 0, without
     * reloading.
     */
    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * Reads must follow writeToParcel's order exactly. A field added to one side but not the
     * other, or moved, shifts every later read onto the wrong value.
     */
    protected Group(Parcel in) {
        id = in.readInt();
        name = in.readString();
        img = in.readString();
        remarks = in.readString();
        collectionCount = in.readInt();
        topicCount = in.readInt();
        isCollection = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(remarks);
        dest.writeInt(collectionCount);
        dest.writeInt(topicCount);
        dest.writeInt(isCollection);
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
