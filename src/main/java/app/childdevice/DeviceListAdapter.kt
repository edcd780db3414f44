/*
 * Fills a RecyclerView with bound child devices. Submitted BindUserModel lists are diffed by
 * DeviceDiffCallback. Each row is inflated into a DeviceViewHolder and shows avatar, name, card
 * number, device name, SN and membership text. Both observers are handed to every holder and
 * called with the row's model when its manage or select button is tapped.
 */
package app.childdevice

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import app.control.AppDbProvider
import app.control.LoginMgr

import app.login.check.ChildDeviceListObserver

import app.ui.binding.ChildDeviceItemBinding

import coil.load
import coil.transform.RoundedCornersTransformation

import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.login.model.DeviceStateModel
import com.drabelia.mkbase.utils.DateUtils
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R

import g8.ResourceUtils

 class DeviceListAdapter(val onManageClick: ChildDeviceListObserver, val onSelectClick: ChildDeviceListObserver) :
    ListAdapter<BindUserModel, DeviceViewHolder>(DeviceDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {



        // Inflates without attaching, because RecyclerView adds the row to the parent itself.
        val binding = ChildDeviceItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_child_device, parent, false)
        )
        return DeviceViewHolder(
            binding,
            onManageClick = onManageClick,
            onSelectClick = onSelectClick
        )
    }

    @SuppressLint("SetTextI18n", "StringFormatMatches")
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val item = getItem(position)

        // 绑定设备基础信息
        holder.binding.apply {
            ivAvatar.load(item.avatar) {
                transformations(RoundedCornersTransformation())
                error(com.yiqicheng.parental.R.mipmap.login_def_head)
                placeholder(com.yiqicheng.parental.R.mipmap.login_def_head)
            }
            // Falls back to userName only when name is empty; for example, name "" and userName
            // "kid01" shows "kid01".
            tvName.text = item.name.takeIf { it.isNotEmpty() } ?: item.userName
            tvCardNo.text = item.cardNo
            // Reads the device state cached as JSON under deviceUserId. When that yields no
            // DeviceStateModel or no marketingName, the device line shows "brand model" instead.
            val dbBean = JsonUtils.fromJson(
                DeviceStateModel::class.java,
                AppDbProvider.cache().getString(item.deviceUserId)
            ) as DeviceStateModel?


            tvDeviceInfo.text = dbBean?.marketingName?:"${item.brand} ${item.model}"

            // SN号
            tvDeviceInfoSn.text = item.sn

            // 会员类型与到期时间
            tvSvipInfo.text = if(item.cardNoData.isActivate()){
                    "${item.cardNoData.paymentType}:${DateUtils.formatIsoTime(item.cardNoData.expiryTimestamp)}"
            }else{
                // An activated card shows "paymentType:expiry" from the card itself. Otherwise the
                // row matching the user's master-device card gets the master VIP label and every
                // other row the SVIP label, both with the logged-in user's expiry time.
                if(item.cardNo == LoginMgr.instance.userInfoModel?.masterDeviceCardNo){

                     "${ResourceUtils.getString(R.string.child_device_membership_master_vip)}:${DateUtils.formatIsoTime(LoginMgr.instance.userInfoModel?.expiryTimestamp)}"

                }else{
                    "${ResourceUtils.getString(R.string.child_device_membership_svip)}:${DateUtils.formatIsoTime(LoginMgr.instance.userInfoModel?.expiryTimestamp)}"
                }
            }

            // 当前默认 View
            tvCurrentSelected.visibility = if(item.isSelected) View.VISIBLE else View.GONE

            // 当前未启用 View
            btnSelect.visibility = if(!item.isSelected) View.VISIBLE else View.GONE


            /**
             * 管理按钮
             */
            btnManage.setOnClickListener {
                // Listeners are replaced on every bind, so a recycled row always reports the model
                // it currently shows.
                holder.onManageClick.invoke(item)
            }

            /**
             * 设置默认
             */
            btnSelect.setOnClickListener {

                holder.onSelectClick.invoke(item)

            }


        }
    }


}
