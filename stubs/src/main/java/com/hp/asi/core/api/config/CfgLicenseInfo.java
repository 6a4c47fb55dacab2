// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import java.io.Serializable;

/**
 * How many arrays the installed licences allow to be managed.
 */
public class CfgLicenseInfo implements Serializable {
    private final int licensedArrayCount;

    public CfgLicenseInfo(int licensedArrayCount) {
        this.licensedArrayCount = licensedArrayCount;
    }

    public int getLicensedArrayCount() {
        return licensedArrayCount;
    }
}
