package com.tf.thinkdroid.drive;

import com.tf.thinkdroid.drive.stub.DriveStubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test fixture, not a test: starts the stand-in drive server on 127.0.0.1 with an empty data
 * folder, points DriveConfig.serverUrl at it, and stops it afterwards.
 */
public class DriveServerRule extends ExternalResource {
	public DriveStubServer server;
	public File dataDir;

	@Override
	protected void before() throws Throwable {
		// the drive keeps process-wide singletons; each test starts from a fresh process state
		for (String name : new String[] {"com.tf.thinkdroid.drive.StorageManager", "com.tf.thinkdroid.drive.util.DriveSettings",
				"com.tf.thinkdroid.drive.StorageRegistry", "com.tf.thinkdroid.drive.util.CacheManager",
				"com.tf.thinkdroid.drive.util.LastModifiedStore", "com.tf.thinkdroid.drive.DocListState",
				"com.tf.thinkdroid.drive.sync.SyncManager"}) {
			for (java.lang.reflect.Field f : Class.forName(name).getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType().getName().equals(name)) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		dataDir = Files.createTempDirectory("drive-server").toFile();
		server = new DriveStubServer(dataDir).start(0);
		DriveConfig.serverUrl = server.getBaseUrl();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Creates the account on the server, signs the app in with it and loads its cloud services. */
	public com.tf.thinkdroid.drive.data.ContentRequest signIn(android.content.Context context, String email, String password)
			throws Exception {
		server.addAccount(email, password);
		com.tf.thinkdroid.drive.data.ContentRequest account = com.tf.thinkdroid.drive.util.SeltaTecDriveApi.login(email, password);
		StorageManager.getInstance(context).setStorage(account);
		new com.tf.thinkdroid.drive.task.FileListTask(context, null).execute();
		waitFor(() -> StorageRegistry.getInstance().getMyStorage() != null);
		return account;
	}

	/**
	 * Starts, as Android would, the activity of that class that the app asks for next (waiting for
	 * it); the other activities asked for before it are passed over.
	 */
	public static <T extends android.app.Activity> T next(Class<T> cls) throws Exception {
		android.content.Intent[] found = new android.content.Intent[1];
		waitFor(() -> {
			android.content.Intent intent;
			while ((intent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
					.getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
					found[0] = intent;
					return true;
				}
			}
			return false;
		});
		return org.robolectric.Robolectric.buildActivity(cls, found[0]).setup().get();
	}

	/** Runs the main looper until the condition holds (the drive's tasks run on real threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}
}
