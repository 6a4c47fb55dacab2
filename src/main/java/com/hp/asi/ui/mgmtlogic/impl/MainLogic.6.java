package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgEntityParameter;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgNotRemovableException;
import com.hp.asi.core.api.config.ElementNotFoundException;
import com.hp.asi.core.api.invocation.AlreadyCompletedException;
import com.hp.asi.core.api.invocation.AnotherJobInProgressException;
import com.hp.asi.core.api.invocation.CancellingException;
import com.hp.asi.core.api.invocation.NoSuchJobException;
import com.hp.asi.core.api.invocation.NotNextStepException;
import com.hp.asi.core.api.invocation.RunningException;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class never assigns the static type names. Until they are set they are null, and
 * setCorrespondingQueryType matches nothing.
 */
public abstract class MainLogic
{
  public CoreHelper coreHelper = CoreHelper.getInstance();

  public static String ENTITY_CFG_TYPE_SERVER;
  public static String ENTITY_GUI_TYPE_SERVER;
  public static String ENTITY_GUI_TYPE_SAP_INST_PH;
  public static String ENTITY_GUI_TYPE_SAP_INST_VH;
  public static String ENTITY_GUI_TYPE_CV_EVA;
  public static String ENTITY_GUI_TYPE_EVA_ARRAY;
  public static String ENTITY_GUI_TYPE_XP_ARRAY;
  public static String ENTITY_GUI_TYPE_P9000_ARRAY;
  public static String ENTITY_GUI_TYPE_LEFTHAND_ARRAY;
  public static String ENTITY_GUI_TYPE_LEFTHAND_SERVER;
  public static String ENTITY_GUI_TYPE_MSA_ARRAY;
  public static String ENTITY_GUI_TYPE_MSA_G3_ARRAY;
  public static String ENTITY_GUI_TYPE_MSA_G3_SERVER;
  public static String ENTITY_GUI_TYPE_XP_SERVER;
  public static String ENTITY_GUI_TYPE_P9000_SERVER;
  public static String ENTITY_GUI_TYPE_P10000_SERVER;
  public static String ENTITY_GUI_TYPE_P10000_ARRAY;

  public static String ENTITY_QUERY_TYPE_SERVER;
  public static String ENTITY_QUERY_TYPE_SAP_INST_PH;
  public static String ENTITY_QUERY_TYPE_SAP_INST_VH;
  public static String ENTITY_QUERY_TYPE_CV_EVA;
  public static String ENTITY_QUERY_TYPE_EVA_ARRAY;
  public static String ENTITY_QUERY_TYPE_XP_ARRAY;
  public static String ENTITY_QUERY_TYPE_P9000_ARRAY;
  public static String ENTITY_QUERY_TYPE_LEFTHAND;
  public static String ENTITY_QUERY_TYPE_MSA_ARRAY;
  public static String ENTITY_QUERY_TYPE_MSA_G3;
  public static String ENTITY_QUERY_TYPE_P10000_ARRAY;

