/*
 * Holds a category name with two counts, built only through the three-argument constructor, since
 * there is no other.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * A row of the monthly statistics: a category (迟到, 早退, ...), how many people fell in it and of how
 * many.
 */
public class MonthlyStatisticsBean implements Serializable {
    private String type;
    private int number;
    private int total;

    /**
     * Stores the values unchecked, so number may exceed total and total may be 0; a share such as
     * 3 of 12 has to be computed by the caller, giving 25%.
     */
    public MonthlyStatisticsBean(String type, int number, int total) {
        this.type = type;
        this.number = number;
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
