/*
 * Binds the layout used for one preview page, exposing its root LinearLayout and the ImageView
 * named pageImage. inflate builds R.layout.preview_page_layout, optionally adds it to a parent,
 * and passes the root to bind. bind throws a NullPointerException with the resource name when
 * page_image cannot be found.
 */
package au.com.aldafen.paystub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aldafen.paystub.R;

public final class PreviewPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pageImage;

  /**
   * Private, so every instance comes from bind with a non-null image view.
   */
  private PreviewPageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView pageImage) {
    this.rootView = rootView;
    this.pageImage = pageImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.preview_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPageLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.page_image;
    ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
    if (pageImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast needs the layout's root to be a LinearLayout.
    return new PreviewPageLayoutBinding((LinearLayout) rootView, pageImage);
  }
}
