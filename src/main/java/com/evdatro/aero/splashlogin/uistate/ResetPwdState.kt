package com.evdatro.aero.splashlogin.uistate

//重置密码的具体状态
data class ResetPwdState(val state:Int,val msg:String)
