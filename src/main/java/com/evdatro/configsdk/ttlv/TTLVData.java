/*
 * A generic holder that pairs a short id and a short type with a payload of type T and a ttlv
 * flag. The fields are public and are also reachable through getters and setters, so callers may
 * read or change them either way.
 */
package com.evdatro.configsdk.ttlv;

import java.io.Serializable;

public class TTLVData<T> implements Serializable {

    public short id;
    public short type;
    public T data;

    public boolean ttlv;

    public TTLVData(short id, short type,T data, boolean ttlv) {
        this.id = id;
        this.type = type;
        this.data = data;
        this.ttlv = ttlv;
    }

    public T getData() {
        return data;
    }

    public short getId() {
        return id;
    }

    public short getType() {
        return type;
    }

    public boolean isTtlv() {
        return ttlv;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setId(short id) {
        this.id = id;
    }

    public void setTtlv(boolean ttlv) {
        this.ttlv = ttlv;
    }

    public void setType(short type) {
        this.type = type;
    }
}
