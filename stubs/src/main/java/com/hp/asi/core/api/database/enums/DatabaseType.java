// Stand-in for the core's API: only the members this project calls. Not the core itself.
package com.hp.asi.core.api.database.enums;

public enum DatabaseType {
    ORACLE, SAP_DB, MYSQL, MSSQL
}
