package com.tf.thinkdroid.drive.sync;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tf.thinkdroid.drive.DriveServerRule;
import com.tf.thinkdroid.drive.data.Collection2;
import com.tf.thinkdroid.drive.data.CollectionRecord;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Upload all on the sync failures list (nothing in the app opens that list yet, so the task is run directly). */
@RunWith(RobolectricTestRunner.class)
public class SyncAllTaskTest {
	@Rule
	public DriveServerRule drive = new DriveServerRule();

	@Test
	public void anUploadTheServerRefusesStaysListed() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		drive.signIn(activity, "kim@example.com", "kim-password");
		// a collection renamed here whose drawer is gone from the server: the rename is refused
		CollectionRecord local = new CollectionRecord();
		local.name = "Trips";
		Collection2 remote = new Collection2();
		remote.name = "Travel";
		remote.onlineId = "gone";
		SyncContentResult failed = new SyncContentResult();
		failed.item = local;
		failed.entry = remote;
		SyncResultFragment list = new SyncResultFragment();
		list.adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1);
		list.adapter.add(failed);
		list.titleView = new TextView(activity);
		list.uploadAllButton = new Button(activity);
		list.downloadAllButton = new Button(activity);
		ArrayList items = new ArrayList();
		items.add(failed);
		new SyncAllTask(list, activity, null, items, true).doInBackground();
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.adapter.getCount());
	}
}
