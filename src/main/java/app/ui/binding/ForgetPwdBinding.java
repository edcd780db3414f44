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
 * Holds the views of fragment_forgetpwd that callers use. When built by bind, every field is
 * non-null and set exactly once.
 */
public final class ForgetPwdBinding implements z5.a_2 {
  public final ConstraintLayout rootView;

  public final View ConfirmPwdline;

  public final View EmailCodeline;

  public final View Emailline;

  public final View Phoneline;

  public final View Pwdline;

  public final View Smsline;

  public final ConstraintLayout clEmail;

  public final ConstraintLayout clEmailCode;

  public final ConstraintLayout clPhone;

  public final ConstraintLayout clSmsCode;

  public final CommonTitleBar commonTitle;

  public final InputView inConfirmPwd;

  public final InputView inEmail;

  public final InputView inEmailCode;

  public final InputView inPhone;

  public final InputView inPwd;

  public final InputView inSmsCode;

  public final TextView tvLoginNext;

  public final TextView tvSendEmailCode;

  public final TextView tvSendSmsCode;

  /**
   * Arguments are stored without checks. bind only ever passes non-null views, so a direct caller
   * must guarantee the same.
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
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container. The caller must add getRoot() itself.
   */
  public static ForgetPwdBinding inflate(final LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_forgetpwd, null, false));
  }

  /**
   * Looks up every required id under rootView in a fixed order and throws on the first absent one.
   * If several are missing, only the earliest in this list is named.
   */
  public static ForgetPwdBinding bind(final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Check order decides which id the error names. Reordering changes the message, not whether
      // bind fails.
      id = R.id.ConfirmPwdline;
      final View ConfirmPwdline = uk.a_2.h(id,rootView);
      if (ConfirmPwdline == null) {
        break missingId;
      }

      id = R.id.EmailCodeline;
      final View EmailCodeline = uk.a_2.h(id,rootView);
      if (EmailCodeline == null) {
        break missingId;
      }

      id = R.id.Emailline;
      final View Emailline = uk.a_2.h(id,rootView);
      if (Emailline == null) {
        break missingId;
      }

      id = R.id.Phoneline;
      final View Phoneline = uk.a_2.h(id,rootView);
      if (Phoneline == null) {
        break missingId;
      }

      id = R.id.Pwdline;
      final View Pwdline = uk.a_2.h(id,rootView);
      if (Pwdline == null) {
        break missingId;
      }

      id = R.id.Smsline;
      final View Smsline = uk.a_2.h(id,rootView);
      if (Smsline == null) {
        break missingId;
      }

      // Presence-only check: no field keeps this view, yet the layout must still contain it or
      // bind throws.
      id = R.id.clConfirmPwd;
      // Each cast assumes the view under this id has that class. A different class fails here with
      // ClassCastException instead of the missing-view error.
      final ConstraintLayout clConfirmPwd = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clConfirmPwd == null) {
        break missingId;
      }

      id = R.id.clEmail;
      final ConstraintLayout clEmail = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.clEmailCode;
      final ConstraintLayout clEmailCode = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clEmailCode == null) {
        break missingId;
      }

      id = R.id.clMainLogin;
      final LinearLayout clMainLogin = (LinearLayout) uk.a_2.h(id,rootView);
      if (clMainLogin == null) {
        break missingId;
      }

      id = R.id.clPhone;
      final ConstraintLayout clPhone = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.clPwd;
      final ConstraintLayout clPwd = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clPwd == null) {
        break missingId;
      }

      id = R.id.clSmsCode;
      final ConstraintLayout clSmsCode = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clSmsCode == null) {
        break missingId;
      }

      id = R.id.clTop;
      final ConstraintLayout clTop = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.common_title;
      final CommonTitleBar commonTitle = (CommonTitleBar) uk.a_2.h(id,rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.imgTopIcon;
      final ImageView imgTopIcon = (ImageView) uk.a_2.h(id,rootView);
      if (imgTopIcon == null) {
        break missingId;
      }

      id = R.id.inConfirmPwd;
      final InputView inConfirmPwd = (InputView) uk.a_2.h(id,rootView);
      if (inConfirmPwd == null) {
        break missingId;
      }

      id = R.id.inEmail;
      final InputView inEmail = (InputView) uk.a_2.h(id,rootView);
      if (inEmail == null) {
        break missingId;
      }

      id = R.id.inEmailCode;
      final InputView inEmailCode = (InputView) uk.a_2.h(id,rootView);
      if (inEmailCode == null) {
        break missingId;
      }

      id = R.id.inPhone;
      final InputView inPhone = (InputView) uk.a_2.h(id,rootView);
      if (inPhone == null) {
        break missingId;
      }

      id = R.id.inPwd;
      final InputView inPwd = (InputView) uk.a_2.h(id,rootView);
      if (inPwd == null) {
        break missingId;
      }

      id = R.id.inSmsCode;
      final InputView inSmsCode = (InputView) uk.a_2.h(id,rootView);
      if (inSmsCode == null) {
        break missingId;
      }

      id = R.id.tvConfirmPwdTip;
      final TextView tvConfirmPwdTip = (TextView) uk.a_2.h(id,rootView);
      if (tvConfirmPwdTip == null) {
        break missingId;
      }

      id = R.id.tvEmailCode;
      // Must be a SuperTextView; a plain TextView under this id throws ClassCastException.
      final SuperTextView tvEmailCode = (SuperTextView) uk.a_2.h(id,rootView);
      if (tvEmailCode == null) {
        break missingId;
      }

      id = R.id.tvEmailTip;
      final TextView tvEmailTip = (TextView) uk.a_2.h(id,rootView);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = R.id.tvLoginNext;
      final TextView tvLoginNext = (TextView) uk.a_2.h(id,rootView);
      if (tvLoginNext == null) {
        break missingId;
      }

      id = R.id.tvPhoneCode;
      final SuperTextView tvPhoneCode = (SuperTextView) uk.a_2.h(id,rootView);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.tvPwdTip;
      final TextView tvPwdTip = (TextView) uk.a_2.h(id,rootView);
      if (tvPwdTip == null) {
        break missingId;
      }

      id = R.id.tvSendEmailCode;
      final TextView tvSendEmailCode = (TextView) uk.a_2.h(id,rootView);
      if (tvSendEmailCode == null) {
        break missingId;
      }

      id = R.id.tvSendSmsCode;
      final TextView tvSendSmsCode = (TextView) uk.a_2.h(id,rootView);
      if (tvSendSmsCode == null) {
        break missingId;
      }

      id = R.id.tvSmsTip;
      final TextView tvSmsTip = (TextView) uk.a_2.h(id,rootView);
      if (tvSmsTip == null) {
        break missingId;
      }

      // The layout root must itself be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ForgetPwdBinding((ConstraintLayout) rootView, ConfirmPwdline, EmailCodeline,
          Emailline, Phoneline, Pwdline, Smsline, clEmail, clEmailCode, clPhone, clSmsCode,
          commonTitle, inConfirmPwd, inEmail, inEmailCode, inPhone, inPwd, inSmsCode, tvLoginNext,
          tvSendEmailCode, tvSendSmsCode);
    }
    // Reached only through break, with id holding the first absent view. The full resource name
    // (package:id/entry) goes into the message.
    final String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a required view. Callers catching other
    // exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
