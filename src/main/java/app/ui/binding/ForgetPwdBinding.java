/*
 * Binds the password-reset layout: InputView fields, the send-code and next text views, six
 * divider-style views and four constraint-layout containers under a constraint-layout root.
 * inflate builds the layout unattached and hands it to bind. bind checks every required id in a
 * fixed order and throws for the first absent one. Some views must be present for bind to succeed
 * but are not kept in a field, so the layout must still contain them. Once built, every field is
 * final and points at a view inside rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.coorchice.library.SuperTextView;
import com.briteto.parent.common.view.InputView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

/**
 * All view fields are final and set once by the constructor; the binding holds no listeners or
 * state beyond these references.
 */
public final class ForgetPwdBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The six fields ending in "line" are plain Views fetched without a cast, so any element type at
   * those ids satisfies them.
   */
  public final View ConfirmPwdline;

  public final View EmailCodeline;

  public final View Emailline;

  public final View Phoneline;

  public final View Pwdline;

  public final View Smsline;

  /**
   * Only four of the seven constraint-layout containers that bind requires are kept; clConfirmPwd,
   * clPwd and clTop are checked but have no field.
   */
  public final ConstraintLayout clEmail;

  public final ConstraintLayout clEmailCode;

  public final ConstraintLayout clPhone;

  public final ConstraintLayout clSmsCode;

  public final CommonTitleBar commonTitle;

  /**
   * The six InputView fields need the custom InputView type, so a layout element of another class
   * at these ids fails the cast in bind.
   */
  public final InputView inConfirmPwd;

  public final InputView inEmail;

  public final InputView inEmailCode;

  public final InputView inPhone;

  public final InputView inPwd;

  public final InputView inSmsCode;

  /**
   * tvLoginNext, tvSendEmailCode and tvSendSmsCode are cast to TextView, so any TextView subclass
   * at those ids also passes.
   */
  public final TextView tvLoginNext;

  public final TextView tvSendEmailCode;

  public final TextView tvSendSmsCode;

  /**
   * Parameters follow field order with rootView first, and bind passes them positionally.
   * Reordering either side compiles but silently swaps views of the same type, for example two
   * InputViews.
   */
  public ForgetPwdBinding(final ConstraintLayout rootView, final View ConfirmPwdline,
      final View EmailCodeline, final View Emailline, final View Phoneline, final View Pwdline,
      final View Smsline, final ConstraintLayout clEmail, final ConstraintLayout clEmailCode,
      final ConstraintLayout clPhone, final ConstraintLayout clSmsCode,
      final CommonTitleBar commonTitle, final InputView inConfirmPwd, final InputView inEmail,
      final InputView inEmailCode, final InputView inPhone, final InputView inPwd,
      final InputView inSmsCode, final TextView tvLoginNext, final TextView tvSendEmailCode,
      final TextView tvSendSmsCode) {
    this.rootView = rootView;
    this.ConfirmPwdline = ConfirmPwdline;
    this.EmailCodeline = EmailCodeline;
    this.Emailline = Emailline;
    this.Phoneline = Phoneline;
    this.Pwdline = Pwdline;
    this.Smsline = Smsline;
    this.clEmail = clEmail;
    this.clEmailCode = clEmailCode;
    this.clPhone = clPhone;
    this.clSmsCode = clSmsCode;
    this.commonTitle = commonTitle;
    this.inConfirmPwd = inConfirmPwd;
    this.inEmail = inEmail;
    this.inEmailCode = inEmailCode;
    this.inPhone = inPhone;
    this.inPwd = inPwd;
    this.inSmsCode = inSmsCode;
    this.tvLoginNext = tvLoginNext;
    this.tvSendEmailCode = tvSendEmailCode;
    this.tvSendSmsCode = tvSendSmsCode;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Passes null as parent and false for attachToRoot. Layout parameters on the root element are
   * therefore not resolved against a parent, and the returned root stays detached until the caller
   * adds it.
   */
  public static ForgetPwdBinding inflate(final LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_forgetpwd, null, false));
  }

  /**
   * Fails with NullPointerException rather than returning null, so a binding that is returned has
   * every field non-null.
   */
  public static ForgetPwdBinding bind(final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order below, and only the first missing id is reported. If both Pwdline
      // and clEmail were absent, the message would name Pwdline because it is checked earlier.
      id = R.id.ConfirmPwdline;
      // findChildViewById searches the children of rootView, so the root's own id is never matched
      // here.
      final View ConfirmPwdline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ConfirmPwdline == null) {
        break missingId;
      }

      id = R.id.EmailCodeline;
      final View EmailCodeline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (EmailCodeline == null) {
        break missingId;
      }

      id = R.id.Emailline;
      final View Emailline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (Emailline == null) {
        break missingId;
      }

      id = R.id.Phoneline;
      final View Phoneline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (Phoneline == null) {
        break missingId;
      }

      id = R.id.Pwdline;
      final View Pwdline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (Pwdline == null) {
        break missingId;
      }

      id = R.id.Smsline;
      final View Smsline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (Smsline == null) {
        break missingId;
      }

      id = R.id.clConfirmPwd;
      // A wrong element type at this id throws ClassCastException from the cast before the null
      // check, and that exception is not turned into the missing-view message.
      final ConstraintLayout clConfirmPwd = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clConfirmPwd == null) {
        break missingId;
      }

      id = R.id.clEmail;
      final ConstraintLayout clEmail = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.clEmailCode;
      final ConstraintLayout clEmailCode = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clEmailCode == null) {
        break missingId;
      }

      id = R.id.clMainLogin;
      // clMainLogin is cast to LinearLayout despite its prefix, so the layout element must be a
      // LinearLayout or a subclass of it.
      final LinearLayout clMainLogin = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clMainLogin == null) {
        break missingId;
      }

      id = R.id.clPhone;
      final ConstraintLayout clPhone = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.clPwd;
      final ConstraintLayout clPwd = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clPwd == null) {
        break missingId;
      }

      id = R.id.clSmsCode;
      final ConstraintLayout clSmsCode = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clSmsCode == null) {
        break missingId;
      }

      id = R.id.clTop;
      final ConstraintLayout clTop = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.common_title;
      final CommonTitleBar commonTitle = (CommonTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.imgTopIcon;
      // imgTopIcon, like the tip texts and the two SuperTextView code labels below, only has to be
      // present; no field receives it.
      final ImageView imgTopIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgTopIcon == null) {
        break missingId;
      }

      id = R.id.inConfirmPwd;
      final InputView inConfirmPwd = (InputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inConfirmPwd == null) {
        break missingId;
      }

      id = R.id.inEmail;
      final InputView inEmail = (InputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inEmail == null) {
        break missingId;
      }

      id = R.id.inEmailCode;
      final InputView inEmailCode = (InputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inEmailCode == null) {
        break missingId;
      }

      id = R.id.inPhone;
      final InputView inPhone = (InputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inPhone == null) {
        break missingId;
      }

      id = R.id.inPwd;
      final InputView inPwd = (InputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inPwd == null) {
        break missingId;
      }

      id = R.id.inSmsCode;
      final InputView inSmsCode = (InputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inSmsCode == null) {
        break missingId;
      }

      id = R.id.tvConfirmPwdTip;
      final TextView tvConfirmPwdTip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPwdTip == null) {
        break missingId;
      }

      id = R.id.tvEmailCode;
      // Cast to SuperTextView, a type from an outside library, so an ordinary TextView at this id
      // would fail the cast.
      final SuperTextView tvEmailCode = (SuperTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEmailCode == null) {
        break missingId;
      }

      id = R.id.tvEmailTip;
      final TextView tvEmailTip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = R.id.tvLoginNext;
      final TextView tvLoginNext = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNext == null) {
        break missingId;
      }

      id = R.id.tvPhoneCode;
      final SuperTextView tvPhoneCode = (SuperTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.tvPwdTip;
      final TextView tvPwdTip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTip == null) {
        break missingId;
      }

      id = R.id.tvSendEmailCode;
      final TextView tvSendEmailCode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSendEmailCode == null) {
        break missingId;
      }

      id = R.id.tvSendSmsCode;
      final TextView tvSendSmsCode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSendSmsCode == null) {
        break missingId;
      }

      id = R.id.tvSmsTip;
      final TextView tvSmsTip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSmsTip == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child is found, so a root of another
      // type throws ClassCastException even when all children exist.
      return new ForgetPwdBinding((ConstraintLayout) rootView, ConfirmPwdline, EmailCodeline,
          Emailline, Phoneline, Pwdline, Smsline, clEmail, clEmailCode, clPhone, clSmsCode,
          commonTitle, inConfirmPwd, inEmail, inEmailCode, inPhone, inPwd, inSmsCode, tvLoginNext,
          tvSendEmailCode, tvSendSmsCode);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. An id
    // without a resource name throws Resources.NotFoundException instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
