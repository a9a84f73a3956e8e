/*
 * Holds one video call entry: a numeric code, a display name, an image URL and a video URL, with
 * getters and setters. It implements Parcelable so it can be passed inside a Parcel, for example
 * in a Bundle. writeToParcel and the Parcel constructor handle the four fields in the same order,
 * and any change to one must be matched in the other.
 */
package com.garrorel.callsanta.prankcall.ui.list.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoCall implements Parcelable {

    private int    code;
    private String name;
    private String url_image;
    private String url_videos;

    public VideoCall(int code, String name, String url_image, String url_videos) {
        this.code = code;
        this.name = name;
        this.url_image = url_image;
        this.url_videos = url_videos;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUrl_image() {
        return url_image;
    }

    public String getUrl_videos() {
        return url_videos;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }

    public void setUrl_videos(String url_videos) {
        this.url_videos = url_videos;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.name);
        dest.writeString(this.url_image);
        dest.writeString(this.url_videos);
    }

    /**
     * Leaves code at its default of 0, and that 0 is what gets written to a parcel.
     */
    public VideoCall(String name, String url_image, String url_videos) {
        this.name = name;
        this.url_image = url_image;
        this.url_videos = url_videos;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: int, then the three strings.
     */
    protected VideoCall(Parcel in) {
        this.code = in.readInt();
        this.name = in.readString();
        this.url_image = in.readString();
        this.url_videos = in.readString();
    }

    /**
     * Parcelable needs this field, named CREATOR, to rebuild instances and create typed arrays.
     */
    public static final Parcelable.Creator<VideoCall> CREATOR = new Parcelable.Creator<VideoCall>() {
        @Override
        public VideoCall createFromParcel(Parcel source) {
            return new VideoCall(source);
        }

        @Override
        public VideoCall[] newArray(int size) {
            return new VideoCall[size];
        }
    };
}
