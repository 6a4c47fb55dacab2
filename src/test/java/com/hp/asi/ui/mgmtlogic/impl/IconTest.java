/*
 * Checks that every toolbar and status icon constant of MainLogicSysCopy loaded and is 16 pixels
 * wide, and that createImageIcon returns an icon for an existing image path and null for a missing
 * one instead of throwing.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

/**
 * The UI's icons load from the images beside MainController.
 */
class IconTest {

    @Test
    void iconsLoad() {
        ImageIcon[] icons = { MainLogicSysCopy.SYSCOPY_ICON, MainLogicSysCopy.REFRESH_ICON, MainLogicSysCopy.HELP_ICON,
            MainLogicSysCopy.NOT_STARTED, MainLogicSysCopy.IN_PROGRESS, MainLogicSysCopy.COMPLETED,
            MainLogicSysCopy.FAILED, MainLogicSysCopy.WAITING, MainLogicSysCopy.MONITORING, MainLogicSysCopy.SCHEDULED,
            MainLogicSysCopy.CANCELLING, MainLogicSysCopy.CANCELLED, MainLogicSysCopy.CANCEL_FAILED,
            MainLogicSysCopy.UNKNOWN };

        for (ImageIcon icon : icons) {
            // assertAll reports both checks; for a null icon the width lambda throws
            // NullPointerException, which assertAll also reports.
            assertAll(() -> assertNotNull(icon), () -> assertEquals(16, icon.getIconWidth()));
        }
        assertNotNull(MainLogicSysCopy.createImageIcon("images/completed.gif"));
        // A missing resource is expected to give null, not an exception.
        assertNull(MainLogicSysCopy.createImageIcon("images/no_such_image.gif"));
    }
}
