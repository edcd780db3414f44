/*
 * Bundles many unrelated two-argument callbacks into one Function2 class, where the kind field,
 * fixed at construction, picks which branch invoke runs. The receiver field holds the captured
 * object that branch casts and uses. Branches cover several kinds of work: Compose content bodies
 * that draw or skip depending on change bits, text searches that return an index and a match
 * length, and sheet-anchor and transform-origin calculations. Others build packed-Long layout
 * results, handle snapshot changes, check a saver list, handle a voucher result or compare labels.
 * No branch keeps state in the class itself; any state lives in the receiver or in objects it
 * reaches.
 */
package app.melnelin

import android.graphics.RectF
import androidx.compose.ui.graphics.toComposeRect
import android.os.Handler
import com.briteto.parent.AppApplication
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.briteto.parent.login.model.strategy.ApplicationTable
import com.briteto.parent.screenshot.ScreenRecordActivity
import com.yiqicheng.parental.R
import app.ui.k5_2
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SheetState

/**
 * Instances never change: kind and receiver are set once, so one instance always runs the same
 * branch against the same captured object.
 */
class SwitchLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 26 have their own branch, and every other value
     * runs the final icon-drawing branch.
     */
    val kind: Int
    /**
     * Each branch casts this to the one type it needs, so a receiver that does not match kind
     * throws on the first invoke, not at construction.
     */
    val receiver: Any?

    constructor(receiver: Any?, kind: Int) {
        this.kind = kind
        this.receiver = receiver
    }

    /**
     * Stores the same two fields as the other constructor, with kind placed before receiver in the
     * argument list.
     */
    constructor(unused: Int, kind: Int, receiver: Any?) {
        this.kind = kind
        this.receiver = receiver
    }

    /**
     * p1 and p2 are cast per branch just like receiver. The result is Unit for branches that only
     * act, and a Pair, Boolean, Int, list or packed value for the others, so callers must know
     * which kind they hold.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
        0 -> {
            val title = (receiver as ConfirmDialog).title
            val composer = p1 as j1.s_2
            val bits = p2 as Int
            // The low bit of bits, and whether the low two bits differ from 2, go to composer.N.
            // Bits 3 gives (1, true) and bits 2 gives (0, false). When N returns true the title is
            // emitted through k5_2.b; otherwise composer.Q runs. Kinds 15, 16 and the final branch
            // use the same test.
            if (composer.N((bits and 1), (bits and 3) != 2)) {
                k5_2.b(title, null, 0L, g8.f_2.H(18), j3.l.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062)
            } else {
                composer.Q()
            }
            Unit
        }
        1 -> {
            val chars = receiver as CharArray
            val text = p1 as CharSequence
            val startIndex = p2 as Int
            // Case-sensitive search for any captured character from startIndex. For example, chars
            // b and c in "abc" from 0 give index 1.
            val idx = text.indexOfAny(chars, startIndex, false)
            // Returns the found index with length 1, or null when indexOfAny gives a negative index.
            if (idx >= 0) Pair(idx, 1) else null
        }
        2 -> {
            val items = receiver as List<String>
            val text = p1 as CharSequence
            var startIndex = p2 as Int
            var match: Pair<Int, String>? = null
            // With one pattern the search uses plain indexOf, and the match keeps the pattern
            // itself so its length can be read at the end.
            if (items.size == 1) {
                val pattern = items.single()
                val idx = text.indexOf(pattern, startIndex, false)
                match = if (idx >= 0) Pair(idx, pattern) else null
            } else {
                // A negative start is clamped to 0 here, while the single-pattern branch passes
                // startIndex to indexOf unchanged.
                if (startIndex < 0) startIndex = 0
                // The range ends at text.length, so the scan tries every start from startIndex
                // through text.length inclusive. A startIndex past the length fails the range
                // check and yields null.
                val rng = IntRange(startIndex, text.length)
                val increment = 1
                if (text is String) {
                    if (!((increment > 0 && startIndex <= rng.last) || (increment < 0 && rng.last <= startIndex))) {
                        match = null
                    } else {
                        var index = startIndex
                        while (true) {
                            // At each index the first list item that matches there wins, so list
                            // order decides between patterns starting at the same place, even when
                            // a later one is longer. For items "ab" and "cd" with text "xxcd" from
                            // 0, indexes 0 and 1 fail and index 2 matches "cd", so the branch
                            // returns (2, 2).
                            val matched = items.firstOrNull { candidate ->
                                candidate.regionMatches(0, text as String, index, candidate.length, false)
                            }
                            if (matched != null) {
                                match = Pair(index, matched)
                                break
                            } else if (index == rng.last) {
                                break
                            }

                            index += increment
                        }
                    }
                } else if (!((increment > 0 && startIndex <= rng.last) || (increment < 0 && rng.last <= startIndex))) {
                    match = null
                } else {
                    var index = startIndex

                    while (true) {
                        val matched = items.firstOrNull { candidate ->
                            candidate.regionMatches(0, text, index, candidate.length, false)
                        }
                        if (matched != null) {
                            match = Pair(index, matched)
                            break
                        } else if (index == rng.last) {
                            break
                        }

                        index += increment

                    }
                }
            }

            // Returns the start index paired with the matched pattern's length, or null when
            // nothing matched.
            if (match != null) Pair(match.first, match.second.length) else null
        }
        3 -> {
            val scope = receiver as d0.t1_2
            val velocityX = p1 as Float
            val velocityY = p2 as Float
            // Wraps scope and both velocities in a new d0.s1_2 and hands it, with scope.A0(), to
            // el.j0_2.y. The value that call returns is ignored and the branch yields true.
            el.j0_2.y(scope.A0(), null, d0.s1_2(scope, velocityX, velocityY, null), 3)
            true
        }
        4 -> {
            val handler = receiver as com.google.firebase.messaging.o_2
            val selectedRect = p1 as RectF
            val candidateRect = p2 as RectF
            val selection = selectedRect.toComposeRect()
            val candidate = candidateRect.toComposeRect()
            // Only a handler.b of 12 tests overlap; any other value tests whether the centre of
            // the selected rectangle lies in the candidate.
            when (handler.b) {
                12 -> selection.overlaps(candidate) as Any
                else -> {
                    // The centre test includes the left and top edges but excludes the right and
                    // bottom. With a candidate spanning 0 to 10, a centre x of 10 gives false.
                    val ax = selection.center.x
                    val ay = selection.center.y
                    (ax >= candidate.left && ax < candidate.right &&
                            ay >= candidate.top && ay < candidate.bottom) as Any
                }
            }
        }
        5 -> {
            val input = receiver as androidx.compose.runtime.MutableState<Any?>
            val current = p1 as androidx.compose.ui.unit.IntRect
            val extra = p2 as androidx.compose.ui.unit.IntRect
            // Derives a TransformOrigin from where extra sits against current and writes it into
            // the captured state.
            val touchL = extra.left
            val touchT = extra.top
            val touchR = extra.right
            val touchB = extra.bottom
            val curL = current.left
            val curT = current.top
            val curR = current.right
            val curB = current.bottom
            var scaleX = 0F
            var scaleY = 0F

            // Horizontal factor. It is 1 when extra lies wholly left of current, and 0 when extra
            // lies wholly right or extra.width is 0. Otherwise it is the overlap midpoint, measured
            // from touchL, over extra.width. For current 0..100 and extra 50..150 the midpoint is
            // 75, giving 25 / extra.width.
            if (touchL < curR) {
                scaleX = if (touchR <= curL) {
                    1F
                } else if (extra.width != 0) {
                    // Integer division truncates the midpoint. Current 0..101 and extra 50..150
                    // give (50 + 101) / 2 = 75.
                    val left = Math.max(curL, touchL)
                    val right = Math.min(current.right, touchR)
                    ((left + right) / 2 - touchL).toFloat() / extra.width
                } else {
                    0F
                }
            }

            // The same rule applies vertically, except that a zero extra.height leaves scaleY at its
            // initial 0.
            if (touchT < curB) {
                if (touchB <= curT) {
                    scaleY = 1F
                } else if (extra.height != 0) {
                    val top = Math.max(curT, touchT)
                    val bottom = Math.min(curB, touchB)
                    scaleY = ((top + bottom) / 2 - touchT).toFloat() / extra.height
                }
            }

            // Each call replaces the earlier origin. When extra starts at or past both current's
            // right and bottom edges, both factors stay 0.
            input.value = androidx.compose.ui.graphics.TransformOrigin(scaleX, scaleY)
            Unit
        }
        6 -> {
            val holder = receiver  as g1.n1_2
                val composer= p1  as j1.o_2
            // Passes j1.b_2.r(1) and the composer to holder.a; p2 is not read. Kinds 8, 18, 20, 24
            // and 26 follow the same pattern with other receivers.
            holder.a(j1.b_2.r(1), composer)
            Unit
        }
        7 -> {
            val scaffoldState = receiver as SheetState
            val rootCoords = p1 as androidx.compose.ui.unit.IntSize
            // The incoming maxHeight serves as the container height for every anchor below.
            val containerHeight = (p2 as androidx.compose.ui.unit.Constraints).maxHeight.toFloat()
            // A linked map keeps insertion order, so anchors reach DraggableAnchors as Hidden, then
            // PartiallyExpanded, then Expanded.
            val anchors: MutableMap<SheetValue, Float> = java.util.LinkedHashMap()
            anchors[SheetValue.Hidden] = containerHeight

            // The sheet's measured height is taken as the occupied height. With a container
            // of 1000, occupied 700 gives Hidden 1000, PartiallyExpanded 500 and Expanded 300.
            // Occupied 1200 gives Expanded 0 because of the clamp, and occupied 400 adds no
            // PartiallyExpanded.
            val occupiedBottom = rootCoords.height
            // PartiallyExpanded exists only when the occupied height exceeds half the container
            // and the sheet does not skip it.
            if (occupiedBottom > containerHeight / 2 && !app.ui.SheetStateAccess.skipPartiallyExpanded(scaffoldState)) {
                anchors[SheetValue.PartiallyExpanded] = containerHeight / 2F
            }
            // A measured height of 0 adds no Expanded anchor. Because 0 never exceeds half the
            // container, only Hidden remains.
            if (occupiedBottom != 0) {
                anchors[SheetValue.Expanded] = Math.max(0F, containerHeight - occupiedBottom)
            }

            // DraggableAnchors receives the entries in the map's iteration order.
            val flattened = androidx.compose.foundation.gestures.DraggableAnchors { for ((value, position) in anchors) value at position }

            val currentValue = scaffoldState.currentValue
            // The sheet's current value is mapped by ordinal to a value that has an anchor in the
            // new set, stepping down to Hidden, which is always present. For example, ordinal 2
            // with occupied 400 in a container of 1000 has no PartiallyExpanded anchor, so
            // Expanded is chosen.
            val fallback = when (currentValue.ordinal) {
                0 -> SheetValue.Hidden
                1 -> {
                    if (anchors.containsKey(SheetValue.Expanded)) SheetValue.Expanded else SheetValue.Hidden
                }
                2 -> {
                    if (anchors.containsKey(SheetValue.PartiallyExpanded)) SheetValue.PartiallyExpanded
                    else if (anchors.containsKey(SheetValue.Expanded)) SheetValue.Expanded else SheetValue.Hidden
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // The pair holds the new anchors first and the chosen target value second.
            Pair(flattened, fallback)
        }
        8 -> {
            h0.m_2.a(receiver as androidx.compose.ui.Modifier,
                p1 as j1.o_2, j1.b_2.r(1))
            Unit
        }
        9 -> {
            val measurer= receiver  as v1.h_2
                val packedConstraints = p1 as r3.l
                 val constraints = p2  as androidx.compose.ui.unit.LayoutDirection
            // The high 32 bits of packedConstraints.a go to measurer.a. The result fills the high
            // half of a new Long whose low half is 0, so a result of 40 gives 40 shl 32.
            val width = measurer.a(0,  (packedConstraints.a shr 32).toInt(), constraints)
            val packedWidth = width.toLong() shl 32
            val newBreakpoint = packedWidth or (0L and 0xFFFFFFFFL)
            r3.j_2(newBreakpoint)
        }
        10 -> {
            val measure = receiver as v1.i_2
            val constraints = p1 as r3.l
            val extrasConstraints = p2 as androidx.compose.ui.unit.LayoutDirection
            // Mirrors kind 9 on the low half. The low 32 bits of constraints.a go in, and the
            // result fills the low half with the high half 0, so a result of 40 gives 40.
            val up = measure.a(0, (constraints.a and 0xFFFFFFFFL).toInt())
            val packed = (0L shl 32) or (up.toLong() and 0xFFFFFFFFL)
            r3.j_2(packed)
        }
        11 -> {
            val measure = receiver as v1.j_2
            val constraints = p1 as r3.l
            val extrasConstraints = p2 as androidx.compose.ui.unit.LayoutDirection
            // The whole Long in constraints.a is passed through with the layout direction, and the
            // Long result is wrapped unchanged.
            val measuredHeight = measure.a(0L, constraints.a, extrasConstraints)
            r3.j_2(measuredHeight)
        }
        12 -> {
            val state = receiver as mi.a_2
            p1 as Int

            // The three type checks are independent. A p2 that matches more than one of these
            // types gets every matching treatment, in this order. p1 is cast but not read.
            if (p2 is androidx.compose.runtime.ComposeNodeLifecycleCallback) {
                val manager = p2 as androidx.compose.runtime.ComposeNodeLifecycleCallback
                // state.h is created on first use and stored back, so later calls reuse the same
                // collection.
                val newRef = (state.h as androidx.collection.s0_2?) ?: run {
                    val created = androidx.collection.s0_2()
                    state.h = created
                    created
                }
                newRef.k(manager)
                (state.f as l1.b_2).b(manager)
            }

            if (p2 is j1.w1_2) {
                state.f(p2 as j1.w1_2)
            }

            if (p2 is j1.o1_2) {
                (p2 as j1.o1_2).d()
            }
            Unit
        }
        13 -> {
            val receiver = receiver as j1.t1_2
            val dirty = p1 as Set<*>
            val v = p2 as androidx.compose.runtime.snapshots.Snapshot
            var compositionToRecompose: kotlinx.coroutines.CancellableContinuation<Unit>? = null

            // Every read or change of receiver's shared fields in this branch happens under the
            // lock on receiver.b.
            synchronized(receiver.b) {
                // Changes are collected only when the state is at or above Idle in the enum's
                // declared order. Below that the set is dropped and nothing is resumed.
                if ((receiver.t.value as androidx.compose.runtime.Recomposer.State) >= androidx.compose.runtime.Recomposer.State.Idle) {
                    val arraySet = receiver.g
                    // An l1.d_2 set is scanned through the tags and elements arrays in dirty.b
                    // rather than through an iterator.
                    if (dirty is l1.d_2) {
                        val elements = dirty.b.b
                        val tags = dirty.b.a
                        val last = tags.size - 2
                        if (last >= 0) {
                            val msb = -9187201950435737472L
                            var index = 0
                            // Each metadata word covers eight slots; a low byte under 128 marks a filled slot.
                            while (true) {
                                val tagValue = tags[index]
                                // A word whose mask test comes out exactly equal to msb is skipped
                                // without reading any of its slots.
                                if (((tagValue.inv() shl 7) and tagValue and msb) != msb) {
                                    // end is 0 for every word before last and 1 at last, so count
                                    // is 8 for earlier words and 7 for the final one. The break
                                    // below therefore fires only on the final word.
                                    val end = ((index - last).inv()) ushr 31
                                    val count = 8 - end
                                    for (slot in 0 until count) {
                                        if (((tagValue shr (slot shl 3)) and 0xFFL) < 128L) {
                                            // Slot s of word i maps to element 8 * i + s, so word
                                            // 2, slot 5 reads element 21.
                                            val item = elements[(index shl 3) + slot]
                                            // Items of type t1.u_2 are added only when e(1)
                                            // returns true; any other item is added.
                                            val include = item !is t1.u_2 || item.e(1)
                                            if (include) {
                                                arraySet.d(item)
                                            }
                                        }
                                    }
                                    if (count != 8) break
                                }
                                if (index == last) break
                                index++
                            }
                        }
                    } else {
                        // Sets of other types get the same filter through ordinary iteration.
                        for (obj in dirty) {
                            val passes = if (obj is t1.u_2) obj.e(1) else true
                            if (passes) {
                                arraySet.d(obj)
                            }
                        }
                    }
                    // receiver.w() is read while the lock is still held. A non-null result is
                    // resumed only after the lock is released.
                    compositionToRecompose = receiver.w()
                }
            }

            if (compositionToRecompose != null) {
                val kt: kotlinx.coroutines.CancellableContinuation<Unit> = compositionToRecompose!!
                kt.resumeWith(Result.success(Unit))
            }
            Unit
        }
        14 -> {
            val receiver = receiver as gl.c_2
            val dirty = p1 as Set<*>
            p2 as androidx.compose.runtime.snapshots.Snapshot
            // Unlike kind 13, this stops at the first qualifying item, meaning one that is not a
            // t1.u_2 or whose e(4) is true. It then calls receiver.e once with the whole dirty
            // set. An empty set, or one with no such item, causes no call.
            if (dirty is l1.d_2) {
                val slots = dirty.b.b
                val flags = dirty.b.a
                val last = flags.size - 2
                if (last >= 0) {
                    var i = 0
                    while (true) {
                        val bits = flags[i]
                        if (((bits.inv() shl 7) and bits and -9187201950435737472L) != -9187201950435737472L) {
                            val shift = (i - last).inv() ushr 31
                            val limit = 8 - shift

                            for (frame in 0 until limit) {
                                if (((bits shr (frame shl 3)) and 0xFFL) < 128L) {
                                    val current = slots[(i shl 3) + frame]
                                    if (current !is t1.u_2 || current.e(4)) {
                                        // Returning here leaves invoke directly with Unit, ending
                                        // both loops at once.
                                        receiver.e(dirty)
                                        return Unit
                                    }
                                }
                            }
                            if (limit != 8) break
                        }

                        if (i == last) break
                        i++

                    }
                }
            } else {
                val iterator = dirty.iterator()
                while (iterator.hasNext()) {
                    val current = iterator.next()
                    val keep = (current !is t1.u_2) || current.e(4)
                    if (keep) {
                        receiver.e(dirty)
                        break
                    }
                }
            }
            Unit
        }
        15 -> {
            val cfg = receiver as ma.q_2
            val composer = p1 as j1.s_2
            val bits = p2 as Int
            // Uses the same draw test as kind 0. When it passes, cfg.h goes to g1.z0_2.b with a
            // modifier built from the dp_20 dimension resource.
            val shouldDraw = composer.N((bits and 1), (bits and 3) != 2)
            if (shouldDraw) {
                g1.z0_2.b(
                    hm.f_2.q(),
                    null,
                    androidx.compose.foundation.layout.c_2.k(
                        v1.o_2.a,
                        nh.k.C(R.dimen.dp_20, composer),
                    ),
                    cfg.h,
                    composer,
                    48,
                    0,
                )
            } else {
                composer.Q()
            }
            Unit
        }
        16 -> {
            val cfg = receiver as na.l
            val composer = p1 as j1.s_2
            val bits = p2 as Int
            // Identical to kind 15 except that the receiver is an na.l.
            val shouldDraw = composer.N((bits and 1), (bits and 3) != 2)
            if (shouldDraw) {
                g1.z0_2.b(
                    hm.f_2.q(),
                    null,
                    androidx.compose.foundation.layout.c_2.k(
                        v1.o_2.a,
                        nh.k.C(R.dimen.dp_20, composer)
                    ),
                    cfg.h,
                    composer,
                    48,
                    0
                )
            } else {
                composer.Q()
            }
            Unit
        }
        17 -> {
            val activity = receiver as ScreenRecordActivity
            val ok = p1 as Boolean
            val msg = p2 as String
            // On true, a toast from the voucher_use_success string is shown, voucher info is
            // fetched again with a callback that refreshes the permission banner, and the refresh
            // task is rescheduled. On false, msg itself becomes the toast text.
            if (ok) {
                com.drabelia.mkbase.utils.ToastUtils.show(g8.f_2.S(activity, R.string.voucher_use_success))
                app.guard2.RtcManager.fetchVoucherInfo { activity.refreshPermissionBanner() }
                val h: Handler = AppApplication.mainHandler
                val task = activity.refreshTask
                // Removing first keeps at most one pending run of the refresh task on this handler, and
                // each success restarts the 500 ms delay.
                h.removeCallbacks(task)
                h.postDelayed(task, 500L)
            } else {
                com.drabelia.mkbase.utils.ToastUtils.show(msg)
            }
            Unit
        }
        18 -> {
            val state = receiver as b1.d1
            val composer = p1  as j1.o_2
            val packedChanges = p2  as Int
            q0.p0_2.h(state, composer, j1.b_2.r(1))
            Unit
        }
        19 -> {
            val spec = receiver  as q0.c1
            p1 as androidx.compose.ui.input.pointer.PointerInputChange
                // Only p2's field a reaches spec.d; p1 is cast as a type check and otherwise not
                // read.
                val offset = (p2  as b2.b_2).a
            spec.d(offset)
            Unit
        }
        20 -> {
            val holder = receiver as q0.s1_2
            val composer = p1 as j1.o_2
            holder.a(j1.b_2.r(1), composer)
            Unit
        }
        21 -> {
            // receiver must return a List. Each non-null item must pass scope.canBeSaved (always
            // true for a scope without a registry) or the failing index is reported. Null items
            // are not checked.
            val save = receiver as Function2<Any?, Any?, Any?>
            val scope = p1 as androidx.compose.runtime.saveable.SaverScope
            val list = save.invoke(scope, p2) as List<*>
            for (index in 0 until list.size) {
                val item = list[index]
                if (item != null) {
                    if (!scope.canBeSaved(item)) {
                        throw IllegalArgumentException("item at index $index can't be saved: $item")
                    }
                }
            }
            // An empty list gives null instead of an empty copy. Otherwise the result is a new
            // ArrayList holding the same items.
            if (list.isNotEmpty()) ArrayList(list) else null
        }
        22 -> {
            val registry = receiver as t1.r_2
            val added = p1 as Set<*>
            val applier = p2 as androidx.compose.runtime.snapshots.Snapshot
            // registry.b is read and then replaced with compareAndSet. If another thread changes
            // it in between, the swap fails and the merge is retried from a fresh read.
            val slot = registry.b

            while (true) {
                val snapshot = slot.get()
                // A null slot takes added unchanged. A Set is passed with added to m2.c_2.E, and a
                // List is passed to hk.t_2.i0 along with m2.c_2.D(added). Any other value is
                // reported through j1.t_2.d and then throws.
                val merged: Collection<*> = when (snapshot) {
                    null -> added
                    is Set<*> -> m2.c_2.E(arrayOf(snapshot, added)) as Collection<*>
                    is List<*> -> hk.t_2.i0(
                        snapshot as Collection<*>,
                        m2.c_2.D(added) as Iterable<*>
                    ) as Collection<*>
                    else -> {
                        j1.t_2.d("Unexpected notification")
                        throw kotlin.NoWhenBranchMatchedException()
                    }
                }

                if (slot.compareAndSet(snapshot, merged)) {
                    // Runs only after a successful swap and only when registry.b() returns true.
                    // In that case registry.a is invoked with a new k9.f_2 built from registry and
                    // 18.
                    if (registry.b()) {
                        registry.a.invoke(k9.f_2(registry, 18))
                    }
                    break
                }
            }
            Unit
        }
        23 -> {
            val state = receiver as ValvaNoUiState
            val composer = p1 as j1.o_2
            val changedFlags = p2 as Int
            val changedClone = j1.b_2.r(1)
            // Emits StatusHeader for the captured state through callComposable; the flag values
            // read above are not passed on.
            j1.callComposable(composer) { app.valvano.StatusHeader(state) }
            Unit
        }
        24 -> {
            x8.w_2.l(
        receiver as x8.x_2,
        p1 as j1.o_2,
        j1.b_2.r(1),
        )
            Unit
        }
        25 -> {
            val collator = receiver as java.text.Collator
            val before = p1 as ApplicationTable
            val after = p2 as ApplicationTable

            // The label is used when it is non-null and bl.s_2.r0 returns false for it. Otherwise
            // the package name stands in, so an entry with a null label sorts by its package name.
            val beforeLabel = before.packageLabel?.takeIf { !bl.s_2.r0(it) } ?: before.packageName
            val afterLabel = after.packageLabel?.takeIf { !bl.s_2.r0(it) } ?: after.packageName

            // The collator's Int result orders before against after, so this branch can serve as a
            // Comparator body.
            collator.compare(beforeLabel, afterLabel)
        }
        26 -> {
            val holder = receiver as z.f0_2
            val composer = p1 as j1.o_2
            holder.a(j1.b_2.r(1), composer)
            Unit
        }
        else -> {
            // Reached for every kind outside 0 to 26. The captured z8.j_2 supplies colors.f for
            // the draw call below.
            val colors = receiver as z8.j_2
            val composer = p1 as j1.s_2
            val bits = p2 as Int
            val shouldDraw = composer.N((bits and 1), (bits and 3) != 2)
            if (shouldDraw) {
                // Builds the vector once and caches it in a shared static field.
                var icon = a8.m_2.b
                if (icon == null) {
                    val builder = i2.d_2("Outlined.WorkspacePremium", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                    // fill is built from c2.u_2.b and later passed, with path.a, to i2.d_2.a
                    // before builder.b() produces the icon.
                    val fill = c2.q0_2(c2.u_2.b)
                    val path = cj.p_2(1)
                    path.n(9.68F, 13.69F)
                    path.l(12.0F, 11.93F)
                    path.m(2.31F, 1.76F)
                    path.m(-0.88F, -2.85F)
                    path.l(15.75F, 9.0F)
                    path.k(-2.84F)
                    path.l(12.0F, 6.19F)
                    path.l(11.09F, 9.0F)
                    path.j(8.25F)
                    path.m(2.31F, 1.84F)
                    path.l(9.68F, 13.69F)
                    path.g()
                    path.n(20.0F, 10.0F)
                    path.i(0.0F, -4.42F, -3.58F, -8.0F, -8.0F, -8.0F)
                    path.p(-8.0F, 3.58F, -8.0F, 8.0F)
                    path.i(0.0F, 2.03F, 0.76F, 3.87F, 2.0F, 5.28F)
                    path.s(23.0F)
                    path.m(6.0F, -2.0F)
                    path.m(6.0F, 2.0F)
                    path.t(-7.72F)
                    path.h(19.24F, 13.87F, 20.0F, 12.03F, 20.0F, 10.0F)
                    path.g()
                    path.n(12.0F, 4.0F)
                    path.i(3.31F, 0.0F, 6.0F, 2.69F, 6.0F, 6.0F)
                    path.p(-2.69F, 6.0F, -6.0F, 6.0F)
                    path.p(-6.0F, -2.69F, -6.0F, -6.0F)
                    path.o(8.69F, 4.0F, 12.0F, 4.0F)
                    path.g()
                    path.n(12.0F, 19.0F)
                    path.m(-4.0F, 1.02F)
                    path.t(-3.1F)
                    path.h(9.18F, 17.6F, 10.54F, 18.0F, 12.0F, 18.0F)
                    path.p(2.82F, -0.4F, 4.0F, -1.08F)
                    path.t(3.1F)
                    path.l(12.0F, 19.0F)
                    path.g()
                    i2.d_2.a(builder, path.a, fill)
                    icon = builder.b()
                    a8.m_2.b = icon
                }
                // Later calls skip the building above and reach this point directly with the
                // cached icon.
                val modifier = androidx.compose.foundation.layout.c_2.k(v1.o_2.a, 34)
                g1.z0_2.b(icon, null, modifier, colors.f, composer, 432, 0)
            } else {
                composer.Q()
            }
            Unit
        }
        }
    }
}
