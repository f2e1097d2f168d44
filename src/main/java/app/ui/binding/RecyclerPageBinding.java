/*
 * Holds a page layout's LinearLayout root, its RecyclerView and an ImageView as final fields set
 * by the constructor. A host can give the list an adapter and layout manager through recyclerView
 * and attach the page through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPageBinding implements ViewBinding {

  @NonNull public final LinearLayout root;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final ImageView image;

  public RecyclerPageBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull CardView cardView, @NonNull ImageView image) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
