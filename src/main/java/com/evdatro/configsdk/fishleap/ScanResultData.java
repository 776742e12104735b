/*
 * Holds one network scan entry whose ssid, psk, rssi, bssid and channel are all stored as strings
 * and filled by the full constructor or by setters. Equality and hashing use bssid alone, so
 * entries from repeated scans that share a bssid are treated as one even when rssi or channel
 * differ.
 */
package com.evdatro.configsdk.fishleap;

import java.io.Serializable;
import java.util.Objects;

public class ScanResultData implements Serializable{
    private String ssid;
    private String psk;
    private String rssi;
    private String bssid;
    private String channel;

    public ScanResultData() {

    }

    public ScanResultData(String ssid, String psk, String rssi, String bssid, String channel) {
        this.ssid = ssid;
        this.psk = psk;
        this.rssi = rssi;
        this.bssid = bssid;
        this.channel = channel;
    }


    /**
     * Compares bssid only, so entries with the same bssid are equal even if their ssid differs,
     * and two entries with a null bssid are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScanResultData that = (ScanResultData) o;
        return Objects.equals(bssid, that.bssid);
    }

    public String getBssid() {
        return bssid;
    }

    public String getChannel() {
        return channel;
    }

    public String getPsk() {
        return psk;
    }

    public String getRssi() {
        return rssi;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Uses the same single field as equals, so hash-based collections remove duplicates by bssid.
     */
    @Override
    public int hashCode() {
        return Objects.hash(bssid);
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * channel is printed without quotes, unlike the other string fields.
     */
    @Override
    public String toString() {
        return "ScanResultData{" +
                "ssid='" + ssid + '\'' +
                ", psk='" + psk + '\'' +
                ", rssi='" + rssi + '\'' +
                ", bssid='" + bssid + '\'' +
                ", channel=" + channel +
                '}';
    }
}
