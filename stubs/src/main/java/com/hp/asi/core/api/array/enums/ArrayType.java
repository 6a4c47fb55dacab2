// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.array.enums;

public enum ArrayType {
    HP_EVA, HP_XP, HP_P9000, HP_MSA, HP_P2000, HP_LEFTHAND, HP_P10000
}
