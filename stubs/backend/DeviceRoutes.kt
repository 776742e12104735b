package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.PI
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Device endpoints of the backend stand-in (BackendServer.kt installs them): `device/list`,
 * `device/detail`, `device/update`, `device/unBindDevice`, `device/listData`, `device/addDevice`.
 *
 * Devices and readings come from devices.json beside this file: each device's fixed fields and,
 * per reading field, a mean and an amplitude of a daily cycle; the readings are made every
 * `stepMinutes` over the last `days`, with timestamps relative to the time of loading (a device
 * with `lastSeenHours` stops that many hours before it). Unmeasured fields are sent as -1.
 *
 * Binding rule: each account gets its own copy of the file's devices (all but those marked
 * `"bound": false`), with ids of its own, the first time it calls; so a freshly created account
 * sees them, and what one account renames or unbinds leaves the others alone. `device/addDevice`
 * binds the file's device with the MAC asked (e.g. one marked `"bound": false`), or else a new
 * device of that MAC with no readings, and returns its id.
 */
class DeviceRoutes(private val server: BackendServer, dataFile: File = File("stubs/backend/devices.json")) {

    /** A device of the data file: its fixed fields, reading times (ms, ascending) and series. */
    class Model(val json: JsonObject, val times: LongArray, val series: Map<String, FloatArray>)

    /** A device bound to an account; [model] is null for a device the data file doesn't hold. */
    class Device(val id: Int, val mac: String, var name: String, val sn: String, val model: Model?)

    private val models: List<Model>
    private val bound = HashMap<String, MutableList<Device>>()
    private var nextId = 1001

    init {
        val root = JsonParser.parseString(dataFile.readText()).asJsonObject
        val step = root["stepMinutes"].asLong * 60_000
        val now = System.currentTimeMillis() / step * step
        val first = now - root["days"].asLong * DAY
        models = root["devices"].asJsonArray.map { element ->
            val json = element.asJsonObject
            val last = now - (json["lastSeenHours"]?.asLong ?: 0) * 3_600_000
            val times = LongArray(((last - first) / step + 1).toInt()) { first + it * step }
            val readings = json["readings"].asJsonObject
            val series = readings.keySet().associateWith { field ->
                val (mean, amplitude) = readings[field].asJsonArray.map { it.asFloat }
                val phase = FIELDS.indexOf(field) * 0.7
                FloatArray(times.size) {
                    val cycle = sin(2 * PI * (times[it] % DAY) / DAY + phase)
                    ((mean + amplitude * cycle) * 10).roundToInt() / 10f
                }
            }
            Model(json, times, series)
        }
        server.devicesOf = { devicesOf(it) }
        server.route("device/list") { list(it) }
        server.route("device/detail") { detail(it) }
        server.route("device/update") { update(it) }
        server.route("device/unBindDevice") { unbind(it) }
        server.route("device/listData") { listData(it) }
        server.route("device/addDevice") { addDevice(it) }
    }

    fun devicesOf(account: BackendServer.Account): MutableList<Device> = bound.getOrPut(account.email) {
        models.filter { it.json["bound"]?.asBoolean != false }
            .map { Device(nextId++, it.json["deviceMac"].asString, it.json["deviceName"].asString, it.json["deviceSn"].asString, it) }
            .toMutableList()
    }

    private fun list(request: BackendServer.Request): BackendServer.Reply {
        val all = devicesOf(request.account!!)
        val size = request.int("pageSize").takeIf { it > 0 } ?: all.size
        val page = all.drop((request.int("pageNo").coerceAtLeast(1) - 1) * size).take(size)
        return BackendServer.ok("Success", page.map { item(it, request.account) }, all.size)
    }

    private fun detail(request: BackendServer.Request): BackendServer.Reply {
        val mac = normalMac(request.string("deviceMac"))
        val device = find(request)?.takeIf { mac.isEmpty() || it.mac == mac }
            ?: return BackendServer.fail("Device not found")
        return BackendServer.ok("Success", listOf(item(device, request.account!!)))
    }

    private fun update(request: BackendServer.Request): BackendServer.Reply {
        val device = find(request) ?: return BackendServer.fail("Device not found")
        val name = request.string("deviceName").trim()
        if (name.isEmpty()) return BackendServer.fail("The device name is empty")
        device.name = name
        return BackendServer.ok("Success")
    }

