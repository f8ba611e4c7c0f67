// Stand-in for FilePicker's EssFile (the app's copy of it): one picked file, parcelable for the
// picker's result; b(boolean), a(String) and m() are that copy's own members, kept as the
// decompiled code names them (upload flag, path on the server: set and get).
package com.ess.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EssFile implements Parcelable {

    private final String mFilePath;
    private boolean uploaded;
    private String serverPath;

    /** A null file makes the empty entry: its path is null. */
    public EssFile(File file) {
        mFilePath = file == null ? null : file.getAbsolutePath();
    }

    protected EssFile(Parcel in) {
        mFilePath = in.readString();
        uploaded = in.readByte() != 0;
        serverPath = in.readString();
    }

    public String getAbsolutePath() {
        return mFilePath;
    }

    public File getFile() {
        return mFilePath == null ? null : new File(mFilePath);
    }

    public String getName() {
        return mFilePath == null ? null : new File(mFilePath).getName();
    }

    public boolean isDirectory() {
        return mFilePath != null && new File(mFilePath).isDirectory();
    }

    public String getChildFolderCount() {
        // Counts the folder's children again on every call; the library's EssFile returns a count
        // that a background task stores in it.
        return String.valueOf(countChildren(true));
    }

    public String getChildFileCount() {
        return String.valueOf(countChildren(false));
    }

    private int countChildren(boolean folders) {
        File[] children = mFilePath == null ? null : new File(mFilePath).listFiles();
        int n = 0;
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() == folders) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Marks the file as uploaded. */
    public void b(boolean uploaded) {
        this.uploaded = uploaded;
    }

    /** Sets the file's path on the server. */
    public void a(String serverPath) {
        this.serverPath = serverPath;
    }

    /** The file's path on the server, null until uploaded. */
    public String m() {
        return serverPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
        dest.writeByte((byte) (uploaded ? 1 : 0));
        dest.writeString(serverPath);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
