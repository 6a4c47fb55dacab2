// Stand-in for the core: the types it knows. Not the core itself.
package com.hp.asi.core.standin;

import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgEntityTypeParameter;
import com.hp.asi.core.api.config.CfgQuery;
import com.hp.asi.core.api.config.CfgQueryParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The entity types with their parameters, and the queries that add entities of each type. The
 * names are the ones the management logic compares and its resource bundle holds.
 */
final class Catalogue {

    static final String PHYSICAL_HOST = "Physical Host";
    static final String VIRTUAL_HOST = "Virtual Host";
    static final String SAP_INSTANCE = "SAP Instance";
    static final String SAP_CENTRAL_INSTANCE = "SAP Central Instance";
    static final String SAP_DATABASE_INSTANCE = "SAP Database Instance";
    static final String DATABASE = "Database";
    static final String ARRAY_MANAGER = "Storage Array Manager";
    static final String ARRAY = "Storage Array";

    /** A parameter of an entity type; refersToEntities marks one whose values are entities. */
    record Param(CfgEntityTypeParameter parameter, boolean refersToEntities) {
        String name() {
            return parameter.getName();
        }
    }

    record EntityType(CfgEntityType type, List<Param> params) {
        Param param(String name) {
            for (Param param : params) {
                if (param.name().equalsIgnoreCase(name)) {
                    return param;
                }
            }
            return null;
        }
    }

    /** A query that adds an entity of entityType; arrayType is set for arrays and their managers. */
    record Query(CfgQuery query, EntityType entityType, ArrayType arrayType, List<CfgQueryParameter> parameters) {
    }

    final List<EntityType> entityTypes = new ArrayList<EntityType>();
    final List<Query> queries = new ArrayList<Query>();
    private int nextId = 1;

    Catalogue() {
        EntityType host = entityType(PHYSICAL_HOST, "HostName", "Admin Username", "Admin Password");
        entityType(VIRTUAL_HOST, "HostName");
        EntityType sap = entityType(SAP_INSTANCE, "SID", "*SAP central instance", "*SAP database instance");
        entityType(SAP_CENTRAL_INSTANCE, "*Host", "SID", "Admin Username", "Admin Password");
        entityType(SAP_DATABASE_INSTANCE, "*Database", "*Host");
        entityType(DATABASE, "DBID", "*Host", "Admin Username", "Admin Password", "Database Type", "SA Username",
                "SA Password");
        EntityType manager = entityType(ARRAY_MANAGER, "Array Type", "Host Name", "Login Name", "Password");
        // Display Name comes before Managing Servers: the management logic records each array's
        // display name on its servers while it reads Managing Servers.
        EntityType array = entityType(ARRAY, "Array Type", "Display Name", "Unique Identifier", "*Managing Servers",
                "Host Name", "Login Name", "Password");

        query(host, "Physical Host", null, "HostName", "Admin Username", "Admin password");
        query(sap, "SAP Instance on Physical Host", null, "SAP SID", "SAP admin username", "SAP admin password",
                "SAP CI host", "SAP DBA username", "SAP DBA password", "Database Type", "DB SA username",
                "DB SA password");
        query(sap, "SAP Instance on Virtual Host", null, "SAP SID", "SAP admin username", "SAP admin password",
                "SAP CI virtual hostname", "SAP DBA username", "SAP DBA password", "Database Type", "DB SA username",
                "DB SA password");
        query(manager, "Command View EVA", ArrayType.HP_EVA, "Host Name", "Login Name", "Password");
        query(manager, "LeftHand", ArrayType.HP_LEFTHAND);
        query(manager, "MSA G3", ArrayType.HP_P2000);
        query(manager, "P10000", ArrayType.HP_P10000);
        query(manager, "XP Array", ArrayType.HP_XP);
        query(manager, "P9000 Array", ArrayType.HP_P9000);
        query(array, "EVA Array", ArrayType.HP_EVA, "Display Name", "Unique Identifier", "Managing Servers");
        query(array, "XP Array", ArrayType.HP_XP, "Display Name", "Unique Identifier", "Host Name", "Login Name",
                "Password");
        query(array, "P9000 Array", ArrayType.HP_P9000, "Display Name", "Unique Identifier", "Host Name",
                "Login Name", "Password");
        query(array, "MSA Array", ArrayType.HP_MSA, "Display Name", "Unique Identifier");
        query(array, "LeftHand", ArrayType.HP_LEFTHAND, "Host Name", "Login Name", "Password");
        query(array, "MSA G3", ArrayType.HP_P2000, "Host Name", "Login Name", "Password");
        query(array, "P10000", ArrayType.HP_P10000, "Host Name", "Login Name", "Password");
    }

    String newId(String prefix) {
        return prefix + nextId++;
    }

    /** Parameter names starting with "*" refer to entities. */
    private EntityType entityType(String name, String... paramNames) {
        List<Param> params = new ArrayList<Param>();
        for (String paramName : paramNames) {
            boolean refers = paramName.startsWith("*");
            params.add(new Param(new CfgEntityTypeParameter(newId("ETP"), refers ? paramName.substring(1) : paramName),
                    refers));
        }
        EntityType type = new EntityType(new CfgEntityType(newId("ET"), name, name), params);
        entityTypes.add(type);
        return type;
    }

    private void query(EntityType entityType, String name, ArrayType arrayType, String... paramNames) {
        List<CfgQueryParameter> params = new ArrayList<CfgQueryParameter>();
        for (String paramName : paramNames) {
            params.add(new CfgQueryParameter(newId("QP"), paramName, paramName));
        }
        queries.add(new Query(new CfgQuery(newId("Q"), name, name), entityType, arrayType, params));
    }

    EntityType entityType(String idOrName) {
        for (EntityType type : entityTypes) {
            if (type.type().getId().equals(idOrName) || type.type().getName().equals(idOrName)) {
                return type;
            }
        }
        return null;
    }

    Param entityTypeParam(String id) {
        for (EntityType type : entityTypes) {
            for (Param param : type.params()) {
                if (param.parameter().getId().equals(id)) {
                    return param;
                }
            }
        }
        return null;
    }

    Query query(String id) {
        for (Query query : queries) {
            if (query.query().getId().equals(id)) {
                return query;
            }
        }
        return null;
    }
}
