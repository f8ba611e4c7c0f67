/*
 * Three values of a version check. Booleans default to false, so an unset update means no update,
 * and an unset choice means the update cannot be skipped.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * The "info" object of the version check.
 */
public class CheckVersionBean implements Serializable {
    /** A newer version is out. */
    private boolean update;
    /** Text shown in the update dialog. */
    private String tip;
    /** The user may skip the update; false forces it. */
    private boolean choice;

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
