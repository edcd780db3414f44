package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class CardNoDataModel {

  var Cdkey = ""
  @SerializedName("CardNo") var cardNo = ""
  @SerializedName("ExpiryTimestamp") var expiryTimestamp = 0L//过期日期时间戳
  @SerializedName("ExpiryTime") var expiryTime = ""//	ExpiryTime	string	过期日期
  @SerializedName("IsUse") var isUse = true//	IsUse	boolean	是否可用
  var IsAllowUninstall = false//	IsAllowUninstall	boolean	是否允许卸载
  @SerializedName("Channel") var channel = ""//	Channel	string	渠道标识（A035、B035）
  var BatchId = ""//	BatchId	string	批次编号
  var BatchName = ""//	BatchName	string	批次名称
  var BatchNo = ""//	BatchNo	string	批次号
  var ActiveType = 1//	ActiveType	integer	1：固定过期时间2：按天数算，从第一次激活算起
  var TrialDays = 3//	TrialDays	number	试用天数
  @SerializedName("PaymentType") var paymentType = "Parent"//	PaymentType	string	PaymentType			可选项			Learning 未充值；Activate 已充值（用户开通标识）；Project 项目版
  @SerializedName("Id") var id = "Parent"//	Id	string	Id			可选项
  @SerializedName("CreateTime") var createTime = "Parent"//	CreateTime
  var UpdateTime = "Parent"//	UpdateTime
  var CreateUserId = ""//	CreateUserId
  var UpdateUserId = ""//	UpdateUserId

  /**
   * Only these three PaymentType values count as activated. The default "Parent" does not.
   */
  fun isActivate() = paymentType == "Learning" || paymentType == "Activate" || paymentType == "Project"
}
