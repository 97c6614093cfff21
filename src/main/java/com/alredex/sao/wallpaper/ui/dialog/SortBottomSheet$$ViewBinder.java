/*
 * Connects SortBottomSheet's six view fields to views in an inflated layout, and returns an
 * Unbinder that later clears them again. bind looks up each id in source, casts the view to the
 * field's type and stores it on the target. The unbinder holds the target until unbind nulls all
 * six fields and drops its own reference.
 */
package com.alredex.sao.wallpaper.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alredex.sao.wallpaper.R;

public class SortBottomSheet$$ViewBinder<T extends com.alredex.sao.wallpaper.ui.dialog.SortBottomSheet> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // A required lookup: if the id is absent from source it fails, and the quoted text names the
    // field in the error. Each castView likewise fails when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.row_newest, "field 'rowNewest'");
    target.rowNewest = finder.castView(view, R.id.row_newest, "field 'rowNewest'");
    view = finder.findRequiredView(source, R.id.row_oldest, "field 'rowOldest'");
    target.rowOldest = finder.castView(view, R.id.row_oldest, "field 'rowOldest'");
    view = finder.findRequiredView(source, R.id.row_random, "field 'rowRandom'");
    target.rowRandom = finder.castView(view, R.id.row_random, "field 'rowRandom'");
    view = finder.findRequiredView(source, R.id.img_tick_newest, "field 'tickNewest'");
    target.tickNewest = finder.castView(view, R.id.img_tick_newest, "field 'tickNewest'");
    view = finder.findRequiredView(source, R.id.img_tick_oldest, "field 'tickOldest'");
    target.tickOldest = finder.castView(view, R.id.img_tick_oldest, "field 'tickOldest'");
    view = finder.findRequiredView(source, R.id.img_tick_random, "field 'tickRandom'");
    target.tickRandom = finder.castView(view, R.id.img_tick_random, "field 'tickRandom'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends com.alredex.sao.wallpaper.ui.dialog.SortBottomSheet> implements Unbinder {
    private T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than clearing twice, because target is set to null after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.rowNewest = null;
      target.rowOldest = null;
      target.rowRandom = null;
      target.tickNewest = null;
      target.tickOldest = null;
      target.tickRandom = null;
    }
  }
}
