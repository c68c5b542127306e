/*
 * Wraps the views of the activity_video_player layout, a title bar, a JzPlayer, a full-screen text
 * and one plain view, so callers reach them through typed fields. inflate builds the layout and
 * passes its root to bind, which checks each child id in turn and throws on the first one that is
 * absent.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;
import com.valdato.zeri.view.JzPlayer;
import com.valdato.zeri.view.TitleBar;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind casts the root and stores it twice, so layoutContent and
   * getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TitleBar layoutTitleBar;

  @NonNull
  public final JzPlayer layoutVideoPlayer;

  @NonNull
  public final TextView tvScreenFull;

  @NonNull
  public final View view1;

  private ActivityVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContent, @NonNull TitleBar layoutTitleBar,
      @NonNull JzPlayer layoutVideoPlayer, @NonNull TextView tvScreenFull, @NonNull View view1) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutTitleBar = layoutTitleBar;
    this.layoutVideoPlayer = layoutVideoPlayer;
    this.tvScreenFull = tvScreenFull;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root only when asked; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // A break leaves this block for the throw below, with id naming the lookup that failed.
    missingId: {
      // The root itself, not a lookup, so it cannot be missing and sets no id; a root that is not
      // a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = R.id.layout_title_bar;
      TitleBar layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.layout_video_player;
      JzPlayer layoutVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPlayer == null) {
        break missingId;
      }

      id = R.id.tv_screen_full;
      TextView tvScreenFull = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenFull == null) {
        break missingId;
      }

      // The view_1 resource id is stored in the field view1.
      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((ConstraintLayout) rootView, layoutContent,
          layoutTitleBar, layoutVideoPlayer, tvScreenFull, view1);
    }
    // The id is turned into its "package:id/name" string, for example ending in "id/view_1" when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
