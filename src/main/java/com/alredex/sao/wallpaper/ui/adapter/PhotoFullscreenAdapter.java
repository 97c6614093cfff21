/*
 * Pages through full-size photos in a ViewPager, building each page from fullscreen_view when the
 * pager asks for it. Each page first shows a low-resolution copy of the thumbnail with a progress
 * overlay. Once the full image arrives as a bitmap, it hides both and hands the bitmap to a
 * zoomable view. Taps on the photo go to the listener, and each page's root layout serves as its
 * own key object for the pager.
 */
package com.alredex.sao.wallpaper.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.model.Photo;
import com.alredex.sao.wallpaper.util.InternetConnectionUtil;
import com.alredex.sao.wallpaper.util.LogDebug;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

public class PhotoFullscreenAdapter extends PagerAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ArrayList<Photo> mPhotoList;
    private OnPhotoViewClickListener mListener;

    public PhotoFullscreenAdapter(Context mContext, ArrayList<Photo> mPhotoList,
                                  OnPhotoViewClickListener listener) {
        this.mContext = mContext;
        this.mPhotoList = mPhotoList;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Without a connection a toast is shown, but the page is still built and the loads are
        // still started.
        if (!InternetConnectionUtil.checkConnection(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fullscreen_view, container, false);

        final SubsamplingScaleImageView photoView = layout.findViewById(R.id.imageView);
        final RelativeLayout progressBar = layout.findViewById(R.id.progress);

        final ImageView imgPlaceholder = layout.findViewById(R.id.img_preholder);


        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnPhotoViewClick();
            }
        });

        LogDebug.d(TAG, "photo_path: " + mPhotoList.get(position).getPath());

        // thumbnail(0.1f) asks Glide for a preview at a tenth of the size before the thumbnail
        // itself, so something appears quickly.
        Glide
                .with(mContext)
                .load(mPhotoList.get(position).getThumbnail())
                .thumbnail(0.1f)
                .into(imgPlaceholder);

        // The full image is loaded as a Bitmap because the zoomable view is given an ImageSource
        // built from a bitmap.
        Glide
                .with(mContext)
                .asBitmap()
                .load(mPhotoList.get(position).getPath())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        imgPlaceholder.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                        // Allows zoom up to 16x and never zooms out below the scale at which the
                        // image fills the whole view.
                        photoView.setMaxScale(16);
                        photoView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        photoView.setImage(ImageSource.bitmap(resource));
                    }
                });

        container.addView(layout);

        return layout;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself, so a view belongs to a page exactly
        // when it is that object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public interface OnPhotoViewClickListener {
        void OnPhotoViewClick();
    }
}
