/*
 * Holds a UUID together with a changeable despPro text. The uuid is fixed when the object is
 * built, while despPro can be replaced through setDespPro, and toString prints both values in
 * quotes.
 */
package com.evdatro.configsdk.ble;

public class FindCharacter {

    public String despPro;
    public final String uuid;

    public FindCharacter(String despPro, String uuid) {
        this.despPro = despPro;
        this.uuid = uuid;
    }

    public String getDespPro() {
        return despPro;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDespPro(String despPro) {
        this.despPro = despPro;
    }

    @Override
    public String toString() {
        return "FindCharacter{" +
                "despPro='" + despPro + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
