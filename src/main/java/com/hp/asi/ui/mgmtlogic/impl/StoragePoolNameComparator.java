package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.vmmgmtdata.StoragePoolView;

import java.util.Comparator;

/**
 * Case-sensitive, natural String order, so "Zeta" sorts before "alpha". A null pool name throws
 * NullPointerException.
 */
public class StoragePoolNameComparator implements Comparator<StoragePoolView> {

	public StoragePoolNameComparator() {
	}

	@Override
	public int compare(StoragePoolView arg0, StoragePoolView arg1) {
		return arg0.getPoolName().compareTo(arg1.getPoolName());
	}
}
