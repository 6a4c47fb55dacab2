/*
 * Checks two orderings of StoragePoolView: StoragePoolNameComparator, and
 * StoragePoolCapacityComparator built with 5 and with 0.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hp.asi.core.api.vmmgmtdata.StoragePoolView;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Storage pools ordered by name, and by their RAID 0 capacity.
 */
class StoragePoolComparatorTest {

    /**
     * Each view holds a name, a list of RAID type names and a list of capacities given as strings,
     * the two lists of equal length.
     */
    private final StoragePoolView alpha = new StoragePoolView("alpha", List.of("RAID_5", "RAID_0"), List.of("900", "300.5"));
    private final StoragePoolView beta = new StoragePoolView("beta", List.of("VRAID0", "RAID_0"), List.of("100", "800"));
    private final StoragePoolView zeta = new StoragePoolView("Zeta", List.of("NETWORK_RAID_0"), List.of("200"));
    /**
     * Lists no RAID 0 type of any kind.
     */
    private final StoragePoolView none = new StoragePoolView("none", List.of("RAID_5"), List.of("50"));

    @Test
    void poolsOrderByNameThenByRaid0Capacity() {
        List<StoragePoolView> pools = new ArrayList<StoragePoolView>(List.of(beta, alpha, none, zeta));

        pools.sort(new StoragePoolCapacityComparator(5));
        // With 5 the expected order is the input order, unchanged.
        assertEquals(List.of(beta, alpha, none, zeta), pools);

        pools.sort(new StoragePoolNameComparator());
        // The name order puts "Zeta" first because upper-case 'Z' (90) sorts before lower-case 'a'
        // (97) in String order.
        assertEquals(List.of(zeta, alpha, beta, none), pools);

        pools.sort(new StoragePoolCapacityComparator(0));
        // With 0, "none", which has no RAID 0 type, is expected first and "alpha" last.
        assertEquals(List.of(none, beta, zeta, alpha), pools);
    }
}
