package com.hp.asi.ui.mgmtlogic.impl;

/**
 * Raised by the management logic when an entity cannot be added or modified for a reason of its
 * own, such as a query parameter it does not know or a core that returned nothing.
 */
public class GuiException extends Exception {

	public GuiException() {
	}

	public GuiException(String message) {
		super(message);
	}

	public GuiException(Throwable cause) {
		super(cause);
	}
}
