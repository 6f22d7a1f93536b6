/*
 * Keeps local collection rows (through CollectionProviderUtils) in step with server drawers
 * (through SeltaTecDriveApi), as the SyncDataSource that SyncEngine and SyncAllTask drive.
 * fetchRemoteCollections must run before findMatchingRemote, because matching scans the
 * remoteCollections snapshot it stores. Each update or insert of a local row is followed by
 * updateCollectionSyncInfo with the server's last-modified time, which isStale later compares
 * against. Server error codes 12 and 13 become InvalidSessionException and 1000 becomes
 * NetworkErrorException; other codes give a failed result, or null from fetchRemoteCollections.
 */
package com.tf.thinkdroid.drive.sync;

import android.content.ContentValues;
import android.content.Context;

import com.tf.thinkdroid.drive.data.CollectionRecord;
import com.tf.thinkdroid.drive.data.Collection2;
import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.provider.CollectionProviderUtils;
import com.tf.thinkdroid.drive.sync.SyncContentResult.FailReason;
import com.tf.thinkdroid.drive.util.ColorUtil;
import com.tf.thinkdroid.drive.util.SeltaTecDriveApi;
import com.tf.thinkdroid.drive.util.SeltaTecException;

import java.util.ArrayList;

/**
 * The data source to actually sync the collections
 */
public final class CollectionSyncSource implements SyncDataSource {
  private Context context;
  private ContentRequest account;
  
  /**
   * Full snapshots are kept here while the getters return copies, so callers may remove entries
   * without changing what this class sees.
   */
  private ArrayList localItems;
  /**
   * Read by findMatchingRemote; it stays null until fetchRemoteCollections succeeds.
   */
  private ArrayList remoteCollections;
  
  public CollectionSyncSource(Context context, ContentRequest account) {
    this.context = context;
    this.account = account;
  }


  /**
   * @return the local items snapshot
   */
  @Override
  public final ArrayList getLocalItems() {
    this.localItems = CollectionProviderUtils.getAllCollections(context);
    // A copy is returned so edits by the caller leave the stored snapshot intact.
    ArrayList ret = new ArrayList();
    for (CollectionRecord cR : (ArrayList<CollectionRecord>) localItems) {
      ret.add(cR);
    }
    return ret;
  }

  /**
   * Check if the item is the new item in the local items
   * @param item
   * @return
   */
  @Override
  public final boolean isNewLocal(SyncSourceItem item) {
    // A null online id means the row was never linked to a server drawer, so it is treated as
    // created locally.
    return item.getOnlineId() == null;
  }
  

  /**
   * @return the snapshot of remote items
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  @Override
  public final ArrayList fetchRemoteCollections() throws InvalidSessionException, NetworkErrorException {
    try {
      this.remoteCollections = SeltaTecDriveApi.getDrawers(account); 
    } catch (SeltaTecException e) {
      switch (e.mErrorCode) {
      case 12:
      case 13:
        throw new InvalidSessionException();

      case 1000:
        throw new NetworkErrorException();

      default:
        e.printStackTrace();
        // Returning null makes SyncEngine stop and return an empty report.
        return null;
      }
    }
    
    // SyncEngine removes matched entries from the returned list, while the field keeps them all,
    // so later findMatchingRemote calls still see every drawer.
    ArrayList ret = new ArrayList();
    for (Collection2 item2 : (ArrayList<Collection2>) this.remoteCollections) {
      ret.add(item2);
    }
    return ret;
  }


  /**
   * @param localItem
   * @return matching items from the remote snapshot
   */
  @Override
  public final SyncEntry findMatchingRemote(SyncSourceItem localItem) {
    CollectionRecord localCollection = (CollectionRecord)localItem;
    boolean newLocal = isNewLocal(localCollection);

    String localId = localCollection.getOnlineId();
    String localName = localCollection.name;

    // Local collections of type FAVORITE or VIEWLATER match by type alone, whatever their name or
    // id.
    boolean containsFavorites = "FAVORITE".equals(localCollection.collectionType);
    boolean containsViewlater = "VIEWLATER".equals(localCollection.collectionType);
    
    // The first remote that passes any test wins, and type tests are tried before the name or id
    // test for each remote. Example: a new local "Work" with a null id matches the first remote
    // named "Work", while a linked row matches only a remote with an equal online id.
    for (Collection2 remote : (ArrayList<Collection2>) remoteCollections) {
      if (containsFavorites && "FAVORITE".equals(remote.collectionType)) {
        return remote;
      }
      
      if (containsViewlater && "VIEWLATER".equals(remote.collectionType)) {
        return remote;
      }
      if (newLocal ? remote.name.equals(localName) : remote.getOnlineId().equals(localId)) {
        return remote;
      }
    }
    
    return null;
  }



