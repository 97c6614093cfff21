package com.alredex.sao.wallpaper.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alredex.sao.wallpaper.R;
import com.google.android.material.card.MaterialCardView;

/**
 * ButterKnife binder for PhotoAdapter.ViewHolder; both views are required, so item_photo must
 * contain R.id.image and R.id.label_new.
 */
public class PhotoAdapter$ViewHolder$$ViewBinder<T extends PhotoAdapter.ViewHolder> implements ViewBinder<T> {

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.label_new, "field 'labelNew'");
    target.labelNew = finder.castView(view, R.id.label_new, "field 'labelNew'");
    return unbinder;
  }

  /**
   * Holds no view references since neither view has a click binding; unbind only clears the
   * holder's fields.
   */
  public static class InnerUnbinder<T extends PhotoAdapter.ViewHolder> implements Unbinder {
    private T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.imageView = null;
      target.labelNew = null;
    }
  }
}
