// Stand-in for androidx.compose.ui.node.ComposeUiNode.Companion under the descriptive names the decompiled
// layout code reads (node constructor and the setters applied after a node is emitted); same values as u2.j_2.
package node;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NodeSetters {
    private NodeSetters() {
    }

    /** ComposeUiNode.Constructor. */
    public static final Function0<ComposeUiNode> factory = u2.j_2.b;
    public static final Function0<ComposeUiNode> nodeFactory = u2.j_2.b;

    /** ComposeUiNode.SetMeasurePolicy. */
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = u2.j_2.e;
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> applyMeasurePolicy = u2.j_2.e;

    /** ComposeUiNode.SetResolvedCompositionLocals. */
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> setCompositionLocals = u2.j_2.d;
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocals = u2.j_2.d;
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> applyLocalMap = u2.j_2.d;

    /** ComposeUiNode.SetCompositeKeyHash. */
    public static final Function2<ComposeUiNode, Integer, Unit> setKeyHash = u2.j_2.f;
    public static final Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = u2.j_2.f;
    public static final Function2<ComposeUiNode, Integer, Unit> applyKeyHash = u2.j_2.f;

    /** ComposeUiNode.SetModifier. */
    public static final Function2<ComposeUiNode, Modifier, Unit> setModifier = u2.j_2.c;
    public static final Function2<ComposeUiNode, Modifier, Unit> applyModifier = u2.j_2.c;
}
