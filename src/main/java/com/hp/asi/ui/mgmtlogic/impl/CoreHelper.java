/*
 * Gives the UI layer one access point to two remote services, a configuration factory and an
 * invocation factory, each found by name in an RMI registry on the local host at a port read from
 * ApplicationConfiguration with a fallback default. The configuration stub is cached in a static
 * field and checked with testRMIConnection on every getCfgFactory call, while the invocation stub
 * is cached per instance and used without any check. Nearly every public method forwards one call
 * to a stub inside a two-pass loop: a RemoteException on the first pass clears the cached stub so
 * the second pass looks it up again, and a RemoteException on the second pass goes to the caller.
 * Other checked exceptions pass straight through on the first pass without a retry, and a few
 * methods make a single call with no loop at all.
 */
package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.attributes.ArrayAttribute;
import com.hp.asi.core.api.array.enums.ArrayPoolAccess;
import com.hp.asi.core.api.array.enums.ArrayReplicationType;
import com.hp.asi.core.api.array.enums.ArrayType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.NotUniqueException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.common.StorageAdministratorType;
import com.hp.asi.core.api.config.CfgArray;
import com.hp.asi.core.api.config.CfgArrayException;
import com.hp.asi.core.api.config.CfgChangePasswordFailedException;
import com.hp.asi.core.api.config.CfgConfiguration;
import com.hp.asi.core.api.config.CfgConfigurationParameter;
import com.hp.asi.core.api.config.CfgConfigurationType;
import com.hp.asi.core.api.config.CfgConfigurationTypeParameter;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgEntityParameter;
import com.hp.asi.core.api.config.CfgEntityType;
import com.hp.asi.core.api.config.CfgEntityTypeParameter;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgFactory;
import com.hp.asi.core.api.config.CfgInvalidIdentifierException;
import com.hp.asi.core.api.config.CfgJob;
import com.hp.asi.core.api.config.CfgJobStep;
import com.hp.asi.core.api.config.CfgJobType;
import com.hp.asi.core.api.config.CfgJobTypeStep;
import com.hp.asi.core.api.config.CfgLicenseInfo;
import com.hp.asi.core.api.config.CfgQuery;
import com.hp.asi.core.api.config.CfgQueryParameter;
import com.hp.asi.core.api.config.CfgRemoveUserFailedException;
import com.hp.asi.core.api.config.CfgStoragePool;
import com.hp.asi.core.api.config.CfgUserExitStep;
import com.hp.asi.core.api.database.enums.DatabaseType;
import com.hp.asi.core.api.invocation.AlreadyCompletedException;
import com.hp.asi.core.api.invocation.AnotherJobInProgressException;
import com.hp.asi.core.api.invocation.CancellingException;
import com.hp.asi.core.api.invocation.InvocationFactory;
import com.hp.asi.core.api.invocation.NoSuchJobException;
import com.hp.asi.core.api.invocation.NotNextStepException;
import com.hp.asi.core.api.invocation.RunningException;
import com.hp.asi.core.impl.operational.ApplicationConfiguration;
import com.hp.asi.core.util.LocalRMIClientSocketFactory;
import com.hp.asi.core.util.LoggingHelper;

import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every public instance method reaches the remote services only through getCfgFactory or
 * getInvocationFactory, so the caching and reconnect rules of those two methods apply to all of
 * them; callers get the object from getInstance because the constructor is private.
 */
public class CoreHelper
{
    /**
     * Property key for the invocation registry port; it and the default string beside it are
     * passed to ApplicationConfiguration.getProperty, and the result goes through
     * Integer.parseInt, so a value that is not a decimal integer makes getInvocationFactory throw
     * NumberFormatException instead of RemoteException.
     */
    private static final String INVOCATION_REGISTRY_PORT_PROPERTY = "InvocationRMIServer.registryPort";
    private static final String INVOCATION_DEFAULT_REGISTRY_PORT_VALUE = "3433";
    /**
     * Same scheme for the configuration registry, parsed inside getCfgFactory; a
     * NumberFormatException raised there is not caught by the wrappers' retry loops, which catch
     * only RemoteException.
     */
    private static final String CFG_REGISTRY_PORT_PROPERTY = "ConfigurationRMIServer.registryPort";
    private static final String CFG_DEFAULT_REGISTRY_PORT_VALUE = "3430";

    /**
     * Created on the first getInstance call and kept for the life of the class; nothing in this
     * class clears it.
     */
    private static CoreHelper singleton = null;

