/*
 * Wraps the password-screen layout as typed view references, so callers reach each widget through
 * a final field instead of looking it up by id. inflate builds the layout and hands its root to
 * bind. bind looks up each required id in a fixed order, casts each result and passes the views it
 * found to the constructor. If any lookup returns null, bind stops there and throws a
 * NullPointerException naming that id, so a binding returned by bind or inflate has no null widget
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class HealthDevicePasswordBinding implements ViewBinding {

    /**
     * The top view passed to bind. bind casts it to ConstraintLayout, so the layout's outermost
     * element must be one or bind throws ClassCastException at its final step; getRoot returns it.
     */
    public final ConstraintLayout root;
    /**
     * Holds the view with id btnDeleteDoc. Each field below likewise holds the view bind looked up
     * for it; for example, introDocButton is btnIntroDoc and queryButton is btnQuery.
     */
    public final TextView deleteDocButton;
    public final TextView introDocButton;
    public final TextView queryButton;
    /**
     * createCard is cardCreate and loadingCard is cardLoading. The cardQuery view is also required
     * by bind but has no field here.
     */
    public final LinearLayout createCard;
    public final LinearLayout loadingCard;
    public final LinearLayout recordCard;
    public final LinearLayout revealCard;
    public final LinearLayout searchEmptyCard;
    /**
     * Typed as the title bar class, so bind's cast throws ClassCastException if common_title is
     * some other widget in the layout.
     */
    public final CommonTitleBar titleBar;
    public final EditText questionInput;
    public final ScrollView scrollContent;
    public final TextView answerValue;
    public final TextView copyQuestionButton;
    public final TextView createTitle;
    /**
     * passwordValue comes from tvPasswordValue. tvInfoCard, found between tvCreateTitle and
     * tvPasswordValue, is checked but not kept in any field.
     */
    public final TextView passwordValue;
    public final TextView queryLabel;
    public final TextView questionValue;
    public final TextView revealTitle;
    public final TextView searchEmptyMessage;

    /**
     * Stores the given views as they are, with no null or type checks; only bind guarantees they
     * are non-null and come from one layout. Many parameters share the type TextView or
     * LinearLayout, so a swapped argument still compiles and silently crosses fields; callers must
     * keep this exact order.
     */
    public HealthDevicePasswordBinding(ConstraintLayout root, TextView deleteDocButton, TextView introDocButton, TextView queryButton, LinearLayout createCard,
        LinearLayout loadingCard, LinearLayout recordCard, LinearLayout revealCard, LinearLayout searchEmptyCard, CommonTitleBar titleBar,
        EditText questionInput, ScrollView scrollContent, TextView answerValue, TextView copyQuestionButton, TextView createTitle,
        TextView passwordValue, TextView queryLabel, TextView questionValue, TextView revealTitle, TextView searchEmptyMessage) {
        this.root = root;
        this.deleteDocButton = deleteDocButton;
        this.introDocButton = introDocButton;
        this.queryButton = queryButton;
        this.createCard = createCard;
        this.loadingCard = loadingCard;
        this.recordCard = recordCard;
        this.revealCard = revealCard;
        this.searchEmptyCard = searchEmptyCard;
        this.titleBar = titleBar;
        this.questionInput = questionInput;
        this.scrollContent = scrollContent;
        this.answerValue = answerValue;
        this.copyQuestionButton = copyQuestionButton;
        this.createTitle = createTitle;
        this.passwordValue = passwordValue;
        this.queryLabel = queryLabel;
        this.questionValue = questionValue;
        this.revealTitle = revealTitle;
        this.searchEmptyMessage = searchEmptyMessage;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static HealthDevicePasswordBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with a null parent and attachToRoot false, so the new tree is attached nowhere
        // and the caller must place getRoot() itself.
        return bind(layoutInflater.inflate(R.layout.activity_health_device_password, null, false));
    }

    /**
     * Each lookup is nested inside the previous non-null check, so the first missing id ends the
     * search and later ids are never looked up. i is set to each id just before its lookup, so
     * when control falls out of the nesting, i names exactly the id that failed.
     */
    public static HealthDevicePasswordBinding bind(View view) {
        // i holds the id being looked up, for the error message
        int i = R.id.btnDeleteDoc;
        // The cast comes before the null test. A view with this id but of another class therefore
        // throws ClassCastException instead of the missing-view error, and the same holds for
        // every lookup below.
        TextView textView = (TextView) ViewFinder.findChild(R.id.btnDeleteDoc, view);
        if (textView != null) {
            i = R.id.btnIntroDoc;
            TextView textView2 = (TextView) ViewFinder.findChild(R.id.btnIntroDoc, view);
            if (textView2 != null) {
                i = R.id.btnQuery;
                TextView textView3 = (TextView) ViewFinder.findChild(R.id.btnQuery, view);
                if (textView3 != null) {
                    i = R.id.cardCreate;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChild(R.id.cardCreate, view);
                    if (linearLayout != null) {
                        i = R.id.cardLoading;
                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChild(R.id.cardLoading, view);
                        if (linearLayout2 != null) {
                            i = R.id.cardQuery;
                            // cardQuery must be present for bind to succeed, although its view is
                            // only null-checked and never handed to the constructor.
                            LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChild(R.id.cardQuery, view);
                            if (linearLayout3 != null) {
                                i = R.id.cardRecord;
                                LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChild(R.id.cardRecord, view);
                                if (linearLayout4 != null) {
                                    i = R.id.cardReveal;
                                    LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChild(R.id.cardReveal, view);
                                    if (linearLayout5 != null) {
                                        i = R.id.cardSearchEmpty;
                                        LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChild(R.id.cardSearchEmpty, view);
                                        if (linearLayout6 != null) {
                                            i = R.id.common_title;
                                            CommonTitleBar commonTitleBar = (CommonTitleBar) ViewFinder.findChild(R.id.common_title, view);
                                            if (commonTitleBar != null) {
                                                i = R.id.etQuestion;
                                                EditText editText = (EditText) ViewFinder.findChild(R.id.etQuestion, view);
                                                if (editText != null) {
                                                    i = R.id.scrollContent;
                                                    ScrollView scrollView = (ScrollView) ViewFinder.findChild(R.id.scrollContent, view);
                                                    if (scrollView != null) {
                                                        i = R.id.tvAnswerValue;
                                                        TextView textView4 = (TextView) ViewFinder.findChild(R.id.tvAnswerValue, view);
                                                        if (textView4 != null) {
                                                            i = R.id.tvCopyQuestion;
                                                            TextView textView5 = (TextView) ViewFinder.findChild(R.id.tvCopyQuestion, view);
                                                            if (textView5 != null) {
                                                                i = R.id.tvCreateTitle;
                                                                TextView textView6 = (TextView) ViewFinder.findChild(R.id.tvCreateTitle, view);
                                                                if (textView6 != null) {
                                                                    i = R.id.tvInfoCard;
                                                                    // tvInfoCard is treated the same way: it is required
                                                                    // and null-checked, then dropped.
                                                                    TextView textView7 = (TextView) ViewFinder.findChild(R.id.tvInfoCard, view);
                                                                    if (textView7 != null) {
                                                                        i = R.id.tvPasswordValue;
                                                                        TextView textView8 = (TextView) ViewFinder.findChild(R.id.tvPasswordValue, view);
                                                                        if (textView8 != null) {
                                                                            i = R.id.tvQueryLabel;
                                                                            TextView textView9 = (TextView) ViewFinder.findChild(R.id.tvQueryLabel, view);
                                                                            if (textView9 != null) {
                                                                                i = R.id.tvQuestionValue;
                                                                                TextView textView10 = (TextView) ViewFinder.findChild(R.id.tvQuestionValue, view);
                                                                                if (textView10 != null) {
                                                                                    i = R.id.tvRevealTitle;
                                                                                    TextView textView11 = (TextView) ViewFinder.findChild(R.id.tvRevealTitle, view);
                                                                                    if (textView11 != null) {
                                                                                        i = R.id.tvSearchEmptyMessage;
                                                                                        TextView textView12 = (TextView) ViewFinder.findChild(R.id.tvSearchEmptyMessage, view);
                                                                                        if (textView12 != null) {
                                                                                            // Arguments follow field order, not lookup order,
                                                                                            // and linearLayout3 (cardQuery) and textView7
                                                                                            // (tvInfoCard) are skipped. For example, the seventh
                                                                                            // argument is linearLayout4 from cardRecord and the
                                                                                            // sixteenth is textView8 from tvPasswordValue.
                                                                                            return new HealthDevicePasswordBinding((ConstraintLayout) view, textView, textView2, textView3, linearLayout, linearLayout2, linearLayout4, linearLayout5, linearLayout6, commonTitleBar, editText, scrollView, textView4, textView5, textView6, textView8, textView9, textView10, textView11, textView12);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; getResourceName expands i into the full
        // resource name. Example: if the layout lacks tvQueryLabel, the seventeen lookups before
        // it succeed, i was last set to R.id.tvQueryLabel, and the message ends with that id's
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
