/*
 * Each item is a bare ImageView that fills its cell. onBindViewHolder picks the icon, the selected
 * state and the alpha by comparing the position with mSelected, and setSelected rebinds the items
 * after changing it. A tap goes straight to the listener with the holder's position; the adapter
 * never changes the selection on its own.
 */
package com.alredex.sao.wallpaper.ui.helper.bottombar;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the bottom bar's items as icons; the selected one is drawn with its selected icon at full
 * strength, the others faded. A tap reports the item's position.
 */
public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ViewHolder> {
    public interface BottomItemClickInterface {
        void itemSelect(int position);
    }

    private ArrayList<BottomItem> mItems;
    private BottomItemClickInterface mListener;
    /**
     * -1 matches no position, so until setSelected is called every item is drawn faded, with its
     * normal icon.
     */
    private int mSelected = -1;

    public BottomAdapter(ArrayList<BottomItem> items, BottomItemClickInterface listener) {
        mItems = items;
        mListener = listener;
    }

    public void setSelected(int position) {
        mSelected = position;
        // The whole list is rebound because both the previously selected item and the newly
        // selected one must be redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new ViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BottomItem item = mItems.get(position);
        boolean selected = position == mSelected;
        holder.icon.setImageResource(selected ? item.getSelectedIcon() : item.getIcon());
        holder.icon.setSelected(selected);
        holder.icon.setAlpha(selected ? 1f : 0.35f);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public ViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            icon = itemView;
            // getAdapterPosition is read at tap time, not at creation, because a holder is reused
            // for other positions.
            icon.setOnClickListener(v -> mListener.itemSelect(getAdapterPosition()));
        }
    }
}