    /**
     * Static, so one configuration stub is shared by every caller in the JVM; it is read and
     * written only inside the static synchronized getCfgFactory and resetCfgFactory, which both
     * lock on the class object.
     */
    private static CfgFactory snapCfgFactory = null;
    /**
     * Per instance, but since getInstance hands out one object this acts as one shared stub; it is
     * read and written only in synchronized instance methods, which lock on that object rather
     * than on the class.
     */
    private InvocationFactory invocationFactory = null;

    /**
     * Private, so getInstance is the only way to obtain an instance and the invocation stub cache
     * cannot be split across several objects.
     */
    private CoreHelper() { }

    /**
     * Lazy creation under the class lock means two threads making the first call at the same
     * moment still receive the same object.
     */
    public static synchronized CoreHelper getInstance()
    {
        if (singleton == null)
        {
            singleton = new CoreHelper();
        }

        return singleton;
    }

    /**
     * Looks the stub up on the first call and after each resetInvocationFactory, then returns the
     * cached one with no liveness check, so a stale stub is noticed only when a forwarded job call
     * fails. The instance lock is held during the registry lookup, so other callers of this method
     * or of resetInvocationFactory wait until it finishes.
     */
    public synchronized InvocationFactory getInvocationFactory()  throws RemoteException
    {
        if (invocationFactory == null)
        {
            // The cast throws ClassCastException if the registry binds this name to an object of
            // another type; a failed lookup instead yields null from getFactory, handled just
            // below.
            invocationFactory = (InvocationFactory) getFactory( "InvocationFactory",
                                            Integer.parseInt(ApplicationConfiguration.getProperty(INVOCATION_REGISTRY_PORT_PROPERTY, INVOCATION_DEFAULT_REGISTRY_PORT_VALUE)));
            
            // The field is still null when the exception is thrown, so the next call repeats the
            // lookup instead of serving a failed result; the exception carries no message because
            // getFactory has already logged the cause.
            if (invocationFactory == null)
            {
                throw new RemoteException();
            }
        }

        return invocationFactory;
    }

    /**
     * Only drops the reference; the next getInvocationFactory call performs the new lookup. The
     * job methods near the end of the class call this after a first RemoteException.
     */
    public synchronized void resetInvocationFactory()
    {
        invocationFactory = null;
    }

    /**
     * Returns a stub that has just passed testRMIConnection, a freshly looked-up one, or throws
     * RemoteException; it never returns null. Trace with a dead cached stub: tries = 0 tests it,
     * the test throws RemoteException and the field is cleared; tries = 1 finds the field null and
     * looks up again, returning the new stub or throwing if that lookup fails. One call therefore
     * does at most one test and one lookup, all while holding the class lock, so concurrent
     * callers queue behind it.
     */
    public static synchronized CfgFactory getCfgFactory()  throws RemoteException
    {
        //If the RMI connection test throws a RemoteException, drop the cached
        //factory and grab a new one once
        for(int tries = 0; tries < 2; tries++)
        {
            // Null on the first call ever, after resetCfgFactory from any thread, or on the second
            // pass after a failed connection test.
            if(snapCfgFactory == null)
            {
                // A stub found here is returned without calling testRMIConnection on it; only
                // later calls test it.
                snapCfgFactory = (CfgFactory) getFactory( "ConfigurationFactory",
                                                Integer.parseInt(ApplicationConfiguration.getProperty(CFG_REGISTRY_PORT_PROPERTY, CFG_DEFAULT_REGISTRY_PORT_VALUE)));
                // getFactory has already logged the cause; leaving the field null means a later
                // call tries the lookup again instead of reusing a failure.
                if (snapCfgFactory == null)
                {
                    throw new RemoteException();
                }
                else
                {
                    break;
                }
            }
            else
            {
                // A cached stub is tested on every call, which adds one remote round trip before
                // each forwarded operation in the wrappers below.
                try
                {
                    snapCfgFactory.testRMIConnection();
                    break;
                }
                catch (RemoteException e)
                {
                    // Clearing the field makes the next pass, tries = 1, take the lookup branch
                    // above; there is no third pass, so a second failure can come only from that
                    // lookup, not from another test.
                    snapCfgFactory = null;
                }
                catch(Exception e)
                {
                    // Any other exception from the test is swallowed here, and the cached stub is
                    // returned as it is without having passed the test.
                    break;
                }
            }
        }
        // Non-null on every path that reaches this line: each branch either breaks with the field
        // set, throws, or clears the field and loops back to the lookup branch.
        return snapCfgFactory;
    }

    /**
     * Clears the static field under the same class lock as getCfgFactory. The next getCfgFactory
     * call, from any caller, performs a fresh lookup.
     */
    public static synchronized void resetCfgFactory()
    {
        snapCfgFactory = null;
    }

