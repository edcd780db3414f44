/*
 * Packs three activity actions into one Function0, chosen by mode. Mode 0 replaces the UI state
 * with a copy whose sixth property is false. Mode 1 returns the package_type intent extra. Any
 * other mode makes the same copy only while the state is not using a voucher.
 */
package app.increment;

import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityCallbacks implements Function0 {
    public final GoogleIncrementPackageActivity activity;
    public final int mode;

    public ActivityCallbacks(GoogleIncrementPackageActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                Unit unit = Unit.INSTANCE;
                IncrementPackageNavigator incrementPackageNavigator = GoogleIncrementPackageActivity.companion;
                // Mask 31 sets bits 0 to 4, so the first five properties keep their current values
                // and only the sixth takes the false passed here.
                this.activity.setUiState(PackageUiState.copy$default(this.activity.getUiState(), null, null, null, false, false, false, 31));
                return unit;
            }
            case 1: {
                IncrementPackageNavigator incrementPackageNavigator2 = GoogleIncrementPackageActivity.companion;
                String stringExtra = this.activity.getIntent().getStringExtra("package_type");
                // A missing extra yields an empty string rather than null.
                return stringExtra == null ? "" : stringExtra;
            }
            default: {
                Unit unit2 = Unit.INSTANCE;
                IncrementPackageNavigator incrementPackageNavigator3 = GoogleIncrementPackageActivity.companion;
                // While a voucher is in use the state is left untouched.
                if (!this.activity.getUiState().usingVoucher) {
                    this.activity.setUiState(PackageUiState.copy$default(this.activity.getUiState(), null, null, null, false, false, false, 31));
                }
                return unit2;
            }
        }
    }
}
