package com.briteto.parent.login.model

class CardNoDataModel {

  var Cdkey = ""
  var CardNo = ""
  var ExpiryTimestamp = 0L//过期日期时间戳
  var ExpiryTime = ""//	ExpiryTime	string	过期日期
  var IsUse = true//	IsUse	boolean	是否可用
  var IsAllowUninstall = false//	IsAllowUninstall	boolean	是否允许卸载
  var Channel = ""//	Channel	string	渠道标识（A035、B035）
  var BatchId = ""//	BatchId	string	批次编号
  var BatchName = ""//	BatchName	string	批次名称
  var BatchNo = ""//	BatchNo	string	批次号
  var ActiveType = 1//	ActiveType	integer	1：固定过期时间2：按天数算，从第一次激活算起
  var TrialDays = 3//	TrialDays	number	试用天数
  var PaymentType = "Parent"//	PaymentType	string	PaymentType			可选项			Learning 未充值；Activate 已充值（用户开通标识）；Project 项目版
  var Id = "Parent"//	Id	string	Id			可选项
  var CreateTime = "Parent"//	CreateTime
  var UpdateTime = "Parent"//	UpdateTime
  var CreateUserId = ""//	CreateUserId
  var UpdateUserId = ""//	UpdateUserId

  /**
   * Only these three PaymentType values count as activated. The default "Parent" does not.
   */
  fun isActivate() = PaymentType == "Learning" || PaymentType == "Activate" || PaymentType == "Project"
}
