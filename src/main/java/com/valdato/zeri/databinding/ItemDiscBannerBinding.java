/*
 * Holds direct references to a banner layout with a LinearLayout root and four text views: cta,
 * desc, kicker and title. inflate builds the layout and hands it to bind, which fetches the four
 * views by id in that order. The first null stops the search and the exception names that id, so
 * later ones go unchecked.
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

public final class ItemDiscBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is non-null once the constructor runs, since bind constructs only after all four
   * lookups succeed.
   */
  @NonNull
  public final TextView bannerCta;

  @NonNull
  public final TextView bannerDesc;

  @NonNull
  public final TextView bannerKicker;

  @NonNull
  public final TextView bannerTitle;

  private ItemDiscBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView bannerCta,
      @NonNull TextView bannerDesc, @NonNull TextView bannerKicker, @NonNull TextView bannerTitle) {
    this.rootView = rootView;
    this.bannerCta = bannerCta;
    this.bannerDesc = bannerDesc;
    this.bannerKicker = bannerKicker;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attachToParent controls attachment; the parent, if given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_disc_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run one at a time, so if cta and title are both missing, the error names only
      // banner_cta.
      id = R.id.banner_cta;
      TextView bannerCta = ViewBindings.findChildViewById(rootView, id);
      if (bannerCta == null) {
        break missingId;
      }

      id = R.id.banner_desc;
      TextView bannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (bannerDesc == null) {
        break missingId;
      }

      id = R.id.banner_kicker;
      TextView bannerKicker = ViewBindings.findChildViewById(rootView, id);
      if (bannerKicker == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found.
      return new ItemDiscBannerBinding((LinearLayout) rootView, bannerCta, bannerDesc, bannerKicker,
          bannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
