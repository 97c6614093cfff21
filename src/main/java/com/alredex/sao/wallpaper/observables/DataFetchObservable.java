package com.alredex.sao.wallpaper.observables;

import java.util.Observable;

/**
 * Tells its observers that the photo list in the database changed (a fetch finished).
 */
public class DataFetchObservable extends Observable {
    private static DataFetchObservable instance;

    public static DataFetchObservable getInstance() {
        if (instance == null) {
            instance = new DataFetchObservable();
        }
        return instance;
    }

    public void notifyDatasetChanged() {
        setChanged();
        notifyObservers();
    }
}
