/*
 * Gives typed, non-null references to the 23 id-bearing views of the activity_ai_chat layout,
 * whose root is a FrameLayout, so callers look each one up only once. The inflate overloads turn
 * the layout resource into a view tree, optionally add it to a parent, and hand the root to bind.
 * bind searches the tree for every required id in a fixed order. It either builds an instance from
 * the views it found or throws a NullPointerException naming the first id it could not find. An
 * instance holds no other state, and its fields stay tied to the single view tree it was bound to.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ActivityAiChatBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and exposed only through getRoot; it is the
   * view to attach or show when the whole layout is wanted.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText aiAskInput;

  @NonNull
  public final LinearLayout aiAskbar;

  @NonNull
  public final ImageView aiBack;

  @NonNull
  public final ImageView aiBadge;

  @NonNull
  public final LinearLayout aiBody;

  @NonNull
  public final LinearLayout aiEmpty;

  @NonNull
  public final LinearLayout aiHistBtn;

  @NonNull
  public final NestedScrollView aiScroll;

  @NonNull
  public final FrameLayout aiSend;

  @NonNull
  public final LinearLayout aiTop;

  @NonNull
  public final ImageView histClose;

  @NonNull
  public final FrameLayout histLayer;

  @NonNull
  public final LinearLayout histList;

  @NonNull
  public final LinearLayout histNew;

  @NonNull
  public final LinearLayout histPanel;

  /**
   * Typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View histScrim;

  @NonNull
  public final LinearLayout optBar;

  @NonNull
  public final LinearLayout optCur;

  @NonNull
  public final ImageView optCurIc;

  @NonNull
  public final TextView optCurName;

  @NonNull
  public final GridLayout optGrid;

  @NonNull
  public final TextView optHint;

  @NonNull
  public final LinearLayout optSwitch;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup returned a view; that is why every public field is non-null.
   */
  private ActivityAiChatBinding(@NonNull FrameLayout rootView, @NonNull EditText aiAskInput,
      @NonNull LinearLayout aiAskbar, @NonNull ImageView aiBack, @NonNull ImageView aiBadge,
      @NonNull LinearLayout aiBody, @NonNull LinearLayout aiEmpty, @NonNull LinearLayout aiHistBtn,
      @NonNull NestedScrollView aiScroll, @NonNull FrameLayout aiSend, @NonNull LinearLayout aiTop,
      @NonNull ImageView histClose, @NonNull FrameLayout histLayer, @NonNull LinearLayout histList,
      @NonNull LinearLayout histNew, @NonNull LinearLayout histPanel, @NonNull View histScrim,
      @NonNull LinearLayout optBar, @NonNull LinearLayout optCur, @NonNull ImageView optCurIc,
      @NonNull TextView optCurName, @NonNull GridLayout optGrid, @NonNull TextView optHint,
      @NonNull LinearLayout optSwitch) {
    this.rootView = rootView;
    this.aiAskInput = aiAskInput;
    this.aiAskbar = aiAskbar;
    this.aiBack = aiBack;
    this.aiBadge = aiBadge;
    this.aiBody = aiBody;
    this.aiEmpty = aiEmpty;
    this.aiHistBtn = aiHistBtn;
    this.aiScroll = aiScroll;
    this.aiSend = aiSend;
    this.aiTop = aiTop;
    this.histClose = histClose;
    this.histLayer = histLayer;
    this.histList = histList;
    this.histNew = histNew;
    this.histPanel = histPanel;
    this.histScrim = histScrim;
    this.optBar = optBar;
    this.optCur = optCur;
    this.optCurIc = optCurIc;
    this.optCurName = optCurName;
    this.optGrid = optGrid;
    this.optHint = optHint;
    this.optSwitch = optSwitch;
  }

  /**
   * Returns the root narrowed to FrameLayout, which the ViewBinding contract allows because it
   * only asks for a View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent LayoutInflater does not turn
   * the root's own layout_* attributes into layout params.
   */
  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent still
    // shapes the root's layout params, and inflate then returns the layout's root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_ai_chat, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this addView call throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, or the cast when building the instance throws
   * ClassCastException, and that happens only after all lookups have succeeded.
   */
  @NonNull
  public static ActivityAiChatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error code below
    // instead of repeating the throw 23 times.
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the earliest
      // one. For example, a tree holding ai_ask_input but lacking both ai_askbar and ai_back
      // reports ai_askbar. findChildViewById searches inside the root's children, so an id set on
      // the root itself is not matched.
      id = R.id.ai_ask_input;
      EditText aiAskInput = ViewBindings.findChildViewById(rootView, id);
      if (aiAskInput == null) {
        break missingId;
      }

      id = R.id.ai_askbar;
      LinearLayout aiAskbar = ViewBindings.findChildViewById(rootView, id);
      if (aiAskbar == null) {
        break missingId;
      }

      id = R.id.ai_back;
      ImageView aiBack = ViewBindings.findChildViewById(rootView, id);
      if (aiBack == null) {
        break missingId;
      }

      id = R.id.ai_badge;
      ImageView aiBadge = ViewBindings.findChildViewById(rootView, id);
      if (aiBadge == null) {
        break missingId;
      }

      id = R.id.ai_body;
      LinearLayout aiBody = ViewBindings.findChildViewById(rootView, id);
      if (aiBody == null) {
        break missingId;
      }

      id = R.id.ai_empty;
      LinearLayout aiEmpty = ViewBindings.findChildViewById(rootView, id);
      if (aiEmpty == null) {
        break missingId;
      }

      id = R.id.ai_hist_btn;
      LinearLayout aiHistBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiHistBtn == null) {
        break missingId;
      }

      id = R.id.ai_scroll;
      NestedScrollView aiScroll = ViewBindings.findChildViewById(rootView, id);
      if (aiScroll == null) {
        break missingId;
      }

      id = R.id.ai_send;
      FrameLayout aiSend = ViewBindings.findChildViewById(rootView, id);
      if (aiSend == null) {
        break missingId;
      }

      id = R.id.ai_top;
      LinearLayout aiTop = ViewBindings.findChildViewById(rootView, id);
      if (aiTop == null) {
        break missingId;
      }

      id = R.id.hist_close;
      ImageView histClose = ViewBindings.findChildViewById(rootView, id);
      if (histClose == null) {
        break missingId;
      }

      id = R.id.hist_layer;
      FrameLayout histLayer = ViewBindings.findChildViewById(rootView, id);
      if (histLayer == null) {
        break missingId;
      }

      id = R.id.hist_list;
      LinearLayout histList = ViewBindings.findChildViewById(rootView, id);
      if (histList == null) {
        break missingId;
      }

      id = R.id.hist_new;
      LinearLayout histNew = ViewBindings.findChildViewById(rootView, id);
      if (histNew == null) {
        break missingId;
      }

      id = R.id.hist_panel;
      LinearLayout histPanel = ViewBindings.findChildViewById(rootView, id);
      if (histPanel == null) {
        break missingId;
      }

      id = R.id.hist_scrim;
      View histScrim = ViewBindings.findChildViewById(rootView, id);
      if (histScrim == null) {
        break missingId;
      }

      id = R.id.opt_bar;
      LinearLayout optBar = ViewBindings.findChildViewById(rootView, id);
      if (optBar == null) {
        break missingId;
      }

      id = R.id.opt_cur;
      LinearLayout optCur = ViewBindings.findChildViewById(rootView, id);
      if (optCur == null) {
        break missingId;
      }

      id = R.id.opt_cur_ic;
      ImageView optCurIc = ViewBindings.findChildViewById(rootView, id);
      if (optCurIc == null) {
        break missingId;
      }

      id = R.id.opt_cur_name;
      TextView optCurName = ViewBindings.findChildViewById(rootView, id);
      if (optCurName == null) {
        break missingId;
      }

      id = R.id.opt_grid;
      GridLayout optGrid = ViewBindings.findChildViewById(rootView, id);
      if (optGrid == null) {
        break missingId;
      }

      id = R.id.opt_hint;
      TextView optHint = ViewBindings.findChildViewById(rootView, id);
      if (optHint == null) {
        break missingId;
      }

      id = R.id.opt_switch;
      LinearLayout optSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optSwitch == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned a view.
      return new ActivityAiChatBinding((FrameLayout) rootView, aiAskInput, aiAskbar, aiBack,
          aiBadge, aiBody, aiEmpty, aiHistBtn, aiScroll, aiSend, aiTop, histClose, histLayer,
          histList, histNew, histPanel, histScrim, optBar, optCur, optCurIc, optCurName, optGrid,
          optHint, optSwitch);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in something like id/ai_send instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull return true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
