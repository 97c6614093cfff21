/*
 * Connects HomeFragment's photo grid field to the lv_photos view and returns an Unbinder that sets
 * it back to null.
 */
package com.alredex.sao.wallpaper.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alredex.sao.wallpaper.R;

public class HomeFragment$$ViewBinder<T extends com.alredex.sao.wallpaper.ui.fragment.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // A required lookup: a layout without lv_photos, or one where that view is not a RecyclerView,
    // fails here with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.lv_photos, "field 'lvPhotos'");
    target.lvPhotos = finder.castView(view, R.id.lv_photos, "field 'lvPhotos'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends com.alredex.sao.wallpaper.ui.fragment.HomeFragment> implements Unbinder {
    private T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first unbind clears the field; any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.lvPhotos = null;
    }
  }
}
