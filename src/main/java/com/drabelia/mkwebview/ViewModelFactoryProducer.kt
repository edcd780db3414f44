/*
 * Supplies the hosting activity's default ViewModel factory, so ViewModels created from the
 * fragment are built as activity-scoped ones.
 */
package com.drabelia.mkwebview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProducer(private val activityViewModels: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        activityViewModels.requireActivity().defaultViewModelProviderFactory
}
