// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import java.io.Serializable;

/**
 * Whether the core is filling its array data (prepopulating) or refreshing it (repopulating).
 */
public class CfgPopulateInfo implements Serializable {
    private final boolean prepopulating;
    private final boolean repopulating;

    public CfgPopulateInfo(boolean prepopulating, boolean repopulating) {
        this.prepopulating = prepopulating;
        this.repopulating = repopulating;
    }

    public boolean isPrepopulating() {
        return prepopulating;
    }

    public boolean isRepopulating() {
        return repopulating;
    }
}
