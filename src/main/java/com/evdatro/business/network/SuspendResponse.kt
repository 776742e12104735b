/*
 * Suspends until a Retrofit call finishes and returns a BaseData; on failure it returns one
 * holding the error message and code instead of throwing.
 */
package com.evdatro.business.network

import com.evdatro.base.log.AppLogger
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import retrofit2.Call

suspend fun <T> Call<BaseData<T>>.suspendRequest(): BaseData<T> {
    return suspendCancellableCoroutine { cont ->
        this.enqueue(object : CustomCallback<BaseData<T>>() {
            override fun onSuccessDeal(t: BaseData<T>) {
                // Resuming only while active avoids resuming after cancellation.
                if (cont.isActive) cont.resume(t)
            }

            override fun onFailDeal(msg: String, errorCode: Int) {
                // Success stays false and data null, so callers must check code or success.
                val errorData = BaseData<T>(code = errorCode, enMessage = msg, message = msg)
                if (cont.isActive) cont.resume(errorData)
                AppLogger.e("suspendRequest", "onFailDeal msg: $msg")
            }
        })
        cont.invokeOnCancellation {
            // Call retrofit 协程取消时 网络请求会继续执行
            this.cancel()
        }
    }
}
