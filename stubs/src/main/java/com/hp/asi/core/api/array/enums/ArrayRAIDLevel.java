// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.array.enums;

public enum ArrayRAIDLevel {
    RAID_0, RAID_5, VRAID0, NETWORK_RAID_0
}
