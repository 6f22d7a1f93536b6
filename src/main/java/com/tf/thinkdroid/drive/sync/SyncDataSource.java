package com.tf.thinkdroid.drive.sync;

import java.util.ArrayList;

/**
 * Call order in SyncEngine: getLocalItems and fetchRemoteCollections first, then one decision per
 * local item, then insertCollection for each remote left unmatched. Either snapshot being null
 * ends the run with an empty report. An InvalidSessionException or NetworkErrorException from any
 * method aborts the whole run, and no report is returned. A result with success false is counted
 * as failed. The results screen lists those results so the user can resolve them by uploading or
 * downloading. createConflictResult may receive a null entry when the remote copy no longer
 * exists. The engine removes the matched remote from its list before it calls updateLocal,
 * deleteCollection, mergeCollection or applyRemoteChange.
 */
public interface SyncDataSource {

  /**
   * Provides a list of local items
   * @return the local items
   */
  public ArrayList getLocalItems();

  /**
   * Checks if a local item is new
   * @param item the local item
   * @return true if item is new, false otherwise
   */
  public boolean isNewLocal(SyncSourceItem item);

  /**
   * Checks if an item is stale. An item is deemed stale if it was modified
   * after the last synchronization
   * @param item the item to check
   * @return true if item is stale, false otherwise
   */
  public boolean isStale(SyncEntry item);

  /**
   * Fetches a list of online {@link SyncEntry}s
   * @return a list of {@link SyncEntry}s
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public ArrayList fetchRemoteCollections() throws InvalidSessionException, NetworkErrorException;

  /**
   * Find online {@link SyncEntry} matching a specified {@link SyncSourceItem}
   * @param item the item to search a match for
   * @return the matching online item or null if no match is found
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public SyncEntry findMatchingRemote(SyncSourceItem item) throws InvalidSessionException, NetworkErrorException;

  /**
   * Action to perform on a new local item without an online match
   * @param item the {@link SyncSourceItem} to pull to remote
   * @return the result of the pull
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public SyncContentResult pullCollection(SyncSourceItem item) throws InvalidSessionException, NetworkErrorException;

  /**
   * Action to update a local item (e.g. if an online change occurred)
   * @param local the {@link SyncSourceItem} to be updated locally
   * @param remote the {@link SyncEntry} to merge with 
   * @return the update result
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public SyncContentResult applyRemoteChange(SyncSourceItem local, SyncEntry remote) throws InvalidSessionException, NetworkErrorException;

  /**
   * Action to perform on a new local item that has an online match
   * @param item the new local item
   * @param localStatus the status of the local item
   * @param entry the matching online item
   * @param remoteStatus the status of the online item
   * @return the update result
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public SyncContentResult updateLocal(SyncSourceItem item, 
		  							  SyncContentConflictStatus localStatus, 
		  							  SyncEntry entry, 
		  							  SyncContentConflictStatus remoteStatus) throws InvalidSessionException, NetworkErrorException;

  /**
   * Action to delete a local item (e.g. if deleted online)
   * @param localItem the local item to delete
   * @return the delete result
   */
  public SyncContentResult deleteLocalItem(SyncSourceItem localItem);

  /**
   * Action to delete a remote item (e.g. if locally deleted)
   * @param item the {@link SyncSourceItem} to delete
   * @param entry the {@link SyncEntry} to delete
   * @return the delete result
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public SyncContentResult deleteCollection(SyncSourceItem item, SyncEntry entry) throws InvalidSessionException, NetworkErrorException;

  /**
   * Action to perform on local and remote items (e.g. if local item title changed)
   * @param item the {@link SyncSourceItem} to merge
   * @param entry the {@link SyncEntry} to merge with 
   * @return the merge result
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public SyncContentResult mergeCollection(SyncSourceItem item, SyncEntry entry) throws InvalidSessionException, NetworkErrorException;

  /**
   * Action to insert a new item (inserted online)
   * @param item the {@link SyncEntry} to insert
   * @return the insert result
   */
  public SyncContentResult insertCollection(SyncEntry item) throws InvalidSessionException, NetworkErrorException;

  /**
   * Action to perform for conflict occurrence
   * @param item	the local item in conflict
   * @param localStatus	the conflict status of local item
   * @param entry	the remote item in conflict
   * @param remoteStatus	the conflict status of remote item
   * @return the result containing the status of the conflict
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public SyncContentResult createConflictResult(SyncSourceItem item, 
		  							  SyncContentConflictStatus localStatus, 
		  							  SyncEntry entry, 
		  							  SyncContentConflictStatus remoteStatus) throws InvalidSessionException, NetworkErrorException;

  /**
   * Action to perform when neither the local nor the remote item has changed
   * @param local
   * @param remote
   * @return
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public SyncContentResult keepBoth(SyncSourceItem local,
  							  SyncEntry remote) throws InvalidSessionException, NetworkErrorException;
}
