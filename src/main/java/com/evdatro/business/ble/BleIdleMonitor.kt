/*
 * Notifies registered listeners once five minutes pass without a reset while monitoring. start
 * arms a one-shot timer on the main thread, reset re-arms it only while monitoring, and stop
 * cancels it. When the timer fires, monitoring turns false, so later resets are ignored until
 * start is called again.
 */
package com.evdatro.business.ble

import android.os.Handler
import android.os.Looper
import com.evdatro.base.log.AppLogger
import java.util.ArrayList
import java.util.Collections

/**
 * Description: 蓝牙闲置监视器
 */
class BleIdleMonitor {

    /**
     * The main looper means the timeout task, and therefore every onTimeout call, runs on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var timeoutTask: Runnable? = null

    /**
     * 获取是否正在监听
     */
    // 是否正在监听
    @get:JvmName("isMonitoring")
    var monitoring: Boolean = false
        private set

    // 超时时间：5分钟
    private val timeoutMillis: Long = 5 * 60 * 1000

    /**
     * 超时监听器列表
     */
    private val timeoutListeners: MutableList<OnTimeoutListener> by lazy {
        Collections.synchronizedList(
            ArrayList()
        )
    }

    /**
     * 超时监听器接口
     */
    interface OnTimeoutListener {
        /**
         * 超时回调
         */
        fun onTimeout()
    }

    /**
     * 注册超时监听器
     */
    fun registerTimeoutListener(listener: OnTimeoutListener) {
        // Duplicate registrations are ignored, so each listener gets at most one onTimeout per
        // expiry.
        if (timeoutListeners.contains(listener)) return
        timeoutListeners.add(listener)
    }

    /**
     * 重置超时
     */
    fun reset() {
        if (!monitoring) {
            AppLogger.d("BleIdleMonitor", "reset called but not monitoring, ignoring")
            return
        }
        AppLogger.d("BleIdleMonitor", "reset timeout")
        // stop clears monitoring, so the flag is set again before the fresh five-minute delay is
        // scheduled.
        stop()
        // 持续监听
        monitoring = true
        scheduleTimeout()
    }

    /**
     * 开始监听
     */
    fun start() {
        AppLogger.d("BleIdleMonitor", "start monitoring")
        stop() // 防止重复
        monitoring = true
        scheduleTimeout()
    }

    /**
     * 停止监听
     */
    fun stop() {
        AppLogger.d("BleIdleMonitor", "stop monitoring")
        monitoring = false
        timeoutTask?.let { handler.removeCallbacks(it) }
        timeoutTask = null
    }

    /**
     * 反注册超时监听器
     */
    fun unregisterTimeoutListener(listener: OnTimeoutListener) {
        timeoutListeners.remove(listener)
    }

    /**
     * 安排超时任务
     */
    private fun scheduleTimeout() {
        timeoutTask = Runnable {
            AppLogger.d("BleIdleMonitor", "timeout triggered, notifying listeners")
            // This is cleared before notifying, so a reset made inside a listener is ignored and
            // only start resumes monitoring.
            monitoring = false
            synchronized(timeoutListeners) {
                // The loop iterates over a copy, so a listener that unregisters itself in
                // onTimeout does not modify the list being iterated.
                for (listener in ArrayList(timeoutListeners)) {
                    listener.onTimeout()
                }
            }
        }
        // 超时5分钟后执行
        handler.postDelayed(timeoutTask!!, timeoutMillis)
    }
}
