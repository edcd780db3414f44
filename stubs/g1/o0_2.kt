// Stand-in for an R8-merged restartable composable (g1.o0_2.a) and its parameter holder (lambdas.ContentSlot): re-runs
// the content the holder carries at the composer's position.
package g1

class o0_2 {
    fun a(slot: lambdas.ContentSlot, composer: Any, changed: Int) = j1.callComposable(composer, slot.content)
}
