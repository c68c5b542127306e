/*
 * Binds the discover fragment layout: a FrameLayout root holding a single ComposeView,
 * discCompose, which hosts Compose UI inside this view tree. bind fails with the resource name of
 * R.id.disc_compose if the layout lacks it.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdato.zeri.R;

/** Views of R.layout.fragment_discover. */
public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView discCompose;

  private FragmentDiscoverBinding(@NonNull FrameLayout rootView, @NonNull ComposeView discCompose) {
    this.rootView = rootView;
    this.discCompose = discCompose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the root is added to parent afterwards only when asked, so
    // a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disc_compose;
      // With one required view, disc_compose is the only ID the error below can name.
      ComposeView discCompose = ViewBindings.findChildViewById(rootView, id);
      if (discCompose == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even when the
      // ComposeView is present.
      return new FragmentDiscoverBinding((FrameLayout) rootView, discCompose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
