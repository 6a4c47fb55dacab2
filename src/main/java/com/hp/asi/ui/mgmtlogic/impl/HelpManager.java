package com.hp.asi.ui.mgmtlogic.impl;

/**
 * The UI's help, named by its help set, such as "ui_mgmtswing".
 */
public class HelpManager {

	private final String helpSetName;

	public HelpManager(String helpSetName) {
		this.helpSetName = helpSetName;
	}
}
