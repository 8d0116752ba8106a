/*
 * Holds one file's name, size, type and path in final fields that the constructor sets once. Name,
 * size and path are read back through getters, for example by FileListAdapter's rows.
 */
package com.obtedor.videodownloader.ui.files;

/**
 * One file of the download folder, as AppUtils.listVideoFiles lists it.
 */
public class FileItem {
    private final String name;
    private final long size;
    private final int type;
    private final String path;

    public FileItem(String name, long size, int type, String path) {
        this.name = name;
        this.size = size;
        this.type = type;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
