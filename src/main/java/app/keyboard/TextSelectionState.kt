/*
 * Keeps annotated text whose ranges are rewritten at construction, a list of pending handles, and
 * a state slot read elsewhere as a TextLayoutResult. linkBoxes walks the ranges of layoutResult
 * and, for each non-empty one, builds a clickable modifier whose click runs KeyboardActionTask
 * type 1. When the link has styles, it passes interaction flags and those styles to styleEffect.
 * KeyboardActionTask type 0 applies the handles to layoutResult, and KeyboardActionRunnable
 * compares layoutResult with the text in state. clipToLayout trims a range to the end of a
 * layout's last line.
 */
package app.keyboard

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.keyboard.ClipLambda
import app.melnelin.ComposeRecomposeLambda
import melnelin.RestartLambda
import app.lambda.DispatchLambda
import serial.SwitchLambda
import textlinks.RangeLambda

class TextSelectionState(text: androidx.compose.ui.text.AnnotatedString) {

    val state: androidx.compose.runtime.MutableState<Any?> = androidx.compose.runtime.d_2.h(null)
    var layoutResult: androidx.compose.ui.text.AnnotatedString?
    val handles: SnapshotStateList<(TextValueBuilder) -> Any?>

    init {
        val nonMarkdownLayoutFactory = SwitchLambda(12)
        val builder = f3.d_2(text)
        val paragraphs = builder.d
        val transformedParagraphs = ArrayList<Any?>(paragraphs.size)
        for (i in 0 until paragraphs.size) {
            // Each paragraph's a(Int.MIN_VALUE) goes through SwitchLambda(12). Every range
            // returned becomes a new f3.c_2 built from the range's d, b, c and a fields, so one
            // paragraph can give zero or more entries.
            val ranges = nonMarkdownLayoutFactory.invoke((paragraphs[i] as f3.c_2).a(Int.MIN_VALUE)) as List<*>
            val converted = ArrayList<f3.c_2>(ranges.size)
            for (j in 0 until ranges.size) {
                val range = ranges[j] as androidx.compose.ui.text.AnnotatedString.Range<*>
                converted.add(f3.c_2(range.d, range.b, range.c, range.a))
            }
            transformedParagraphs.addAll(converted)
        }
        // builder.d is cleared and refilled only after all paragraphs are read, so the loop never
        // reads its own output.
        paragraphs.clear()
        paragraphs.addAll(transformedParagraphs)
        // layoutResult is built from the rewritten builder, and handles start empty.
        layoutResult = builder.c()
        handles = SnapshotStateList()
    }

    companion object {
        /** Ends [range] no later than the end of the last line of [layout]; null when it starts at or past that point. */
        @JvmStatic
        fun clipToLayout(range: androidx.compose.ui.text.AnnotatedString.Range<*>, layout: f3.i0_2): androidx.compose.ui.text.AnnotatedString.Range<*>? {
            val paragraphs = layout.b
            // paragraphs.c gives the end of the last line, at index f - 1. For example, with a
            // last line ending at 50, a range 40..70 becomes 40..50, while a range starting at 55
            // gives null.
            val convertedIntRange = paragraphs.c(paragraphs.f - 1, false)
            if (range.b < convertedIntRange) {
                return androidx.compose.ui.text.AnnotatedString.Range<*>.a(range, null, Math.min(range.c, convertedIntRange), 11)
            } else {
                return null
            }
        }
    }

