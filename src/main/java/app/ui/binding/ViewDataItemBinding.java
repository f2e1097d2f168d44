/*
 * Serves as the abstract base for data-bound card items. A subclass maps the view tree and passes
 * the views to this constructor, which forwards the binding component, root and local field count
 * to ViewDataBinding and keeps the child views as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewDataItemBinding extends ViewDataBinding {

  @NonNull public final TextView countTip;

  @NonNull public final ImageView icon2;

  @NonNull public final AppCompatImageView iv_part_bg;

  @NonNull public final AppCompatImageView iv_top_mark;

  @NonNull public final TextView nameTip;

  @NonNull public final ConstraintLayout typeBg;

  /**
   * _localFieldCount is the number of observable fields that ViewDataBinding tracks.
   * CardItemBinding passes 0, so no field changes trigger a rebind for it.
   */
  public ViewDataItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countTip, ImageView icon1, ImageView icon2, AppCompatImageView iv_part_bg,
      AppCompatImageView iv_top_mark, TextView nameTip, ConstraintLayout typeBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countTip = countTip;
    this.icon2 = icon2;
    this.iv_part_bg = iv_part_bg;
    this.iv_top_mark = iv_top_mark;
    this.nameTip = nameTip;
    this.typeBg = typeBg;
  }
}
