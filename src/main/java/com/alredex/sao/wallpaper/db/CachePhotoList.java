/*
 * Holds one photo list in a lazily created singleton; saveCacheList keeps the caller's list object
 * itself rather than a copy, so later changes to that list show through getCacheList.
 */
package com.alredex.sao.wallpaper.db;

import com.alredex.sao.wallpaper.model.Photo;

import java.util.ArrayList;

public class CachePhotoList {
    private ArrayList<Photo> mCacheList = new ArrayList<>();

    private static CachePhotoList instance;

    private CachePhotoList(){}

    public static CachePhotoList getInstance(){
        if(instance==null){
            instance = new CachePhotoList();
        }
        return instance;
    }

    public ArrayList<Photo> getCacheList() {
        return mCacheList;
    }

    public void saveCacheList(ArrayList<Photo> currentList) {
        this.mCacheList = currentList;
    }
}