    fun linkBoxes(changed: Int, composer: j1.o_2) {
        val markdownResult = composer as j1.s_2
        markdownResult.W(1154651354)
        // Bit 4 marks this as changed and bit 2 as unchanged, merged with the caller's changed
        // bits. The body is skipped through Q() when N returns false.
        val dirty = (if (markdownResult.h(this)) 4 else 2) or changed
        if (markdownResult.N(dirty and 1, (dirty and 3) != 2)) {
            val uriHandler = markdownResult.j(v2.q1_2.r) as androidx.compose.ui.platform.UriHandler
            val textLayout = layoutResult!!
            // All ranges over the whole text length are read, and each item is later cast to
            // LinkAnnotation.
            val layouts = textLayout.a(textLayout.c.length)
            val count = layouts.size
            for (index in 0 until count) {
                val element = layouts[index] as androidx.compose.ui.text.AnnotatedString.Range<*>
                val start = element.b
                val item = element.a
                // Empty ranges still open and close their own group, so the group structure is the
                // same whether or not a range has width.
                if (start != element.c) {
                    markdownResult.V(725478935)
                    // A new androidx.compose.foundation.interaction.MutableInteractionSource is made only when K() returns j1.n_2.a; otherwise the returned
                    // one is kept.
                    var curValue = markdownResult.K()
                    val empty = j1.n_2.a
                    if (curValue === empty) {
                        curValue = androidx.compose.foundation.interaction.MutableInteractionSource()
                        markdownResult.f0(curValue)
                    }
                    val interactionSource = curValue as androidx.compose.foundation.interaction.MutableInteractionSource
                    val clipLambda = DispatchLambda(10, this, element)
                    val parentLayout = androidx.compose.ui.graphics.a_2.a(v1.o_2.a, clipLambda)
                    var semanticsValue = markdownResult.K()
                    if (semanticsValue === empty) {
                        semanticsValue = SwitchLambda(13)
                        markdownResult.f0(semanticsValue)
                    }
                    val clickableLayout = androidx.compose.foundation.a_2.d(
                        c3.n_2.a(parentLayout, false, semanticsValue as Function1<Any?, Any?>)
                            .e(RangeModifierElement(RangeLambda(22, this, element))),
                        interactionSource
                    )
                    val clipRect = o2.t_2.f(clickableLayout, o2.t_2.c)
                    // The click task is made again when this, the range or the URI handler
                    // changes, so the click uses the current handler.
                    val markOrElseClause = markdownResult.h(this) or markdownResult.f(element) or markdownResult.h(uriHandler)
                    var clickValue = markdownResult.K()
                    if (markOrElseClause || clickValue === empty) {
                        clickValue = KeyboardActionTask(this, element, uriHandler)
                        markdownResult.f0(clickValue)
                    }
                    h0.m_2.a(androidx.compose.foundation.c_2.d(clipRect, interactionSource, clickValue as () -> Any?), markdownResult, 0)
                    val mark = item as androidx.compose.ui.text.LinkAnnotation
                    val markCheck = mark.a()
                    // Styles are tracked only when mark.a() exists and at least one of its four
                    // styles is set. Otherwise an empty group keeps the structure balanced.
                    if (markCheck != null && (markCheck.a != null || markCheck.b != null || markCheck.c != null || markCheck.d != null)) {
                        markdownResult.V(726303039)
                        var observerValue = markdownResult.K()
                        if (observerValue === empty) {
                            observerValue = InteractionStateObserver(interactionSource)
                            markdownResult.f0(observerValue)
                        }
                        val markdownLayoutFactory = observerValue as InteractionStateObserver
                        var effectValue = markdownResult.K()
                        if (effectValue === empty) {
                            effectValue = ComposeRecomposeLambda(markdownLayoutFactory, null, 25)
                            markdownResult.f0(effectValue)
                        }
                        j1.b_2.f(markdownResult, Unit, effectValue as Function2<Any?, Any?, Any?>)
                        val b = markdownLayoutFactory.flags
                        val parentLayoutParams = markdownLayoutFactory.flags
                        // Bits 2, 1 and 4 of the observer's flags become the first three keys,
                        // followed by the four styles, and all seven are passed to styleEffect.
                        val boolBox = (b.g() and 2) != 0
                        val boolBox2 = (parentLayoutParams.g() and 1) != 0
                        val boolBox3 = (parentLayoutParams.g() and 4) != 0
                        val firstStyle: f3.d0_2? = mark.a()?.a
                        val secondStyle: f3.d0_2? = mark.a()?.b
                        val thirdStyle: f3.d0_2? = mark.a()?.c
                        val fourthStyle: f3.d0_2? = mark.a()?.d
                        val listOfArgs = arrayOf<Any?>(boolBox, boolBox2, boolBox3, firstStyle, secondStyle, thirdStyle, fourthStyle)
                        val markOrElseClause2 = markdownResult.h(this) or markdownResult.f(element)
                        var styleValue = markdownResult.K()
                        if (markOrElseClause2 || styleValue === empty) {
                            styleValue = DispatchLambda(this, element, markdownLayoutFactory)
                            markdownResult.f0(styleValue)
                        }
                        // Shifting by 6 moves this's change bits into the place styleEffect reads
                        // for this. For example, dirty bit 4 becomes 256.
                        styleEffect(listOfArgs, styleValue as Function1<Any?, Any?>, markdownResult, (dirty shl 6) and 0x380)
                        markdownResult.p(false)
                    } else {
                        markdownResult.V(728331710)
                        markdownResult.p(false)
                    }
                    // This closes the group opened by V(725478935).
                    markdownResult.p(false)
                } else {
                    markdownResult.V(728345598)
                    markdownResult.p(false)
                }
            }
        } else {
            markdownResult.Q()
        }
        val scope = markdownResult.r()
        if (scope != null) {
            // When a scope exists, a RestartLambda built from changed and this is stored in
            // scope.d.
            scope.d = RestartLambda(changed, 20, this)
        }
    }

