/*
 * Wires FullscreenActivity to its layout. bind looks up the pager and the like icon by id and
 * stores them in the activity's fields. It also attaches click listeners that call the activity's
 * exit, paging, wallpaper, save, share and favourite methods. The clicked views are kept in an
 * InnerUnbinder, whose unbind clears the two fields and all seven listeners. Every lookup is
 * required, so bind must run after the layout has been set.
 */
package com.alredex.sao.wallpaper.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alredex.sao.wallpaper.R;

public class FullscreenActivity$$ViewBinder<T extends FullscreenActivity> implements ViewBinder<T> {
  public InnerUnbinder<T> createUnbinder(final T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails for a missing id, and the quoted text names the field or method in
    // that error. castView converts the found view to the field's type.
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'viewPager'"), R.id.pager, "field 'viewPager'");
    target.mImgLike = finder.castView(finder.findRequiredView(source, R.id.img_like, "field 'mImgLike'"), R.id.img_like, "field 'mImgLike'");
    unbinder.toolBackView = finder.findRequiredView(source, R.id.btn_tool_back, "method 'exit'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap runs the target method once.
    unbinder.toolBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.exit();
      }
    });
    unbinder.nextView = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    unbinder.nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.next();
      }
    });
    unbinder.previousView = finder.findRequiredView(source, R.id.btn_previous, "method 'previous'");
    unbinder.previousView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.previous();
      }
    });
    unbinder.setWallpaperView = finder.findRequiredView(source, R.id.btn_set_wallpaper, "method 'onFeatureWallpaperClick'");
    unbinder.setWallpaperView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFeatureWallpaperClick();
      }
    });
    unbinder.downloadView = finder.findRequiredView(source, R.id.btn_download, "method 'onFeatureSaveClick'");
    unbinder.downloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFeatureSaveClick();
      }
    });
    unbinder.shareView = finder.findRequiredView(source, R.id.btn_share, "method 'onFeatureShareClick'");
    unbinder.shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFeatureShareClick();
      }
    });
    unbinder.favoriteView = finder.findRequiredView(source, R.id.btn_favorite, "method 'onFeatureFavoriteClick'");
    unbinder.favoriteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFeatureFavoriteClick();
      }
    });
    return unbinder;
  }

  /**
   * Holds the target and the clicked views so their listeners can be removed later.
   */
  public static class InnerUnbinder<T extends FullscreenActivity> implements Unbinder {
    private T target;

    public View toolBackView;

    public View nextView;

    public View previousView;

    public View setWallpaperView;

    public View downloadView;

    public View shareView;

    public View favoriteView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Can run only once: target is cleared afterwards, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the listeners means the views no longer hold the activity through them; the view
     * references themselves stay set.
     */
    public void unbind(T target) {
      target.viewPager = null;
      target.mImgLike = null;

      toolBackView.setOnClickListener(null);
      nextView.setOnClickListener(null);
      previousView.setOnClickListener(null);
      setWallpaperView.setOnClickListener(null);
      downloadView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      favoriteView.setOnClickListener(null);
    }
  }
}
