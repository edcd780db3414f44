/*
 * Provides two layout measure policies chosen by variant. CHILDREN_POLICY measures each child
 * against the incoming constraints and hands the results to an ItemListAction for placement.
 * EMPTY_POLICY, and any variant other than 0, places nothing. Both size the layout to the maximum
 * width and height of the constraints, whatever the children measure.
 */
package app.keyboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.melnelin.ItemListAction;
import app.melnelin.MappingLambda;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

public final class MeasurePolicies extends measure.JavaMeasurePolicy {
    public static final MeasurePolicies CHILDREN_POLICY = new MeasurePolicies(0);
    public static final MeasurePolicies EMPTY_POLICY = new MeasurePolicies(1);
    public static final MappingLambda EMPTY_PLACEMENT = new MappingLambda(3);
    public final int variant;

    public MeasurePolicies(int variant) {
        this.variant = variant;
    }

    @Override // measure.MeasurePolicy
    public final MeasureResult measure(MeasureScope measureScope, List list, long constraints) {
        switch (this.variant) {
            case 0: {
                // Children are measured in list order with the same constraints, one placeable per
                // child, so the placeable indices match the child indices.
                ArrayList placeables = new ArrayList<>(list.size());
                int size = ((Collection) list).size();
                for (int i = 0; i < size; i++) {
                    placeables.add(measure.JavaMeasurePolicy.measureChild((Measurable) list.get(i), constraints));
                }
                return measure.JavaMeasurePolicy.layout(measureScope, unit.ConstraintsUtils.maxWidth(constraints), unit.ConstraintsUtils.maxHeight(constraints), new ItemListAction(3, placeables));
            }
            default:
                // A fresh empty list is passed, so the placement step has nothing to place.
                return measure.JavaMeasurePolicy.layout(measureScope, unit.ConstraintsUtils.maxWidth(constraints), unit.ConstraintsUtils.maxHeight(constraints), new ItemListAction(3, new ArrayList<>()));
        }
    }
}
