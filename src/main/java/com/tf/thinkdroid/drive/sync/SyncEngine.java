package com.tf.thinkdroid.drive.sync;

import java.util.ArrayList;

/**
 * Provides a basic sync algorithm to synchronize local {@link SyncSourceItem}s
 * with remote {@link SyncEntry}s
 */
public class SyncEngine {
  /**
   * This method synchronizes the local items of a {@link SyncDataSource}
   * with its remote items
   * @param dataSource the {@link SyncDataSource} to sync with
   * @return a {@link SyncReport} containing sync results, or null if cancelled
   * @throws InvalidSessionException
   * @throws NetworkErrorException
   */
  public final SyncReport sync(SyncDataSource dataSource) throws InvalidSessionException, NetworkErrorException {
  	SyncReport report = new SyncReport();

    /* Get local & online snapshots */
    ArrayList localItems = dataSource.getLocalItems();
    ArrayList remoteItems = dataSource.fetchRemoteCollections();

    // A null snapshot yields an empty report with zero counts. A null return is kept for
    // cancellation only.
    if (localItems == null || remoteItems == null) {return report;}

    /* iterate over local items */
    for (SyncSourceItem item : (ArrayList<SyncSourceItem>)localItems) {
    	if (isCancelled()) {return null;}
    	SyncContentResult result = new SyncContentResult();
      boolean newLocal = dataSource.isNewLocal(item);
      // The collection source searches the snapshot from fetchRemoteCollections, so this call must
      // come after it.
      SyncEntry matchingRemote = dataSource.findMatchingRemote(item); 

      // Every matched remote is removed from remoteItems, so the trailing insert loop sees only
      // remote items with no local counterpart.
      if (newLocal) {
        if (matchingRemote == null) {
          /* isNewLocal && isNewRemote  => pull local to remote */
          result = dataSource.pullCollection(item);
        } else {
          /* isNewLocal && !isNewRemote => merge */
          remoteItems.remove(matchingRemote);
          result = dataSource.updateLocal(item, SyncContentConflictStatus.CREATED, matchingRemote, SyncContentConflictStatus.CREATED);
        }
      } else {
        /* !isNewLocal && isNewRemote */
        if (matchingRemote == null) {
          if (item.isDeleted()) {
            /* Local item has been marked for deletion => delete locally */
            result = dataSource.deleteLocalItem(item);
          } else {
            // The item was changed since the last sync while the server copy is gone. It is
            // reported as a conflict whose remote entry is null.
            if (dataSource.isStale(item)) {
              /* Conflict to ask user about */
              result = dataSource.createConflictResult(item, SyncContentConflictStatus.MODIFIED, matchingRemote, SyncContentConflictStatus.NOTEXIST);
            } else {
              /* The server has deleted the item => delete locally */
              result = dataSource.deleteLocalItem(item);
            }
          }
        } else {
          /* !isNewLocal && !isNewRemote */
          remoteItems.remove(matchingRemote);
          if (item.isDeleted()) {
            // Deletion is pushed to the server only if the remote copy has not changed since the
            // last sync.
            if (dataSource.isStale(matchingRemote)) {
              /* Deleted locally but modified online => conflict */
              result = dataSource.createConflictResult(item, SyncContentConflictStatus.NOTEXIST, matchingRemote, SyncContentConflictStatus.MODIFIED);
            } else {
              result = dataSource.deleteCollection(item, matchingRemote);
            }
          } else {
            boolean localStale = dataSource.isStale(item);
            boolean onlineStale = dataSource.isStale(matchingRemote);
            if (localStale && onlineStale) {
              /* Both stale, create a conflict result */
              result = dataSource.createConflictResult(item, SyncContentConflictStatus.MODIFIED, matchingRemote, SyncContentConflictStatus.MODIFIED);
            } else if (localStale && !onlineStale) {
              /* Only local item is stale, merge */
              result = dataSource.mergeCollection(item, matchingRemote);
            } else if (!localStale && onlineStale) {
              /* Only the remote collection is stale, get the updates */
              result = dataSource.applyRemoteChange(item, matchingRemote);
            } else {
              /* Nothing has changed, do nothing */
            	dataSource.keepBoth(item, matchingRemote);
              // The keepBoth result is dropped. A fresh result with no item or entry is recorded
              // as the success.
              result.success = true;
            }
          }
        }
      }

      if (result.success) {
      	report.succeeded++;
      } else {
      	report.failed++;
      }
      report.total++;
      report.results.add(result);
    }

    // Cancellation returns null and discards the partial report, although changes made so far stay
    // applied.
    if (isCancelled()) {return null;}

    /* iterate over left online items, meaning they are not merged with local ones */
    for (SyncEntry item : (ArrayList<SyncEntry>) remoteItems) {
      if (isCancelled()) {return null;}
      SyncContentResult res = dataSource.insertCollection(item);
      report.total++;
      if (res.success) {
        report.succeeded++;
      } else {
        report.failed++;
      }
      report.results.add(res);
    }
    
    return report;
  }
  
  /**
   * Always false here; subclasses override it to stop between items.
   */
  protected boolean isCancelled() {
  	return false;
  }
  
}
