/*
 * Shows the favourite photos from DBHelper in a three-column grid, or a "no favourite" label when
 * there are none. onCreateView binds the views, registers with FavoriteChangeObservable and builds
 * the first list. Each later notification to update rebuilds it through refreshViews, until
 * onDestroyView unregisters. Tapping a photo stores the shown list in CachePhotoList and opens
 * FullscreenActivity at the tapped position.
 */
package com.alredex.sao.wallpaper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.db.CachePhotoList;
import com.alredex.sao.wallpaper.db.DBHelper;
import com.alredex.sao.wallpaper.model.Photo;
import com.alredex.sao.wallpaper.observables.FavoriteChangeObservable;
import com.alredex.sao.wallpaper.ui.activity.FullscreenActivity;
import com.alredex.sao.wallpaper.ui.adapter.PhotoAdapter;
import com.alredex.sao.wallpaper.util.LogDebug;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class FavoriteFragment extends BaseFragment implements Observer {
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.lv_photos)
    public RecyclerView lvPhotos;

    @BindView(R.id.tv_no_favorite)
    public TextView tvFavorite;

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite, container, false);
        ButterKnife.bind(this, v);
        // Registered here and removed in onDestroyView, so notifications reach the fragment only
        // while its views exist; refreshViews touches lvPhotos and tvFavorite.
        FavoriteChangeObservable.getInstance().addObserver(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        lvPhotos.setLayoutManager(mLayoutManager);
        refreshViews();
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FavoriteChangeObservable.getInstance().deleteObserver(this);
    }

    public void refreshViews() {
        // Read fresh on every call, and a new adapter is built each time rather than the old one
        // being updated.
        final ArrayList<Photo> photos = DBHelper.getInstance().getFavouriteList();
        LogDebug.d(TAG, "photos_size: " + photos.size());
        if (photos.size() == 0) {
            tvFavorite.setVisibility(View.VISIBLE);
            // Clearing the adapter drops the previous grid when the last favourite has been
            // removed.
            lvPhotos.setAdapter(null);
        } else {
            tvFavorite.setVisibility(View.GONE);
            PhotoAdapter adapter = new PhotoAdapter(photos, new PhotoAdapter.Listener() {
                @Override
                public void OnItemClick(Photo photo, int pos) {
                    Intent intent = new Intent(getContext(), FullscreenActivity.class);
                    intent.putExtra("position", pos);
                    // The list is cached on click, not when it is built, so the cache holds this
                    // grid's list at the moment FullscreenActivity opens, and "position" indexes
                    // into it.
                    CachePhotoList.getInstance().saveCacheList(photos);
                    startActivity(intent);
                }
            });

            lvPhotos.setAdapter(adapter);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        refreshViews();
    }
}
