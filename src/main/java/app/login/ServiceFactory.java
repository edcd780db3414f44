package app.login;

import android.util.Base64;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import app.callback.h1_2;
import app.callback.v1_2;

import app.coroutine.k1_2;
import app.coroutine.p0_2;

import com.drabelia.mkbase.utils.AppInfo;
import com.drabelia.mkbase.utils.AppUtils;

import el.t0_2;

import app.ui.c1;
import app.ui.d1;
import app.ui.e3_2;
import app.ui.h2_2;
import app.ui.o0_2;
import app.ui.q3_2;
import app.ui.z5_2;

import j1.u2_2;

import app.http.HttpClient;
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
     * z5_2.
     */
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        // The result type depends on kind: Unit, Boolean, null, a byte array, SharedPreferences, a
        // UUID, or a fresh or shared object. Callers must cast to what their kind returns.
        switch (kind) {
            case 0:
                {
                    // Nothing to do (e.g. the agreement dialog's refuse button): returns Unit.
                    return unit;
                }
            case 1:
                {
                    return unit;
                }
            case 2:
                return ViewModelLazy.a();
            case 3:
                return LocalLifecycleOwnerKt.a();
            case 4:
                {
                    j1.b0_2 value = androidx.compose.foundation.d_2.a;
                    return b0.i0_2.a;
                }
            case 5:
                return new h1_2();
            case 6:
                return new v1_2(0);
            case 7:
                return t0_2.b;
            case 8:
                {
                    j1.b0_2 value = p0_2.a;
                    // Kind 8 returns null, not Unit, so callers must accept null here.
                    return null;
                }
            case 9:
                return k1_2.b;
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
                    AppUpdateManager.INSTANCE.checkUpdate(HttpClient.getInstance(), true);
                    return unit;
                }
            case 13:
                return unit;
            case 14:
                // Flag 0 is Base64.DEFAULT, which accepts the embedded "\n" line breaks. Each call
                // decodes again and returns a new array.
                return Base64.decode("VkVSUwAAAAQAAAAFVFlQRQAAAAQAAAABVVVJRAAAABDud41d1b9NBICR1BH9JfVtSE1D\nSwAAACgAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAV1JBUAAA\nAAQAAAAAU0FMVAAAABRY5Ne2bthGQ5rf4O3gikep1e6tZUlURVIAAAAEAAAnEFVVSUQA\nAAAQB7R8awiGR9aba1UuVahGPENMQVMAAAAEAAAAAVdSQVAAAAAEAAAAAktUWVAAAAAE\nAAAAAFdQS1kAAAAoN3kQAJloFg+ukEUY+v5P+dhc/Welw/oucsyS40UBh67ZHef5ZMk9\nUVVVSUQAAAAQgd0cg0hSTgaxR3PVUbcEkUNMQVMAAAAEAAAAAldSQVAAAAAEAAAAAktU\nWVAAAAAEAAAAAFdQS1kAAAAoMiQTXx0SJlyrGJzdKZQ+SfL124w+2Tf/3d1R2i9yNj9z\nZCHNJhnorVVVSUQAAAAQf7JFQiBOS12JDD7qwKNTSkNMQVMAAAAEAAAAA1dSQVAAAAAE\nAAAAAktUWVAAAAAEAAAAAFdQS1kAAAAoSEelorROJA46ZUdwDHhMKiRguQyqHukotrxh\njIfqiZ5ESBXX9txi51VVSUQAAAAQfF0G/837QLq01xH9+66vx0NMQVMAAAAEAAAABFdS\nQVAAAAAEAAAAAktUWVAAAAAEAAAAAFdQS1kAAAAol0BvFhd5bu4Hr75XqzNf4g0fMqZA\nie6OxI+x/pgm6Y95XW17N+ZIDVVVSUQAAAAQimkT2dp1QeadMu1KhJKNTUNMQVMAAAAE\nAAAABVdSQVAAAAAEAAAAA0tUWVAAAAAEAAAAAFdQS1kAAAAo2N2DZarQ6GPoWRgTiy/t\ndjKArOqTaH0tPSG9KLbIjGTOcLodhx23xFVVSUQAAAAQQV37JVZHQFiKpoNiGmT6+ENM\nQVMAAAAEAAAABldSQVAAAAAEAAAAA0tUWVAAAAAEAAAAAFdQS1kAAAAofe2QSvDC2cV7\nEtk4fSBbgqDx5ne/z1VHwmJ6NdVrTyWi80Sy869DM1VVSUQAAAAQFzkdH+VgSOmTj3yE\ncfWmMUNMQVMAAAAEAAAAB1dSQVAAAAAEAAAAA0tUWVAAAAAEAAAAAFdQS1kAAAAo7kLY\nPQ/DnHBERGpaz37eyntIX/XzovsS0mpHW3SoHvrb9RBgOB+WblVVSUQAAAAQEBpgKOz9\nTni8F9kmSXd0sENMQVMAAAAEAAAACFdSQVAAAAAEAAAAA0tUWVAAAAAEAAAAAFdQS1kA\nAAAo5mxVoyNFgPMzphYhm1VG8Fhsin/xX+r6mCd9gByF5SxeolAIT/ICF1VVSUQAAAAQ\nrfKB2uPSQtWh82yx6w4BoUNMQVMAAAAEAAAACVdSQVAAAAAEAAAAA0tUWVAAAAAEAAAA\nAFdQS1kAAAAo5iayZBwcRa1c1MMx7vh6lOYux3oDI/bdxFCW1WHCQR/Ub1MOv+QaYFVV\nSUQAAAAQiLXvK3qvQza/mea5inss/0NMQVMAAAAEAAAACldSQVAAAAAEAAAAA0tUWVAA\nAAAEAAAAAFdQS1kAAAAoD2wHX7KriEe1E31z7SQ7/+AVymcpARMYnQgegtZD0Mq2U55u\nxwNr2FVVSUQAAAAQ/Q9feZxLS++qSe/a4emRRENMQVMAAAAEAAAAC1dSQVAAAAAEAAAA\nA0tUWVAAAAAEAAAAAFdQS1kAAAAocYda2jyYzzSKggRPw/qgh6QPESlkZedgDUKpTr4Z\nZ8FDgd7YoALY1g==",
                        0);
            case 15:
                // Mode 0 is Context.MODE_PRIVATE. The preferences file is named after
                // AppInfo.appPackageName.
                return AppUtils.getApplication().getSharedPreferences(AppInfo.appPackageName, 0);
            case 16:
                {
                    float value = d0.v_2.a;
                    // Kinds 16, 19 and 20 return TRUE and kind 22 returns FALSE, each after
                    // touching a static field.
                    return Boolean.TRUE;
                }
            case 17:
                {
                    float value = g1.l.a;
                    return o0_2.a;
                }
            case 18:
                return g1.h0_2.e(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1);
            case 19:
                {
                    u2_2 value = g1.h0_2.a;
                    return Boolean.TRUE;
                }
            case 20:
                {
                    s2.n_2 value = c1.a_5;
                    return Boolean.TRUE;
                }
            case 21:
                return new r3.f_2(48);
            case 22:
                {
                    u2_2 value = d1.a_5;
                    return Boolean.FALSE;
                }
            case 23:
                return h2_2.a;
            case 24:
                // A new random UUID on every call. Nothing is cached.
                return UUID.randomUUID();
            case 25:
                return new e3_2();
            case 26:
                return new q3_2();
            case 27:
                return new r3.f_2(0);
            case 28:
                return i1.i0_2.a;
            default:
                return new z5_2();
        }
    }
}
