/*
 * onCreate copies the intent's serialized array into projects, which an ArrayAdapter shows one row
 * per project using its toString text, and onListItemClick indexes the same array by row position.
 */
package com.seltatec.showlicense.android;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seltatec.showlicense.LicensedProject;

/**
 * Lists the projects passed in the "project" extra with their licences; a tap opens the
 * project's home page.
 */
public class LicenseListActivity extends ListActivity {
    /**
     * Starts empty, so the list shows no rows when the extra is missing or is not an array.
     */
    private LicensedProject[] projects = new LicensedProject[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("project");
        // Any object array passes this check, so its elements are copied into a typed array;
        // arraycopy throws ArrayStoreException for an element that is not a LicensedProject.
        if (extra instanceof Object[]) {
            Object[] items = (Object[]) extra;
            projects = new LicensedProject[items.length];
            System.arraycopy(items, 0, projects, 0, items.length);
        }
        setListAdapter(new ArrayAdapter<LicensedProject>(this, android.R.layout.simple_list_item_1, projects));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Tapping a project whose url is null does nothing.
        String url = projects[position].url;
        if (url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
