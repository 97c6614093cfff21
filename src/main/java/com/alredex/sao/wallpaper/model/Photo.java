/*
 * Holds one wallpaper's three strings; each setter returns the same object, so a Photo can be
 * filled in one chained expression, and the getters hand the values back as stored.
 */
package com.alredex.sao.wallpaper.model;

/**
 * One wallpaper: its creation date ("yyyy-MM-dd"), thumbnail URL and full-size image path.
 */
public class Photo {
    private String created;
    private String thumbnail;
    private String path;

    public String getCreated() {
        return created;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPath() {
        return path;
    }

    public Photo setCreated(String created) {
        this.created = created;
        return this;
    }

    public Photo setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public Photo setPath(String path) {
        this.path = path;
        return this;
    }
}
