// Stand-in for the core: the types it knows. Not the core itself.
package com.hp.asi.core.standin;

import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.config.CfgConfigurationType;
import com.hp.asi.core.api.config.CfgConfigurationTypeParameter;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgEntityTypeParameter;
import com.hp.asi.core.api.config.CfgJobType;
import com.hp.asi.core.api.config.CfgJobTypeStep;
import com.hp.asi.core.api.config.CfgQuery;
import com.hp.asi.core.api.config.CfgQueryParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The entity types with their parameters, the queries that add entities of each type, the
 * configuration types and the job types with their steps. The names are the ones the management
 * logic compares and its resource bundle holds.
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

    record ConfigurationType(CfgConfigurationType type, List<CfgConfigurationTypeParameter> params) {
        CfgConfigurationTypeParameter param(String name) {
            for (CfgConfigurationTypeParameter param : params) {
                if (param.getName().equalsIgnoreCase(name)) {
                    return param;
                }
            }
            return null;
        }
    }

    record JobType(CfgJobType type, List<CfgJobTypeStep> steps) {
    }

    /** The parameters a system copy configuration must have a value for. */
    static final List<String> REQUIRED = List.of("Source SAP instance", "Target SAP CI/DB SID", "Target SAP CI/DB host");

    private static final String[] SYSTEM_COPY_PARAMETERS = { "*Source SAP instance", "Target SAP CI/DB SID",
        "*Target SAP CI/DB host", "Target SAP admin username", "Target SAP admin password", "Target SAP DBA username",
        "Target SAP DBA password", "Target DB SA username", "Target DB SA password",
        "Wait for Normalization to Complete", "Create Point-in-Time Copy When User Requests",
        "Create Point-in-Time Copy Automatically", "Run SAPinst on source(to export Java components)",
        "[Manual] user runs SAP Install on source manually", "Perform rename of target database",
        "[Manual] user rename of target database", "Run SQL scripts to disable batch jobs RFCs etc",
        "[Manual] user performs SQL operations manually", "Install SAP on target via SAPInst",
        "[Manual] user runs SAPInst on target manually", "Solution manager key" };

    private static final String[] CREATE_SYSTEM_COPY_STEPS = { "Check Source", "Check Target", "Prepare Copy",
        "Wait for Normalization to Complete", "Create Point-in-Time Copy Automatically",
        "Create Point-in-Time Copy on User Request", "Export Settings and Run SAPinst", "Export SAP Settings on Source",
        "[User] Run SAPInst on source", "Import Volumes on Target", "Rename and Recover Target Database",
        "[User] Rename and recover Target Database", "Prepare Target Database for SAP",
        "[User] Prepare Target Database for SAP", "Install SAP on target using Export Settings",
        "[User] Run SAPinst on Target", "Check that SAP is Running on Target" };

    private static final String[] REPLACE_SYSTEM_COPY_STEPS = { "Check Source and Target Systems",
        "Split Existing Target Volumes to Simplex", "Store Source Database Information", "Prepare new Copy",
        "Wait for Normalization to Complete", "Create Point-in-Time Copy Automatically",
        "Create Point-in-Time Copy on User Request", "Export Settings and Run SAPinst", "Export SAP Settings on Source",
        "[User] Run SAPInst on source", "[User] Stop SAP on Target", "Check that SAP is not Running on Target",
        "Dismount and Free Old Volumes from Target", "Cleanup Target", "Import new Volumes on Target",
        "Rename and Recover new Target Database", "[User] Rename and Recover new Target Database",
        "Prepare Target Database for SAP", "[User] Prepare Target Database for SAP",
        "Install SAP on target using Export Settings", "[User] Run SAPinst on Target",
        "Check that SAP is Running on Target" };

    final List<EntityType> entityTypes = new ArrayList<EntityType>();
    final List<Query> queries = new ArrayList<Query>();
    final List<ConfigurationType> configurationTypes = new ArrayList<ConfigurationType>();
    final List<JobType> jobTypes = new ArrayList<JobType>();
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

        configurationType("EVA Array", SYSTEM_COPY_PARAMETERS, "Snapclone", "Snapshot - Space Efficient",
                "Snapshot - Fully Allocated");
        configurationType("XP Array", SYSTEM_COPY_PARAMETERS, "Snapshot", "Physical Copy",
                "Business Copy - Target Device Type is same as Source",
                "Business Copy - Target Device Type is External XP LUN",
                "Business Copy - Target Device Type is Internal XP LUN - Fully Allocated",
                "Business Copy - Target Device Type is Internal XP LUN - Thin Provisioned");
        configurationType("Clone VM", new String[0], "VCenter URL", "Source VM ID", "Target Owner Type",
                "Target Owner ID", "Target VM Names", "Power State", "Customization Spec", "Copy Space Pool Name");
        configurationType("Add Datastore", new String[0], "VCenter URL", "Target Owner Type", "Target Owner ID",
                "Target Datastore Names", "Array ID", "Array Storage Pool Name", "Array Disk Size",
                "Array Disk Redundancy");
        configurationType("Delete Volume", new String[0], "VCenter URL", "Array ID", "Disk ID");
        configurationType("Expand Datastore", new String[0], "VCenter URL", "Datastore ID", "Array ID",
                "Expand Disk Size");
        configurationType("Delete Datastore", new String[0], "VCenter URL", "Datastore ID", "Array ID");
        configurationType("Create VM", new String[0], "VCenter URL", "Template ID", "Target Owner Type",
                "Target Owner ID", "Target VM Names", "Datastore Size", "Created Datastore IDs", "Power State",
                "Customization Spec");

        jobType("Create System Copy", CREATE_SYSTEM_COPY_STEPS);
        jobType("Replace System Copy", REPLACE_SYSTEM_COPY_STEPS);
        jobType("Delete System Copy", "[User] Stop SAP on Target", "Dismount Target Volumes", "Delete Target Volumes");
        jobType("Split System Copy", "Check Source and Target Systems", "Split Target Volumes from Source");
        jobType("Clone VM", "Check Source VM", "Clone VM", "Customize Target VMs");
        jobType("Clone VM Validation", "Check Source VM", "Check Target Host");
        jobType("Add Datastore", "Create Volume on Array", "Present Volume to Host", "Create Datastore");
        jobType("Add Datastore Validation", "Check Array Storage Pool", "Check Target Host");
        jobType("Delete Volume", "Unpresent Volume", "Delete Volume on Array");
        jobType("Delete Volume Validation", "Check Volume", "Check Array");
        jobType("Expand Datastore", "Expand Volume on Array", "Expand Datastore");
        jobType("Expand Datastore Validation", "Check Datastore", "Check Array Storage Pool");
        jobType("Delete Datastore", "Remove Datastore", "Delete Volume on Array");
        jobType("Delete Datastore Validation", "Check Datastore", "Check Array");
        jobType("Create VM", "Create Datastore for VM", "Create VM from Template", "Customize VM");
        jobType("Create VM Validation", "Check Template", "Check Target Host");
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

    /** Parameter names starting with "*" hold entities: SAP instances or physical hosts. */
    private void configurationType(String name, String[] common, String... own) {
        List<CfgConfigurationTypeParameter> params = new ArrayList<CfgConfigurationTypeParameter>();
        List<String> names = new ArrayList<String>(List.of(common));
        names.addAll(List.of(own));
        for (String paramName : names) {
            String entityTypeId = null;
            if (paramName.startsWith("*")) {
                paramName = paramName.substring(1);
                entityTypeId = entityType(paramName.startsWith("Source") ? SAP_INSTANCE : PHYSICAL_HOST).type().getId();
            }
            params.add(new CfgConfigurationTypeParameter(newId("CTP"), paramName, entityTypeId));
        }
        configurationTypes.add(new ConfigurationType(new CfgConfigurationType(newId("CT"), name, name), params));
    }

    private void jobType(String name, String... stepNames) {
        List<CfgJobTypeStep> steps = new ArrayList<CfgJobTypeStep>();
        for (String stepName : stepNames) {
            steps.add(new CfgJobTypeStep(newId("JTS"), stepName, stepName));
        }
        jobTypes.add(new JobType(new CfgJobType(newId("JT"), name, name), steps));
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

    ConfigurationType configurationType(String idOrName) {
        for (ConfigurationType type : configurationTypes) {
            if (type.type().getId().equals(idOrName) || type.type().getName().equals(idOrName)) {
                return type;
            }
        }
        return null;
    }

    CfgConfigurationTypeParameter configurationTypeParam(String id) {
        for (ConfigurationType type : configurationTypes) {
            for (CfgConfigurationTypeParameter param : type.params()) {
                if (param.getId().equals(id)) {
                    return param;
                }
            }
        }
        return null;
    }

    JobType jobType(String id) {
        for (JobType type : jobTypes) {
            if (type.type().getId().equals(id)) {
                return type;
            }
        }
        return null;
    }

    CfgJobTypeStep jobTypeStep(String id) {
        for (JobType type : jobTypes) {
            for (CfgJobTypeStep step : type.steps()) {
                if (step.getId().equals(id)) {
                    return step;
                }
            }
        }
        return null;
    }
}
