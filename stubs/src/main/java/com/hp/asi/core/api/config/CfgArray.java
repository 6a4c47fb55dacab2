// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A storage array as a manager reports it, with its storage pools (id to name).
 */
public class CfgArray implements Serializable {
    private final String displayName;
    private final String uniqueIdentifier;
    private final boolean activelyManaged;
    private final Map<String, String> storagePoolIdsAndNames;

    public CfgArray(String displayName, String uniqueIdentifier, boolean activelyManaged, Map<String, String> storagePoolIdsAndNames) {
        this.displayName = displayName;
        this.uniqueIdentifier = uniqueIdentifier;
        this.activelyManaged = activelyManaged;
        this.storagePoolIdsAndNames = new LinkedHashMap<String, String>(storagePoolIdsAndNames);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public boolean isActivelyManaged() {
        return activelyManaged;
    }

    public List<String> getStoragePoolIds() {
        return new ArrayList<String>(storagePoolIdsAndNames.keySet());
    }

    public Map<String, String> getStoragePoolIdsAndNames() {
        return storagePoolIdsAndNames;
    }
}
