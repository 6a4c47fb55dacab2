package com.hp.asi.ui.mgmtlogic.impl;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.common.Severity;
import com.hp.asi.core.api.config.CfgException;
import com.hp.asi.core.api.config.CfgQuery;
import com.hp.asi.core.api.config.CfgQueryParameter;
import com.hp.asi.core.util.Encryptor;
import com.hp.asi.core.util.LoggingHelper;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base that maps a GUI entity to the values a configuration query needs, using the shared
 * core helper.
 */
public abstract class MainLogic

{

    /**
     * Taken once per instance from the shared CoreHelper instance when the object is constructed.
     */
    public CoreHelper coreHelper = CoreHelper.getInstance();

    /**
     * These type names are public, static and not final. One left unassigned is null and never
     * matches, because equalsIgnoreCase returns false for a null argument.
     */
    public static String ENTITY_GUI_TYPE_SERVER;
    public static String ENTITY_GUI_TYPE_SAP_INST_PH;
    public static String ENTITY_GUI_TYPE_SAP_INST_VH;
    public static String ENTITY_GUI_TYPE_CV_EVA;
    public static String ENTITY_GUI_TYPE_EVA_ARRAY;
    public static String ENTITY_GUI_TYPE_XP_ARRAY;
    public static String ENTITY_GUI_TYPE_P9000_ARRAY;
    public static String ENTITY_GUI_TYPE_LEFTHAND_ARRAY;
    public static String ENTITY_GUI_TYPE_MSA_ARRAY;
    public static String ENTITY_GUI_TYPE_MSA_G3_ARRAY;
    public static String ENTITY_GUI_TYPE_P10000_ARRAY;


    /**
     * Builds the value map for one query. Each parameter the core accepts for queryObj is paired
     * with values read from mainEntityObj, and the entity's GUI type decides which names are
     * allowed. Most entries hold a single value, while "Managing Servers" can hold any number,
     * including none. Password values pass through Encryptor before they go in. mainEntityObj and
     * its GUI type must be non-null.
     */
    private Map<CfgQueryParameter, List<Object>> constructQueryParametersMap(
            Entity mainEntityObj,
            CfgQuery queryObj,
            String authID)
            throws NotAuthenticatedException,
            GuiException,
            RemoteException

