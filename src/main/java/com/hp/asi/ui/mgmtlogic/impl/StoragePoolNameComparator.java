/*
 * Sorts storage pools by name with String.compareTo, which is case-sensitive and orders by UTF-16
 * code unit.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.vmmgmtdata.StoragePoolView;

import java.util.Comparator;

public class StoragePoolNameComparator implements Comparator<StoragePoolView> {

	public StoragePoolNameComparator() {
	}

	@Override
	public int compare(StoragePoolView pool0, StoragePoolView pool1) {
		return pool0.getPoolName().compareTo(pool1.getPoolName());
	}
}
