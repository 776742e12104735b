/*
 * Parses a reply holding a code and an optional msg; isSuccess holds only for code 1.
 */
package com.evdatro.business.config

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class ConfigResultInfo(val code:Int,
                            val msg:String? = null)
{

    companion object{
        /**
         * Any parsing exception is swallowed and becomes null, so callers must handle a null
         * result.
         */
        fun getInfo(json:String):ConfigResultInfo?{
            try {
                val resultInfo = Gson().fromJson(json,ConfigResultInfo::class.java)
                return resultInfo
            } catch (e: Exception) {
                //解析失败时返回null
            }
            return null
        }
    }

    fun isSuccess():Boolean = code == 1

}
