/*
 * One shared observable, made on the first getInstance; notifyChanged marks it changed first,
 * because Observable's notifyObservers does nothing otherwise.
 */
package com.alredex.sao.wallpaper.observables;

import java.util.Observable;

/**
 * Tells its observers that the dark theme setting changed.
 */
public class ThemeChangeObservable extends Observable {
    private static ThemeChangeObservable instance;

    public static ThemeChangeObservable getInstance() {
        if (instance == null) {
            instance = new ThemeChangeObservable();
        }
        return instance;
    }

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
