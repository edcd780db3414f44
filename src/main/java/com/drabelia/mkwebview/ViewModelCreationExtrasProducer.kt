/*
 * Supplies CreationExtras for a ViewModel. It uses the given producer when one is present and
 * otherwise falls back to the hosting activity's defaults.
 */
package com.drabelia.mkwebview

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?, private val activityViewModels: Fragment
) : Function0<CreationExtras> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached at call time.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activityViewModels.requireActivity().defaultViewModelCreationExtras
}
