/*
 * Builds the settings view from fragment_settings and sets the theme switch from the stored
 * PREF_THEME_DARK value, false when unset. Each toggle stores the new value and then notifies
 * ThemeChangeObservable.
 */
package com.alredex.sao.wallpaper.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.observables.ThemeChangeObservable;
import com.alredex.sao.wallpaper.util.Constants;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

/**
 * The settings page: the dark theme switch, which stores the choice and has every open screen
 * recreated in the other theme.
 */
public class SettingsFragment extends BaseFragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        CompoundButton switchTheme = v.findViewById(R.id.switch_theme);
        // The state is set before the listener is attached, so showing the stored value neither
        // writes it back nor fires a theme change.
        switchTheme.setChecked(SharedPreferenceUtil.getInstance().getBoolean(Constants.PREF_THEME_DARK, false));
        switchTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is stored before observers are notified, so any observer that reads
                // the preference sees the new value.
                SharedPreferenceUtil.getInstance().putBoolean(Constants.PREF_THEME_DARK, isChecked);
                ThemeChangeObservable.getInstance().notifyChanged();
            }
        });
        return v;
    }
}
