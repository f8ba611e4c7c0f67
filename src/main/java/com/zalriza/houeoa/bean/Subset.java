/*
 * Describes one child entry of a two-level region or industry picker. It links to its parent
 * through parent_id and records whether it is picked as an int flag, not a boolean.
 */
package com.zalriza.houeoa.bean;

import java.io.Serializable;

/**
 * A sub-region or sub-industry under an IndustryAddressInfo.
 */
public class Subset implements Serializable {
    private String id;
    private String parent_id;
    /**
     * The shown name of the entry, under the same key whether the entry is a region or an
     * industry.
     */
    private String region_name;
    /** 1 when picked. */
    private int is_check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }
}
