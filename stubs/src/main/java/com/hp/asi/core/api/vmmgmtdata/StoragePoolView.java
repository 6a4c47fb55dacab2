// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.vmmgmtdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A storage pool with its supported RAID levels and, at the same index, the capacity at each.
 */
public class StoragePoolView implements Serializable {
    private final String poolName;
    private final List<String> supportedRaidLevels;
    private final List<String> raidCapacities;

    public StoragePoolView(String poolName, List<String> supportedRaidLevels, List<String> raidCapacities) {
        this.poolName = poolName;
        this.supportedRaidLevels = new ArrayList<String>(supportedRaidLevels);
        this.raidCapacities = new ArrayList<String>(raidCapacities);
    }

    public String getPoolName() {
        return poolName;
    }

    public List<String> getSupportedRaidLevels() {
        return supportedRaidLevels;
    }

    public List<String> getRaidCapacities() {
        return raidCapacities;
    }
}
