/*
 * Ties the views of the personal-info screen layout to typed fields. inflate builds the tree from
 * the layout and passes its root to bind. bind looks up fifteen ids in a fixed order and keeps
 * every one it finds. Either the first missing id is reported in a NullPointerException, or all
 * fifteen views and the ConstraintLayout root go to the constructor, which stores them in final
 * fields; getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and assigned once, so a binding stays tied to the view tree it was built
 * from.
 */
public final class PersonalInfoBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootLayout;

  public final @NonNull MaterialButton buttonDeleteAccount;

  public final @NonNull MaterialButton buttonLogout;

  public final @NonNull CommonTitleBar commonTitle;

  public final @NonNull ComposeView dialogHost;

  public final @NonNull View dividerGiftCenter;

  public final @NonNull View dividerOrder;

  public final @NonNull ImageView imageAvatar;

  public final @NonNull LinearLayout rowChangePhone;

  public final @NonNull LinearLayout rowEmail;

  public final @NonNull LinearLayout rowGiftCenter;

  public final @NonNull LinearLayout rowOrder;

  public final @NonNull LinearLayout rowPhone;

  public final @NonNull TextView textEmail;

  public final @NonNull TextView textName;

  public final @NonNull TextView textPhone;

  /**
   * Stores the sixteen arguments without checking them. Several share a type, such as the five
   * LinearLayout rows and three TextViews, so swapping two of them at a call site still compiles
   * but binds the wrong view to each name.
   */
  public PersonalInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton buttonDeleteAccount, @NonNull MaterialButton buttonLogout,
      @NonNull CommonTitleBar commonTitle, @NonNull ComposeView dialogHost,
      @NonNull View dividerGiftCenter, @NonNull View dividerOrder, @NonNull ImageView imageAvatar,
      @NonNull LinearLayout rowChangePhone, @NonNull LinearLayout rowEmail,
      @NonNull LinearLayout rowGiftCenter, @NonNull LinearLayout rowOrder,
      @NonNull LinearLayout rowPhone, @NonNull TextView textEmail, @NonNull TextView textName,
      @NonNull TextView textPhone) {
    this.rootLayout = rootLayout;
    this.buttonDeleteAccount = buttonDeleteAccount;
    this.buttonLogout = buttonLogout;
    this.commonTitle = commonTitle;
    this.dialogHost = dialogHost;
    this.dividerGiftCenter = dividerGiftCenter;
    this.dividerOrder = dividerOrder;
    this.imageAvatar = imageAvatar;
    this.rowChangePhone = rowChangePhone;
    this.rowEmail = rowEmail;
    this.rowGiftCenter = rowGiftCenter;
    this.rowOrder = rowOrder;
    this.rowPhone = rowPhone;
    this.textEmail = textEmail;
    this.textName = textName;
    this.textPhone = textPhone;
  }

  @Override
  public final @NonNull View getRoot() {
    return rootLayout;
  }

  /**
   * No parent is passed and attachToRoot is false, so the returned root is detached until the
   * caller places it in a hierarchy.
   */
  public static @NonNull PersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_personal_info, null, false);
    return bind(root);
  }

  /**
   * Unlike the other bindings in this package, every view looked up here is kept, so the fifteen
   * lookups match the fifteen child fields one to one.
   */
  public static @NonNull PersonalInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.button_delete_account;
      MaterialButton buttonDeleteAccount = (MaterialButton) ViewFinder.findView(id, rootView);
      if (buttonDeleteAccount == null) {
        break missingId;
      }

      id = R.id.button_logout;
      MaterialButton buttonLogout = (MaterialButton) ViewFinder.findView(id, rootView);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findView(id, rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.dialog_host;
      ComposeView dialogHost = (ComposeView) ViewFinder.findView(id, rootView);
      if (dialogHost == null) {
        break missingId;
      }

      id = R.id.divider_gift_center;
      // The two dividers are typed as plain View, so they need no cast, and a view of any type
      // under these ids is accepted.
      View dividerGiftCenter = ViewFinder.findView(id, rootView);
      if (dividerGiftCenter == null) {
        break missingId;
      }

      id = R.id.divider_order;
      View dividerOrder = ViewFinder.findView(id, rootView);
      if (dividerOrder == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewFinder.findView(id, rootView);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.row_change_phone;
      LinearLayout rowChangePhone = (LinearLayout) ViewFinder.findView(id, rootView);
      if (rowChangePhone == null) {
        break missingId;
      }

      id = R.id.row_email;
      LinearLayout rowEmail = (LinearLayout) ViewFinder.findView(id, rootView);
      if (rowEmail == null) {
        break missingId;
      }

      id = R.id.row_gift_center;
      LinearLayout rowGiftCenter = (LinearLayout) ViewFinder.findView(id, rootView);
      if (rowGiftCenter == null) {
        break missingId;
      }

      id = R.id.row_order;
      LinearLayout rowOrder = (LinearLayout) ViewFinder.findView(id, rootView);
      if (rowOrder == null) {
        break missingId;
      }

      id = R.id.row_phone;
      LinearLayout rowPhone = (LinearLayout) ViewFinder.findView(id, rootView);
      if (rowPhone == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = (TextView) ViewFinder.findView(id, rootView);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = (TextView) ViewFinder.findView(id, rootView);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = (TextView) ViewFinder.findView(id, rootView);
      if (textPhone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; arguments
      // follow the constructor's parameter order.
      return new PersonalInfoBinding((ConstraintLayout) rootView, buttonDeleteAccount, buttonLogout,
          commonTitle, dialogHost, dividerGiftCenter, dividerOrder, imageAvatar, rowChangePhone,
          rowEmail, rowGiftCenter, rowOrder, rowPhone, textEmail, textName, textPhone);
    }
    // id holds the failed id, so with text_phone absent, for example, the message ends in its
    // package:id/text_phone name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
