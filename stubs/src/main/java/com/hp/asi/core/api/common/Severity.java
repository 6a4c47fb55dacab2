// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.common;

public enum Severity {
    ERROR, INFORMATION, DEBUG
}
