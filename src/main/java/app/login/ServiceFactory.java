/*
 * A no-argument supplier whose kind, fixed at construction, selects one of many unrelated results.
 * The results include Unit after doing nothing, Compose defaults (a light color scheme, dp values,
 * Shapes, a default TextStyle, Typography), the app's SharedPreferences, a decoded byte array, a
 * random UUID, null, fixed Booleans and an update check. Several kinds throw instead of returning.
 * The work runs again on every invoke, so objects are built anew each time rather than cached.
 */
package app.login;

import android.util.Base64;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.drabelia.mkbase.utils.AppInfo;
import com.drabelia.mkbase.utils.AppUtils;

import el.t0_2;

import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;

import stack.ActivityStack;
import app.update.AppUpdateManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.UUID;

/**
 * 无参函数，按 kind 返回对应的值或执行对应的操作
 */
public final class ServiceFactory implements Function0 {

    /**
     * Selects what invoke returns. 0 to 28 have their own cases, and any other value yields a new
     * Typography.
     */
    public final int kind;

    /**
     * There is no other state, so two instances with the same kind behave identically.
     */
    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // Cases run from 0 to 28. Any kind outside that range, negatives included, falls to
        // default and gets a new Typography.
        switch (kind) {
            case 0:
                {
                    // Nothing to do (e.g. the agreement dialog's refuse button): returns Unit.
                    return unit;
                }
            // Kinds 1, 10, 11 and 13 also return Unit and have no side effects, the same as kind
            // 0.
            case 1:
                {
                    return unit;
                }
            case 2:
                // ViewModelLazy's default extras.
                return CreationExtras.Empty.INSTANCE;
            // Every invoke with kind 3 throws, so no value is ever returned for it.
            case 3:
                // LocalLifecycleOwner read where none is provided.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 4:
                // Kinds 4, 5, 6, 9, 17, 23 and 25 are defaults of library internals (R8-merged here) that
                // the served libraries keep to themselves; nothing in the app asks for them.
                throw new UnsupportedOperationException("ServiceFactory kind " + kind);
            case 5:
                throw new UnsupportedOperationException("ServiceFactory kind " + kind);
            case 6:
                throw new UnsupportedOperationException("ServiceFactory kind " + kind);
            case 7:
                return t0_2.b;
            case 8:
                {
                    // Kind 8 returns null, so a caller has to accept a null result.
                    return null;
                }
            case 9:
                // Each of these throws with a message that includes the kind. For example, kind 9
                // throws with "ServiceFactory kind 9".
                throw new UnsupportedOperationException("ServiceFactory kind " + kind);
            case 10:
                {
                    return unit;
                }
            case 11:
                {
                    return unit;
                }
            case 12:
                {
                    // A side effect on every invoke: it starts an update check against the
                    // activity ActivityStack reports as top, passing true, then returns Unit.
                    AppUpdateManager.Companion.getInstance().checkUpdate(ActivityStack.getTopActivity(), true);
                    return unit;
                }
            case 13:
                return unit;
            case 14:
                // The string is decoded on every call. Flag 0 is Base64.DEFAULT.
                return Base64.decode("VkVSUwAAAAQAAAAFVFlQRQAAAAQAAAABVVVJRAAAABDud41d1b9NBICR1BH9JfVtSE1D\nSwAAACgAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAV1JBUAAA\nAAQAAAAAU0FMVAAAABRY5Ne2bthGQ5rf4O3gikep1e6tZUlURVIAAAAEAAAnEFVVSUQA\nAAAQB7R8awiGR9aba1UuVahGPENMQVMAAAAEAAAAAVdSQVAAAAAEAAAAAktUWVAAAAAE\nAAAAAFdQS1kAAAAoN3kQAJloFg+ukEUY+v5P+dhc/Welw/oucsyS40UBh67ZHef5ZMk9\nUVVVSUQAAAAQgd0cg0hSTgaxR3PVUbcEkUNMQVMAAAAEAAAAAldSQVAAAAAEAAAAAktU\nWVAAAAAEAAAAAFdQS1kAAAAoMiQTXx0SJlyrGJzdKZQ+SfL124w+2Tf/3d1R2i9yNj9z\nZCHNJhnorVVVSUQAAAAQf7JFQiBOS12JDD7qwKNTSkNMQVMAAAAEAAAAA1dSQVAAAAAE\nAAAAAktUWVAAAAAEAAAAAFdQS1kAAAAoSEelorROJA46ZUdwDHhMKiRguQyqHukotrxh\njIfqiZ5ESBXX9txi51VVSUQAAAAQfF0G/837QLq01xH9+66vx0NMQVMAAAAEAAAABFdS\nQVAAAAAEAAAAAktUWVAAAAAEAAAAAFdQS1kAAAAol0BvFhd5bu4Hr75XqzNf4g0fMqZA\nie6OxI+x/pgm6Y95XW17N+ZIDVVVSUQAAAAQimkT2dp1QeadMu1KhJKNTUNMQVMAAAAE\nAAAABVdSQVAAAAAEAAAAA0tUWVAAAAAEAAAAAFdQS1kAAAAo2N2DZarQ6GPoWRgTiy/t\ndjKArOqTaH0tPSG9KLbIjGTOcLodhx23xFVVSUQAAAAQQV37JVZHQFiKpoNiGmT6+ENM\nQVMAAAAEAAAABldSQVAAAAAEAAAAA0tUWVAAAAAEAAAAAFdQS1kAAAAofe2QSvDC2cV7\nEtk4fSBbgqDx5ne/z1VHwmJ6NdVrTyWi80Sy869DM1VVSUQAAAAQFzkdH+VgSOmTj3yE\ncfWmMUNMQVMAAAAEAAAAB1dSQVAAAAAEAAAAA0tUWVAAAAAEAAAAAFdQS1kAAAAo7kLY\nPQ/DnHBERGpaz37eyntIX/XzovsS0mpHW3SoHvrb9RBgOB+WblVVSUQAAAAQEBpgKOz9\nTni8F9kmSXd0sENMQVMAAAAEAAAACFdSQVAAAAAEAAAAA0tUWVAAAAAEAAAAAFdQS1kA\nAAAo5mxVoyNFgPMzphYhm1VG8Fhsin/xX+r6mCd9gByF5SxeolAIT/ICF1VVSUQAAAAQ\nrfKB2uPSQtWh82yx6w4BoUNMQVMAAAAEAAAACVdSQVAAAAAEAAAAA0tUWVAAAAAEAAAA\nAFdQS1kAAAAo5iayZBwcRa1c1MMx7vh6lOYux3oDI/bdxFCW1WHCQR/Ub1MOv+QaYFVV\nSUQAAAAQiLXvK3qvQza/mea5inss/0NMQVMAAAAEAAAACldSQVAAAAAEAAAAA0tUWVAA\nAAAEAAAAAFdQS1kAAAAoD2wHX7KriEe1E31z7SQ7/+AVymcpARMYnQgegtZD0Mq2U55u\nxwNr2FVVSUQAAAAQ/Q9feZxLS++qSe/a4emRRENMQVMAAAAEAAAAC1dSQVAAAAAEAAAA\nA0tUWVAAAAAEAAAAAFdQS1kAAAAocYda2jyYzzSKggRPw/qgh6QPESlkZedgDUKpTr4Z\nZ8FDgd7YoALY1g==",
                        0);
            case 15:
                // The preferences file is named after the app's package name. Mode 0 is
                // Context.MODE_PRIVATE.
                return AppUtils.getApplication().getSharedPreferences(AppInfo.INSTANCE.getAppPackageName(), 0);
            case 16:
                {
                    // Kinds 16, 19 and 20 return TRUE and kind 22 returns FALSE.
                    return Boolean.TRUE;
                }
            case 17:
                throw new UnsupportedOperationException("ServiceFactory kind " + kind);
            case 18:
                // Kind 18 delegates to ComposeDefaultValues for a light color set.
                return ComposeDefaultValues.lightColors();
            case 19:
                return Boolean.TRUE;
            case 20:
                return Boolean.TRUE;
            case 21:
                // Kind 21 gives 48 dp and kind 27 gives 0 dp, both through the same helper.
                return ComposeDefaultValues.dp(48f);
            case 22:
                return Boolean.FALSE;
            case 23:
                throw new UnsupportedOperationException("ServiceFactory kind " + kind);
            case 24:
                // A new random UUID is made for each call, so two invokes of kind 24 return
                // different values.
                return UUID.randomUUID();
            case 25:
                throw new UnsupportedOperationException("ServiceFactory kind " + kind);
            case 26:
                // A fresh Shapes is built on each call, as is the Typography in the default case.
                return new Shapes();
            case 27:
                return ComposeDefaultValues.dp(0f);
            case 28:
                return TextStyle.Companion.getDefault();
            default:
                return new Typography();
        }
    }
}
