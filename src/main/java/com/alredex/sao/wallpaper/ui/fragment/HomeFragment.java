/*
 * Shows every stored photo in a three-column grid, ordered by the stored sort choice and fed 100
 * items at a time. refreshViews copies DBHelper's list into mPhotoList, shuffles it for the random
 * order, caches it in CachePhotoList and installs an adapter holding page 0. The scroll listener
 * then appends later pages from the same list as the user nears the end. Each DataFetchObservable
 * notification runs refreshViews again, from onCreateView until onDestroyView unregisters. Tapping
 * a photo opens FullscreenActivity with its position.
 */
package com.alredex.sao.wallpaper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.db.CachePhotoList;
import com.alredex.sao.wallpaper.db.DBHelper;
import com.alredex.sao.wallpaper.model.Photo;
import com.alredex.sao.wallpaper.observables.DataFetchObservable;
import com.alredex.sao.wallpaper.ui.activity.FullscreenActivity;
import com.alredex.sao.wallpaper.ui.adapter.PhotoAdapter;
import com.alredex.sao.wallpaper.ui.helper.EndlessRecyclerViewScrollListener;
import com.alredex.sao.wallpaper.util.Constants;
import com.alredex.sao.wallpaper.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

public class HomeFragment extends BaseFragment implements Observer {
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.lv_photos)
    public RecyclerView lvPhotos;

    private PhotoAdapter mAdapter;

    /**
     * mPhotoList is the displayed order, possibly shuffled, and the source of every page.
     * mOriginList keeps the database order it was copied from.
     */
    private  ArrayList<Photo> mPhotoList = new ArrayList<>();
    private  ArrayList<Photo> mOriginList = new ArrayList<>();

    public HomeFragment() {}

    // Each page holds 100 photos.
    private ArrayList<Photo> getCurrentPageList(int page) {
        ArrayList<Photo> list = new ArrayList<>();

        if (mPhotoList != null && mPhotoList.size() > 0) {
            int startPos = page * 100;
            // Bounds are inclusive: with 250 photos, page 1 gives indexes 100 to 199 and page 2
            // gives 200 to 249. A page past the end has startPos above endPos, so the loop adds
            // nothing and an empty list comes back.
            int endPos = Math.min(((page + 1) * 100) - 1, mPhotoList.size() - 1);

            for (int i = startPos; i <= endPos; i++) {
                list.add(mPhotoList.get(i));
            }
        }

        return list;
    }


    public static HomeFragment newInstance () {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);
        DataFetchObservable.getInstance().addObserver(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        lvPhotos.setLayoutManager(mLayoutManager);
        // The listener reports page numbers, which this code reads as 100-photo slices of
        // mPhotoList. mAdapter is set by refreshViews below before onCreateView returns, so it
        // exists before any scroll.
        lvPhotos.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                mAdapter.addImages(getCurrentPageList(page));
            }
        });
        refreshViews();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataFetchObservable.getInstance().deleteObserver(this);
    }

    public void refreshViews() {
        // Reloaded from the database, so a finished fetch and the stored sort order show; the shuffle
        // then starts from that order and never compounds across refreshes.
        mOriginList = DBHelper.getInstance().getPhotoList();
        mPhotoList.clear();
        mPhotoList.addAll(mOriginList);

        int sort_type = SharedPreferenceUtil.getInstance().getInt("sort_type", Constants.PREF_VAL_NEWEST);
        if (sort_type == Constants.PREF_VAL_RANDOM) {
            Collections.shuffle(mPhotoList);
        }
        // Cached here as well as on click, so CachePhotoList matches the grid's order, including a
        // fresh shuffle, as soon as the grid is shown.
        CachePhotoList.getInstance().saveCacheList(mPhotoList);
        // A new adapter on each refresh starts the grid again from page 0; it holds only the first
        // 100 photos until scrolling adds more.
        mAdapter = new PhotoAdapter(getCurrentPageList(0), new PhotoAdapter.Listener() {
            @Override
            public void OnItemClick(Photo photo, int pos) {
                Intent intent = new Intent(getContext(), FullscreenActivity.class);
                intent.putExtra("position", pos);
                CachePhotoList.getInstance().saveCacheList(mPhotoList);
                startActivity(intent);
            }
        });


        lvPhotos.setAdapter(mAdapter);

    }

    @Override
    public void update(Observable observable, Object arg) {
        refreshViews();
    }
}
