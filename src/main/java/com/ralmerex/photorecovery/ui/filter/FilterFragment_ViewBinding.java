/*
 * Connects a FilterFragment to its inflated layout. The constructor finds each view, stores the
 * typed references in the fragment's fields and sends clicks to the fragment, and unbind reverses
 * both steps. Views that carry a listener are also kept in this object, so unbind can still reach
 * them after the fragment's fields are cleared. The constructor runs once per inflated view, and
 * unbind may follow it once.
 */
package com.ralmerex.photorecovery.ui.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmerex.photorecovery.R;

/**
 * Binds the filter dialog's views by ID in the inflated fragment_filter view. findRequiredView
 * throws when an ID is missing, so the layout must contain all nine.
 */
public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields. It is set to null there, which marks this
   * binding as released.
   */
  private FilterFragment target;

  /**
   * The seven view fields match the seven views given a click listener. They are kept here because
   * three of those views have no field in the fragment.
   */
  private View btnMinDateView;

  private View tvMinDateView;

  private View btnMaxDateView;

  private View tvMaxDateView;

  private View checkBoxMaxDateView;

  private View checkBoxMinDateView;

  private View tvOKView;

  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the id is not
    // found under source.
    view = Utils.findRequiredView(source, R.id.btnMinDate, "field 'btnMinDate' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and throws, naming the field, if it is
    // another type.
    target.btnMinDate = Utils.castView(view, R.id.btnMinDate, "field 'btnMinDate'", ImageView.class);
    btnMinDateView = view;
    // All seven click targets call the same onViewClicked, which tells them apart by the view's
    // id. Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMinDate, "field 'tvMinDate' and method 'onViewClicked'");
    target.tvMinDate = Utils.castView(view, R.id.tvMinDate, "field 'tvMinDate'", TextView.class);
    tvMinDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The check-mark images get a field but no click listener, so this binder needs no reference
    // of its own to them.
    target.ivCheckMinDate = Utils.findRequiredViewAsType(source, R.id.ivCheckMinDate, "field 'ivCheckMinDate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnMaxDate, "field 'btnMaxDate' and method 'onViewClicked'");
    target.btnMaxDate = Utils.castView(view, R.id.btnMaxDate, "field 'btnMaxDate'", ImageView.class);
    btnMaxDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMaxDate, "field 'tvMaxDate' and method 'onViewClicked'");
    target.tvMaxDate = Utils.castView(view, R.id.tvMaxDate, "field 'tvMaxDate'", TextView.class);
    tvMaxDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivCheckMaxDate = Utils.findRequiredViewAsType(source, R.id.ivCheckMaxDate, "field 'ivCheckMaxDate'", ImageView.class);
    // Click-only views get no field in the fragment; the reference is kept only so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.checkBoxMaxDate, "method 'onViewClicked'");
    checkBoxMaxDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBoxMinDate, "method 'onViewClicked'");
    checkBoxMinDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOK, "method 'onViewClicked'");
    tvOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FilterFragment target = this.target;
    // unbind may run only once. A second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Work continues on the local copy because this field is cleared before the fragment's fields
    // are reset.
    this.target = null;

    // Only the six fields the constructor assigned are reset, since the fragment has no field for
    // the three click-only views.
    target.btnMinDate = null;
    target.tvMinDate = null;
    target.ivCheckMinDate = null;
    target.btnMaxDate = null;
    target.tvMaxDate = null;
    target.ivCheckMaxDate = null;

    // Clearing the listeners drops their references to the target after unbind.
    btnMinDateView.setOnClickListener(null);
    // Each view reference is dropped right after its listener is removed, so this binder holds no
    // views once unbind returns.
    btnMinDateView = null;
    tvMinDateView.setOnClickListener(null);
    tvMinDateView = null;
    btnMaxDateView.setOnClickListener(null);
    btnMaxDateView = null;
    tvMaxDateView.setOnClickListener(null);
    tvMaxDateView = null;
    checkBoxMaxDateView.setOnClickListener(null);
    checkBoxMaxDateView = null;
    checkBoxMinDateView.setOnClickListener(null);
    checkBoxMinDateView = null;
    tvOKView.setOnClickListener(null);
    tvOKView = null;
  }
}
