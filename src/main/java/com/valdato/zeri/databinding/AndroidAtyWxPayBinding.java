/*
 * Wraps the android_aty_wx_pay layout, whose root is a LinearLayout, without binding any child
 * views; the binding only carries the root for getRoot.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valdato.zeri.R;

public final class AndroidAtyWxPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AndroidAtyWxPayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AndroidAtyWxPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AndroidAtyWxPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.android_aty_wx_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AndroidAtyWxPayBinding bind(@NonNull View rootView) {
    // Unlike the bindings that look up children, this one rejects a null root up front, with a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new AndroidAtyWxPayBinding((LinearLayout) rootView);
  }
}
