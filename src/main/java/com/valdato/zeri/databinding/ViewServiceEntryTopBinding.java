/*
 * Binds the view_service_entry_top layout, whose root is a LinearLayout, to typed fields for an
 * icon and a text. The root is exposed twice: as getRoot() and as btnServiceTop, both filled from
 * a single cast. inflate builds the tree and delegates to bind, which looks up the icon, then the
 * text. The first missing child aborts bind with an exception that names it.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ViewServiceEntryTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, so anything set on it applies to getRoot() as well.
   */
  @NonNull
  public final LinearLayout btnServiceTop;

  @NonNull
  public final ImageView serviceTopIcon;

  @NonNull
  public final TextView serviceTopText;

  private ViewServiceEntryTopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnServiceTop, @NonNull ImageView serviceTopIcon,
      @NonNull TextView serviceTopText) {
    this.rootView = rootView;
    this.btnServiceTop = btnServiceTop;
    this.serviceTopIcon = serviceTopIcon;
    this.serviceTopText = serviceTopText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceEntryTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServiceEntryTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the root is what bind gets; attaching happens next and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_service_entry_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServiceEntryTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout btnServiceTop = (LinearLayout) rootView;

      id = R.id.service_top_icon;
      // If the icon is absent, the text is never looked up and the error names service_top_icon.
      ImageView serviceTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceTopIcon == null) {
        break missingId;
      }

      id = R.id.service_top_text;
      TextView serviceTopText = ViewBindings.findChildViewById(rootView, id);
      if (serviceTopText == null) {
        break missingId;
      }

      // Reached only after both lookups succeeded.
      return new ViewServiceEntryTopBinding((LinearLayout) rootView, btnServiceTop, serviceTopIcon,
          serviceTopText);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