    private fun unbind(request: BackendServer.Request): BackendServer.Reply {
        val device = find(request) ?: return BackendServer.fail("Device not found")
        devicesOf(request.account!!).remove(device)
        return BackendServer.ok("Success")
    }

    /** Readings of one device in [startDate, endDate], averaged over 15 min, 1 h or 3 h. */
    private fun listData(request: BackendServer.Request): BackendServer.Reply {
        val device = devicesOf(request.account!!).find { it.id == request.int("deviceId") }
            ?: return BackendServer.fail("Device not found")
        val minutes = when (request.int("queryType")) { 3 -> 15; 4 -> 60; 5 -> 180; else -> 0 }
        if (minutes == 0) return BackendServer.fail("Unknown queryType")
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val (start, end) = try {
            format.parse(request.string("startDate"))!!.time to format.parse(request.string("endDate"))!!.time
        } catch (e: Exception) {
            return BackendServer.fail("Dates must read yyyy-MM-dd HH:mm:ss")
        }
        val model = device.model ?: return BackendServer.ok("Success", emptyList<Any>())
        val bucket = minutes * 60_000L
        val data = model.times.indices.filter { model.times[it] in start..end }
            .groupBy { model.times[it] / bucket }
            .map { (slot, indices) ->
                val values = model.series.mapValues { (_, series) -> indices.map { series[it] }.average().toFloat() }
                readings(values) + ("dataTime" to slot * bucket)
            }
        return BackendServer.ok("Success", data, data.size)
    }

    private fun addDevice(request: BackendServer.Request): BackendServer.Reply {
        val mac = normalMac(request.string("deviceMac"))
        if (mac.isEmpty()) return BackendServer.fail("The device MAC is empty")
        val devices = devicesOf(request.account!!)
        if (devices.any { it.mac == mac }) return BackendServer.fail("This device is already bound")
        val name = request.string("deviceName").ifBlank { mac }
        val device = Device(nextId++, mac, name, request.string("deviceSn"), models.find { it.json["deviceMac"].asString == mac })
        devices.add(device)
        return BackendServer.ok("Success", listOf(mapOf("deviceId" to device.id.toString())))
    }

    private fun find(request: BackendServer.Request): Device? =
        devicesOf(request.account!!).find { it.id == request.int("id") }

    /** One device as the app reads it: fixed fields, status and its latest readings. */
    private fun item(device: Device, account: BackendServer.Account): Map<String, Any> {
        val model = device.model
        val last = model?.times?.lastIndex ?: -1
        val manufacturer = model?.json?.get("manufacturer")?.asString ?: ""
        return mapOf(
            "id" to device.id, "deviceMac" to device.mac, "deviceName" to device.name, "deviceSn" to device.sn,
            "deviceType" to manufacturer, "manufacturer" to manufacturer, "ownUserId" to account.userId,
            "swVersion" to (model?.json?.get("swVersion")?.asString ?: ""),
            "rssi" to (model?.json?.get("rssi")?.asInt ?: 0),
            "battery" to (model?.json?.get("battery")?.asInt ?: 0),
            "deviceStatus" to if (model?.json?.get("online")?.asBoolean == true) 1 else 0,
            "updateTime" to (if (last >= 0) model!!.times[last] else 0L),
            "dataTime" to (if (last >= 0) model!!.times[last] else 0L)
        ) + readings(model?.series.orEmpty().mapValues { it.value[last] })
    }

    private fun readings(values: Map<String, Float>): Map<String, Any> = FIELDS.associateWith { values[it] ?: -1f }

    companion object {
        private const val DAY = 86_400_000L

        /** The reading fields of DeviceDataDetailInfo. */
        val FIELDS = listOf(
            "airQuality", "co2", "humidity", "light", "noise", "pm10", "pm25", "pressure", "temperature", "tvoc",
            "no2", "nox", "co", "ozone", "pc03", "pc10", "pc25", "so2", "hcho", "h2", "nh3", "h2s"
        )

        fun normalMac(mac: String) = mac.replace(":", "").lowercase()
    }
}
