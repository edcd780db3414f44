/*
 * Composable body for PersonalInfoActivity. When the session says work is needed, it passes a
 * remembered click callback, several remembered content lambdas and the stored time values to
 * f3_2.a; otherwise it skips to the end of its group. The callback is rebuilt only when the
 * activity changed or nothing was stored yet.
 */
package app.login.check;

import com.briteto.parent.me.PersonalInfoActivity;

import app.melnelin.ComposeScreenLambda;
import lambdas.ComposableLambdas;
import runtime.ComposeEmpty;
import runtime.ComposeScope;
import app.guard3.AppRequestHelper;
import app.ui.f3_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PersonalInfoContent2 implements Function2 {
    public final PersonalInfoActivity activity;
    /**
     * startMillis, endMillis and durationMillis go unchanged into f3_2.a, and durationMillis also
     * goes to TextLambda.
     */
    public final long startMillis;
    public final long endMillis;
    public final long durationMillis;
    public final PersonalInfoAction period;
    public final String title;

    public PersonalInfoContent2(PersonalInfoActivity activity, long startMillis, long endMillis, long durationMillis, PersonalInfoAction period, String title) {
        this.activity = activity;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.durationMillis = durationMillis;
        this.period = period;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeScope composeScope = (ComposeScope) obj;
        int intValue = (Integer) obj2;
        AppRequestHelper appRequestHelper = PersonalInfoActivity.bindingFactory;
        // Bits 0 and 1 of the incoming mask equal to 2 yield false; for example, 2 gives false,
        // while 3 and 0 give true.
        boolean changed = (intValue & 3) != 2;
        int flags = intValue & 1;
        ComposeScope session = composeScope;
        if (session.shouldExecute(flags, changed)) {
            PersonalInfoActivity activity = this.activity;
            boolean activityChanged = session.changed(activity);
            // ComposeEmpty.value in this slot means nothing has been stored yet, so the check
            // below creates the callback on the first pass.
            Object callback = session.rememberedValue();
            // create the callback once and keep it across recompositions
            if (activityChanged || callback == ComposeEmpty.value) {
                callback = new PersonalInfoCallback(activity, 0);
                session.updateRememberedValue(callback);
            }
            // Each remembered lambda has its own fixed integer key together with this session.
            // period feeds ComposeScreenLambda, title and durationMillis feed TextLambda, and two
            // PersonalInfoContent instances use selectors 1 and 2.
            f3_2.a((Function0) callback, ComposableLambdas.remember(1312102223, new ComposeScreenLambda(10, activity, this.period), session), null, ComposableLambdas.remember(496054993, new PersonalInfoContent(activity, 1), session), null, ComposableLambdas.remember(-319992237, new PersonalInfoContent(activity, 2), session), ComposableLambdas.remember(-728015852, new TextLambda(this.title, this.durationMillis), session), null, this.startMillis, 0L, this.endMillis, this.durationMillis, 0.0f, null, session, 1772592, 0, 12948);
        } else {
            // On this path nothing is rebuilt, and the remembered callback stays in its slot.
            session.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
