/*
 * Binds the login fragment layout, exposing its phone, password and SMS-code inputs, the row
 * containers and the text and image controls as typed fields. bind uses the androidx ViewBindings
 * helper to look up thirty-one ids in a fixed order; the first one not found stops the lookups,
 * and its resource name goes into a NullPointerException. The constructor only stores what bind
 * found, and getRoot returns the ConstraintLayout root of the tree. There are no alias fields
 * here: each view has exactly one name.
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
import com.yiqicheng.parental.R;

public final class MainLoginBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View because its lookup has no cast, so any widget type under the Phoneline id
   * is accepted; Pwdline and Smsline work the same way.
   */
  public final View Phoneline;

  public final View Pwdline;

  public final View Smsline;

  public final ConstraintLayout clOneClickLogin;

  public final ConstraintLayout clPwd;

  public final ConstraintLayout clSmsCode;

  public final ConstraintLayout clTop;

  public final ConstraintLayout clWeiXinLogin;

  public final ImageView imgAgreement;

  /**
   * inPhone, inPwd and inSmsCode are InputView instances; a view of another class under their ids
   * fails at the cast in bind.
   */
  public final InputView inPhone;

  public final InputView inPwd;

  public final InputView inSmsCode;

  public final TextView tvAgreementTip;

  public final TextView tvForgetPwd;

  public final TextView tvLanguage;

  public final TextView tvLoginNext;

  public final TextView tvLoginTip;

  public final TextView tvLoginWithPwd;

  public final TextView tvSendSmsCode;

  public final TextView tvTopTitle;

  /**
   * Parameters follow the field order. Because fields of one type sit next to each other, swapping
   * two of the same type, such as clPwd and clSmsCode, still compiles and binds the views under
   * the wrong names.
   */
  public MainLoginBinding(ConstraintLayout rootView, View Phoneline,
      View Pwdline, View Smsline, ConstraintLayout clOneClickLogin,
      ConstraintLayout clPwd, ConstraintLayout clSmsCode,
      ConstraintLayout clTop, ConstraintLayout clWeiXinLogin,
      ImageView imgAgreement, InputView inPhone, InputView inPwd,
      InputView inSmsCode, TextView tvAgreementTip,
      TextView tvForgetPwd, TextView tvLanguage, TextView tvLoginNext,
      TextView tvLoginTip, TextView tvLoginWithPwd,
      TextView tvSendSmsCode, TextView tvTopTitle) {
    this.rootView = rootView;
    this.Phoneline = Phoneline;
    this.Pwdline = Pwdline;
    this.Smsline = Smsline;
    this.clOneClickLogin = clOneClickLogin;
    this.clPwd = clPwd;
    this.clSmsCode = clSmsCode;
    this.clTop = clTop;
    this.clWeiXinLogin = clWeiXinLogin;
    this.imgAgreement = imgAgreement;
    this.inPhone = inPhone;
    this.inPwd = inPwd;
    this.inSmsCode = inSmsCode;
    this.tvAgreementTip = tvAgreementTip;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLanguage = tvLanguage;
    this.tvLoginNext = tvLoginNext;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginWithPwd = tvLoginWithPwd;
    this.tvSendSmsCode = tvSendSmsCode;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  public final View getRoot() {
    // Returns the root handed to bind, the ConstraintLayout at the top of fragment_mainlogin.
    return rootView;
  }

  public static MainLoginBinding inflate(LayoutInflater inflater) {
    // The layout is inflated without a parent and left unattached; a fragment using this still has
    // to return or attach the root itself.
    return bind(inflater.inflate(R.layout.fragment_mainlogin, null, false));
  }

  /**
   * Precondition: rootView is the root of fragment_mainlogin. If it is not a ViewGroup,
   * findChildViewById returns null at once, so the very first id, Phoneline, is reported missing.
   */
  public static MainLoginBinding bind(View rootView) {
    int id;
    // break missingId jumps past the return to the throw, and id still holds the id that failed,
    // so the error names the first absent view in the order below.
    missingId: {
      id = R.id.Phoneline;
      // findChildViewById searches the children of rootView, not rootView itself, so a match on
      // the root's own id would not count as found.
      View Phoneline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (Phoneline == null) {
        break missingId;
      }

      id = R.id.Pwdline;
      View Pwdline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (Pwdline == null) {
        break missingId;
      }

      id = R.id.Smsline;
      View Smsline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (Smsline == null) {
        break missingId;
      }

      id = R.id.clAgreement;
      // Casting to LinearLayout means a layout change that turns clAgreement into a
      // ConstraintLayout throws ClassCastException here, not the missing-view exception.
      LinearLayout clAgreement = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clAgreement == null) {
        break missingId;
      }

      id = R.id.clMainLogin;
      LinearLayout clMainLogin = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clMainLogin == null) {
        break missingId;
      }

      id = R.id.clOneClickLogin;
      ConstraintLayout clOneClickLogin = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clOneClickLogin == null) {
        break missingId;
      }

      id = R.id.clPhone;
      ConstraintLayout clPhone = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.clPwd;
      ConstraintLayout clPwd = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clPwd == null) {
        break missingId;
      }

      id = R.id.clSmsCode;
      ConstraintLayout clSmsCode = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clSmsCode == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.clWeiXinLogin;
      ConstraintLayout clWeiXinLogin = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clWeiXinLogin == null) {
        break missingId;
      }

      id = R.id.imgAgreement;
      ImageView imgAgreement = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgAgreement == null) {
        break missingId;
      }

      id = R.id.imgOneClickLogin;
      ImageView imgOneClickLogin = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgOneClickLogin == null) {
        break missingId;
      }

      id = R.id.imgTopIcon;
      ImageView imgTopIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgTopIcon == null) {
        break missingId;
      }

      id = R.id.imgWeiXinLogin;
      ImageView imgWeiXinLogin = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgWeiXinLogin == null) {
        break missingId;
      }

      id = R.id.inPhone;
      // The cast to InputView is checked at run time; the same rule holds for the password and
      // SMS-code inputs below.
      InputView inPhone = (InputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inPhone == null) {
        break missingId;
      }

      id = R.id.inPwd;
      InputView inPwd = (InputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inPwd == null) {
        break missingId;
      }

      id = R.id.inSmsCode;
      InputView inSmsCode = (InputView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inSmsCode == null) {
        break missingId;
      }

      id = R.id.tvAgreementTip;
      TextView tvAgreementTip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementTip == null) {
        break missingId;
      }

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvLoginNext;
      TextView tvLoginNext = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLoginNext == null) {
        break missingId;
      }

      id = R.id.tvLoginTip;
      TextView tvLoginTip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tvLoginWithPwd;
      TextView tvLoginWithPwd = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithPwd == null) {
        break missingId;
      }

      id = R.id.tvOneClickLogin;
      TextView tvOneClickLogin = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvOneClickLogin == null) {
        break missingId;
      }

      id = R.id.tvPhoneCode;
      // tvPhoneCode must be a SuperTextView, which is a stricter requirement than the plain
      // TextView casts around it.
      SuperTextView tvPhoneCode = (SuperTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.tvPwdTip;
      TextView tvPwdTip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTip == null) {
        break missingId;
      }

      id = R.id.tvSendSmsCode;
      TextView tvSendSmsCode = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSendSmsCode == null) {
        break missingId;
      }

      id = R.id.tvSmsTip;
      TextView tvSmsTip = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSmsTip == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tvWeiXinLogin;
      TextView tvWeiXinLogin = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvWeiXinLogin == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups succeeded. The root cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new MainLoginBinding((ConstraintLayout) rootView, Phoneline, Pwdline, Smsline,
          clOneClickLogin, clPwd, clSmsCode, clTop, clWeiXinLogin, imgAgreement, inPhone, inPwd,
          inSmsCode, tvAgreementTip, tvForgetPwd, tvLanguage, tvLoginNext, tvLoginTip,
          tvLoginWithPwd, tvSendSmsCode, tvTopTitle);
    }
    // getResourceName turns the failed id into its package:type/entry form; an id that is not a
    // resource throws Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
