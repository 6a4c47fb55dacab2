/*
 * Sorts storage pools by RAID 0 capacity when built with raid 0. For any other raid value every
 * pair compares equal, because both values stay at 0.0. The capacity lookup scans two matching
 * lists, one of level names and one of sizes, and parses the size at the first RAID 0 level it
 * finds.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.enums.ArrayRAIDLevel;
import com.hp.asi.core.api.vmmgmtdata.StoragePoolView;

import java.util.Comparator;
import java.util.List;

public class StoragePoolCapacityComparator implements Comparator<StoragePoolView> {

	private int raid;

	public StoragePoolCapacityComparator(int raid) {
		this.raid = raid;
	}

	@Override
	public int compare(StoragePoolView pool0, StoragePoolView pool1) {
		Double value0 = 0.0;
		Double value1 = 0.0;

		if (raid == 0) {
			value0 = getRaid0Capacity(pool0);
			value1 = getRaid0Capacity(pool1);
		}
		return value0.compareTo(value1);
	}

	/**
	 * Returns 0.0 when no RAID 0 level is listed. Example: levels [RAID_5, RAID_0] with sizes
	 * ["100", "50"] give 50.0. valueOf throws on any level name outside the enum.
	 */
	public Double getRaid0Capacity(StoragePoolView spool) {
		List<String> raidLevels = spool.getSupportedRaidLevels();
		List<String> sizes = spool.getRaidCapacities();
		Double result = 0.0;
		for (int i = 0; i < raidLevels.size(); i++) {
			if (ArrayRAIDLevel.valueOf(raidLevels.get(i)).equals(
					ArrayRAIDLevel.NETWORK_RAID_0)) {
				result = Double.parseDouble(sizes.get(i));
				break;
			}
			if (ArrayRAIDLevel.valueOf(raidLevels.get(i)).equals(
					ArrayRAIDLevel.RAID_0)) {
				result = Double.parseDouble(sizes.get(i));
				break;
			}
			if (ArrayRAIDLevel.valueOf(raidLevels.get(i)).equals(
					ArrayRAIDLevel.VRAID0)) {
				result = Double.parseDouble(sizes.get(i));
				break;
			}
		}
		return result;
	}
}
