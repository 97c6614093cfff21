/*
 * Shows photo thumbnails in a RecyclerView from a list it shares with its caller, marks recently
 * created photos with a new label and reports taps to a listener. The non-static ViewHolder reads
 * the adapter's mImages and mListener directly, so bind always sees the current list. addImages
 * appends to that same list and redraws every row.
 */
package com.alredex.sao.wallpaper.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.model.Photo;
import com.alredex.sao.wallpaper.util.LogDebug;
import com.google.android.material.card.MaterialCardView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    private ArrayList<Photo> mImages;
    private Listener mListener;

    /**
     * The list is kept by reference, so changes the caller makes to it also change what the
     * adapter shows.
     */
    public PhotoAdapter(ArrayList<Photo> mImages, Listener listener) {
        this.mImages = mImages;
        this.mListener = listener;
    }

    public void addImages(ArrayList<Photo> photos) {
        this.mImages.addAll(photos);
        // notifyDataSetChanged rebinds all rows, not only the appended ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    public interface Listener {
        void OnItemClick(Photo photo, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView imageView;

        @BindView(R.id.label_new)
        public MaterialCardView labelNew;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding once per holder is enough because holders are reused; bind only updates
            // their contents.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            LogDebug.d(TAG, "photo: " + mImages.get(position).getThumbnail());
            Photo photo = mImages.get(position);
            // Photos created within the last day get the "new" label
            if(photo.getCreated() != null){
                // The pattern has no time part, so created parses to local midnight of that day.
                // Compared with now minus 86,400,000 ms, today's date is always later and
                // yesterday's never is, so in practice only photos dated today get the label.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date today = new Date();
                Date yesterday = new Date(today.getTime() - (1000 * 60 * 60 * 24));
                Date created = null;
                try {
                    created = sdf.parse(photo.getCreated());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(created != null && created.after(yesterday)){
                    labelNew.setVisibility(View.VISIBLE);
                }else{
                    labelNew.setVisibility(View.GONE);
                }
            }else{
                labelNew.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row reports the position it
            // was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemClick(mImages.get(position), position);
                    }

                }
            });

            // Glide shows the placeholder until the thumbnail loads, center-crops the image to the
            // view and cross-fades it in. The automatic disk cache strategy lets Glide choose what
            // to cache.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

            Glide.with(itemView.getContext())
                    .load(mImages.get(position).getThumbnail())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(imageView);
        }
    }
}
