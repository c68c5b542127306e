/*
 * Wraps the activity_cs_chat layout in an object whose public fields point at its eight named
 * child views. The inflate overloads create the tree from the layout resource and pass the root to
 * bind, which is also the entry point for a tree that already exists. bind resolves the children
 * one at a time in a fixed order and fails fast with a NullPointerException naming the first id it
 * cannot find. On success, bind returns an instance whose fields and getRoot all refer into that
 * same tree.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ActivityCsChatBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout because bind casts the supplied root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView csBack;

  @NonNull
  public final TextView csHint;

  @NonNull
  public final EditText csInput;

  @NonNull
  public final LinearLayout csInputBar;

  @NonNull
  public final RecyclerView csList;

  @NonNull
  public final FrameLayout csSend;

  @NonNull
  public final LinearLayout csTopBar;

  @NonNull
  public final LinearLayout csWechat;

  private ActivityCsChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView csBack,
      @NonNull TextView csHint, @NonNull EditText csInput, @NonNull LinearLayout csInputBar,
      @NonNull RecyclerView csList, @NonNull FrameLayout csSend, @NonNull LinearLayout csTopBar,
      @NonNull LinearLayout csWechat) {
    this.rootView = rootView;
    this.csBack = csBack;
    this.csHint = csHint;
    this.csInput = csInput;
    this.csInputBar = csInputBar;
    this.csList = csList;
    this.csSend = csSend;
    this.csTopBar = csTopBar;
    this.csWechat = csWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but never attached here, so adding
    // it happens at most once, in the step below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cs_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsChatBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each failed lookup jumps out of this block, leaving id set to the id that was not found. For
    // example, if cs_back and cs_hint resolve but cs_input does not, control leaves with id equal
    // to R.id.cs_input and the later five lookups are skipped.
    missingId: {
      id = R.id.cs_back;
      ImageView csBack = ViewBindings.findChildViewById(rootView, id);
      if (csBack == null) {
        break missingId;
      }

      id = R.id.cs_hint;
      TextView csHint = ViewBindings.findChildViewById(rootView, id);
      if (csHint == null) {
        break missingId;
      }

      id = R.id.cs_input;
      EditText csInput = ViewBindings.findChildViewById(rootView, id);
      if (csInput == null) {
        break missingId;
      }

      id = R.id.cs_input_bar;
      LinearLayout csInputBar = ViewBindings.findChildViewById(rootView, id);
      if (csInputBar == null) {
        break missingId;
      }

      id = R.id.cs_list;
      RecyclerView csList = ViewBindings.findChildViewById(rootView, id);
      if (csList == null) {
        break missingId;
      }

      id = R.id.cs_send;
      FrameLayout csSend = ViewBindings.findChildViewById(rootView, id);
      if (csSend == null) {
        break missingId;
      }

      id = R.id.cs_top_bar;
      LinearLayout csTopBar = ViewBindings.findChildViewById(rootView, id);
      if (csTopBar == null) {
        break missingId;
      }

      id = R.id.cs_wechat;
      LinearLayout csWechat = ViewBindings.findChildViewById(rootView, id);
      if (csWechat == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast throws ClassCastException when the root given to
      // bind is not a LinearLayout.
      return new ActivityCsChatBinding((LinearLayout) rootView, csBack, csHint, csInput, csInputBar,
          csList, csSend, csTopBar, csWechat);
    }
    // Converts the failing id into its resource name for the exception text, so only the first
    // missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