    /**
     * Resolves remoteName in the RMI registry on the local host at registryPort and returns the
     * bound object, or null after logging when the registry cannot be reached or the name is not
     * bound. Exceptions other than those two checked types are not caught and reach the caller.
     */
    private static Object getFactory(String remoteName, int registryPort)
    {
        Remote r = null;

        // getRegistry with a null host refers to the local host and only builds a local registry
        // stub without connecting, so an unreachable registry shows up as a RemoteException from
        // lookup, not from getRegistry.
        try
        {
            //Get a reference to the remote object registry.
            Registry registry = LocateRegistry.getRegistry( null,
                                                            registryPort,
                                                            LocalRMIClientSocketFactory.getInstance() );
            //Obtain reference to remote object
            r = registry.lookup(remoteName);

        }
        catch (RemoteException ex1)
        {
            // The failure is logged through LoggingHelper at ERROR and also printed to standard
            // error; r keeps its initial null.
            String methodTitle = "RemoteException: In Helper.getFactory()";
            String methodMessage = "RemoteException: In Helper.getFactory(), a refto the remote object registry could not be created";
            LoggingHelper.logException(Severity.ERROR, methodTitle, methodMessage, ex1);

            ex1.printStackTrace();
        }
        catch (NotBoundException ex1)
        {
            // Reached when the registry answers but nothing is bound under remoteName; the name is
            // included in the logged message so the missing binding can be identified.
            String methodTitle = "NotBoundException: In Helper.getFactory()";
            String methodMessage = "NotBoundException: In Helper.getFactory(), name (" + remoteName + ") not currently bound.";
            LoggingHelper.logException(Severity.ERROR, methodTitle, methodMessage, ex1);

            ex1.printStackTrace();
        }

        // Null after either caught failure; getInvocationFactory and getCfgFactory turn that null
        // into a RemoteException for their callers.
        return r;
    }


