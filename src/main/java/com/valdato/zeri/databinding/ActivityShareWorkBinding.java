/*
 * Binds the share-work layout to 26 typed child views plus its ConstraintLayout root, so callers
 * reach each widget through a final field instead of repeated findViewById calls. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up every child by ID in a
 * fixed order and calls the private constructor only after all of them are found, so an instance
 * exists only with all 26 views present. A missing view stops binding with a NullPointerException
 * that names the first absent ID's resource name. The fields are final and set once, so each
 * inflation needs its own binding.
 */
package com.valdato.zeri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdato.zeri.R;

public final class ActivityShareWorkBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is non-null in any constructed instance, because bind never reaches
   * the constructor while a lookup result is null.
   */
  @NonNull
  public final TextView btnAgain;

  @NonNull
  public final TextView btnGenerate;

  @NonNull
  public final TextView btnRsvps;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etBride;

  @NonNull
  public final EditText etGroom;

  @NonNull
  public final EditText etHost;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final EditText etSign;

  @NonNull
  public final EditText etTime;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final ImageView imgPoster;

  @NonNull
  public final LinearLayout layoutForm;

  @NonNull
  public final LinearLayout layoutResult;

  /**
   * The five template radio buttons are bound individually as well as through rgTemplate, so their
   * checked state can be read either per button or from the group.
   */
  @NonNull
  public final RadioButton rbTplB;

  @NonNull
  public final RadioButton rbTplClassic;

  @NonNull
  public final RadioButton rbTplModern;

  @NonNull
  public final RadioButton rbTplV2;

  @NonNull
  public final RadioButton rbTplV3;

  @NonNull
  public final RadioGroup rgTemplate;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup succeeded, which is why no argument is checked here.
   */
  private ActivityShareWorkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgain,
      @NonNull TextView btnGenerate, @NonNull TextView btnRsvps, @NonNull TextView btnSave,
      @NonNull TextView btnShare, @NonNull EditText etAddress, @NonNull EditText etBride,
      @NonNull EditText etGroom, @NonNull EditText etHost, @NonNull EditText etNote,
      @NonNull EditText etSign, @NonNull EditText etTime, @NonNull ImageView imgFinish,
      @NonNull ImageView imgPoster, @NonNull LinearLayout layoutForm,
      @NonNull LinearLayout layoutResult, @NonNull RadioButton rbTplB,
      @NonNull RadioButton rbTplClassic, @NonNull RadioButton rbTplModern,
      @NonNull RadioButton rbTplV2, @NonNull RadioButton rbTplV3, @NonNull RadioGroup rgTemplate,
      @NonNull ScrollView scroll, @NonNull TextView tvDate, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgain = btnAgain;
    this.btnGenerate = btnGenerate;
    this.btnRsvps = btnRsvps;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.etAddress = etAddress;
    this.etBride = etBride;
    this.etGroom = etGroom;
    this.etHost = etHost;
    this.etNote = etNote;
    this.etSign = etSign;
    this.etTime = etTime;
    this.imgFinish = imgFinish;
    this.imgPoster = imgPoster;
    this.layoutForm = layoutForm;
    this.layoutResult = layoutResult;
    this.rbTplB = rbTplB;
    this.rbTplClassic = rbTplClassic;
    this.rbTplModern = rbTplModern;
    this.rbTplV2 = rbTplV2;
    this.rbTplV3 = rbTplV3;
    this.rgTemplate = rgTemplate;
    this.scroll = scroll;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout through Java's covariant return on
   * the ViewBinding override.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes that need a parent's LayoutParams are not
   * applied.
   */
  @NonNull
  public static ActivityShareWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets LayoutInflater build layout params
    // for the root from parent without adding it, leaving attachment to the step below.
    View root = inflater.inflate(R.layout.activity_share_work, parent, false);
    // Attachment is done by hand; with attachToParent true the parent must be non-null, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root view inflated elsewhere, skipping inflate.
   */
  @NonNull
  public static ActivityShareWorkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below with a single break, while id still holds the ID that failed.
    missingId: {
      // id is assigned before each lookup so that, on break, it identifies which lookup came back
      // null; for example, if btn_again exists but btn_generate does not, id holds the
      // btn_generate ID when control leaves the block.
      id = R.id.btn_again;
      // findChildViewById searches the descendants of rootView, not rootView itself; its generic
      // result is cast to TextView on assignment, so a view with this ID of another type throws
      // ClassCastException instead of reaching the null check.
      TextView btnAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnAgain == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      TextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.btn_rsvps;
      TextView btnRsvps = ViewBindings.findChildViewById(rootView, id);
      if (btnRsvps == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_bride;
      EditText etBride = ViewBindings.findChildViewById(rootView, id);
      if (etBride == null) {
        break missingId;
      }

      id = R.id.et_groom;
      EditText etGroom = ViewBindings.findChildViewById(rootView, id);
      if (etGroom == null) {
        break missingId;
      }

      id = R.id.et_host;
      EditText etHost = ViewBindings.findChildViewById(rootView, id);
      if (etHost == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.et_sign;
      EditText etSign = ViewBindings.findChildViewById(rootView, id);
      if (etSign == null) {
        break missingId;
      }

      id = R.id.et_time;
      EditText etTime = ViewBindings.findChildViewById(rootView, id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.img_finish;
      ImageView imgFinish = ViewBindings.findChildViewById(rootView, id);
      if (imgFinish == null) {
        break missingId;
      }

      id = R.id.img_poster;
      ImageView imgPoster = ViewBindings.findChildViewById(rootView, id);
      if (imgPoster == null) {
        break missingId;
      }

      id = R.id.layout_form;
      LinearLayout layoutForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutForm == null) {
        break missingId;
      }

      id = R.id.layout_result;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.rb_tpl_b;
      RadioButton rbTplB = ViewBindings.findChildViewById(rootView, id);
      if (rbTplB == null) {
        break missingId;
      }

      id = R.id.rb_tpl_classic;
      RadioButton rbTplClassic = ViewBindings.findChildViewById(rootView, id);
      if (rbTplClassic == null) {
        break missingId;
      }

      id = R.id.rb_tpl_modern;
      RadioButton rbTplModern = ViewBindings.findChildViewById(rootView, id);
      if (rbTplModern == null) {
        break missingId;
      }

      id = R.id.rb_tpl_v2;
      RadioButton rbTplV2 = ViewBindings.findChildViewById(rootView, id);
      if (rbTplV2 == null) {
        break missingId;
      }

      id = R.id.rb_tpl_v3;
      RadioButton rbTplV3 = ViewBindings.findChildViewById(rootView, id);
      if (rbTplV3 == null) {
        break missingId;
      }

      id = R.id.rg_template;
      RadioGroup rgTemplate = ViewBindings.findChildViewById(rootView, id);
      if (rgTemplate == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null; the root cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityShareWorkBinding((ConstraintLayout) rootView, btnAgain, btnGenerate,
          btnRsvps, btnSave, btnShare, etAddress, etBride, etGroom, etHost, etNote, etSign, etTime,
          imgFinish, imgPoster, layoutForm, layoutResult, rbTplB, rbTplClassic, rbTplModern,
          rbTplV2, rbTplV3, rgTemplate, scroll, tvDate, tvStatus, tvTitle);
    }
    // Turns the numeric ID of the first missing view into its package:type/entry resource name,
    // such as one ending in id/btn_save, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets the exception with the resource name
    // appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
