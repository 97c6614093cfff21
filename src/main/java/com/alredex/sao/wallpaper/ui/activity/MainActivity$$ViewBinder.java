/*
 * Wires MainActivity's layout views into its fields and hooks two buttons to its methods, then
 * returns an unbinder that undoes both. bind looks up each view by id through the Finder and casts
 * it to the field's type. For btn_filter and btn_fb it attaches debounced click listeners that
 * call sortBy and community. The unbinder keeps those two button views so it can detach their
 * listeners later.
 */
package com.alredex.sao.wallpaper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alredex.sao.wallpaper.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the quoted field if the layout has no view with
    // this id, so every id used here must exist in activity_main.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btnSort' and method 'sortBy'");
    target.btnSort = finder.castView(view, R.id.btn_filter, "field 'btnSort'");
    // The view is kept on the unbinder because unbind sets btnSort on the target to null, while
    // the listener still has to be removed from this view.
    unbinder.btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sortBy();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fb, "method 'community'");
    unbinder.btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.community();
      }
    });
    return unbinder;
  }

  public static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    public View btnFilterView;

    public View btnFbView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of clearing the fields twice. target becomes null only
      // after the per-field clearing has run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.viewPager = null;
      target.tvTitle = null;
      btnFilterView.setOnClickListener(null);
      target.btnSort = null;
      btnFbView.setOnClickListener(null);
    }
  }
}
