package com.alredex.sao.wallpaper.protect;

import android.content.Context;

/**
 * Stand-in for the app's string protection. By the project's rule it gets no working cipher: it
 * passes every value through unchanged, so the same input always gives the same output.
 */
public class Protector {
    private static Protector instance;

    public static Protector getInstance() {
        if (instance == null) {
            instance = new Protector();
        }
        return instance;
    }

    public void deriveKeys(Context context) {
    }

    public String encrypt(String value) {
        return value;
    }

    public String decrypt(String value) {
        return value;
    }
}