    /** Runs an effect keyed on [onStyle] and every entry of [keys]. */
    fun styleEffect(keys: Array<Any?>, onStyle: Function1<Any?, Any?>, composer: j1.o_2, changed: Int) {
        val composerImpl = composer as j1.s_2
        composerImpl.W(-2083052099)
        // onStyle adds 32 or 16, and this adds 256 or 128, only when the caller has not already
        // supplied those bits.
        val numberedButton = if ((changed and 0x30) == 0) (if (composerImpl.h(onStyle)) 32 else 16) or changed else changed
        val markdownResult = if ((changed and 0x180) == 0) numberedButton or (if (composerImpl.h(this)) 256 else 128) else numberedButton
        composerImpl.R(keys.size, -358305778, 0, null)
        // The array size and each key add bit 4 when they report a change. If no bit in 0xe is
        // set, bit 2 is added.
        var markdown = markdownResult or (if (composerImpl.d(keys.size)) 4 else 0)
        for (key in keys) {
            markdown = markdown or (if (composerImpl.h(key)) 4 else 0)
        }
        composerImpl.p(false)
        if ((markdown and 0xe) == 0) {
            markdown = markdown or 2
        }
        // N decides using bit 1 and whether markdown and 0x93 differs from 146. The unchanged bits
        // 2, 16 and 128 add up to exactly 146.
        if (composerImpl.N(markdown and 1, (markdown and 0x93) != 146)) {
            // The effect keys are onStyle followed by every key, so seven keys give eight.
            val effectKeys = arrayOf<Any?>(onStyle, *keys)
            // A new EffectLambda is made when this changed, when onStyle was marked changed with
            // 32, or when nothing is stored yet.
            val changedKey = composerImpl.h(this) or ((markdown and 0x70) == 32)
            var curValue = composerImpl.K()
            if (changedKey || curValue === j1.n_2.a) {
                curValue = EffectLambda(this, onStyle, 1)
                composerImpl.f0(curValue)
            }
            j1.b_2.e(effectKeys, curValue as Function1<Any?, Any?>, composerImpl)
        } else {
            composerImpl.Q()
        }
        val scope = composerImpl.r()
        if (scope != null) {
            // The restart lambda keeps changed, keys and onStyle.
            scope.d = ClipLambda(changed, 15, this, keys, onStyle)
        }
    }
}
