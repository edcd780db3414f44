/*
 * Holds one device row's view binding plus the manage and select observers that the adapter's
 * click listeners invoke.
 */
package app.childdevice

import androidx.recyclerview.widget.RecyclerView

import app.login.check.ChildDeviceListObserver

import app.ui.binding.ChildDeviceItemBinding

class DeviceViewHolder(
     val binding: ChildDeviceItemBinding,
     val onManageClick: ChildDeviceListObserver,
     val onSelectClick: ChildDeviceListObserver,
) : RecyclerView.ViewHolder(binding.root)
