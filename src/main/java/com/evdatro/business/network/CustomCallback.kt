/*
 * Retrofit callback that funnels every outcome into two hooks, onSuccessDeal and onFailDeal, both
 * empty so subclasses override them. A non-null body goes to dealServerError: a BaseData whose
 * code falls outside 100..399 fails with its enMessage and code, and any other body succeeds. A
 * null body or a transport failure fails with code -1.
 */
package com.evdatro.business.network

import com.evdatro.aero.R
import com.evdatro.base.utils.String
import java.net.UnknownHostException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class CustomCallback<T> : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        response.body()?.also {
            dealServerError(it, call)
        } ?: onFailDeal("response body is null")
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is UnknownHostException) {
            onFailDeal(String(R.string.network_error))
            return
        }
        onFailDeal(t.message ?: String(R.string.server_error))
    }

    /**
     * 成功的状态
     * */
    open fun onSuccessDeal(t: T) {
    }

    /**
     * 处理服务器主动返回的错误信息-code
     */
    private fun dealServerError(t: T, call: Call<T>) {
        if (t is BaseData<*>) {
            val errorCode: Int = t.code
            // For example, code 200 succeeds, while 99, 404 and the default -1 all fail.
            if (errorCode < 100 || errorCode >= 400) {
                onFailDeal(t.enMessage, errorCode)
                return
            } else {
                onSuccessDeal(t)
            }
        } else {
            onSuccessDeal(t)
        }
    }

    /**
     * 失败的状态
     * */
    open fun onFailDeal(msg: String, errorCode: Int = -1) {
    }
}
