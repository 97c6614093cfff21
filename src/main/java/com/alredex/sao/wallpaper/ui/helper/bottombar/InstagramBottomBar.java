package com.alredex.sao.wallpaper.ui.helper.bottombar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The bottom bar: lays its items out evenly in the given RecyclerView and marks the selected one.
 */
public class InstagramBottomBar {
    private ArrayList<BottomItem> mItems = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private BottomAdapter mAdapter;
    private BottomAdapter.BottomItemClickInterface mListener;

    public InstagramBottomBar(View view, Context context, BottomAdapter.BottomItemClickInterface listener) {
        RecyclerView recyclerView = (RecyclerView) view;
        mLayoutManager = new GridLayoutManager(context, 1);
        mListener = listener;
        mAdapter = new BottomAdapter(mItems, listener);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    public void addBottomItem(BottomItem item) {
        mItems.add(item);
        mLayoutManager.setSpanCount(mItems.size());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the item at this position as the selected one and reports it, as a tap would, so what
     * follows the selection (the title) follows a swipe too.
     */
    public void apply(int position) {
        mAdapter.setSelected(position);
        mListener.itemSelect(position);
    }
}
