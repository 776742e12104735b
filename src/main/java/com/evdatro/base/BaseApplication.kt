package com.evdatro.base

import android.app.Application
import android.content.Context

/**
 * Application base: keeps the running application so that code without a Context reaches it.
 */
open class BaseApplication : Application() {

    init {
        app = this
    }

    companion object {
        private lateinit var app: BaseApplication

        @get:JvmName("instanceValue")
        val instance: BaseApplication get() = app

        @get:JvmName("contextValue")
        val context: Context get() = app

        @JvmStatic
        fun getInstance(): BaseApplication = app

        @JvmStatic
        fun getContext(): Context = app
    }
}
