package com.evdatro

import backend.BackendServer

/**
 * One backend stand-in per test JVM (Robolectric keeps statics across tests), with the app's API
 * host setting pointed at it.
 */
object TestBackend {
    val server = BackendServer()
    val url: String = server.start().also { System.setProperty(BackendServer.HOST_PROPERTY, it) }
}