  /**
   * @param localItem
   * @return sync result
   */
  @Override
  public final SyncContentResult pullCollection(SyncSourceItem localItem) throws InvalidSessionException, NetworkErrorException {
    SyncContentResult result = new SyncContentResult();
    Collection2 remoteCollection;
    CollectionRecord localCollection = (CollectionRecord) localItem;
    String collectionName = localCollection.name;
    // The API takes the color as a hex string, so the local value is converted before the create
    // call.
    String colorHex = ColorUtil.toHexColor(localCollection.color);
    
    try {
      remoteCollection = SeltaTecDriveApi.createDrawer(account, collectionName, colorHex);
    } catch (SeltaTecException e) {
      remoteCollection = null;
      switch (e.mErrorCode) {
      case 12:
      case 13:
        throw new InvalidSessionException();

      case 1000:
        throw new NetworkErrorException();

      // Other codes keep the exception in result.error and return at once, leaving item and entry
      // unset.
      default:
        result.success = false;
        result.failReason = FailReason.ERROR;
        result.error = e;
        return result;
      }
    }
  
    
    if (remoteCollection != null) {
      ContentValues values = new ContentValues();
      
      // The server's id, date and color are written back, linking the local row to the new drawer.
      values.put("last_modify_date", remoteCollection.getLastModified());
      values.put("collection_id", remoteCollection.getOnlineId());
      values.put("color", remoteCollection.color);
      CollectionProviderUtils.updateCollection(context, 
                                               localCollection.databaseId, 
                                               values);
      // The in-memory record is kept in step so result.item matches the stored row.
      localCollection.lastModified = remoteCollection.getLastModified();
      localCollection.onlineId = remoteCollection.getOnlineId();
      localCollection.setColor(remoteCollection.color);
      CollectionProviderUtils.updateCollectionSyncInfo(context, 
                                                       remoteCollection.getOnlineId(), 
                                                       remoteCollection.getLastModified());
      result.success = true;
    } else {
      result.success = false;
      result.failReason = FailReason.ERROR;
    }
    result.item = localCollection;
    result.entry = remoteCollection;
    return result;
  }



  /**
   * @param localItem
   * @param remoteItem
   * @return sync result
   */
  @Override
  public final SyncContentResult applyRemoteChange(SyncSourceItem localItem, 
                                                        SyncEntry remoteItem) {
    CollectionRecord local = (CollectionRecord)localItem;
    Collection2 remote = (Collection2)remoteItem;
    SyncContentResult result = new SyncContentResult();

    /* ------- update local collection ------ */
    ContentValues values = new ContentValues();
    // The server wins: name, date, color and type overwrite the local row, and the already linked
    // online id is left as it is.
    values.put("collection_name", remote.name);
    values.put("last_modify_date", remote.getLastModified());
    values.put("color", remote.color);
    values.put("collection_type", remote.collectionType);
    
    CollectionProviderUtils.updateCollection(context, local.databaseId, values);
    
    local.name = remote.name;
    local.lastModified = remote.getLastModified();
    local.setColor(remote.color);
    local.collectionType = remote.collectionType;
    
    CollectionProviderUtils.updateCollectionSyncInfo(context, 
                                                     remote.getOnlineId(), 
                                                     remote.getLastModified());
    result.success = true;
    result.item = local;
    result.entry = remote;
    return result;
  }


