package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgEntityParameter;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidEntityParametersException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgQuery;
import com.hp.asi.core.api.database.enums.DatabaseType;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Base for the management logic. Add and modify both build the query and its parameters map first,
 * then hand them to the shared CoreHelper, and record the outcome on the Entity itself through its
 * status, id and timestamp.
 */
public abstract class MainLogic {

    // Global Variables declaration
    // ------------------------------------------------------------------------
    public CoreHelper coreHelper = CoreHelper.getInstance();

    /**
     * This method is is used to get parameters of the CfgEntity object.
     *
     * @param cfgEntity  The configuration entity.
     * @param dbEntity   The Database entity
     * @param sessionKey The session key.
     * @throws NotAuthenticatedException the not authenticated exception
     * @throws RemoteException           the remote exception
     */
    private void getDbEntityParameters(CfgEntity cfgEntity, Entity dbEntity,
            String sessionKey) throws NotAuthenticatedException,
            RemoteException {
        try {
            // A null cfgEntity leaves dbEntity untouched and makes no remote calls.
            if (cfgEntity != null) {
                for (CfgEntityParameter cfgEntityParametr : coreHelper
                        .getEntityParameters(sessionKey, cfgEntity.getId())) {
                    // The parameter's type is looked up with one extra call for each parameter.
                    // The type name, not the parameter itself, decides which field is set.
                    String cfgEntityTypeParaName = coreHelper
                            .getEntityTypeParameter(sessionKey,
                                    cfgEntityParametr.getTypeId())
                            .getName();
                    // Parameter names match case-insensitively. Host and DBID are deliberately not
                    // copied onto dbEntity.
                    if (cfgEntityTypeParaName.equalsIgnoreCase("Host")
                            || cfgEntityTypeParaName.equalsIgnoreCase("DBID")) {

                        continue;
                    }

                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("Admin Username")) {
                        // Only the first value is used, and it is cast to String.
                        dbEntity.setSourceDbaUserName((String) cfgEntityParametr
                                .getValues().get(0));
                        continue;
                    }

                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("Admin Password")) {
                        dbEntity.setSourceDbaPassword((String) cfgEntityParametr
                                .getValues().get(0));
                        continue;
                    }
                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("Database Type")) {
                        String databaseTypeValue = (String) cfgEntityParametr
                                .getValues().get(0);
                        // Unlike the name match, the value must equal the enum's toString()
                        // exactly. A value that matches none of the four types leaves the database
                        // type as it was.
                        if (databaseTypeValue
                                .equals(DatabaseType.ORACLE.toString()))
                            dbEntity.setDatabaseType(DatabaseType.ORACLE);
                        else if (databaseTypeValue
                                .equals(DatabaseType.SAP_DB.toString()))
                            dbEntity.setDatabaseType(DatabaseType.SAP_DB);
                        if (databaseTypeValue.equals(DatabaseType.MYSQL
                                .toString()))
                            dbEntity.setDatabaseType(DatabaseType.MYSQL);
                        if (databaseTypeValue.equals(DatabaseType.MSSQL
                                .toString()))
                            dbEntity.setDatabaseType(DatabaseType.MSSQL);
                        continue;
                    }
                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("SA Username")) {
                        // SA credentials may have no values. In that case they become an empty
                        // string rather than keeping an earlier value.
                        if (cfgEntityParametr.getValues().size() > 0)
                            dbEntity.setSaUsername((String) cfgEntityParametr
                                    .getValues().get(0));
                        else
                            dbEntity.setSaUsername("");
                        continue;
                    }
                    if (cfgEntityTypeParaName
                            .equalsIgnoreCase("SA Password")) {
                        if (cfgEntityParametr.getValues().size() > 0)
                            dbEntity.setSaPassword((String) cfgEntityParametr
                                    .getValues().get(0));
                        else
                            dbEntity.setSaPassword("");
                        continue;
                    }
                }
            }
        } catch (RemoteException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "RemoteException: In MainLogic.getDbEntityParameters()",
                            "RemoteException: In MainLogic.getDbEntityParameters() at cfgFactory access calls.",
                            e);
            e.printStackTrace();
            throw e;
        } catch (NotAuthenticatedException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotAuthenticatedException: In MainLogic.getDbEntityParameters()",
                            "NotAuthenticatedException: Invalid session key in MainLogic.getDbEntityParameters() at cfgFactory access calls.",
                            e);
            e.printStackTrace();
            throw e;
        } catch (CfgInvalidIdentifierException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "CfgInvalidIdentifierException: In MainLogic.getDbEntityParameters()",
                            "CfgInvalidIdentifierException: In MainLogic.getDbEntityParameters() at cfgFactory access calls.",
                            e);
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------------
    // operations
    // ------------------------------------------------------------------------

    /**
     * Adds a configuration entry to the CI.
     *
     * @param entity     the entity
     * @param sessionKey The session key
     * @param entities   the entities
     * @throws RemoteException           the remote exception
     * @throws NotAuthenticatedException the not authenticated exception
     * @throws CfgException              the cfg exception
     * @throws GuiException              the gui exception
     * @throws NotUniqueException        the not unique exception
     */
    protected void addCfgEntity(Entity entity, String sessionKey,
            List<Entity> entities)
            throws RemoteException, NotAuthenticatedException, CfgException,
            GuiException,
            NotUniqueException {
        try {
            CfgQuery query = getQuery(entity, sessionKey);
            Map params = constructQueryParametersMap(
                    entity, query, sessionKey);
            CfgEntity cfgEntity = coreHelper.addEntity(sessionKey,
                    entity.getName(), entity.getDescription(), query, params);

            // A null result from addEntity is treated as a failure. The entity is marked FAILED
            // before the exception is thrown.
            if (cfgEntity == null) {
                entity.setStatus(Entity.EntityStatus.FAILED);
                LoggingHelper
                        .log(Severity.ERROR,
                                "GuiException: In MainLogic.addCfgEntity().",
                                "GuiException:I In MainLogic.addCfgEntity()entity not added ",
                                null);
                throw new GuiException();
            } else {
                entity.setStatus(Entity.EntityStatus.SUCCEEDED);
                // The id comes from the created CfgEntity. The entity is added to the caller's
                // list only here, after a successful add.
                entity.setId(cfgEntity.getId());
                entities.add(entity);
            }
        } catch (RemoteException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "RemoteException: In MainLogic.addCfgEntity()",
                            "RemoteException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (NotAuthenticatedException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotAuthenticatedException: In MainLogic.addCfgEntity()",
                            "NotAuthenticatedException: Invalid session key in MainLogic.addCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (CfgException e) {
            entity.setStatus(Entity.EntityStatus.FAILED);
            // The invalid-parameters case is logged under its own name, but both branches rethrow
            // the same exception.
            if ((Object) e instanceof CfgInvalidEntityParametersException) {
                LoggingHelper
                        .logException(
                                Severity.ERROR,
                                "CfgInvalidEntityParametersException: In MainLogic.addCfgEntity()",
                                "CfgInvalidEntityParametersException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                                e);
                throw e;
            } else {
                LoggingHelper
                        .logException(
                                Severity.ERROR,
                                "CfgException: In MainLogic.addCfgEntity()",
                                "CfgException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                                e);
                throw e;
            }
        } catch (NotUniqueException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotUniqueException: In MainLogic.addCfgEntity()",
                            "NotUniqueException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (Exception e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "GuiException: In MainLogic.addCfgEntity()",
                            "GuiException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                            e);
            throw new GuiException(e);
        }
    }

    /**
     * Modify cfg entity.
     *
     * @param entity     the entity
     * @param sessionKey the session key
     * @throws RemoteException           the remote exception
     * @throws NotAuthenticatedException the not authenticated exception
     * @throws CfgException              the cfg exception
     * @throws GuiException              the gui exception
     * @throws NotUniqueException        the not unique exception
     */
    protected void modifyCfgEntity(Entity entity, String sessionKey)
            throws RemoteException, NotAuthenticatedException, CfgException,
            GuiException,
            NotUniqueException {
        try {
            CfgQuery query = getQuery(entity, sessionKey);
            Map params = constructQueryParametersMap(
                    entity, query, sessionKey);
            // The entity's current timestamp is sent along with the new name, description, query
            // and parameters.
            CfgEntity cfgEntity = coreHelper.modifyEntity(sessionKey,
                    entity.getId(), entity.getName(), entity.getDescription(),
                    query, params, entity.getTimestamp());
            // As in addCfgEntity, a null result marks the entity FAILED and ends with a
            // GuiException. The id and the caller's data are left unchanged.
            if (cfgEntity == null) {
                entity.setStatus(Entity.EntityStatus.FAILED);
                LoggingHelper
                        .log(Severity.ERROR,
                                "GuiException: In MainLogic.addCfgEntity()",
                                "GuiException: In MainLogic.addCfgEntity() at cfgFactory access calls.",
                                null);
                throw new GuiException();
            } else {
                entity.setStatus(Entity.EntityStatus.SUCCEEDED);
                // The returned timestamp replaces the one the entity had, so a later modify sends
                // the value from this call rather than the one that was just used.
                entity.setTimestamp(cfgEntity.getTimestamp());
            }

        } catch (RemoteException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "RemoteException: In MainLogic.modifyCfgEntity()",
                            "RemoteException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (NotAuthenticatedException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotAuthenticatedException: In MainLogic.modifyCfgEntity()",
                            "NotAuthenticatedException: Invalid session key in MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (CfgException e) {
            entity.setStatus(Entity.EntityStatus.FAILED);
            if ((Object) e instanceof CfgInvalidEntityParametersException) {
                LoggingHelper
                        .logException(
                                Severity.ERROR,
                                "CfgInvalidEntityParametersException: In MainLogic.modifyCfgEntity()",
                                "CfgInvalidEntityParametersException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                                e);
                throw e;
            } else {
                LoggingHelper
                        .logException(
                                Severity.ERROR,
                                "CfgException: In MainLogic.modifyCfgEntity()",
                                "CfgException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                                e);
                throw e;
            }
        } catch (NotUniqueException e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "NotUniqueException: In MainLogic.modifyCfgEntity()",
                            "NotUniqueException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                            e);
            throw e;
        } catch (Exception e) {
            LoggingHelper
                    .logException(
                            Severity.ERROR,
                            "GuiException: In MainLogic.modifyCfgEntity()",
                            "GuiException: In MainLogic.modifyCfgEntity() at cfgFactory access calls.",
                            e);
            throw new GuiException(e);
        }
    }
}