    /**
     * First user of the retry pattern shared by most methods below; the string the factory returns
     * is passed back unchanged.
     */
    public String login(String user, String password) throws RemoteException
    {
        // Two passes: i = 0 is the normal call and i = 1 runs only after a RemoteException on the
        // first. Example: if the server restarted, the cached stub fails its test inside
        // getCfgFactory, which looks it up again and pass 0 succeeds; if instead the login call
        // itself throws RemoteException, pass 0 resets the stub and pass 1 starts from a fresh
        // lookup.
        for (int i = 0; i < 2; i++)
        {
            try
            {
                // A RemoteException thrown by getCfgFactory itself, from a failed lookup, lands in
                // the catch below too, so a lookup failure uses up the first pass just as a failed
                // login call does.
                return getCfgFactory().login(user, password);
            }
            catch (RemoteException e)
            {
                // On the second pass the exception goes to the caller without another reset; the
                // static field keeps whatever that pass left, and the next getCfgFactory call
                // tests it or looks it up as usual.
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    // resetCfgFactory clears the static stub for every thread, not just for this
                    // call; a concurrent caller that already holds the old reference from
                    // getCfgFactory keeps using it until its own call fails.
                    continue;
                }
            }
        }
        // Not reached in practice: each pass either returns or, on i = 1, rethrows; Java still
        // requires a return after the loop.
        return null;

    }

    /**
     * break ends the loop after a successful call; NotAuthenticatedException from the factory is
     * not caught, so it leaves on the first pass with the cached stub left in place.
     */
    public void logout(String sessionId) throws RemoteException, NotAuthenticatedException {
         for (int i = 0; i < 2; i++)
        {
            try
            {
                getCfgFactory().logout(sessionId);
                break;
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
        }
    }

    /**
     * Fetches the user name tied to a session through the factory's getSessionUsername; retried
     * once on RemoteException like login.
     */
    public String getUsername(String sessionId) throws RemoteException, NotAuthenticatedException {
         for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getSessionUsername(sessionId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * CfgException and NotAuthenticatedException are declared but not caught, so they leave on the
     * first pass without a reset; only RemoteException triggers the second pass.
     */
    public StorageAdministratorType getStorageAdministratorType(String sessionID) throws RemoteException, CfgException, NotAuthenticatedException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getStorageAdministratorType(sessionID);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * Returns the factory's list as received; a RemoteException on the first attempt sends the
     * same session id again on the second.
     */
    public List<String> getStorageAdministratorUsers(String sessionID) throws RemoteException, NotAuthenticatedException, CfgException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getStorageAdministratorUsers(sessionID);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
        }
        return null;
    }


    /**
     * The return type is the boxed Boolean, so the fallback after the loop is null rather than
     * false, though the loop always returns or throws first.
     */
    public Boolean validateStorageAdministratorUser(String sessionId) throws CfgException, NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().validateStorageAdministratorUser(sessionId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * Takes no session id, so the request depends only on the stub; it is retried like the
     * session-based calls.
     */
    public String getAdminUsername() throws RemoteException, NotAuthenticatedException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getAdminUsername();
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * The retry resends the same session id and both passwords, so when the first attempt reached
     * the server before the RemoteException was raised, the server receives the change request
     * twice.
     */
    public void modifyAdminPassword(String sessionId, String oldPassword, String newPassword) throws RemoteException, NotAuthenticatedException, CfgChangePasswordFailedException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                getCfgFactory().modifyAdminPassword(sessionId, oldPassword, newPassword);
                break;
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
        }
    }

    /**
     * Uses return instead of break after success; for a void method both leave the loop the same
     * way.
     */
    public void addOrModifyUserPassword(String sessionId, String username, String newPassword) throws RemoteException, NotAuthenticatedException, CfgChangePasswordFailedException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                getCfgFactory().addOrModifyUserPassword(sessionId, username, newPassword);
                return;
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
        }
    }

    /**
     * CfgRemoveUserFailedException from the factory is not caught and leaves on the first pass,
     * leaving the cached stub in place.
     */
    public void removeUser(String sessionId, String username) throws RemoteException, NotAuthenticatedException, CfgRemoveUserFailedException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                getCfgFactory().removeUser(sessionId, username);
                break;
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
        }
    }

    /**
     * A null description becomes an empty string before the call; the assignment changes the
     * parameter itself, so on the retry pass the check finds it already non-null and the same
     * empty string is sent again.
     */
    public CfgConfiguration addConfiguration(String sessionId, String name, String description, CfgConfigurationType configurationType, Map<CfgConfigurationTypeParameter, List<Object>> parameterValues) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                if (description == null) {
                    description = "";
                }
                return getCfgFactory().addConfiguration(sessionId, name, description, configurationType, parameterValues);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                // Rethrowing here has the same effect as not catching: the exception is never
                // retried and resetCfgFactory is not called, so the cached stub survives an
                // authentication failure.
                throw e;
            }
        }
        return null;
    }


    /**
     * Creates a job from a job type, a configuration and a list of job type steps, with the same
     * null-description handling as addConfiguration.
     */
    public CfgJob addJob(String sessionId, String name, String description, CfgJobType jobType, CfgConfiguration configuration, List<CfgJobTypeStep> steps) throws NotAuthenticatedException, RemoteException, NotUniqueException, CfgException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                if (description == null) {
                    description = "";
                }
                // A RemoteException on the first pass resends identical arguments on the second,
                // so the server can receive the creation request twice when the first one reached
                // it.
                return getCfgFactory().addJob(sessionId, name, description, jobType, configuration, steps);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Returns the factory's boolean result; lastModified is forwarded unchanged on both passes, so
     * a retry carries the same timestamp as the first attempt.
     */
    public boolean modifyJob(String sessionId, String jobId, String name, String description, List<CfgJobTypeStep> steps, Date lastModified) throws NotAuthenticatedException, RemoteException, NotUniqueException, CfgException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                if (description == null) {
                    description = "";
                }
                return getCfgFactory().modifyJob(sessionId, jobId, name, description, steps, lastModified);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        // Fallback for the boolean return type; the loop above always returns or throws before
        // this point.
        return false;
    }

    /**
     * Read-only lookup of one user exit step by id, retried once on RemoteException and otherwise
     * passed through.
     */
    public CfgUserExitStep getUserExit(String sessionId, String userExitId) throws NotAuthenticatedException, RemoteException, CfgException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getUserExit(sessionId, userExitId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Creates an entity from a query and its parameter values; a null description is sent as an
     * empty string on both passes.
     */
    public   CfgEntity addEntity(String sessionId, String name, String description, CfgQuery query, Map<CfgQueryParameter, List<Object>> parameterValues) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                if (description == null) {
                    description = "";
                }
                return getCfgFactory().addEntity(sessionId, name, description, query, parameterValues);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Besides NotAuthenticatedException, NotUniqueException is also caught and rethrown; neither
     * changes propagation, and only RemoteException leads to a second pass.
     */
    public CfgEntity modifyEntity(String sessionId, String entityId, String name,
        String description, CfgQuery query,
        Map<CfgQueryParameter, List<Object>> parameterValues, Date lastModified)
        throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException
    {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                if (description == null) {
                    description = "";
                }
                // The description normalisation above runs inside the try, so it is repeated
                // harmlessly on a retry and lastModified stays the caller's value on both passes.
                return getCfgFactory().modifyEntity(sessionId, entityId, name, description, query, parameterValues, lastModified);
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
            catch (NotUniqueException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Array type, server name, login name and encrypted password are forwarded as given on both
     * passes; CfgArrayException is not caught and leaves on the first pass.
     */
    public List<CfgArray> getAllArrays(String sessionId, ArrayType arrayType, String serverName, String loginName, String encryptedPassword) throws NotAuthenticatedException, RemoteException, CfgArrayException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getAllArrays(sessionId, arrayType, serverName, loginName, encryptedPassword);
                
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    public Map<ArrayAttribute, List<String>> getArrayAttributes(String sessionId, String compositeArrayName, List<ArrayAttribute> attributes) throws CfgException, RemoteException, NotAuthenticatedException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                // The factory's second argument is fixed to an empty string here, so callers of
                // this wrapper cannot supply it; only compositeArrayName and the attribute list
                // come from the caller.
                return getCfgFactory().getArrayAttributes(sessionId, "", compositeArrayName, attributes);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Single call with no retry loop: a RemoteException from getPopulateInfo reaches the caller at
     * once and the cached stub is not reset, though the next getCfgFactory call still tests it.
     */
    public boolean isRepopulating(String sessionID) throws RemoteException, NotAuthenticatedException {
        return getCfgFactory().getPopulateInfo(sessionID).isRepopulating();
    }

    /**
     * Reads the other flag of a populate-info object fetched by a separate remote call, so calling
     * both this and isRepopulating costs two connection tests and two fetches, and the two flags
     * may come from different moments.
     */
    public boolean isPrepopulating(String sessionID) throws RemoteException, NotAuthenticatedException
    {
        return getCfgFactory().getPopulateInfo(sessionID).isPrepopulating();
    }

    /**
     * Forwards to the factory's getStorageArrayPoolAccess and returns that list of CfgStoragePool
     * objects as received, with the usual single retry.
     */
    public List<CfgStoragePool> getStoragePoolNames(String sessionId, String compositeArrayName) throws CfgException, RemoteException, NotAuthenticatedException
    {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getStorageArrayPoolAccess(sessionId, compositeArrayName);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Sets the access value for one named pool of the given array; return ends the loop after the
     * first successful call.
     */
    public void setStoragePoolAccess(String sessionId, String compositeArrayName, String poolName, ArrayPoolAccess poolAccess) throws CfgException, RemoteException, NotAuthenticatedException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                getCfgFactory().setStorageArrayPoolAccess(sessionId, compositeArrayName, poolName, poolAccess);
                return;
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
    }

    /**
     * Forwards to the factory's getTotalLicenseCount, whose result is a CfgLicenseInfo object
     * rather than a plain number, and returns it unchanged.
     */
    public CfgLicenseInfo getLicenseInfo(String sessionId)
        throws NotAuthenticatedException, RemoteException, CfgException
    {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getTotalLicenseCount(sessionId);
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Returns an int, so the fallback after the loop is 0; the loop always returns or throws
     * before reaching it.
     */
    public int getConfiguredArrayCount(String sessionId) throws NotAuthenticatedException, RemoteException, CfgException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getConfiguredArrayCount(sessionId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return 0;
    }

     /**
      * Lists every configuration visible to the session; only RemoteException and
      * NotAuthenticatedException are declared.
      */
     public List<CfgConfiguration> getAllConfigurations(String sessionId) throws NotAuthenticatedException, RemoteException {
         for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getAllConfigurations(sessionId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Lists the configuration types, as opposed to the configurations themselves above; same
     * single retry on RemoteException.
     */
    public List<CfgConfigurationType> getAllConfigurationTypes(String sessionId) throws NotAuthenticatedException, RemoteException
    {
         for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getAllConfigurationTypes(sessionId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Returns every entity; getEntities further down takes an entity type id and forwards it to a
     * different factory method.
     */
    public List<CfgEntity> getAllEntities(String sessionId) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getAllEntities(sessionId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Lists the entity types; the same two-pass pattern and NotAuthenticatedException pass-through
     * apply.
     */
    public List<CfgEntityType> getAllEntityTypes(String sessionId) throws NotAuthenticatedException, RemoteException {
         for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getAllEntityTypes(sessionId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Lists all jobs for the session; each call first pays the connection test inside
     * getCfgFactory.
     */
    public List<CfgJob> getAllJobs(String sessionId) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getAllJobs(sessionId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Lists the job types, whose ids getJobType and getJobTypeSteps take.
     */
    public List<CfgJobType> getAllJobTypes(String sessionId) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getAllJobTypes(sessionId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * The second argument is forwarded exactly as given; this wrapper does not inspect it or
     * choose between id and name.
     */
    public  CfgConfiguration getConfiguration(String sessionId, String configurationIdOrName) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getConfiguration(sessionId, configurationIdOrName);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Unlike getConfiguration, also declares CfgException, which leaves on the first pass without
     * a reset.
     */
    public List<CfgConfigurationParameter> getConfigurationParameters(String sessionId, String configurationId) throws NotAuthenticatedException, RemoteException, CfgException {
         for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getConfigurationParameters(sessionId, configurationId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Fetches one configuration type by id; getConfigurationTypeByName below is the name-based
     * counterpart.
     */
    public CfgConfigurationType getConfigurationType(String sessionId, String configurationTypeId) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getConfigurationType(sessionId, configurationTypeId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Same retry as the id-based lookup; the name string is forwarded unchanged.
     */
    public  CfgConfigurationType getConfigurationTypeByName(String sessionId, String configurationTypeName) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getConfigurationTypeByName(sessionId, configurationTypeName);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Fetches one configuration type parameter by its own id rather than by its type.
     */
    public  CfgConfigurationTypeParameter getConfigurationTypeParameter(String sessionId, String parameterId) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getConfigurationTypeParameter(sessionId, parameterId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Returns the parameter definitions for a configuration type id as received from the factory.
     */
    public List<CfgConfigurationTypeParameter> getConfigurationTypeParameters(String sessionId, String configurationTypeId) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
            {
                try
                {
                    return getCfgFactory().getConfigurationTypeParameters(sessionId, configurationTypeId);
                }
                catch (RemoteException e)
                {
                    if(i != 0)
                    {
                        throw e;
                    }
                    else
                    {
                        //Reset the cfgFactory and reconnect to Snap Server once
                        resetCfgFactory();
                        continue;
                    }
                }
                catch(NotAuthenticatedException e)
                {
                    throw e;
                }
            }
            return null;
    }

    /**
     * Fetches one entity by id; CfgException from the factory is declared and not retried.
     */
    public CfgEntity getEntity(String sessionID, String entityID) throws NotAuthenticatedException, RemoteException, CfgException
    {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getEntity(sessionID, entityID);
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Filters by entity type id on the server; CfgInvalidIdentifierException is passed through on
     * the first pass.
     */
    public  List<CfgEntity> getEntities(String sessionId, String entityTypeId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getEntities(sessionId, entityTypeId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Returns the parameter values of one entity, given its id.
     */
    public  List<CfgEntityParameter> getEntityParameters(String sessionId, String entityId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getEntityParameters(sessionId, entityId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Takes the entity object rather than an id, plus a parameter name; both are forwarded
     * unchanged on each pass.
     */
    public  CfgEntityParameter getEntityParameter(String sessionId, CfgEntity entity, String parameterName) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getEntityParameter(sessionId, entity, parameterName);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Fetches one entity type by id; CfgException is passed through without a retry.
     */
    public CfgEntityType getEntityType(String sessionId, String entityTypeId) throws NotAuthenticatedException, RemoteException, CfgException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getEntityType(sessionId, entityTypeId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Looks an entity up by type id and name together; CfgInvalidIdentifierException is not
     * caught.
     */
    public CfgEntity getEntityByTypeAndName(String sessionID, String entityTypeId, String entityName) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getEntityByTypeAndName(sessionID, entityTypeId, entityName);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Name-based counterpart of getEntityType; declares only RemoteException and
     * NotAuthenticatedException.
     */
    public  CfgEntityType getEntityTypeByName(String sessionId, String entityTypeName) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getEntityTypeByName(sessionId, entityTypeName);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Fetches one entity type parameter by its id.
     */
    public CfgEntityTypeParameter getEntityTypeParameter(String sessionId, String parameterId) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getEntityTypeParameter(sessionId, parameterId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Forwards the host name together with the admin user name and encrypted password on both
     * passes and returns the factory's string unchanged.
     */
    public String getPhysicalHostname(String sessionId, String hostName, String adminUsername, String encryptedPassword) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getPhysicalHostname(sessionId, hostName, adminUsername, encryptedPassword);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Forwards to the factory's getDatabaseType with the entity object and returns its
     * DatabaseType value.
     */
    public  DatabaseType getDBType(String sessionId, CfgEntity entity) throws NotAuthenticatedException, RemoteException, CfgException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getDatabaseType(sessionId, entity);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Fetches one job step by id with the same two-pass retry.
     */
    public CfgJobStep getJobStep(String sessionId, String jobStepId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException
    {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getJobStep(sessionId, jobStepId);
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Same reset as in the other wrappers: the static stub is cleared so pass i =
                    // 1 looks it up again.
                    resetCfgFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Returns the steps of one job, given the job id.
     */
    public List<CfgJobStep> getJobSteps(String sessionId, String jobId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getJobSteps(sessionId, jobId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Returns the message string of one job step, given the step id.
     */
    public String getJobStepMessage(String sessionId, String jobStepId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getJobStepMessage(sessionId, jobStepId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Returns the step definitions of a job type; these are the CfgJobTypeStep values addJob and
     * modifyJob take.
     */
    public List<CfgJobTypeStep> getJobTypeSteps(String sessionId, String jobTypeId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getJobTypeSteps(sessionId, jobTypeId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Fetches one job type step by id.
     */
    public CfgJobTypeStep getJobTypeStep(String sessionId, String jobTypeStepId) throws NotAuthenticatedException, RemoteException, CfgInvalidIdentifierException
    {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getJobTypeStep(sessionId, jobTypeStepId);
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Clears the shared static stub before the second pass, as the commented
                    // wrappers do.
                    resetCfgFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Fetches one job type by id; only RemoteException triggers the second pass.
     */
    public  CfgJobType getJobType(String sessionId, String jobTypeId) throws RemoteException, NotAuthenticatedException {
        for (int i = 0; i < 2; i++)
        {
            try
            {
                return getCfgFactory().getJobType(sessionId, jobTypeId);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

    /**
     * Lists the queries available for an entity type id; addEntity and modifyEntity take such a
     * CfgQuery.
     */
    public List<CfgQuery> getQueries(String sessionId, String entityTypeId) throws NotAuthenticatedException, RemoteException {
        for (int i = 0; i < 2; i++)
            {
                try
                {
                    return getCfgFactory().getQueries(sessionId, entityTypeId);
                }
                catch (RemoteException e)
                {
                    if(i != 0)
                    {
                        throw e;
                    }
                    else
                    {
                        //Reset the cfgFactory and reconnect to Snap Server once
                        resetCfgFactory();
                        continue;
                    }
                }
                catch(NotAuthenticatedException e)
                {
                    throw e;
                }
            }
            return null;
    }

    /**
     * Takes the query object itself and returns its parameter definitions, used as keys in the
     * parameter-value maps of addEntity and modifyEntity.
     */
    public List<CfgQueryParameter> getQueryParameters(String sessionId, CfgQuery query) throws NotAuthenticatedException, RemoteException {
         for (int i = 0; i < 2; i++)
            {
                try
                {
                    return getCfgFactory().getQueryParameters(sessionId, query);
                }
                catch (RemoteException e)
                {
                    if(i != 0)
                    {
                        throw e;
                    }
                    else
                    {
                        //Reset the cfgFactory and reconnect to Snap Server once
                        resetCfgFactory();
                        continue;
                    }
                }
                catch(NotAuthenticatedException e)
                {
                    throw e;
                }
            }
            return null;
    }

    /**
     * Boolean result from the factory; the false after the loop is only a fallback that the loop
     * never reaches.
     */
    public boolean isEntityRemovable (String sessionID, String entityId) throws NotAuthenticatedException, RemoteException
    {
        for (int i = 0; i < 2; i++) {
            try
            {
                return getCfgFactory().isEntityRemovable(sessionID, entityId);
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return false;
    }

    /**
     * Calls the factory method of the same spelling; break ends the loop after one successful
     * removal.
     */
    public void removeConfiguraton(String sessionID, String configurationId) throws NotAuthenticatedException, RemoteException, CfgException
    {
        for (int i = 0; i < 2; i++) {
            try
            {
                
                getCfgFactory().removeConfiguraton(sessionID, configurationId);
                break;
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
    }

    /**
     * The retry resends the same entity id, so the server can receive the removal twice when the
     * first attempt reached it.
     */
    public void removeEntity(String sessionID, String entityId)
        throws NotAuthenticatedException, RemoteException, CfgException
    {
        for (int i = 0; i < 2; i++) {
            try
            {
                getCfgFactory().removeEntity(sessionID, entityId);
                break;
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }

    }

    /**
     * Removes one job by id; CfgException leaves on the first pass without a reset.
     */
    public void removeJob(String sessionId, String jobId) throws NotAuthenticatedException, RemoteException, CfgException 
    {
        for (int i = 0; i < 2; i++) {
            try
            {
                getCfgFactory().removeJob(sessionId, jobId);
                break;
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
    }

    /**
     * Goes through getInvocationFactory, which does not test the cached stub, so a stale
     * invocation stub is found only when this call throws RemoteException; pass 0 then drops it
     * with resetInvocationFactory and pass 1 looks it up again.
     */
    public void cancelJob(String sessionId, String jobID) throws NotAuthenticatedException, RemoteException, CancellingException, AlreadyCompletedException, NoSuchJobException, RunningException {
        for (int i = 0; i < 2; i++) {
            try
            {
                // The configuration stub is not involved here; resetting it would not help, which
                // is why the catch below resets the invocation stub instead.
                getInvocationFactory().cancelJob(sessionId, jobID);
                break;
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the invocationFactory and reconnect to Snap Server
                    // once
                    resetInvocationFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
    }

    /**
     * AnotherJobInProgressException and the other job-state exceptions from the invocation factory
     * leave on the first pass without dropping the stub.
     */
    public void invokeJob(String sessionId, String jobID) throws NotAuthenticatedException, RemoteException, CancellingException, AlreadyCompletedException, NoSuchJobException, RunningException, AnotherJobInProgressException {
        for (int i = 0; i < 2; i++) {
            try
            {
                getInvocationFactory().invokeJob(sessionId, jobID);
                break;
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the invocationFactory and reconnect to Snap Server
                    // once
                    resetInvocationFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
    }

    /**
     * Runs a single job step by step id; NotNextStepException joins the job-state exceptions that
     * pass through without a retry.
     */
    public void invokeJobStep(String sessionID, String jobStepID)
        throws NotAuthenticatedException, RemoteException, NoSuchJobException, AlreadyCompletedException, 
                RunningException, CancellingException, NotNextStepException, AnotherJobInProgressException
    {
        for (int i = 0; i < 2; i++) {
            try
            {
                getInvocationFactory().invokeJobStep(sessionID, jobStepID);
                break;
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the invocationFactory and reconnect to Snap Server
                    // once
                    resetInvocationFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
    }

    /**
     * Stops a job by id on the invocation factory, with the same reset-and-retry of the invocation
     * stub as cancelJob.
     */
    public void stopJob(String sessionId, String jobID) throws NotAuthenticatedException, RemoteException, CancellingException, AlreadyCompletedException, NoSuchJobException {
        for (int i = 0; i < 2; i++) {
            try
            {
                getInvocationFactory().stopJob(sessionId, jobID);
                break;
            }
            catch (RemoteException e)
            {
                if (i != 0)
                {
                    throw e;
                }
                else
                {
                    // Reset the invocationFactory and reconnect to Snap Server
                    // once
                    resetInvocationFactory();
                    continue;
                }
            }
            catch (NotAuthenticatedException e)
            {
                throw e;
            }
        }
    }

    /**
     * Note the parameter order here, lastModified before name and description, which is the order
     * the factory call receives; a null description is sent as an empty string.
     */
    public boolean updateConfiguration(String sessionId, String configurationId, Date lastModified, String name, String description, Map<CfgConfigurationTypeParameter, List<Object>> parameterValues) throws NotAuthenticatedException, RemoteException, CfgException {
        for (int i = 0; i < 2; i++) {
            try
            {
                if (description == null) {
                    description = "";
                }
                return getCfgFactory().updateConfiguration(sessionId, configurationId, lastModified, name, description, parameterValues);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return false;
    }

    /**
     * Returns the replication types the factory reports for a source and target array pair,
     * passing both names unchanged.
     */
    public List<ArrayReplicationType> getApplicableReplicationTypes(String sessionId, String sourceArrayName, String targetArrayName) throws CfgException, RemoteException, NotAuthenticatedException {
        for (int i = 0; i < 2; i++) {
            try
            {

                return getCfgFactory().getApplicableReplicationTypes(sessionId, sourceArrayName, targetArrayName);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        return null;
    }

     /**
      * As in addConfiguration, a null description is replaced by an empty string. The factory
      * method takes name and description before configurationType, which is the reverse of this
      * method's own parameter order.
      */
     public boolean validatePartialConfiguration(String sessionID, String configurationId, CfgConfigurationType configurationType, String name, String description, Map<CfgConfigurationTypeParameter, List<Object>> parameterValues) throws NotAuthenticatedException, RemoteException, CfgException, NotUniqueException
    {
        // Same two-pass loop; NotUniqueException is declared and leaves on the first pass without
        // a reset.
        for (int i = 0; i < 2; i++) {
            try
            {
                if (description == null) {
                    description = "";
                }
                return getCfgFactory().validatePartialConfiguration(sessionID, configurationId, name, description, configurationType, parameterValues);
            }
            catch (RemoteException e)
            {
                if(i != 0)
                {
                    throw e;
                }
                else
                {
                    //Reset the cfgFactory and reconnect to Snap Server once
                    resetCfgFactory();
                    continue;
                }
            }
            catch(NotAuthenticatedException e)
            {
                throw e;
            }
        }
        // Fallback for the boolean return type, not reached because the loop returns or throws
        // first.
        return false;
     }

    /**
     * Single call with no retry loop: a RemoteException after getCfgFactory's own connection test
     * goes straight to the caller and the stub is not reset.
     */
    public String getUIMHelpRoot() throws RemoteException {
        return getCfgFactory().getUIMHelpRoot();
    }
}
