/*
 * Common Fragment parent of the shown fragments; it adds no behaviour.
 */
package com.alredex.sao.wallpaper.ui.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
