/*
 * Shows the photos from CachePhotoList in a swipeable pager, starting at the intent's "position".
 * mPhoto always points at the visible photo, so the toolbar buttons act on it. Saving asks for
 * storage permission through EasyPermissions, then writes the Glide-decoded bitmap with
 * ImageSaver. Sharing and setting as wallpaper download the file, copy it with TempPhotoCopier,
 * and hand a FileProvider URI to a chooser. The favourite icon mirrors DBHelper's favourites,
 * keyed by thumbnail. A popup ad follows each page change and each completed save, share or
 * wallpaper chooser, and a banner loads on every resume.
 */
package com.alredex.sao.wallpaper.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alredex.sao.wallpaper.R;
import com.alredex.sao.wallpaper.ads.AdsManager;
import com.alredex.sao.wallpaper.ads.callback.PopupAdsListener;
import com.alredex.sao.wallpaper.db.CachePhotoList;
import com.alredex.sao.wallpaper.db.DBHelper;
import com.alredex.sao.wallpaper.model.Photo;
import com.alredex.sao.wallpaper.task.ImageSaver;
import com.alredex.sao.wallpaper.task.TempPhotoCopier;
import com.alredex.sao.wallpaper.ui.adapter.PhotoFullscreenAdapter;
import com.alredex.sao.wallpaper.ui.dialog.CustomProgressDialog;
import com.alredex.sao.wallpaper.util.LogDebug;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FullscreenActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Request code for the storage permission request made in requestStoragePermission.
     */
    private final int EXTERNAL_STORAGE_PERM_CODE = 1;
    /**
     * Request code for the wallpaper chooser started in onFeatureWallpaperClick.
     */
    private final int REQUEST_SET_WALLPAPER_CODE = 2;
    private ArrayList<Photo> mPhotoList;
    /**
     * Content URI of the latest wallpaper temp copy, granted to every app that can take it.
     */
    private Uri mWallpaperUri;
    /**
     * The photo the buttons act on; it is set in onCreate and again on every page selection.
     */
    private Photo mPhoto;
    /**
     * Separate from BaseActivity's dialog; the show and hide overrides here both use this one, so
     * they stay paired.
     */
    private CustomProgressDialog mProgressDialog;
    @BindView(R.id.pager)
    public ViewPager viewPager;
    @BindView(R.id.img_like)
    public ImageView mImgLike;

    /**
     * Starts with an empty list so the field is never null; onCreate replaces it with the cached
     * list.
     */
    public FullscreenActivity() {
        mPhotoList = new ArrayList<>();
    }

    /**
     * Saves straight away when the permission is already held. Otherwise the answer comes back
     * through onRequestPermissionsResult, which routes it to onPermissionsGranted (save) or
     * onPermissionsDenied.
     */
    private void requestStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if(!EasyPermissions.hasPermissions(this, permissions)){
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), EXTERNAL_STORAGE_PERM_CODE, permissions);
        }else{
            savePhoto();
        }
    }

    /**
     * Glide loads the full-size path as a bitmap, then ImageSaver writes it into "Wallpaper" on
     * the shared thread pool. The dialog is hidden on every outcome: on load failure, on save
     * failure, and one second after success.
     */
    private void savePhoto() {
        //execute save photo method
        showProgressDialog();
        Glide.with(mContext)
                .asBitmap()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Names follow day_month_year_hour_minute_second, so two saves within the
                        // same second get the same name.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
                        new ImageSaver(mContext, resource, "Wallpaper", sdf.format(new Date()), new ImageSaver.ImageSaverListener() {
                            @Override
                            public void onSaveSuccess(String path) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                        // The toast shows the folder of the saved file, not the
                                        // file itself.
                                        Toast.makeText(mContext, getString(R.string.save_success) + new File(path).getParent(), Toast.LENGTH_LONG).show();
                                        AdsManager.getInstance().showPopup(new PopupAdsListener() {
                                            @Override
                                            public void OnClose() {

                                            }

                                            @Override
                                            public void OnShowFail() {

                                            }
                                        });
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onSaveFail(String path, String cause) {
                                hideProgressDialog();
                                Toast.makeText(mContext, R.string.save_fail, Toast.LENGTH_LONG).show();
                            }
                        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideProgressDialog();
                    }
                });
    }

    private void sharePhoto() {
        showProgressDialog();
        Glide.with(mContext)
                .downloadOnly()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        new TempPhotoCopier(mContext, resource, new TempPhotoCopier.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(final String tempPath) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        // Lets the receiving app read the content URI without any
                                        // storage permission of its own.
                                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // The authority must match the FileProvider declared for
                                        // the app, or getUriForFile cannot build the URI.
                                        Uri shareUri = FileProvider.getUriForFile(mContext, "com.alredex.sao.wallpaper", new File(tempPath));
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                                        mContext.startActivity(Intent.createChooser(shareIntent, ""));
                                        hideProgressDialog();
                                        AdsManager.getInstance().showPopup(new PopupAdsListener() {
                                            @Override
                                            public void OnClose() {

                                            }

                                            @Override
                                            public void OnShowFail() {

                                            }
                                        });
                                    }
                                }, 1000);
                            }
                        }).execute();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideProgressDialog();
                    }
                });

    }

    @OnClick(R.id.btn_tool_back)
    public void exit() {
        finish();
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                LogDebug.e(TAG, e.getMessage());
            }
        }
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // ViewPager clamps the index, so next on the last page stays there.
        int newItem = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(newItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen);
        // Binding must follow setContentView so the pager, like icon and buttons exist to be
        // found.
        ButterKnife.bind(this);
        // Kept for the Glide and copier callbacks, which need a Context inside anonymous classes.
        mContext = this;

        mProgressDialog = new CustomProgressDialog();

        // If the list lookup throws, there is no photo for the actions, so the screen closes.
        try {
            // Defaults to the first photo when no position is passed.
            int position = getIntent().getIntExtra("position", 0);
            mPhotoList = CachePhotoList.getInstance().getCacheList();

            // With an empty cache even the default position 0 throws here, and the screen closes.
            mPhoto = mPhotoList.get(position);
            PhotoFullscreenAdapter adapter = new PhotoFullscreenAdapter(this, mPhotoList, new PhotoFullscreenAdapter.OnPhotoViewClickListener() {
                @Override
                public void OnPhotoViewClick() {

                }
            });
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the buttons on the visible photo and refreshes the like icon from the
                    // database.
                    mPhoto = mPhotoList.get(position);

                    if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
                        mImgLike.setImageResource(R.drawable.ic_feature_like);
                    } else {
                        mImgLike.setImageResource(R.drawable.ic_feature_not_like_black);
                    }
                    // Every page change asks AdsManager for a popup ad.
                    AdsManager.getInstance().showPopup(new PopupAdsListener() {
                        @Override
                        public void OnClose() {

                        }

                        @Override
                        public void OnShowFail() {

                        }
                    });
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Jumps to the tapped photo; the icon for that photo is set directly below rather than
            // left to the page listener.
            viewPager.setCurrentItem(position);

            if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
                mImgLike.setImageResource(R.drawable.ic_feature_like);
            } else {
                mImgLike.setImageResource(R.drawable.ic_feature_not_like_black);
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "no photo at this position: " + e.getMessage());
            finish();
        }


    }

    /**
     * The toggle first asks DBHelper by thumbnail, so the icon and the stored state flip together
     * on each tap.
     */
    @OnClick(R.id.btn_favorite)
    public void onFeatureFavoriteClick() {
        if (DBHelper.getInstance().isFavourite(mPhoto.getThumbnail())) {
            mImgLike.setImageResource(R.drawable.ic_feature_not_like_black);
            DBHelper.getInstance().removeFavourite(mPhoto);
        } else {
            mImgLike.setImageResource(R.drawable.ic_feature_like);
            DBHelper.getInstance().insertFavourite(mPhoto);
        }
    }

    @OnClick(R.id.btn_download)
    public void onFeatureSaveClick() {
        // Saving is gated on the storage permission.
        requestStoragePermission();
    }

    @OnClick(R.id.btn_share)
    public void onFeatureShareClick() {
        sharePhoto();
    }

    @OnClick(R.id.btn_set_wallpaper)
    public void onFeatureWallpaperClick() {
        // Unlike sharing, the progress dialog appears only once the download has finished.
        Glide.with(mContext)
                .downloadOnly()
                .load(mPhoto.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        showProgressDialog();
                        new TempPhotoCopier(mContext, resource, new TempPhotoCopier.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(String tempPath) {
                                hideProgressDialog();
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The extension is whatever follows the last dot: ".../a.jpg"
                                // gives "jpg" and so "image/jpeg". With no dot, lastIndexOf is -1
                                // and the whole path is used; MimeTypeMap does not match it and
                                // returns a null type.
                                String extension = tempPath.substring(tempPath.lastIndexOf('.') + 1);
                                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                mWallpaperUri = FileProvider.getUriForFile(mContext, "com.alredex.sao.wallpaper", new File(tempPath));

                                intent.setDataAndType(mWallpaperUri, mimeType);
                                // The type is also passed as a "mimeType" extra for handlers that
                                // read it there.
                                intent.putExtra("mimeType", mimeType);

                                //Grant temporary read permission to the content URI
                                List<ResolveInfo> resInfoList = getPackageManager()
                                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                // The chooser target is not known in advance, so every activity
                                // that handles ACTION_ATTACH_DATA gets read access to the URI.
                                for (ResolveInfo resolveInfo : resInfoList) {
                                    String packageName = resolveInfo.activityInfo.packageName;
                                    grantUriPermission(packageName, mWallpaperUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                }

                                // The chooser runs for a result under REQUEST_SET_WALLPAPER_CODE,
                                // and the popup ad is requested right after it starts.
                                startActivityForResult(Intent.createChooser(intent, getString(R.string.set_as)), REQUEST_SET_WALLPAPER_CODE);
                                AdsManager.getInstance().showPopup(new PopupAdsListener() {
                                    @Override
                                    public void OnClose() {

                                    }

                                    @Override
                                    public void OnShowFail() {

                                    }
                                });
                            }
                        }).execute();
                    }
                });
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the settings dialog, where the user can grant the
        // permission. An ordinary denial just leaves the photo unsaved.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Runs for any granted request; storage is the only one this screen makes.
        savePhoto();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested on every resume, not only on creation.
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
    }

    @OnClick(R.id.btn_previous)
    public void previous() {
        // ViewPager clamps the index at 0, so previous on the first page stays put.
        int newItem = viewPager.getCurrentItem() - 1;
        viewPager.setCurrentItem(newItem);
    }

    @Override
    public void showProgressDialog() {
        // Uses this class's dialog under the tag "progress", so onCreate must have run.
        mProgressDialog.show(getSupportFragmentManager(), "progress");
    }
}
