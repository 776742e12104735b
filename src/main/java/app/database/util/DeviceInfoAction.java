/*
 * Holds a DeviceInfoDao_Impl and a DeviceInfo so that a write against them can run later as a
 * function of a SQLiteConnection, returning the static DAO method's result.
 */
package app.database.util;

import androidx.sqlite.SQLiteConnection;

import com.evdatro.base.database.DeviceInfo;
import com.evdatro.base.database.dao.DeviceInfoDao_Impl;

import kotlin.jvm.functions.Function1;

// Runs one of two DeviceInfoDao_Impl entity bodies on a connection, picked by kind
public final class DeviceInfoAction implements Function1 {
    public final int kind;
    public final DeviceInfoDao_Impl dao;
    public final DeviceInfo deviceInfo;

    public DeviceInfoAction(DeviceInfoDao_Impl deviceInfoDao_Impl, DeviceInfo deviceInfo, int kind) {
        this.kind = kind;
        this.dao = deviceInfoDao_Impl;
        this.deviceInfo = deviceInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Only kind 0 reaches insertDeviceInfoOnConnection; any other value, negative or larger,
        // reaches updateDeviceInfoOnConnection. The argument must be a SQLiteConnection or the
        // cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                DeviceInfo deviceInfo = this.deviceInfo;
                SQLiteConnection connection = (SQLiteConnection) p1;
                return DeviceInfoDao_Impl.insertDeviceInfoOnConnection(this.dao, deviceInfo, connection);
            default:
                DeviceInfo deviceInfo2 = this.deviceInfo;
                SQLiteConnection connection2 = (SQLiteConnection) p1;
                return DeviceInfoDao_Impl.updateDeviceInfoOnConnection(this.dao, deviceInfo2, connection2);
        }
    }
}
