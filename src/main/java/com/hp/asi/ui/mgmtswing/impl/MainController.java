package com.hp.asi.ui.mgmtswing.impl;

/**
 * Anchor for the UI's images: MainLogicSysCopy.createImageIcon resolves paths such as
 * "images/completed.gif" against this class's package. The UI itself is not part of this
 * library, so the class holds nothing.
 */
public class MainController {
}
