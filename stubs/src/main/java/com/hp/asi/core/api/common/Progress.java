// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.common;

public enum Progress {
    NOT_STARTED, IN_PROGRESS, COMPLETED, FAILED, WAITING, MONITORING, SCHEDULED, CANCELLING, CANCELLED, CANCEL_FAILED, UNKNOWN
}