    {
        // Keyed by CfgQueryParameter, so a parameter equal to one already mapped replaces that
        // entry. The order of the accepted list is not kept.
        Map<CfgQueryParameter, List<Object>> queryParameters =
                new HashMap<CfgQueryParameter, List<Object>>();

        try
        {
            // This list drives every loop below. Any name in it that the branch for the entity's
            // GUI type does not handle aborts the whole call with GuiException. The list is
            // fetched before the type test, so the remote call happens even when no type matches.
            List<CfgQueryParameter> queryParametersAccepted =
                    coreHelper.getQueryParameters(authID, queryObj);

            //this processing is based on the type of entitiy get into this method.
            if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_SERVER)) // Server
            {
                // Scratch holder reused for each value read in this branch.
                String dummyValue = "";

                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    // Names match ignoring case but otherwise exactly, so "HostName" here does not
                    // match the "Host Name" used by the other types.
                    if (queryParameter.getName().equalsIgnoreCase("HostName"))
                    {
                        dummyValue = mainEntityObj.getHostName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Admin Username"))
                    {
                        dummyValue = mainEntityObj.getLoginName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Admin password"))
                    {
                        dummyValue = "";
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            // The getter is called inside the try, so an exception from it is
                            // logged the same way as one from encrypt.
                            dummyValue = mainEntityObj.getLoginPassword();
                            valueList.add(Encryptor.getInstance().encrypt(
                                    dummyValue));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper
                                    .logException(
                                            Severity.ERROR,
                                            "Exception: Admin password Error.",
                                            "Exception: Admin password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call",
                                            e);
                        }
                        // The put sits outside the try. When encryption throws, the parameter is
                        // still mapped, to an empty list, rather than being left out.
                        queryParameters.put(queryParameter, valueList);
                    }
                    else
                    {
                        // usrString goes into the exception and the user part of the log;
                        // logString adds the method name for the log only.
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        // GuiException is not among the catches below, so it leaves the method at
                        // once and the entries already built are dropped.
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_SAP_INST_PH))
            {
                // Physical-host SAP instances accept the same names as virtual-host ones except
                // the CI parameter, which here is "SAP CI host".
                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName().equalsIgnoreCase("SAP SID"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceSapSid());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP admin username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceSapAdminUserName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP admin password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            // The getter runs inside the encrypt argument, so its exceptions are
                            // caught and logged here too.
                            valueList.add(Encryptor.getInstance().encrypt(
                                    mainEntityObj.getSourceSapAdminPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                    "Exception: Admin password Error.",
                                    "Exception: Admin password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP CI host"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        // The CI host comes from getCiServer with the caller's authID, not from
                        // the entity. The virtual-host branch reads its CI name straight from
                        // mainEntityObj instead.
                        valueList.add(getCiServer(mainEntityObj, authID));
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP DBA username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceDbaUserName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP DBA password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(
                                    mainEntityObj.getSourceDbaPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                                       "Exception: SAP DBA password Error.",
                                                       "Exception: SAP DBA password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call",
                                                       e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Database Type"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        // getDatabaseType() must be non-null here, since its toString() result is
                        // what gets stored.
                        valueList.add(mainEntityObj.getDatabaseType()
                                .toString());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "DB SA username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSaUsername());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "DB SA password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(
                                    mainEntityObj.getSaPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(
                                    Severity.ERROR,
                                    "Exception: Sa password Error.",
                                    "Exception: Sa password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call",
                                    e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_SAP_INST_VH))
            {
                // Same names as the physical-host branch, except that the CI parameter is "SAP CI
                // virtual hostname" and is read from the entity.
                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName().equalsIgnoreCase("SAP SID"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceSapSid());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP admin username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceSapAdminUserName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP admin password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(mainEntityObj.getSourceSapAdminPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                    "Exception: SAP admin password Error.",
                                    "Exception: SAP admin password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP CI virtual hostname"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj
                                .getSourceSapCiVirtualServerName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP DBA username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSourceDbaUserName());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "SAP DBA password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(mainEntityObj.getSourceDbaPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                    "Exception: SAP DBA password Error.",
                                    "Exception: SAP DBA password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Database Type"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getDatabaseType()
                                .toString());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "DB SA username"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(mainEntityObj.getSaUsername());
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "DB SA password"))
                    {
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            valueList.add(Encryptor.getInstance().encrypt(
                                    mainEntityObj.getSaPassword()));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(
                                    Severity.ERROR,
                                    "Exception: Sa password Error.",
                                    "Exception: Sa password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call",
                                    e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_CV_EVA))
            {
                // Command View EVA entities use "Host Name", "Login Name" and "Password", mapped
                // unconditionally.
                String dummyValue = "";

                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName()
                            .equalsIgnoreCase("Host Name"))
                    {
                        dummyValue = mainEntityObj.getHostName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Login Name"))
                    {
                        dummyValue = mainEntityObj.getLoginName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Password"))
                    {
                        dummyValue = "";
                        List<Object> valueList = new ArrayList<Object>();
                        try
                        {
                            dummyValue = mainEntityObj.getLoginPassword();
                            valueList.add(Encryptor.getInstance().encrypt(
                                    dummyValue));
                        }
                        catch (Exception e)
                        {
                            LoggingHelper.logException(Severity.ERROR,
                                    "Exception: Password Error.",
                                    "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                        }
                        queryParameters.put(queryParameter, valueList);
                    }
                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_EVA_ARRAY)) // EVA Array
            {
                // EVA arrays accept only display name, unique identifier and managing servers. Any
                // other accepted name is treated as unexpected.
                String dummyValue = "";

                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName().equalsIgnoreCase(
                            "Display Name"))
                    {
                        dummyValue = mainEntityObj.getDisplayName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Unique Identifier"))
                    {
                        dummyValue = mainEntityObj.getWWN();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Managing Servers"))
                    {
                        Entity tmpEntity = null;
                        List<Object> value = new ArrayList<Object>();
                        List<Object> serversMgXP = new ArrayList<Object>();
                        // A null server list maps "Managing Servers" to an empty list rather than
                        // leaving it out.
                        if (mainEntityObj.getCVServer() != null)
                            for (int i = 0; i < mainEntityObj.getCVServer()
                                    .size(); i++)
                            {
                                // Each element must be an Entity, and only its id is used. The
                                // value list receives what coreHelper.getEntity returns for each
                                // id, in the order of getCVServer(). A RemoteException from that
                                // lookup is logged and rethrown below.
                                tmpEntity = (Entity) mainEntityObj.getCVServer().get(i);
                                serversMgXP.add(coreHelper.getEntity(authID,
                                        tmpEntity.getId()));
                            }

                        value.addAll(serversMgXP);
                        queryParameters.put(queryParameter, value);
                    }
                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(
                    ENTITY_GUI_TYPE_XP_ARRAY))
            {
                // XP arrays always map display name and unique identifier. Host name, login name
                // and password are mapped only when non-null.
                String dummyValue = "";

                Iterator<CfgQueryParameter> iter =
                        queryParametersAccepted.iterator();
                CfgQueryParameter queryParameter = null;
                while (iter.hasNext())
                {
                    queryParameter = iter.next();

                    if (queryParameter.getName().equalsIgnoreCase(
                            "Display Name"))
                    {
                        dummyValue = mainEntityObj.getDisplayName();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Unique Identifier"))
                    {
                        dummyValue = mainEntityObj.getWWN();
                        List<Object> valueList = new ArrayList<Object>();
                        valueList.add(dummyValue);
                        queryParameters.put(queryParameter, valueList);
                    }

                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Host Name"))
                    {
                        dummyValue = mainEntityObj.getHostName();
                        // For XP arrays a null host name leaves the parameter out of the map
                        // entirely. Branches without this check map a list holding null instead.
                        if (dummyValue != null)
                        {
                            List<Object> valueList = new ArrayList<Object>();
                            valueList.add(dummyValue);
                            queryParameters.put(queryParameter, valueList);
                        }

                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Login Name"))
                    {
                        dummyValue = mainEntityObj.getLoginName();
                        if (dummyValue != null)
                        {
                            List<Object> valueList = new ArrayList<Object>();
                            valueList.add(dummyValue);
                            queryParameters.put(queryParameter, valueList);
                        }
                    }
                    else if (queryParameter.getName().equalsIgnoreCase(
                            "Password"))
                    {
                        dummyValue = mainEntityObj.getLoginPassword();
                        // A null password is skipped before encrypt is reached. A non-null one
                        // whose encryption throws is still mapped, to an empty list.
                        if (dummyValue != null)
                        {
                            List<Object> valueList = new ArrayList<Object>();

                            try
                            {
                                dummyValue = mainEntityObj.getLoginPassword();
                                valueList.add(Encryptor.getInstance().encrypt(
                                        dummyValue));

                            }
                            catch (Exception e)
                            {
                                LoggingHelper.logException(Severity.ERROR,
                                        "Exception: Password Error.",
                                        "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                            }

                            queryParameters.put(queryParameter, valueList);
                        }
                    }

                    else
                    {
                        String usrString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName();
                        String logString =
                                "Internal Error: Unexpected queryParameter found "
                                        + queryParameter.getName()
                                        + "in MainLogic.constructQueryParametersMap() ";
                        LoggingHelper.log(Severity.ERROR, usrString, logString,
                                null);
                        throw new GuiException(usrString);
                    }
                }
            }
            else
                if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_P9000_ARRAY)) // P9000 Array
                {
                    // P9000 arrays follow the XP rules: display name and unique identifier are
                    // always mapped, while host name, login name and password are mapped only when
                    // non-null.
                    String dummyValue = "";

                    Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                    CfgQueryParameter queryParameter = null;
                    while (iter.hasNext())
                    {
                        queryParameter = iter.next();

                        if (queryParameter.getName().equalsIgnoreCase("Display Name"))
                        {
                            dummyValue = mainEntityObj.getDisplayName();
                            List<Object> valueList = new ArrayList<Object>();
                            valueList.add(dummyValue);
                            queryParameters.put(queryParameter, valueList);
                        }
                        else
                        {
                            if (queryParameter.getName().equalsIgnoreCase("Unique Identifier"))
                            {
                                dummyValue = mainEntityObj.getWWN();
                                List<Object> valueList = new ArrayList<Object>();
                                valueList.add(dummyValue);
                                queryParameters.put(queryParameter, valueList);
                            }
                            else
                            {
                                if (queryParameter.getName().equalsIgnoreCase("Host Name"))
                                {
                                    dummyValue = mainEntityObj.getHostName();
                                    if (dummyValue != null)
                                    {
                                        List<Object> valueList = new ArrayList<Object>();
                                        valueList.add(dummyValue);
                                        queryParameters.put(queryParameter, valueList);
                                    }

                                }
                                else
                                {
                                    if (queryParameter.getName().equalsIgnoreCase("Login Name"))
                                    {
                                        dummyValue = mainEntityObj.getLoginName();
                                        if (dummyValue != null)
                                        {
                                            List<Object> valueList = new ArrayList<Object>();
                                            valueList.add(dummyValue);
                                            queryParameters.put(queryParameter, valueList);
                                        }
                                    }
                                    else
                                    {
                                        if (queryParameter.getName().equalsIgnoreCase("Password"))
                                        {
                                            dummyValue = mainEntityObj.getLoginPassword();
                                            if (dummyValue != null)
                                            {
                                                List<Object> valueList = new ArrayList<Object>();

                                                try
                                                {
                                                    dummyValue = mainEntityObj.getLoginPassword();
                                                    valueList.add(Encryptor.getInstance().encrypt(dummyValue));

                                                }
                                                catch (Exception e)
                                                {
                                                    LoggingHelper.logException(Severity.ERROR, "Exception: Password Error.",
                                                            "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                                                }

                                                queryParameters.put(queryParameter, valueList);
                                            }
                                        }
                                        else
                                        {

                                            String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                            String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                            LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                            throw new GuiException(usrString);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                else
                    if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_LEFTHAND_ARRAY))
                    {
                        // LeftHand arrays map host name, login name and password unconditionally,
                        // so a null value is stored as a list holding null.
                        String dummyValue = "";

                        Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                        CfgQueryParameter queryParameter = null;
                        while (iter.hasNext())
                        {
                            queryParameter = iter.next();

                            if (queryParameter.getName().equalsIgnoreCase("Host Name"))
                            {
                                dummyValue = mainEntityObj.getHostName();
                                List<Object> valueList = new ArrayList<Object>();
                                valueList.add(dummyValue);
                                queryParameters.put(queryParameter, valueList);
                            }
                            else
                            {
                                if (queryParameter.getName().equalsIgnoreCase("Login Name"))
                                {
                                    dummyValue = mainEntityObj.getLoginName();
                                    List<Object> valueList = new ArrayList<Object>();
                                    valueList.add(dummyValue);
                                    queryParameters.put(queryParameter, valueList);
                                }
                                else
                                {
                                    if (queryParameter.getName().equalsIgnoreCase("Password"))
                                    {
                                        dummyValue = "";
                                        List<Object> valueList = new ArrayList<Object>();
                                        try
                                        {
                                            dummyValue = mainEntityObj.getLoginPassword();
                                            valueList.add(Encryptor.getInstance().encrypt(dummyValue));
                                        }
                                        catch (Exception e)
                                        {
                                            LoggingHelper.logException(Severity.ERROR, "Exception: Password Error.",
                                                    "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                                        }
                                        queryParameters.put(queryParameter, valueList);
                                    }
                                    else
                                    {
                                        String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                        String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                        LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                        throw new GuiException(usrString);
                                    }
                                }
                            }
                        }
                    }
                    else
                        if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_P10000_ARRAY)) // P10000 Array
                        {
                            // P10000 arrays use the same three names and the same unconditional
                            // mapping as LeftHand arrays.
                            String dummyValue = "";

                            Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                            CfgQueryParameter queryParameter = null;
                            while (iter.hasNext())
                            {
                                queryParameter = iter.next();

                                if (queryParameter.getName().equalsIgnoreCase("Host Name"))
                                {
                                    dummyValue = mainEntityObj.getHostName();
                                    List<Object> valueList = new ArrayList<Object>();
                                    valueList.add(dummyValue);
                                    queryParameters.put(queryParameter, valueList);
                                }
                                else
                                {
                                    if (queryParameter.getName().equalsIgnoreCase("Login Name"))
                                    {
                                        dummyValue = mainEntityObj.getLoginName();
                                        List<Object> valueList = new ArrayList<Object>();
                                        valueList.add(dummyValue);
                                        queryParameters.put(queryParameter, valueList);
                                    }
                                    else
                                    {
                                        if (queryParameter.getName().equalsIgnoreCase("Password"))
                                        {
                                            dummyValue = "";
                                            List<Object> valueList = new ArrayList<Object>();
                                            try
                                            {
                                                dummyValue = mainEntityObj.getLoginPassword();
                                                valueList.add(Encryptor.getInstance().encrypt(dummyValue));
                                            }
                                            catch (Exception e)
                                            {
                                                LoggingHelper.logException(Severity.ERROR, "Exception: Password Error.",
                                                        "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                                            }
                                            queryParameters.put(queryParameter, valueList);
                                        }
                                        else
                                        {
                                            String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                            String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                            LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                            throw new GuiException(usrString);
                                        }

                                    }
                                }
                            }
                        }
                        else
                            if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_ARRAY))
                            {
                                // MSA arrays accept only display name and unique identifier. Any
                                // other accepted name throws.
                                String dummyValue = "";

                                Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                                CfgQueryParameter queryParameter = null;
                                while (iter.hasNext())
                                {
                                    queryParameter = iter.next();

                                    if (queryParameter.getName().equalsIgnoreCase("Display Name"))
                                    {
                                        dummyValue = mainEntityObj.getDisplayName();
                                        List<Object> valueList = new ArrayList<Object>();
                                        valueList.add(dummyValue);
                                        queryParameters.put(queryParameter, valueList);
                                    }
                                    else
                                    {
                                        if (queryParameter.getName().equalsIgnoreCase("Unique Identifier"))
                                        {
                                            dummyValue = mainEntityObj.getWWN();
                                            List<Object> valueList = new ArrayList<Object>();
                                            valueList.add(dummyValue);
                                            queryParameters.put(queryParameter, valueList);
                                        }
                                        else
                                        {

                                            String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                            String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                            LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                            throw new GuiException(usrString);
                                        }

                                    }
                                }
                            }
                            else
                                if (mainEntityObj.getGuiEntityType().equalsIgnoreCase(ENTITY_GUI_TYPE_MSA_G3_ARRAY)) // MSA G3 Array
                                {
                                    // MSA G3 arrays use host name, login name and password, not
                                    // the display name and unique identifier of the MSA branch.
                                    String dummyValue = "";

                                    Iterator<CfgQueryParameter> iter = queryParametersAccepted.iterator();
                                    CfgQueryParameter queryParameter = null;
                                    while (iter.hasNext())
                                    {
                                        queryParameter = iter.next();

                                        if (queryParameter.getName().equalsIgnoreCase("Host Name"))
                                        {
                                            dummyValue = mainEntityObj.getHostName();
                                            List<Object> valueList = new ArrayList<Object>();
                                            valueList.add(dummyValue);
                                            queryParameters.put(queryParameter, valueList);
                                        }
                                        else
                                        {
                                            if (queryParameter.getName().equalsIgnoreCase("Login Name"))
                                            {
                                                dummyValue = mainEntityObj.getLoginName();
                                                List<Object> valueList = new ArrayList<Object>();
                                                valueList.add(dummyValue);
                                                queryParameters.put(queryParameter, valueList);
                                            }
                                            else
                                            {
                                                if (queryParameter.getName().equalsIgnoreCase("Password"))
                                                {
                                                    dummyValue = "";
                                                    List<Object> valueList = new ArrayList<Object>();
                                                    try
                                                    {
                                                        dummyValue = mainEntityObj.getLoginPassword();
                                                        valueList.add(Encryptor.getInstance().encrypt(dummyValue));
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        LoggingHelper.logException(Severity.ERROR, "Exception: Password Error.",
                                                                "Exception: Password Error encountered in MainLogic.constructQueryParametersMap() at encrypt() call", e);
                                                    }
                                                    queryParameters.put(queryParameter, valueList);
                                                }
                                                else
                                                {
                                                    String usrString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName();
                                                    String logString = "Internal Error: Unexpected queryParameter found " + queryParameter.getName() + "in MainLogic.constructQueryParametersMap() ";
                                                    LoggingHelper.log(Severity.ERROR, usrString, logString, null);
                                                    throw new GuiException(usrString);
                                                }

                                            }
                                        }
                                    }
                                }
        }
        catch (RemoteException e)
        {
            // Logged and rethrown unchanged, so the caller still sees the RemoteException.
            LoggingHelper.logException(Severity.ERROR, "RemoteException: In MainLogic.constructQueryParametersMap()", "RemoteException: In MainLogic.constructQueryParametersMap() at cfgFactory.getQueryParameters access call.", e);
            e.printStackTrace();
            throw (e);
        }
        catch (NotAuthenticatedException e)
        {
            // Logged and rethrown unchanged, so the caller decides how to handle the failed
            // authentication.
            LoggingHelper.logException(Severity.ERROR, "NotAuthenticatedException: In MainLogic.constructQueryParametersMap()", "NotAuthenticatedException: Invalid sesion key in MainLogic.constructQueryParametersMap() at cfgFactory.getQueryParameters access call.", e);
            e.printStackTrace();
            throw (e);
        }
        catch (CfgException e)
        {
            // A CfgException from any call in the try is logged and not rethrown. The caller then
            // gets whatever was mapped before it, possibly nothing.
            LoggingHelper.logException(Severity.ERROR, "CfgException: In MainLogic.constructQueryParametersMap()", "CfgException: Invalid sesion key in MainLogic.constructQueryParametersMap() at cfgFactory.getQueryParameters access call.", e);
            e.printStackTrace();
        }

        // Empty when the GUI type matches none of the branches, when no parameters were accepted,
        // or when a CfgException came before the first put.
        return queryParameters;
    }

}
