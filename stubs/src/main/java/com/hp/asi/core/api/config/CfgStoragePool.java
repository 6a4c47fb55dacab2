// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import com.hp.asi.core.api.array.enums.ArrayPoolAccess;

import java.io.Serializable;

public class CfgStoragePool implements Serializable {
    private final String poolId;
    private final String poolName;
    private final ArrayPoolAccess poolAccess;

    public CfgStoragePool(String poolId, String poolName, ArrayPoolAccess poolAccess) {
        this.poolId = poolId;
        this.poolName = poolName;
        this.poolAccess = poolAccess;
    }

    public String getPoolId() {
        return poolId;
    }

    public String getPoolName() {
        return poolName;
    }

    public ArrayPoolAccess getPoolAccess() {
        return poolAccess;
    }
}
