/*
 * Binds the views of the fragment_overseaslogin layout to typed final fields, so login code can
 * reach them without repeated lookups. These include the email, code and password inputs, their
 * container layouts, the divider lines and the text views. inflate creates the layout with no
 * parent and passes its root to bind. bind checks every expected child by ID in a fixed order,
 * then builds the binding from the root cast to ConstraintLayout. A missing child ends the checks
 * early with a NullPointerException naming its resource. Several checked children are verified but
 * not kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.coorchice.library.SuperTextView;
import com.briteto.parent.common.view.InputView;
import com.yiqicheng.parental.R;

import views.ViewFinder;

public final class OverseasLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View emailLine;

  @NonNull
  public final View pwdLine;

  @NonNull
  public final View smsLine;

  @NonNull
  public final ConstraintLayout clEmailCode;

  @NonNull
  public final ConstraintLayout clGoogleLogin;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final InputView inEmail;

  @NonNull
  public final InputView inEmailCode;

  @NonNull
  public final InputView inPwd;

  @NonNull
  public final TextView tvAgreementTip;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLoginNext;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLoginWithPwd;

  @NonNull
  public final TextView tvSendEmailCode;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Every view is passed by position, and many parameters share a type: three Views, four
   * ConstraintLayouts after root, three InputViews and eight TextViews. Swapping two of the same
   * type still compiles but binds the wrong view, so the argument order in bind must match this
   * list.
   */
  public OverseasLoginBinding(@NonNull ConstraintLayout root, @NonNull View emailLine,
      @NonNull View pwdLine, @NonNull View smsLine, @NonNull ConstraintLayout clEmailCode,
      @NonNull ConstraintLayout clGoogleLogin, @NonNull ConstraintLayout clPwd,
      @NonNull ConstraintLayout clTop, @NonNull InputView inEmail, @NonNull InputView inEmailCode,
      @NonNull InputView inPwd, @NonNull TextView tvAgreementTip, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvLanguage, @NonNull TextView tvLoginNext, @NonNull TextView tvLoginTip,
      @NonNull TextView tvLoginWithPwd, @NonNull TextView tvSendEmailCode,
      @NonNull TextView tvTopTitle) {
    this.root = root;
    this.emailLine = emailLine;
    this.pwdLine = pwdLine;
    this.smsLine = smsLine;
    this.clEmailCode = clEmailCode;
    this.clGoogleLogin = clGoogleLogin;
    this.clPwd = clPwd;
    this.clTop = clTop;
    this.inEmail = inEmail;
    this.inEmailCode = inEmailCode;
    this.inPwd = inPwd;
    this.tvAgreementTip = tvAgreementTip;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLanguage = tvLanguage;
    this.tvLoginNext = tvLoginNext;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginWithPwd = tvLoginWithPwd;
    this.tvSendEmailCode = tvSendEmailCode;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static OverseasLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created with no parent and is not attached. Attaching the root returned by
    // getRoot is left to the caller.
    return bind(inflater.inflate(R.layout.fragment_overseaslogin, null, false));
  }

  @NonNull
  public static OverseasLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out here with id left at the ID just tried, so the order of the
    // checks decides which view is reported when several are missing. For example, if both Pwdline
    // and tvTopTitle are absent, only Pwdline is named.
    missingId: {
      // The three divider-line IDs start with a capital letter while their fields do not. Only the
      // R.id constant has to match the layout.
      id = R.id.Emailline;
      View emailLine = ViewFinder.findView(id, rootView);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.Pwdline;
      View pwdLine = ViewFinder.findView(id, rootView);
      if (pwdLine == null) {
        break missingId;
      }

      id = R.id.Smsline;
      View smsLine = ViewFinder.findView(id, rootView);
      if (smsLine == null) {
        break missingId;
      }

      // clAgreement only has to exist, as do clEmail, clMainLogin, imgGoogleLogin, imgTopIcon,
      // tvEmailCode, tvEmailTip, tvGoogleLogin and tvPwdTip. bind fails without any of them, but
      // the binding keeps no field for them, so they cannot be reached through it.
      id = R.id.clAgreement;
      LinearLayout clAgreement = ViewFinder.findView(id, rootView);
      if (clAgreement == null) {
        break missingId;
      }

      id = R.id.clEmail;
      ConstraintLayout clEmail = ViewFinder.findView(id, rootView);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.clEmailCode;
      ConstraintLayout clEmailCode = ViewFinder.findView(id, rootView);
      if (clEmailCode == null) {
        break missingId;
      }

      id = R.id.clGoogleLogin;
      ConstraintLayout clGoogleLogin = ViewFinder.findView(id, rootView);
      if (clGoogleLogin == null) {
        break missingId;
      }

      id = R.id.clMainLogin;
      LinearLayout clMainLogin = ViewFinder.findView(id, rootView);
      if (clMainLogin == null) {
        break missingId;
      }

      id = R.id.clPwd;
      ConstraintLayout clPwd = ViewFinder.findView(id, rootView);
      if (clPwd == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewFinder.findView(id, rootView);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.imgGoogleLogin;
      ImageView imgGoogleLogin = ViewFinder.findView(id, rootView);
      if (imgGoogleLogin == null) {
        break missingId;
      }

      id = R.id.imgTopIcon;
      ImageView imgTopIcon = ViewFinder.findView(id, rootView);
      if (imgTopIcon == null) {
        break missingId;
      }

      id = R.id.inEmail;
      InputView inEmail = ViewFinder.findView(id, rootView);
      if (inEmail == null) {
        break missingId;
      }

      id = R.id.inEmailCode;
      InputView inEmailCode = ViewFinder.findView(id, rootView);
      if (inEmailCode == null) {
        break missingId;
      }

      id = R.id.inPwd;
      InputView inPwd = ViewFinder.findView(id, rootView);
      if (inPwd == null) {
        break missingId;
      }

      id = R.id.tvAgreementTip;
      TextView tvAgreementTip = ViewFinder.findView(id, rootView);
      if (tvAgreementTip == null) {
        break missingId;
      }

      id = R.id.tvEmailCode;
      SuperTextView tvEmailCode = ViewFinder.findView(id, rootView);
      if (tvEmailCode == null) {
        break missingId;
      }

      id = R.id.tvEmailTip;
      TextView tvEmailTip = ViewFinder.findView(id, rootView);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = ViewFinder.findView(id, rootView);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvGoogleLogin;
      TextView tvGoogleLogin = ViewFinder.findView(id, rootView);
      if (tvGoogleLogin == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewFinder.findView(id, rootView);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvLoginNext;
      TextView tvLoginNext = ViewFinder.findView(id, rootView);
      if (tvLoginNext == null) {
        break missingId;
      }

      id = R.id.tvLoginTip;
      TextView tvLoginTip = ViewFinder.findView(id, rootView);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tvLoginWithPwd;
      TextView tvLoginWithPwd = ViewFinder.findView(id, rootView);
      if (tvLoginWithPwd == null) {
        break missingId;
      }

      id = R.id.tvPwdTip;
      TextView tvPwdTip = ViewFinder.findView(id, rootView);
      if (tvPwdTip == null) {
        break missingId;
      }

      id = R.id.tvSendEmailCode;
      TextView tvSendEmailCode = ViewFinder.findView(id, rootView);
      if (tvSendEmailCode == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = ViewFinder.findView(id, rootView);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the order of the lookups
      // above. The cast of rootView fails with a ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new OverseasLoginBinding((ConstraintLayout) rootView, emailLine, pwdLine, smsLine,
          clEmailCode, clGoogleLogin, clPwd, clTop, inEmail, inEmailCode, inPwd, tvAgreementTip,
          tvForgetPwd, tvLanguage, tvLoginNext, tvLoginTip, tvLoginWithPwd, tvSendEmailCode,
          tvTopTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, a missing tvLanguage is reported by that resource's name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
