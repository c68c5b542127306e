/*
 * Holds direct references to the views of a message-row layout whose root is a LinearLayout. Both
 * inflate overloads inflate that layout and pass it to bind. bind looks up each required child by
 * id and builds the instance only if all of them are found; otherwise it throws, naming the first
 * missing id.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ItemCsMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView csBubble;

  @NonNull
  public final TextView csName;

  /**
   * Not a separate child: bind assigns the root itself here, so csRow and getRoot() are the same
   * view.
   */
  @NonNull
  public final LinearLayout csRow;

  @NonNull
  public final TextView csTime;

  private ItemCsMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView csBubble,
      @NonNull TextView csName, @NonNull LinearLayout csRow, @NonNull TextView csTime) {
    this.rootView = rootView;
    this.csBubble = csBubble;
    this.csName = csName;
    this.csRow = csRow;
    this.csTime = csTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCsMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCsMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params. Attachment
    // happens only below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cs_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCsMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    missingId: {
      id = R.id.cs_bubble;
      TextView csBubble = ViewBindings.findChildViewById(rootView, id);
      if (csBubble == null) {
        break missingId;
      }

      id = R.id.cs_name;
      TextView csName = ViewBindings.findChildViewById(rootView, id);
      if (csName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout csRow = (LinearLayout) rootView;

      id = R.id.cs_time;
      TextView csTime = ViewBindings.findChildViewById(rootView, id);
      if (csTime == null) {
        break missingId;
      }

      return new ItemCsMsgBinding((LinearLayout) rootView, csBubble, csName, csRow, csTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
