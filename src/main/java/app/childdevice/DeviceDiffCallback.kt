/*
 * Treats two device entries as the same row when their deviceUserId matches, and as unchanged only
 * when the whole models compare equal.
 */
package app.childdevice

import androidx.recyclerview.widget.DiffUtil

import com.briteto.parent.login.model.BindUserModel

class DeviceDiffCallback : DiffUtil.ItemCallback<BindUserModel>() {

    override fun areItemsTheSame(oldItem: BindUserModel, newItem: BindUserModel): Boolean = oldItem.deviceUserId == newItem.deviceUserId


    override fun areContentsTheSame(oldItem: BindUserModel, newItem: BindUserModel): Boolean = oldItem == newItem


}
