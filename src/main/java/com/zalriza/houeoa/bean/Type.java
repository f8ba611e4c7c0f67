/*
 * Pairs a server code with a display name for one option in a picker wheel. The wheel reads
 * toString, so the user sees the name while typeCode is the value that gets sent.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * A kind of leave or seal to pick in a wheel: a code sent to the server and the name shown.
 */
public class Type implements Serializable {
    private String typeCode;
    private String name;

    public Type(String typeCode, String name) {
        this.typeCode = typeCode;
        this.name = name;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The wheel shows the name.
     */
    @Override
    public String toString() {
        // Returns the raw field, so a null name gives null here.
        return name;
    }
}