  /**
   * Links a new local item to its matching remote item and stores the remote values locally
   * @param localItem
   * @param localStatus
   * @param remoteItem
   * @param remoteStatus
   * @return sync result
   */
  @Override
  public final SyncContentResult updateLocal(SyncSourceItem localItem, 
                                             SyncContentConflictStatus localStatus, 
                                             SyncEntry remoteItem, 
                                             SyncContentConflictStatus remoteStatus) {
    CollectionRecord local = (CollectionRecord)localItem;
    Collection2 remote = (Collection2)remoteItem;
    SyncContentResult result = new SyncContentResult();

    ContentValues values = new ContentValues();
    values.put("collection_name", remote.name);
    values.put("last_modify_date", remote.getLastModified());
    // Unlike applyRemoteChange, this also writes collection_id, linking a new local row to the
    // drawer found by name or type; only lastModified and onlineId are mirrored in memory.
    values.put("collection_id", remote.getOnlineId());
    values.put("collection_type", remote.collectionType);
    values.put("color", remote.color);

    CollectionProviderUtils.updateCollection(context, local.databaseId, values);

    local.lastModified = remote.getLastModified();
    local.onlineId = remote.getOnlineId();

    CollectionProviderUtils.updateCollectionSyncInfo(context, 
                                                     remote.getOnlineId(), 
                                                     remote.getLastModified());
    result.success = true;
    result.item = local;
    result.entry = remote;
    return result;
  }


  /**
   * @param localItem
   * @return sync result
   */
  @Override
  public final SyncContentResult deleteLocalItem(SyncSourceItem localItem) {
    CollectionRecord localCollection = (CollectionRecord) localItem;
    // Success is reported with no server call, and item and entry stay null.
    CollectionProviderUtils.deleteCollection(context, 
                                             localCollection.databaseId, 
                                             localCollection.getOnlineId());
    SyncContentResult result = new SyncContentResult();
    result.success = true;
    return result;
  }


  /**
   * @param localItem
   * @param remoteItem
   * @return sync result
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  @Override
  public final SyncContentResult deleteCollection(SyncSourceItem localItem, 
                                                       SyncEntry remoteItem) throws InvalidSessionException, NetworkErrorException {
    CollectionRecord local = (CollectionRecord)localItem;
    Collection2 remote = (Collection2)remoteItem;
    SyncContentResult result = new SyncContentResult();
    try {
      // The server delete runs first, so the local row is removed only after it returns without
      // throwing.
      SeltaTecDriveApi.deleteDrawer(account, remote.getOnlineId());
      CollectionProviderUtils.deleteCollection(context, local.databaseId, remote.getOnlineId());
      result.success = true;
    } catch (SeltaTecException e) {
      switch (e.mErrorCode) {
      /* Need to re-login */
      case 12:
      case 13:
        throw new InvalidSessionException();

      /* Network error */
      case 1000:
        throw new NetworkErrorException();

