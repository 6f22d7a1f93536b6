/*
 * Keeps the signed-in storage account as a process-wide ContentRequest backed by the settings
 * stored under MyStorage. The constructor loads it once. setStorage updates the field and writes
 * it back, so later loads see the same values.
 */
package com.tf.thinkdroid.drive;

import android.content.Context;
import android.text.TextUtils;

import com.tf.thinkdroid.drive.data.ContentRequest;
import com.tf.thinkdroid.drive.util.DriveSettings;

public final class StorageManager
{

  private static StorageManager instance = null;
  private ContentRequest storage;
  private Context context;

  private StorageManager(Context context)
  {
    this.context = context;
    DriveSettings settings = DriveSettings.getInstance(this.context);
    String accountId = settings.getAccountId("MyStorage");
    String sessionId = settings.getSessionId("MyStorage");
    String serverUrl = settings.getServerUrl("MyStorage");
    String type = settings.getAccountType("MyStorage");

    // Both the account id and the session id are required; if either is empty, there is no
    // storage.
    if ((TextUtils.isEmpty(accountId)) || (TextUtils.isEmpty(sessionId))) {
      this.storage = null;
      return;
    }

    // Field mapping: description holds the server URL, title the session id and mimeType the
    // account type.
    ContentRequest request = ContentRequest.of(accountId);
    request.description = serverUrl;
    request.title = sessionId;
    request.mimeType = type;
    this.storage = request;
  }

  public static synchronized StorageManager getInstance(Context context)
  {
    // The instance is created on the first call with that call's context; contexts passed on later
    // calls are ignored.
    if (instance == null) {
      instance = new StorageManager(context);
    }
    return instance;
  }

  public final ContentRequest getStorage() {
    return this.storage;
  }

  public final void setStorage(ContentRequest s) {
    this.storage = s;

    // Null clears every stored value to an empty string, so the next load finds no storage.
    if (this.storage == null) {
      DriveSettings settings = DriveSettings.getInstance(this.context);
      settings.setAccountId("MyStorage", "");
      settings.setSessionId("MyStorage", "");
      settings.setServerUrl("MyStorage", "");
      settings.setAccountType("MyStorage", "");
      return;
    }

    DriveSettings settings = DriveSettings.getInstance(this.context);
    // Writes back with the same mapping the constructor reads, storing query as the account id.
    settings.setAccountId("MyStorage", this.storage.query);
    settings.setSessionId("MyStorage", this.storage.title);
    settings.setServerUrl("MyStorage", this.storage.description);
    settings.setAccountType("MyStorage", this.storage.mimeType);
  }

  public final boolean hasStorage()
  {
    return this.storage != null;
  }
}
