// Stand-ins for two parameter holders R8 renamed into this package: ContentSlot carries the content g1.o0_2.a re-runs;
// CapturePairLambda is the lazy grid's column slots (a = the column widths, b = their positions).
package lambdas

import androidx.compose.runtime.Composable

class ContentSlot(@JvmField val content: @Composable () -> Unit)

class CapturePairLambda(@JvmField val kind: Int, @JvmField val a: IntArray, @JvmField val b: IntArray)
