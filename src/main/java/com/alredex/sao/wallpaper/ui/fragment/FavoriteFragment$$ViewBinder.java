/*
 * Connects FavoriteFragment's photo grid and its empty-favourites label to views in the inflated
 * layout, and returns an Unbinder that nulls both fields again. Each lookup is required and typed,
 * so a missing id or a view of the wrong class fails during bind, with the quoted field name in
 * the message.
 */
package com.alredex.sao.wallpaper.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alredex.sao.wallpaper.R;

public class FavoriteFragment$$ViewBinder<T extends com.alredex.sao.wallpaper.ui.fragment.FavoriteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_photos, "field 'lvPhotos'");
    target.lvPhotos = finder.castView(view, R.id.lv_photos, "field 'lvPhotos'");
    view = finder.findRequiredView(source, R.id.tv_no_favorite, "field 'tvFavorite'");
    target.tvFavorite = finder.castView(view, R.id.tv_no_favorite, "field 'tvFavorite'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends com.alredex.sao.wallpaper.ui.fragment.FavoriteFragment> implements Unbinder {
    private T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding a second time throws, since the first call drops the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.lvPhotos = null;
      target.tvFavorite = null;
    }
  }
}