  /**
   * Only RemoteException and NotAuthenticatedException reach the caller. A job that is missing,
   * finished, running or being cancelled is logged and ignored.
   */
  protected void cancelJob(String sessionId, List<Job> result, int index) throws NotAuthenticatedException, RemoteException
  {
    Job job = result.get(index);

    try {
      coreHelper.cancelJob(sessionId, job.getId());
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.cancelJob()", "RemoteException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (NoSuchJobException e) {
      LoggingHelper.logException(Severity.ERROR, "NoSuchJobException: In MainLogic.cancelJob()", "NoSuchJobException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
    } catch (AlreadyCompletedException e) {
      LoggingHelper.logException(Severity.ERROR, "AlreadyCompletedException: In MainLogic.cancelJob()", "AlreadyCompletedException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
    } catch (RunningException e) {
      LoggingHelper.logException(Severity.ERROR, "RunningException: In MainLogic.cancelJob()", "RunningException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
    } catch (CancellingException e) {
      LoggingHelper.logException(Severity.ERROR, "CancellingException: In MainLogic.cancelJob()", "CancellingException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.cancelJob()", "NotAuthenticatedException: In MainLogic.cancelJob() at invocationFactory.cancelJob() access call.", e);
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * CfgNotRemovableException is rethrown, but any other CfgException and
   * UnsupportedOperationException are only logged. So a normal return does not prove the job was
   * removed.
   */
  protected void deleteJob(String sessionId, List<Job> result, int index) throws NotAuthenticatedException, CfgException, RemoteException
  {
    Job job = result.get(index);

    try {
      coreHelper.removeJob(sessionId, job.getId());
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.deleteJob()", "RemoteException: In MainLogic.deleteJob() at cfgFactory.removeJob() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (UnsupportedOperationException e) {
      LoggingHelper.logException(Severity.ERROR, "UnsupportedOperationException: In MainLogic.deleteJob()", "UnsupportedOperationException: In MainLogic.deleteJob() at cfgFactory.removeJob() access call.", e);
      e.printStackTrace();
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.deleteJob()", "NotAuthenticatedException: Invalid session key  MainLogic.deleteJob() at cfgFactory.removeJob() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (CfgException e) {
      // The subclass is tested first because the single CfgException catch also receives
      // CfgNotRemovableException.
      if (e instanceof CfgNotRemovableException) {
        LoggingHelper.logException(Severity.ERROR, "CfgNotRemovableException: In MainLogic.deleteJob()", "CfgNotRemovableException: In MainLogic.deleteJob() at invocationFactory.removeJob() access call.", e);
        e.printStackTrace();
        throw e; }
      LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.deleteJob()", "CfgException: In MainLogic.deleteJob() at invocationFactory.removeJob() access call.", e);
      e.printStackTrace();
    }
  }

  /**
   * msgIndex indexes the job's step list, not the job list. NotNextStep, AnotherJobInProgress,
   * NotAuthenticated and Remote exceptions propagate, and the other job-state exceptions are
   * swallowed.
   */
  protected void startJobStep(String sessionId, List<Job> result, int resultIndex, int msgIndex) throws NotAuthenticatedException, NotNextStepException, AnotherJobInProgressException, RemoteException
  {
    Job job = result.get(resultIndex);
    JobStep jobStep = (JobStep)job.getJobSteps().get(msgIndex);
    try
    {
      coreHelper.invokeJobStep(sessionId, jobStep.getId());
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.startJobStep()", "RemoteException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (NoSuchJobException e) {
      LoggingHelper.logException(Severity.ERROR, "NoSuchJobException: In MainLogic.startJobStep()", "NoSuchJobException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
    } catch (AlreadyCompletedException e) {
      LoggingHelper.logException(Severity.ERROR, "AlreadyCompletedException: In MainLogic.startJobStep()", "AlreadyCompletedException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
    } catch (RunningException e) {
      LoggingHelper.logException(Severity.ERROR, "RunningException: In MainLogic.startJobStep()", "RunningException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
    } catch (CancellingException e) {
      LoggingHelper.logException(Severity.ERROR, "CancellingException: In MainLogic.startJobStep()", "CancellingException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
    } catch (NotNextStepException e) {
      LoggingHelper.logException(Severity.ERROR, "NotNextStepException: In MainLogic.startJobStep()", "NotNextStepException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.startJobStep()", "NotAuthenticatedException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (AnotherJobInProgressException e) {
      LoggingHelper.logException(Severity.ERROR, "AnotherJobInProgressException: In MainLogic.startJobStep()", "AnotherJobInProgressException: In MainLogic.startJobStep() at invocationFactory.invokeJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Only RemoteException and NotAuthenticatedException propagate. Cancelling, completed and
   * missing jobs are logged and ignored.
   */
  protected void stopJob(String sessionId, List<Job> result, int index)
    throws NotAuthenticatedException, RemoteException
  {
    Job job = result.get(index);
    try {
      coreHelper.stopJob(sessionId, job.getId());
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.cancelJobStep()", "RemoteException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (CancellingException e) {
      LoggingHelper.logException(Severity.ERROR, "CancellingException: In MainLogic.cancelJobStep()", "CancellingException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.cancelJobStep()", "NotAuthenticatedException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
      throw e;
    } catch (AlreadyCompletedException e) {
      LoggingHelper.logException(Severity.ERROR, "AlreadyCompletedException: In MainLogic.cancelJobStep()", "AlreadyCompletedException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
    } catch (NoSuchJobException e) {
      LoggingHelper.logException(Severity.ERROR, "NoSuchJobException: In MainLogic.cancelJobStep()", "NoSuchJobException: In MainLogic.cancelJobStep() at invocationFactory.cancelJobStep() access call.", e);
      e.printStackTrace();
    }
  }

  protected void addEntity(Entity e, List<Entity> queryResults)
  {
    queryResults.add(e);
  }

  /**
   * The first matching GUI type wins. A type that matches none leaves the entity's query type
   * unchanged.
   */
  public void setCorrespondingQueryType(Entity entity, String type)
  {
    if (type.equals(ENTITY_GUI_TYPE_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_SERVER);
    } else if (type.equals(ENTITY_GUI_TYPE_SAP_INST_PH)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_SAP_INST_PH);
    } else if (type.equals(ENTITY_GUI_TYPE_SAP_INST_VH)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_SAP_INST_VH);
    } else if (type.equals(ENTITY_GUI_TYPE_CV_EVA)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_CV_EVA);
    } else if (type.equals(ENTITY_GUI_TYPE_EVA_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_EVA_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_XP_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_XP_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_XP_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_XP_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_P9000_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_P9000_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_P9000_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_P9000_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_LEFTHAND_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_LEFTHAND);
    } else if (type.equals(ENTITY_GUI_TYPE_LEFTHAND_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_LEFTHAND);
    } else if (type.equals(ENTITY_GUI_TYPE_MSA_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_MSA_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_MSA_G3_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_MSA_G3);
    } else if (type.equals(ENTITY_GUI_TYPE_MSA_G3_SERVER)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_MSA_G3);
    } else if (type.equals(ENTITY_GUI_TYPE_P10000_ARRAY)) {
      entity.setQueryType(ENTITY_QUERY_TYPE_P10000_ARRAY);
    } else if (type.equals(ENTITY_GUI_TYPE_P10000_SERVER))
      entity.setQueryType(ENTITY_QUERY_TYPE_P10000_ARRAY);
  }

  protected List<CfgEntity> getDependencies(String sessionId, CfgEntity entity)
    throws RemoteException, NotAuthenticatedException
  {
    List dependencies = new ArrayList();
    String parentId = entity.getId();
    List<CfgEntityParameter> cfgEntityParameters = null;
    try {
      cfgEntityParameters = coreHelper.getEntityParameters(sessionId, parentId);
    } catch (CfgInvalidIdentifierException e) {
      LoggingHelper.logException(Severity.ERROR, "CfgInvalidIdentifierException: In MainLogic.getDependencies(String, CfgEntity)", "CfgInvalidIdentifierException: In MainLogic.getDependencies(String, CfgEntity) at coreHelper.getEntityParameters(String, String) call.", e);
      e.printStackTrace();
    }
    // The list is depth-first: each referenced entity comes right before its own dependencies,
    // found by recursing into its parameters.
    for (CfgEntityParameter entityParam : cfgEntityParameters)
    {
      if (!entityParam.isValueType()) {
        // The cast through the raw List is unchecked, so element types are only checked when the
        // loop below reads them as CfgEntity.
        List<CfgEntity> entities = (List<CfgEntity>) (List) entityParam.getEntities();
        for (CfgEntity de : entities) {
          List list1 = getDependencies(sessionId, de);
          dependencies.add(de);
          dependencies.addAll(list1);
        }
      }
    }
    // keep only the last occurrence of each dependency
    List eliminateDuplicatesList = new ArrayList();
    // Example: collected [A, B, C, B] becomes [A, C, B], so the second B keeps its later place.
    for (CfgEntity cfgEntity : (List<CfgEntity>) dependencies) {
      // removeAll with a one-element list drops every element equal to this one by equals(), so
      // adding it again moves it to the end.
      eliminateDuplicatesList.removeAll(Collections.singletonList(cfgEntity));
      eliminateDuplicatesList.add(cfgEntity);
    }
    return eliminateDuplicatesList;
  }

  /**
   * Returns true both when the entity is removed and when it is deliberately kept. Servers,
   * Storage Arrays and EVA array managers are kept. Returns false only for an unknown or
   * non-removable entity.
   */
  protected boolean removeSubEntity(String entityId, String sessionId) throws NotAuthenticatedException, RemoteException
  {
    try
    {
      CfgEntity entity = coreHelper.getEntity(sessionId, entityId);
      if (entity == null) {
        return false;
      }
      CfgEntityType type = coreHelper.getEntityType(sessionId, entity.getEntityTypeId());


      if (type.getName().equals(ENTITY_CFG_TYPE_SERVER))
      {
        return true;
      }
      if (type.getName().equals("Storage Array Manager"))
      {
        CfgEntityParameter parameter = coreHelper.getEntityParameter(sessionId, entity, "Array Type");
        // The parameter must hold at least one value, and it must be the exact name of an
        // ArrayType constant, or valueOf throws IllegalArgumentException.
        ArrayType arrayType = ArrayType.valueOf((String)parameter.getValues().get(0));
        // A non-EVA Storage Array Manager falls through and is removed like any other entity if
        // removable.
        if (arrayType.equals(ArrayType.HP_EVA)) {
          return true;
        }
      }
      else if (type.getName().equals("Storage Array"))
      {
        return true;
      }

      boolean removable = coreHelper.isEntityRemovable(sessionId, entity.getId());


      if (!removable) {
        return false;
      }
      try
      {
        coreHelper.removeEntity(sessionId, entity.getId());
      } catch (ElementNotFoundException e) {
        LoggingHelper.logException(Severity.ERROR, "ElementNotFoundException: In MainLogic.removeSubEntity(String, CfgEntity)", "ElementNotFoundException: In MainLogic.removeSubEntity(String, String) at coreHelper.removeEntity(String, String) call.", e);
        e.printStackTrace();
      } catch (CfgException e) {
        LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.removeSubEntity(String, CfgEntity)", "CfgException: In MainLogic.removeSubEntity(String, String) at coreHelper.removeEntity(String, String) call.", e);
        e.printStackTrace();
      }
    }
    catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.removeSubEntity()", "RemoteException: In MainLogic.removeSubEntity() at cfgFactory access calls.", e);
      throw e;
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.removeSubEntity()", "NotAuthenticatedException: Invalid session key in MainLogic.removeSubEntity() at cfgFactory access calls.", e);
      throw e;
    } catch (CfgException e) {
      LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.removeSubEntity()", "CfgException: In MainLogic.removeSubEntity() at cfgFactory access calls.", e);
      e.printStackTrace();
      // A CfgException from the lookups is wrapped in an Error, so callers get an unchecked
      // failure, not a declared exception.
      throw new Error(e);
    }
    return true;
  }

  /**
   * Removes the entity at this index in queryResults, then its dependencies. Returns false with
   * nothing removed if the entity is unknown or not removable. queryResults itself is not changed.
   */
  protected boolean removeEntity(int index, String sessionId, List<Entity> queryResults) throws NotAuthenticatedException, RemoteException
  {
    try {
      Entity e = (Entity)queryResults.get(index);
      CfgEntity cfgEntity = coreHelper.getEntity(sessionId, e.getId());
      if (cfgEntity == null)
        return false;
      if (!coreHelper.isEntityRemovable(sessionId, cfgEntity.getId())) {
        return false;
      }
      // Dependencies are read from the parent's parameters, so they are collected before the
      // parent itself is removed.
      coreHelper.resetCfgFactory();
      List dependencies = getDependencies(sessionId, cfgEntity);
      try {
        coreHelper.removeEntity(sessionId, cfgEntity.getId());
      } catch (ElementNotFoundException ex1) {
        LoggingHelper.logException(Severity.ERROR, "ElementNotFoundException: In MainLogic.removeEntity()", "ElementNotFoundException: In MainLogic.removeEntity() at coreHelper.removeEntity() call.", ex1);
        ex1.printStackTrace();
        // If the parent is already gone, this reports success without touching its collected
        // dependencies.
        return true;
      } catch (CfgException ex) {
        LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.removeEntity()", "CfgException: In MainLogic.removeEntity() at coreHelper.removeEntity() call.", ex);
        // Any other CfgException from the removal is only logged, and dependency removal still
        // runs.
        ex.printStackTrace();
      }
      boolean subEntitiesRemoved = true;
      // Every dependency is tried even after one fails; the result is true only if all of them
      // report true.
      for (CfgEntity dependency : (List<CfgEntity>) dependencies) {
        if (!removeSubEntity(dependency.getId(), sessionId)) {
          subEntitiesRemoved = false;
        }
      }
      return subEntitiesRemoved;
    } catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.removeEntity()", "RemoteException: In MainLogic.removeEntity() at cfgFactory access calls.", e);
      throw e;
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.removeEntity()", "NotAuthenticatedException: Invalid session key in MainLogic.removeEntity() at cfgFactory access calls.", e);
      throw e;
    } catch (CfgException e) {
      LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.removeEntity()", "CfgException: Invalid session key in MainLogic.removeEntity() at cfgFactory access calls.", e);
      e.printStackTrace();
      throw new Error(e);
    }
  }

  protected void removeEntity(Entity entity, String sessionId, List<Entity> queryResults)
    throws NotAuthenticatedException, RemoteException
  {
    try {
      // indexOf compares by equals() and gives -1 for an entity not in the list, and get(-1) then
      // throws IndexOutOfBoundsException. The boolean result of the removal is dropped.
      int index = queryResults.indexOf(entity);
      removeEntity(index, sessionId, queryResults);
    } catch (RemoteException e) {
      LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.removeEntity()", "RemoteException: In MainLogic.removeEntity() at removeEntity() call.", e);
      throw e;
    } catch (NotAuthenticatedException e) {
      LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.removeEntity()", "NotAuthenticatedException: Invalid session key in MainLogic.removeEntity() at removeEntity( call.", e);
      throw e;
    }
  }
}
