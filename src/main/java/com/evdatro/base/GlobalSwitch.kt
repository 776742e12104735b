/*
 * Holds one process-wide flag that starts off; openWriteFailedToast turns it on permanently.
 */
package com.evdatro.base

/**
 * 全局开关
 */
object GlobalSwitch {
    private var writeFailedToastEnabled = false

    //开启写入失败提示
    fun openWriteFailedToast(){
        writeFailedToastEnabled=true
    }
    fun showWriteFailedToast()=writeFailedToastEnabled
}