      // Other codes mark the result failed, and the local row is kept.
      default:
        e.printStackTrace();
        result.success = false;
        result.failReason = FailReason.ERROR;
      }
    }
    // Item and entry are cleared in every outcome, so the result carries no reference to the
    // deleted collection.
    result.item = null;
    result.entry = null;
    return result;
  }


  /**
   * @param localItem
   * @param remoteItem
   * @return sync result
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  @Override
  public final SyncContentResult mergeCollection(SyncSourceItem localItem, 
                                                      SyncEntry remoteItem) throws InvalidSessionException, NetworkErrorException {
    CollectionRecord local = (CollectionRecord)localItem;
    Collection2 remote = (Collection2)remoteItem;
    SyncContentResult result = new SyncContentResult();
    // A server call is needed only if the name or color differs. Example: local "Work"/red against
    // remote "Work"/red is a success with no call, while a local rename to "Jobs" sends
    // renameDrawer the local name and color.
    boolean updateNeeded = !local.name.equals(remote.name) || 
                           (local.color != remote.color);
    
    Collection2 resp = null;
    try {
      String id = remote.getOnlineId();
      String name = local.name;
      String colorHex = ColorUtil.toHexColor(local.color);
      
      if (!updateNeeded) {
        result.success = true;
      } else {
        resp = SeltaTecDriveApi.renameDrawer(account, id, name, colorHex);
      }
    } catch (SeltaTecException e) {
      resp = null;
      switch (e.mErrorCode) {
      /* Need to re-login */
      case 12:
      case 13:
        throw new InvalidSessionException();

      /* Network error */
      case 1000:
        throw new NetworkErrorException();

      default:
        e.printStackTrace();
        result.success = false;
        result.failReason = FailReason.ERROR;
      }
    }
    
    // resp is non-null only after a rename, so the returned name and date are stored and the new
    // sync time recorded; an unchanged pair skips this block.
    if (resp != null) {
      ContentValues values = new ContentValues();
      values.put("collection_name", resp.name);
      values.put("last_modify_date", resp.getLastModified());
      
      CollectionProviderUtils.updateCollection(context, local.databaseId, values);
      CollectionProviderUtils.updateCollectionSyncInfo(context, remote.getOnlineId(), resp.getLastModified());
      
      result.success = true;
    }
    result.item = local;
    result.entry = remote;
    return result;
  }


  /**
   * @param remoteItem
   * @return sync result
   */
  @Override
  public final SyncContentResult insertCollection(SyncEntry remoteItem) {
    // A remote drawer left with no local match gets a fresh local row; result.item stays unset.
    Collection2 remote = (Collection2)remoteItem;
    
    ContentValues vals = new ContentValues();
    vals.put("collection_name", remote.name);
    vals.put("collection_id", remote.getOnlineId());
    vals.put("last_modify_date", remote.getLastModified());
    vals.put("color", remote.color);
    vals.put("collection_type", remote.collectionType);
  
    CollectionProviderUtils.insertCollection(context, vals);
    CollectionProviderUtils.updateCollectionSyncInfo(context, remote.getOnlineId(), remote.getLastModified());
    
    SyncContentResult result = new SyncContentResult();
    result.success = true;
    result.entry = remote;
    return result;
    
  }


  /**
   * Action to perform for conflict occurrence
   * @param localItem
   * @param localStatus
   * @param remoteItem
   * @param remoteStatus
   */
  @Override
  public final SyncContentResult createConflictResult(SyncSourceItem localItem, 
                                                 SyncContentConflictStatus localStatus, 
                                                 SyncEntry remoteItem, 
                                                 SyncContentConflictStatus remoteStatus){
    CollectionRecord local = (CollectionRecord)localItem;
    Collection2 remote = (Collection2)remoteItem;
    SyncContentResult result = new SyncContentResult();
    // A conflict counts as a failure, so SyncResultFragment lists it, and localStatus later
    // decides whether SyncAllTask deletes or merges.
    result.success = false;
    result.failReason = FailReason.CONFLICT;
    result.localStatus = localStatus;
    result.remoteStatus = remoteStatus;
    result.item = local;
    result.entry = remote;
    return result;
  }


  /**
   * @param item the item to be verified
   * @return true if the item was modified after the last sync, false otherwise
   */
  @Override
  public final boolean isStale(SyncEntry item) {
    long localLastSynced = CollectionProviderUtils.getCollectionLastSynced(context, item.getOnlineId());
    // -1 means no sync record, which is never stale. Example: last synced 100 with lastModified
    // 150 gives true, while 150 against 150 gives false.
    return localLastSynced != -1 && localLastSynced < item.getLastModified();
  }


  /**
   * Nothing is written when neither side changed; the pair is only reported as a success.
   */
  @Override
  public final SyncContentResult keepBoth(SyncSourceItem local, SyncEntry remote) {
    SyncContentResult result = new SyncContentResult();
    result.success = true;
    result.item = local;
    result.entry = remote;
    return result;
  }
}
