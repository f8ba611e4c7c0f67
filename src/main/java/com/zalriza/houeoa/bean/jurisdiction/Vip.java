/*
 * Holds three integer values, noVip, lowVip and bestVip, each 0 until set; toString prints all
 * three in that order.
 */
package com.zalriza.houeoa.bean.jurisdiction;

public class Vip {
    private int noVip;

    public int getNoVip() {
        return this.noVip;
    }

    public void setNoVip(int noVip) {
        this.noVip = noVip;
    }

    private int lowVip;

    public int getLowVip() {
        return this.lowVip;
    }

    public void setLowVip(int lowVip) {
        this.lowVip = lowVip;
    }

    private int bestVip;

    public int getBestVip() {
        return this.bestVip;
    }

    public void setBestVip(int bestVip) {
        this.bestVip = bestVip;
    }

    /**
     * With values 1, 2 and 0 this returns Vip{noVip=1, lowVip=2, bestVip=0}.
     */
    @Override
    public String toString() {
        return "Vip{" +
                "noVip=" + noVip +
                ", lowVip=" + lowVip +
                ", bestVip=" + bestVip +
                '}';
    }
}
