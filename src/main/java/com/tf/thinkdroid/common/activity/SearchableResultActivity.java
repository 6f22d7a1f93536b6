package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the file a search suggestion points at (its data is a SearchableFilesProvider row).
 */
public class SearchableResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new OpenSearchResultTask(this, this).execute(new Intent[] {getIntent()});
    }
}
