// Stand-in for PictureSelector v3 (com.luck.picture.lib, not served by any registry here): only the members this app calls. No gallery UI: it hands back what a test queued with PictureSelector.nextResult.
package com.luck.picture.lib.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * Holds only nine fields: the four paths, the compressed flag, mime type, size, width and height.
 * It parcels just those nine, while the library's LocalMedia has many more, such as an id and a
 * video duration. generateLocalMedia here reads only image bounds through BitmapFactory. A video
 * therefore gets width and height 0 and the type image/jpeg unless its name ends in .png or .gif,
 * whereas the library's version also recognises video types.
 */
public class LocalMedia implements Parcelable {
    private String path;
    private String realPath;
    private String sandboxPath;
    private String compressPath;
    private boolean compressed;
    private String mimeType;
    private long size;
    private int width;
    private int height;

    public LocalMedia() {
    }

    /** A picked file as the gallery would describe it: path, size, and the image's type and size. */
    public static LocalMedia generateLocalMedia(Context context, String path) {
        LocalMedia media = new LocalMedia();
        media.path = path;
        media.realPath = path;
        File file = new File(path);
        media.size = file.length();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        media.width = Math.max(0, options.outWidth);
        media.height = Math.max(0, options.outHeight);
        String name = file.getName().toLowerCase();
        media.mimeType = options.outMimeType != null ? options.outMimeType
                : name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        return media;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public boolean isToSandboxPath() {
        return !TextUtils.isEmpty(sandboxPath);
    }

    public String getSandboxPath() {
        return sandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        realPath = in.readString();
        sandboxPath = in.readString();
        compressPath = in.readString();
        compressed = in.readByte() != 0;
        mimeType = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(sandboxPath);
        dest.writeString(compressPath);
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
