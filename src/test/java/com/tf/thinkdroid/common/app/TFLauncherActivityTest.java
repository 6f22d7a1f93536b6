/*
 * Exercises the launcher's routing through DeviceHost: route returns the viewer intent for a VIEW
 * intent, and start launches from a VIEW intent and returns the activity so its dialogs can be
 * read. Documents are one-byte files in a JUnit temporary folder, or a content uri served by
 * DocxProvider, whose getType supplies the MIME type the intent lacks. Unknown extensions and
 * missing files must end in an alert dialog whose message matches the string resources.
 */
package com.tf.thinkdroid.common.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.TextView;

import com.tf.thinkdroid.DeviceHost;
import com.tf.thinkdroid.amlite.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A VIEW intent on a document reaches the launcher, which routes it to the viewer tagged for its format. */
@RunWith(RobolectricTestRunner.class)
public class TFLauncherActivityTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so file names
     * can repeat across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity launch(File file) throws Exception {
        return DeviceHost.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)), null);
    }

    /**
     * newFile throws if the name already exists in the folder, so each name can be used only once
     * per test; one byte is written so the file is not empty.
     */
    private File document(String name) throws Exception {
        File f = folder.newFile(name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(1);
        }
        return f;
    }

    @Test
    public void routesEachFormatToTheViewerTaggedForIt() throws Exception {
        // Each row pairs a file name with the viewer class it must route to; the name is also the
        // assertion message, so a failure names the format.
        String[][] cases = {
            {"a.docx", "com.tf.thinkdroid.write.viewer.WriteViewerActivity"},
            {"b.xls", "com.tf.thinkdroid.calc.CalcViewerActivity"},
            {"c.ppt", "com.tf.thinkdroid.show.ShowViewerActivity"},
            {"d.pdf", "com.tf.thinkdroid.pdf.app.StartTfpActivity"},
            {"e.hwp", "com.lordedor.office.LordedorHwpViewerActivity"}};
        for (String[] c : cases) {
            File file = document(c[0]);
            Intent viewer = DeviceHost.route(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
            assertEquals(c[0], c[1], viewer.getComponent().getClassName());
            // The viewer intent must carry the original file uri unchanged as its data.
            assertEquals(Uri.fromFile(file), viewer.getData());
        }
    }

    /** Serves one file under its content uri, with the type a document provider reports for a .docx. */
    public static class DocxProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the file
         * before calling setupContentProvider.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        /**
         * The same .docx type is returned for every uri, so the path segment in the uri does not
         * matter.
         */
        @Override public String getType(Uri uri) { return "application/vnd.openxmlformats-officedocument.wordprocessingml.document"; }
        /**
         * Opens the file read-only; ParcelFileDescriptor.open throws FileNotFoundException if the
         * file is gone.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contentUriWithoutTypeOnFirstRunReachesTheViewer() throws Exception {
        DocxProvider.file = document("a.docx");
        Robolectric.setupContentProvider(DocxProvider.class, "docs");
        // the sender names no type; the provider reports it
        Intent viewer = DeviceHost.route(new Intent(Intent.ACTION_VIEW, Uri.parse("content://docs/1")));
        assertEquals("com.tf.thinkdroid.write.viewer.WriteViewerActivity", viewer.getComponent().getClassName());
    }

    @Test
    public void unknownFormatShowsInvalidFormat() throws Exception {
        // The ".xyz" extension is not in the routed formats above, so no viewer is chosen.
        Activity activity = launch(document("notes.xyz"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_invalid_format), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void missingFileShowsNotFound() throws Exception {
        // Only a path under the folder root is built and no file is ever created, so the launcher
        // finds nothing; the expected message is formatted with the bare file name.
        Activity activity = launch(new File(folder.getRoot(), "gone.docx"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_file_not_found, "gone.docx"), shadowOf(dialog).getMessage().toString());
    }
}
