/*
 * Animates a ProgressBar from page-load progress reports, with all timing done by runnables on a
 * main-looper Handler. start resets state and keeps the bar visible but transparent, then reveals
 * it after 200 ms, so loads that finish sooner never show it. After the reveal, a 16 ms frame loop
 * moves the bar toward the larger of the real progress and a slowly rising simulated value capped
 * at 90. finish runs a closing animation that fills the bar while fading it, then hides it. update
 * is the usual entry point and calls start and finish on its own, while cancel drops everything.
 */
package com.drabelia.mkwebview.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.ProgressBar
import androidx.core.view.isGone
import androidx.core.view.isVisible

/**
 * The bar is fetched through progressBarProvider on every use, and each path skips the view work
 * when it returns null.
 */
class WebLoadingProgressController(
    private val progressBarProvider: () -> ProgressBar?
) {
    /**
     * Posting to the main looper keeps every view change on the UI thread, and lets
     * removeCallbacks cancel a pending frame by its runnable.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reveals only if loading is still under way and unfinished, and starts the simulated value
     * from the real one; for example, a current value of 35 gives displayed 3500 out of 10000.
     */
    private val showProgressRunnable = Runnable {
        if (pageLoading && currentProgress < PROGRESS_MAX) {
            progressRevealed = true
            simulatedProgress = currentProgress.coerceAtLeast(1)
            progressBarProvider()?.let { progressBar ->
                displayedProgress = simulatedProgress.scaledProgress()
                progressBar.progress = displayedProgress
                progressBar.alpha = 1f
                progressBar.isVisible = true
            }
            scheduleSmoothProgress()
        }
    }
    /**
     * Frame loop that stops rescheduling itself once loading ends or the bar is hidden.
     */
    private val smoothProgressRunnable = object : Runnable {
        override fun run() {
            val progressBar = progressBarProvider() ?: return
            if (!pageLoading || !progressBar.isVisible) return
            simulatedProgress = (simulatedProgress + 1)
                .coerceAtMost(PROGRESS_SIMULATED_MAX)
            // For example, displayed 2000 with current 60 and simulated 20 gives target 6000 and
            // delta 4000, which is then clamped from 1000 to a 160 step. With only the simulated
            // value leading, 18 per frame means 0 to 9000 takes about 500 frames.
            val targetProgress =
                (maxOf(currentProgress, simulatedProgress).coerceAtLeast(1).scaledProgress())
            if (displayedProgress < targetProgress) {
                val delta = targetProgress - displayedProgress
                // Move slowly while only the simulated progress drives the bar
                val step = if (targetProgress == simulatedProgress.scaledProgress()) {
                    PROGRESS_SIMULATED_STEP
                } else {
                    (delta / 4).coerceIn(PROGRESS_MIN_STEP, PROGRESS_MAX_STEP)
                }
                displayedProgress = (displayedProgress + step).coerceAtMost(targetProgress)
                progressBar.progress = displayedProgress
            }
            scheduleSmoothProgress()
        }
    }
    /**
     * Closing animation started by finish, with big steps while far from 10000 and smaller ones
     * near it.
     */
    private val completeProgressRunnable = object : Runnable {
        override fun run() {
            val progressBar = progressBarProvider() ?: return
            if (!progressBar.isVisible) {
                return
            }
            val targetProgress = PROGRESS_MAX.scaledProgress()
            if (displayedProgress < targetProgress) {
                val distance = targetProgress - displayedProgress
                val step =
                    (distance / 3).coerceIn(PROGRESS_COMPLETE_MIN_STEP, PROGRESS_COMPLETE_MAX_STEP)
                displayedProgress = (displayedProgress + step).coerceAtMost(targetProgress)
                progressBar.progress = displayedProgress
                // Fade the bar out as it approaches the end
                val completeDistance =
                    (targetProgress - completeStartProgress).coerceAtLeast(1)
                val remainDistance = (targetProgress - displayedProgress).coerceAtLeast(0)
                // For example, with completeStartProgress 6000 and displayed 6000, the step is
                // 4000/3 clamped to 260, so displayed becomes 6260 and alpha 3740/4000 ≈ 0.94.
                progressBar.alpha =
                    remainDistance.toFloat() / completeDistance.toFloat()
                handler.postDelayed(this, PROGRESS_FRAME_MS)
            } else {
                progressBar.progress = targetProgress
                progressBar.alpha = 0f
                progressBar.isGone = true
                // Alpha is restored after hiding so the bar is not left transparent the next time
                // it is made visible.
                progressBar.alpha = 1f
                completionRunning = false
                progressRevealed = false
            }
        }
    }
    /**
     * Last reported page progress, 0..99 while loading, set to 100 by finish.
     */
    private var currentProgress: Int = 0
    private var pageLoading: Boolean = false
    private var loadStartTime: Long = 0L
    private var simulatedProgress: Int = 0
    /**
     * displayedProgress and completeStartProgress use the scaled 0..10000 range, unlike the
     * whole-percent fields around them.
     */
    private var displayedProgress: Int = 0
    private var completeStartProgress: Int = 0
    private var progressRevealed: Boolean = false
    private var completionRunning: Boolean = false

    /** Runs the delayed reveal of the bar now. */
    fun runShowProgress() = showProgressRunnable.run()

    fun update(progress: Int) {
        val newProgress = progress.coerceIn(0, PROGRESS_MAX)
        // A value of 0 does not start loading, and 100 or more skips straight to finish.
        if (!pageLoading && newProgress in 1 until PROGRESS_MAX) {
            start()
        }
        if (newProgress >= PROGRESS_MAX) {
            finish()
            return
        }
        currentProgress = newProgress
        val progressBar = progressBarProvider() ?: return
        if (pageLoading && progressBar.isVisible) {
            scheduleSmoothProgress()
        }
    }

    fun start() {
        // Ignores repeated starts during a load, but a start during the closing animation resets
        // it and begins a new load.
        if (pageLoading && !completionRunning) return
        pageLoading = true
        currentProgress = 0
        simulatedProgress = 0
        displayedProgress = 0
        completeStartProgress = 0
        progressRevealed = false
        completionRunning = false
        loadStartTime = SystemClock.uptimeMillis()
        handler.removeCallbacks(showProgressRunnable)
        handler.removeCallbacks(smoothProgressRunnable)
        handler.removeCallbacks(completeProgressRunnable)
        progressBarProvider()?.let { progressBar ->
            progressBar.max = PROGRESS_MAX.scaledProgress()
            progressBar.progress = 0
            // Visible but transparent keeps the bar's layout space while hiding it until the
            // delayed reveal.
            progressBar.alpha = 0f
            progressBar.isVisible = true
        }
        handler.postDelayed(showProgressRunnable, PROGRESS_DELAY_MS)
    }

    fun finish() {
        if (completionRunning) return
        simulatedProgress = PROGRESS_MAX
        handler.removeCallbacks(showProgressRunnable)
        handler.removeCallbacks(smoothProgressRunnable)
        handler.removeCallbacks(completeProgressRunnable)
        val progressBar = progressBarProvider()
        if (progressBar == null) {
            pageLoading = false
            return
        }
        // Only animate completion if the bar was already shown or loading took long enough
        val shouldShowCompletion =
            progressRevealed || SystemClock.uptimeMillis() - loadStartTime >= PROGRESS_DELAY_MS
        if (!progressBar.isVisible || !shouldShowCompletion) {
            pageLoading = false
            displayedProgress = PROGRESS_MAX.scaledProgress()
            completeStartProgress = displayedProgress
            progressBar.progress = displayedProgress
            progressBar.alpha = 1f
            progressBar.isGone = true
        } else {
            pageLoading = false
            completionRunning = true
            // The closing animation starts from the furthest of the shown value and the real
            // progress, capped at 9900. For example, displayed 4200 with current 70 starts at
            // 7000.
            val currentDisplayedProgress = displayedProgress.coerceAtLeast(progressBar.progress)
            val targetDisplayedProgress = PROGRESS_MAX - 1
            displayedProgress = maxOf(
                currentDisplayedProgress,
                (progressBar.progress / PROGRESS_SCALE).scaledProgress(),
                currentProgress.coerceIn(1, targetDisplayedProgress).scaledProgress()
            ).coerceAtMost(targetDisplayedProgress.scaledProgress())
            completeStartProgress =
                displayedProgress.coerceAtMost(targetDisplayedProgress.scaledProgress())
            progressBar.progress = displayedProgress
            progressBar.alpha = 1f
            progressBar.isVisible = true
            // Posting rather than running directly lets the first closing frame run on the next
            // main-looper turn.
            handler.post(completeProgressRunnable)
        }
        // Set in both branches so a later update below 100 is compared against a finished state.
        currentProgress = PROGRESS_MAX
    }

    /**
     * Returns every field and the bar to the idle state, hidden at full opacity, without any
     * closing animation.
     */
    fun cancel() {
        pageLoading = false
        currentProgress = 0
        simulatedProgress = 0
        displayedProgress = 0
        completeStartProgress = 0
        progressRevealed = false
        completionRunning = false
        handler.removeCallbacks(showProgressRunnable)
        handler.removeCallbacks(smoothProgressRunnable)
        handler.removeCallbacks(completeProgressRunnable)
        progressBarProvider()?.let { progressBar ->
            progressBar.progress = 0
            progressBar.alpha = 1f
            progressBar.isGone = true
        }
    }

    private fun scheduleSmoothProgress() {
        // Removing first keeps at most one pending frame, so each call restarts the 16 ms wait.
        handler.removeCallbacks(smoothProgressRunnable)
        handler.postDelayed(smoothProgressRunnable, PROGRESS_FRAME_MS)
    }

    // The bar works on a finer scale than the 0..100 page progress for smoother animation
    private fun Int.scaledProgress(): Int {
        return this * PROGRESS_SCALE
    }

    /**
     * The bar runs from 0 to PROGRESS_MAX * PROGRESS_SCALE = 10000. Step constants are in scaled
     * units, while PROGRESS_SIMULATED_MAX is in whole percent.
     */
    private companion object {
        const val PROGRESS_MAX: Int = 100
        const val PROGRESS_SIMULATED_MAX: Int = 90
        const val PROGRESS_SCALE: Int = 100
        const val PROGRESS_DELAY_MS: Long = 200L
        const val PROGRESS_FRAME_MS: Long = 16L
        const val PROGRESS_MIN_STEP: Int = 30
        const val PROGRESS_MAX_STEP: Int = 160
        const val PROGRESS_SIMULATED_STEP: Int = 18
        const val PROGRESS_COMPLETE_MIN_STEP: Int = 70
        const val PROGRESS_COMPLETE_MAX_STEP: Int = 260
    }
}
