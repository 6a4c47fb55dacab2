package com.hp.asi.ui.mgmtlogic.impl;

import com.hp.asi.core.api.array.enums.ArrayReplicationType;
import com.hp.asi.core.api.common.NotAuthenticatedException;
import com.hp.asi.core.api.config.CfgArray;
import com.hp.asi.core.api.config.CfgArrayException;
import com.hp.asi.core.api.config.CfgEntity;
import com.hp.asi.core.api.config.CfgException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class MainLogic extends java.lang.Object {
  /**
   * Every MainLogic subclass uses the single instance returned by CoreHelper.getInstance().
   */
  public CoreHelper coreHelper = CoreHelper.getInstance();

  /** Generate the list of P9000 array IDs.
   * @param requestId Represents the current request ID.
   * @param selectedEntities the selected entities
   * @param P9KHasCurrentEntity whether only the selected entity is to be listed
   * @param selectEntity the selected entity
   * @return the WWNs of the arrays
   */
  protected Vector<String> generateP9000ArrayList(String requestId, Map<CfgEntity,Entity> selectedEntities, boolean P9KHasCurrentEntity, Entity selectEntity) throws RemoteException, NotAuthenticatedException, CfgArrayException{
          Vector<String> P9KArrayList = new Vector<String>();
          // When set, the result is only the selected entity's WWN and selectedEntities is never
          // read, so selectEntity must be non-null here.
          if (P9KHasCurrentEntity) {
               P9KArrayList.add(selectEntity.getWWN());
              return P9KArrayList;
          }

          List<Entity> OLDP9KArrayList = new ArrayList<Entity>();
          OLDP9KArrayList = getAllP9000Arrays(requestId, selectedEntities);
          List<CfgArray> arrayList = getP9000Arrays(requestId);
          List<String> wwnList = new ArrayList<String>();
              //populate an array of WWNs that are for OLDP9KArrayList
              for(int a = 0; a < OLDP9KArrayList.size(); a++){
                      // Matching below is exact string equality between an Entity WWN and a
                      // CfgArray unique identifier.
                      wwnList.add(OLDP9KArrayList.get(a).getWWN());
              }
              //Add configured arrays whose WWN is not already listed.
              for(int a = 0; a < arrayList.size(); a++){
                      // Only configured arrays absent from the selected-entities list are
                      // returned. For example, listed WWNs {A, B} and configured {A, C} give [C].
                      // Duplicates among configured arrays are kept, and order follows
                      // getP9000Arrays.
                      if (!wwnList.contains(arrayList.get(a).getUniqueIdentifier())) {
                           P9KArrayList.add(arrayList.get(a).getUniqueIdentifier());
                      }
              }
              return P9KArrayList;
  }

  /** Generate the list of MSA array IDs.
   * @param requestId Represents the current request ID.
   * @param selectedEntities the selected entities
   * @param MSAHasCurrentEntity whether only the selected entity is to be listed
   * @param selectEntity the selected entity
   * @return the WWNs of the arrays
   */
protected Vector<String> generateMSAArrayList(String requestId, Map<CfgEntity,Entity> selectedEntities, boolean MSAHasCurrentEntity, Entity selectEntity) throws RemoteException, NotAuthenticatedException, CfgArrayException{
          Vector<String> MSAArrayList = new Vector<String>();
          // When set, only the selected entity's WWN is returned, so selectEntity must be
          // non-null.
          if (MSAHasCurrentEntity) {
              MSAArrayList.add(selectEntity.getWWN());
              return MSAArrayList;
          }
          List<Entity> OLDMSAArrayList = new ArrayList<Entity>();
          OLDMSAArrayList = getAllMSAArrays(requestId, selectedEntities);
          List<CfgArray> arrayList = getMSAArrays(requestId);
          List<String> wwnList = new ArrayList<String>();
              //populate a array of WWNs that are for OLDMSAArrayList
              for(int a = 0; a < OLDMSAArrayList.size(); a++){
                      wwnList.add(OLDMSAArrayList.get(a).getWWN());
              }
              //Add configured arrays whose WWN is not already listed.
              for(int a = 0; a < arrayList.size(); a++){
                      // Same rule as for P9000: only configured MSA arrays missing from the
                      // selected-entities list are added, in getMSAArrays order, with duplicates
                      // kept.
                      if(!wwnList.contains(arrayList.get(a).getUniqueIdentifier())){
                          MSAArrayList.add(arrayList.get(a).getUniqueIdentifier());
                          }
              }
              return MSAArrayList;
  }


          /** Get the replication types applicable to the given arrays.
           * @return the applicable replication types
           */
  protected List<ArrayReplicationType> getSupportedCloneTypes(String sourceArrayID, String targetArrayID, String accessPoint) throws RemoteException, CfgException, NotAuthenticatedException {
      return coreHelper.getApplicableReplicationTypes(sourceArrayID, targetArrayID, accessPoint);
  }

   /**
   * Get the UIM Help Root
   */
    public String getUIMHelpRoot()  throws RemoteException{
        return coreHelper.getUIMHelpRoot();
    }
}
