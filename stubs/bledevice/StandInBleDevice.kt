package bledevice

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the app's air-quality device on Bluetooth LE (there is no hardware on the JVM).
 * It advertises `<device type text>-<SN>` and exposes service 0000fff1-... with one Notify-only
 * and one Write-only characteristic. Each write is one JSON command (key "type"); the device keeps
 * the last command of each type in [settings] (every write in [received]) and answers on the
 * Notify characteristic with `{"code":1,"type":T}`, or `{"code":0,"type":T,"msg":...}` when the
 * command is malformed. Type 0 (Wi-Fi credentials) is acked, then type 11 (online) follows a moment
 * later; type 15 is answered with type 16; type 12 (CO2 baseline reset) is answered when the reset
 * is done; type 14 deletes the stored alert rule. Later answers run on the main looper's clock.
 * The RxAndroidBle stand-in (com.polidea.rxandroidble3) reports the devices in [nearby] on a scan:
 * the start runner and the tests put one there.
 */
class StandInBleDevice(
    val name: String = "A200_CO2-SN20240001",
    val mac: String = "C8:47:8C:20:24:01"
) {
    val rssi = -58
    val advertiseFlags = 6

    /** The last command of each type, as written by the app. */
    val settings = ConcurrentHashMap<Int, JsonObject>()

    /** Every write, in order. */
    val received = CopyOnWriteArrayList<String>()

    @Volatile
    var connected = false
        private set

    private val replies = PublishSubject.create<ByteArray>().toSerialized()
    private val handler = Handler(Looper.getMainLooper())

    val notifications: Observable<ByteArray> get() = replies

    val services: List<BluetoothGattService> by lazy {
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notify = BluetoothGattCharacteristic(
            NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0
        )
        notify.addDescriptor(
            BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE)
        )
        service.addCharacteristic(notify)
        service.addCharacteristic(
            BluetoothGattCharacteristic(
                WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE
            )
        )
        listOf(service)
    }

    fun connect() {
        connected = true
    }

    fun disconnect() {
        connected = false
        handler.removeCallbacksAndMessages(null)
    }

    /** One command from the app on the Write characteristic. */
    fun write(data: ByteArray) {
        val text = String(data)
        received.add(text)
        val command = try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            null
        }
        val type = command?.get("type")?.asIntOrNull()
            ?: TYPE_IN_TEXT.find(text)?.groupValues?.get(1)?.toInt() ?: -1
        val problem = if (command == null) "malformed command" else check(type, command)
        if (problem != null) {
            reply(0, type, problem)
            return
        }
        settings[type] = command!!
        when (type) {
            0 -> {
                reply(1, 0)
                later(JOIN_WIFI_MILLIS) { reply(1, 11) }
            }
            12 -> later(RESET_BASELINE_MILLIS) { reply(1, 12) }
            14 -> {
                settings.remove(9)
                reply(1, 14)
            }
            15 -> reply(1, 16)
            else -> reply(1, type)
        }
    }

    /** What is wrong with a command, or null when the device can carry it out. */
    private fun check(type: Int, command: JsonObject): String? {
        val fields = FIELDS[type] ?: return "unknown type $type"
        for ((key, kind) in fields) {
            val value = command.get(key)
            if (value == null || value.isJsonNull) {
                if (kind.endsWith("?")) continue
                return "$key is missing"
            }
            if (!value.isJsonPrimitive) return "$key is invalid"
            when (kind.trimEnd('?')) {
                "n" -> if (value.asIntOrNull() == null && value.asDoubleOrNull() == null) {
                    return "$key is not a number"
                }
                "S" -> if (value.asString.isEmpty()) return "$key is empty"
            }
        }
        val extra = command.keySet() - fields.keys - "type"
        return when (type) {
            0 -> command.get("pwd").asString.length.let {
                if (it in 1..7 || it > 63) "password must be 8 to 63 characters" else null
            }
            10 -> when {
                extra.isEmpty() -> "no sensor offset"
                extra.any { command.get(it).asDoubleOrNull() == null } -> "offset is not a number"
                else -> null
            }
            15 -> when (command.get("method").asIntOrNull()) {
                1, 2 -> null
                3 -> if (command.get("value")?.asDoubleOrNull() == null) "value is missing" else null
                else -> "method is invalid"
            }
            20 -> if (command.get("time").asIntOrNull() in MONITOR_TIMES) null else "time is invalid"
            21 -> if (command.get("time").asIntOrNull() in UPLOAD_TIMES) null else "time is invalid"
            22, 23 -> if (command.get("ip").asString.isEmpty()) null
            else listOf("ip", "netmask", "gateway", "dns").firstOrNull {
                command.get(it)?.asString?.let(::isIpv4) != true
            }?.let { "$it is invalid" }
            else -> null
        }
    }

    private fun reply(code: Int, type: Int, msg: String? = null) {
        val json = JsonObject()
        json.addProperty("code", code)
        json.addProperty("type", type)
        if (msg != null) json.addProperty("msg", msg)
        replies.onNext(json.toString().toByteArray())
    }

    private fun later(millis: Long, action: () -> Unit) {
        handler.postDelayed({ if (connected) action() }, millis)
    }

    private fun com.google.gson.JsonElement.asIntOrNull(): Int? =
        if (isJsonPrimitive && asJsonPrimitive.isNumber) asDouble.let { d ->
            d.toInt().takeIf { it.toDouble() == d }
        } else null

    private fun com.google.gson.JsonElement.asDoubleOrNull(): Double? =
        if (isJsonPrimitive && asJsonPrimitive.isNumber) asDouble else null

    private fun isIpv4(text: String): Boolean {
        val parts = text.split(".")
        return parts.size == 4 && parts.all { p -> p.toIntOrNull()?.let { it in 0..255 } == true }
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
        val NOTIFY: UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")
        val WRITE: UUID = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb")
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        const val JOIN_WIFI_MILLIS = 3_000L
        const val RESET_BASELINE_MILLIS = 5_000L

        private val TYPE_IN_TEXT = Regex("\"type\"\\s*:\\s*(\\d+)")
        private val MONITOR_TIMES = setOf(1, 5, 10, 15, 30, 60, 120)
        private val UPLOAD_TIMES = setOf(1, 5, 30, 60, 120)

        /** The fields of each command: "n" number, "s" text, "S" non-empty text; "?" optional. */
        private val FIELDS: Map<Int, Map<String, String>> = mapOf(
            0 to mapOf("name" to "S", "pwd" to "s"),
            1 to mapOf("server" to "S", "port" to "S", "name" to "s", "pwd" to "s", "aes" to "s"),
            2 to mapOf("port" to "n", "deviceId" to "n"),
            3 to mapOf("parity" to "S", "deviceId" to "n", "rate" to "n"),
            4 to mapOf("udpPort" to "n", "deviceNumber" to "n"),
            5 to mapOf("deviceId" to "n", "macAddress" to "n", "parity" to "S", "rate" to "n"),
            6 to mapOf(
                "cycle" to "n", "dataRate" to "n", "adr" to "n?", "txPower" to "n",
                "devEUI" to "S", "appEUI" to "S", "appKey" to "S"
            ),
            7 to emptyMap(),
            9 to mapOf("k" to "S", "v" to "n"),
            10 to emptyMap(),
            12 to emptyMap(),
            14 to emptyMap(),
            15 to mapOf("id" to "n", "method" to "n", "value" to "n?"),
            19 to mapOf("timestamp" to "n"),
            20 to mapOf("time" to "n"),
            21 to mapOf("time" to "n"),
            22 to mapOf("ip" to "s", "netmask" to "s?", "gateway" to "s?", "dns" to "s?"),
            23 to mapOf("ip" to "s", "netmask" to "s?", "gateway" to "s?", "dns" to "s?")
        )

        /** The devices a scan finds. */
        @JvmField
        val nearby = CopyOnWriteArrayList<StandInBleDevice>()

        @JvmStatic
        fun find(mac: String): StandInBleDevice? =
            nearby.firstOrNull { it.mac.equals(mac, ignoreCase = true) }
    }
}
