package com.alredex.sao.wallpaper.observables;

import java.util.Observable;

/**
 * Tells its observers that a favourite was added or removed.
 */
public class FavoriteChangeObservable extends Observable {
    private static FavoriteChangeObservable instance;

    public static FavoriteChangeObservable getInstance() {
        if (instance == null) {
            instance = new FavoriteChangeObservable();
        }
        return instance;
    }

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
