/*
 * Shared base for the app's activities: it runs them fullscreen, applies the light or dark theme
 * saved under "theme_dark", and recreates the activity whenever ThemeChangeObservable notifies it.
 * onCreate registers the observer and onDestroy removes it, so a destroyed activity is not
 * recreated later. It also owns a progress dialog that subclasses show and hide.
 */
package com.alredex.sao.wallpaper.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.observables.ThemeChangeObservable;
import com.alredex.sao.wallpaper.ui.dialog.CustomProgressDialog;
import com.alredex.sao.wallpaper.util.LogDebug;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

import java.util.Observable;
import java.util.Observer;

public class BaseActivity extends AppCompatActivity implements Observer {
    private final String TAG = getClass().getSimpleName();
    private CustomProgressDialog mProgressDialog;

    /**
     * Errors from dismiss are logged rather than thrown.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                LogDebug.e(TAG, e.getMessage());
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ThemeChangeObservable.getInstance().addObserver(this);
        // The theme is set right after super.onCreate so it is in place before a subclass calls
        // setContentView.
        if (SharedPreferenceUtil.getInstance().getBoolean("theme_dark", false)) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }

        mProgressDialog = new CustomProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeChangeObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showProgressDialog() {
        // Needs onCreate to have run, since the dialog is created there.
        mProgressDialog.show(getSupportFragmentManager(), "progress");
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ThemeChangeObservable) {
            recreate();
        }
    }
}
