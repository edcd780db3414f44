/*
 * Supplies the hosting activity's ViewModelStore, so the fragment shares ViewModels with its
 * activity.
 */
package com.drabelia.mkwebview

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(private val activityViewModels: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activityViewModels.requireActivity().viewModelStore
}
