/*
 * Holds one video's thumbnail URL, title, description, source URL and saved file path. It is
 * Serializable so it can travel in an Intent or Bundle extra. Some fields are public and others go
 * through getters and setters, with filePath package-private.
 */
package com.obtedor.videodownloader;

import java.io.Serializable;

public class VideoInfo implements Serializable  {
    public String thumbnailUrl;
    private String title;
    public String description;
    private String url;
    String filePath;

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
