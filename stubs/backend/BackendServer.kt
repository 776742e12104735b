package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the app's backend API server (the real one can't be had): HTTP + JSON on
 * 127.0.0.1, answering the POST endpoints the app calls with the BaseData envelope
 * (`requestId`, `total`, `code`, `success`, `enMessage`, `message`, `data`). It keeps accounts,
 * tokens (checked on `Content-Auth`), devices per account and their readings in memory.
 * Point the app at it with the system property [HOST_PROPERTY] (the start runner and the tests
 * do this); run it alone with `BackendServerKt.main`.
 */
class BackendServer {

    class Account(val email: String, var password: String, val userId: Int)

    /** One call: its JSON body and the account its `Content-Auth` token belongs to. */
    class Request(val body: JsonObject, val account: Account?) {
        fun string(name: String): String = body.get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
        fun int(name: String): Int = body.get(name)?.takeIf { !it.isJsonNull }?.asInt ?: -1
    }

    class Reply(val success: Boolean, val message: String, val data: Any?, val total: Int)

    val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, Account>()
    private val routes = HashMap<String, Pair<Boolean, (Request) -> Reply>>()
    private val gson = Gson()
    private var server: HttpServer? = null

    init {
        route("user/addUser", needsToken = false) { addUser(it) }
        route("user/login", needsToken = false) { login(it) }
        route("user/updatePwd", needsToken = false) { updatePassword(it) }
        route("user/sendResetPwdEmail", needsToken = false) { sendResetEmail(it) }
    }

    /** Adds an endpoint; one that needs a token refuses calls without a valid `Content-Auth`. */
    fun route(path: String, needsToken: Boolean = true, handler: (Request) -> Reply) {
        routes[path] = needsToken to handler
    }

    /** Starts on a free port of 127.0.0.1 and returns the API base URL (ending in "/"). */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/api/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/api/")
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
            val account = exchange.requestHeaders.getFirst("Content-Auth")?.let { tokens[it] }
            val reply = dispatch(path, Request(body, account))
            val json = gson.toJson(
                mapOf(
                    "requestId" to UUID.randomUUID().toString(),
                    "total" to reply.total,
                    "code" to if (reply.success) 200 else 500,
                    "success" to reply.success,
                    "enMessage" to reply.message,
                    "message" to reply.message,
                    "data" to reply.data
                )
            ).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (routes.containsKey(path)) 200 else 404, json.size.toLong())
            exchange.responseBody.use { it.write(json) }
        }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/api/"
    }

    fun stop() {
        server?.stop(0)
    }

    private fun dispatch(path: String, request: Request): Reply {
        val (needsToken, handler) = routes[path] ?: return fail("No such endpoint: $path")
        if (needsToken && request.account == null) return fail("Please log in again")
        return synchronized(this) { handler(request) }
    }

    private fun addUser(request: Request): Reply {
        val email = request.string("email")
        val password = request.string("password")
        if (email.isBlank() || password.isBlank()) return fail("E-mail and password are required")
        if (accounts.containsKey(email)) return fail("This e-mail is already registered")
        accounts[email] = Account(email, password, accounts.size + 1)
        return ok("Account created")
    }

    private fun login(request: Request): Reply {
        val account = accounts[request.string("email")]
        if (account == null || account.password != request.string("password")) {
            return fail("Wrong e-mail or password")
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        val user = mapOf(
            "accessToken" to token, "avatar" to "", "email" to account.email, "pwdFlag" to true,
            "realName" to "", "refreshToken" to "", "userId" to account.userId, "userName" to account.email
        )
        return Reply(true, "Login successful", listOf(user), devicesOf(account).size)
    }

    private fun updatePassword(request: Request): Reply {
        val account = accounts[request.string("email")]
        if (account == null || account.password != request.string("password")) {
            return fail("The old password is wrong")
        }
        account.password = request.string("newPassWord")
        tokens.values.removeIf { it === account }
        return ok("Password updated")
    }

    private fun sendResetEmail(request: Request): Reply =
        if (accounts.containsKey(request.string("email"))) ok("The e-mail has been sent")
        else fail("This e-mail is not registered")

    /** The devices bound to an account; the device endpoints fill this in. */
    var devicesOf: (Account) -> List<Any> = { emptyList() }

    val devices = DeviceRoutes(this)

    companion object {
        const val HOST_PROPERTY = "aero.api.host"

        fun ok(message: String, data: Any? = null, total: Int = 0) = Reply(true, message, data, total)

        fun fail(message: String) = Reply(false, message, null, 0)
    }
}

/** Runs the stand-in alone until the process is stopped. */
fun main() {
    val url = BackendServer().start()
    println("Backend stand-in at $url (set -D${BackendServer.HOST_PROPERTY}=$url)")
    Thread.currentThread().join()
}
