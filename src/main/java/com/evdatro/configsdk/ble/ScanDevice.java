/*
 * Carries one scanned device: its name, MAC, signal strength, service count, an icon resource and
 * an aero flag, each set through the constructors and setters. Identity rests on the MAC alone, so
 * equals and hashCode make repeated sightings of one device collapse into a single entry of a set
 * or map even when rssi or name changed. getSN and getSaveMac derive strings from name and mac,
 * and return "" rather than null when their source is empty.
 */
package com.evdatro.configsdk.ble;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

/**
 * description ：蓝牙扫描得到的设备对象
 */

@Keep
public class ScanDevice implements Serializable {
    private String name;
    private String mac;
    private int rssi;
    private int serviceCount;
    //设备图标
    private int deviceIconRes = -1;


    /**
     * Stays false until setAero is called; neither constructor sets it.
     */
    private boolean isAero = false;


    public ScanDevice() {

    }

    public ScanDevice(String name, String mac, int rssi, int serviceCount) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        this.serviceCount = serviceCount;
    }




    /**
     * Only mac is compared, so two scans of the same MAC with different rssi or name are equal,
     * and two devices with a null mac also count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScanDevice that = (ScanDevice) o;
        return Objects.equals(mac, that.mac);
    }

    public int getDeviceIconRes() {
        return deviceIconRes;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Returns the piece between the first and second hyphen: "AB-123-X" gives "123". A name
     * without a hyphen gives "", and so does "AB-", because split drops the trailing empty piece
     * and leaves a length of 1.
     */
    public String getSN() {
        if (TextUtils.isEmpty(name)) return "";
        if (name.contains("-") && name.split("-").length > 1)
            return name.split("-")[1];
        else return "";
    }

    /**
     * Strips the colons and lowercases with Locale.ROOT, so the result does not depend on the
     * device locale: "AA:BB:CC" becomes "aabbcc".
     */
    public String getSaveMac() {
        if (TextUtils.isEmpty(mac)) return "";
        return mac.replace(":", "").toLowerCase(Locale.ROOT);
    }

    public int getServiceCount() {
        return serviceCount;
    }

    /**
     * Hashes mac alone, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mac);
    }

    public boolean isAero() {
        return isAero;
    }

    public void setAero(boolean aero) {
        isAero = aero;
    }



    public void setDeviceIconRes(int deviceIconRes) {
        this.deviceIconRes = deviceIconRes;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    @Override
    public String toString() {
        return "ScanDevice{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", rssi=" + rssi +
                ", serviceCount=" + serviceCount +
                '}';
    }
}
