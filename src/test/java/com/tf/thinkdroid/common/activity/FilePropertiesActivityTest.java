package com.tf.thinkdroid.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tf.thinkdroid.DeviceHost;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.common.util.AndroidUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** File properties: the screen shows a file's name, location, size and date, and the summary of an OLE2 document. */
@RunWith(RobolectricTestRunner.class)
public class FilePropertiesActivityTest {

    @Test
    public void showsNameSizeAndDateOfAFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File file = new File(dir, "notes.txt");
        Files.write(file.toPath(), new byte[1500]);
        file.setLastModified(1700000000000L);

        Intent intent = new Intent("com.tf.intent.action.VIEW_PROPERTIES", Uri.fromFile(file)).putExtra("filename", "notes.txt");
        FilePropertiesActivity activity = Robolectric.buildActivity(FilePropertiesActivity.class, intent).setup().get();
        Map<String, String> shown = waitForProperties(activity);

        assertTrue(activity.getTitle().toString().endsWith(" - notes.txt"));
        assertEquals(Formatter.formatFileSize(activity, 1500), shown.get(activity.getString(R.string.fileprop_filesize)));
        assertEquals(AndroidUtils.formatDateTime(activity, new Date(1700000000000L)),
                shown.get(activity.getString(R.string.fileprop_lastmodified)));
        assertTrue(shown.containsKey(activity.getString(R.string.fileprop_location)));
    }

    /** The Calc viewer's Properties item, from the start on a workbook, opens this screen on the workbook's file. */
    @Test
    public void calcViewersPropertiesItemOpensIt() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "sums.csv");
        Files.write(file.toPath(), "1,2\n3,4\n".getBytes("UTF-8"));
        final CalcViewerActivity viewer = (CalcViewerActivity) DeviceHost.start(
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)), CalcViewerActivity.class);
        for (int i = 0; i < 500 && !viewer.isDocumentLoaded(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.calc_menu_prop));

        assertNull(ShadowToast.getLatestToast());
        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(FilePropertiesActivity.class.getName(),
                started.resolveActivity(viewer.getPackageManager()).getClassName());
        FilePropertiesActivity properties = Robolectric.buildActivity(FilePropertiesActivity.class, started).setup().get();
        assertTrue(properties.getTitle().toString().endsWith(" - sums.csv"));
    }

    /** An OLE2 compound file holding only a SummaryInformation property set (title, author, last saved by). */
    static byte[] ole2WithSummary(String title, String author, String lastAuthor) throws Exception {
        // the property set stream
        ByteBuffer props = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        String[] texts = {title, author, lastAuthor};
        int[] ids = {2, 4, 8};
        int count = 4;
        int at = 8 + 8 * count;
        props.position(8);
        props.putInt(1).putInt(at);
        at += 8;
        for (int i = 0; i < 3; i++) {
            props.putInt(ids[i]).putInt(at);
            at += 8 + ((texts[i].length() + 1 + 3) & ~3);
        }
        props.putInt(2).putShort((short) 1252).putShort((short) 0);
        for (String t : texts) {
            byte[] b = (t + "\0").getBytes("ISO-8859-1");
            props.putInt(0x1E).putInt(b.length).put(b);
            while (props.position() % 4 != 0) props.put((byte) 0);
        }
        int sectionSize = props.position();
        props.putInt(0, sectionSize).putInt(4, count);
        ByteBuffer stream = ByteBuffer.allocate(48 + sectionSize).order(ByteOrder.LITTLE_ENDIAN);
        stream.putShort((short) 0xFFFE).putShort((short) 0).putInt(0x00020005).put(new byte[16]).putInt(1);
        stream.put(new byte[] {(byte) 0xE0, (byte) 0x85, (byte) 0x9F, (byte) 0xF2, (byte) 0xF9, 0x4F, 0x68, 0x10,
                (byte) 0xAB, (byte) 0x91, 0x08, 0x00, 0x2B, 0x27, (byte) 0xB3, (byte) 0xD9});
        stream.putInt(48).put(props.array(), 0, sectionSize);
        byte[] data = stream.array();

        // the compound file: FAT at sector 0, directory at 1, mini FAT at 2, mini stream from 3
        int minis = (data.length + 63) / 64;
        int containerSectors = (minis * 64 + 511) / 512;
        ByteBuffer f = ByteBuffer.allocate(512 * (4 + containerSectors)).order(ByteOrder.LITTLE_ENDIAN);
        f.put(new byte[] {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1});
        f.position(24);
        f.putShort((short) 0x3E).putShort((short) 3).putShort((short) 0xFFFE).putShort((short) 9).putShort((short) 6);
        f.position(44);
        f.putInt(1).putInt(1).putInt(0).putInt(0x1000).putInt(2).putInt(1).putInt(-2).putInt(0);
        f.putInt(0);
        for (int i = 1; i < 109; i++) f.putInt(-1);
        int fat = 512;
        f.putInt(fat, -3).putInt(fat + 4, -2).putInt(fat + 8, -2);
        for (int i = 0; i < containerSectors; i++) f.putInt(fat + 12 + 4 * i, i == containerSectors - 1 ? -2 : 4 + i);
        for (int i = 3 + containerSectors; i < 128; i++) f.putInt(fat + 4 * i, -1);
        int dir = 1024;
        dirEntry(f, dir, "Root Entry", 5, 1, 3, minis * 64);
        dirEntry(f, dir + 128, "\u0005SummaryInformation", 2, -1, 0, data.length);
        for (int e = 2; e < 4; e++) {
            f.putInt(dir + 128 * e + 68, -1).putInt(dir + 128 * e + 72, -1).putInt(dir + 128 * e + 76, -1);
        }
        int miniFat = 1536;
        for (int i = 0; i < 128; i++) f.putInt(miniFat + 4 * i, i < minis - 1 ? i + 1 : i == minis - 1 ? -2 : -1);
        f.position(2048);
        f.put(data);
        return f.array();
    }

    private static void dirEntry(ByteBuffer f, int at, String name, int type, int child, int start, int size) {
        for (int i = 0; i < name.length(); i++) f.putShort(at + 2 * i, (short) name.charAt(i));
        f.putShort(at + 64, (short) (2 * name.length() + 2));
        f.put(at + 66, (byte) type).put(at + 67, (byte) 1);
        f.putInt(at + 68, -1).putInt(at + 72, -1).putInt(at + 76, child);
        f.putInt(at + 116, start).putInt(at + 120, size);
    }

    @Test
    public void showsSummaryOfAnOle2File() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File file = new File(dir, "report.doc");
        Files.write(file.toPath(), ole2WithSummary("Quarterly report", "Ann", "Bob"));

        Intent intent = new Intent("com.tf.intent.action.VIEW_PROPERTIES", Uri.fromFile(file)).putExtra("filename", "report.doc");
        FilePropertiesActivity activity = Robolectric.buildActivity(FilePropertiesActivity.class, intent).setup().get();
        Map<String, String> shown = waitForProperties(activity);

        assertEquals("Quarterly report", shown.get(activity.getString(R.string.fileprop_title)));
        assertEquals("Ann", shown.get(activity.getString(R.string.fileprop_author)));
        assertEquals("Bob", shown.get(activity.getString(R.string.fileprop_lastmodifiedby)));
        assertEquals(Formatter.formatFileSize(activity, file.length()), shown.get(activity.getString(R.string.fileprop_filesize)));
    }

    private static Map<String, String> waitForProperties(FilePropertiesActivity activity) throws Exception {
        for (int i = 0; i < 100 && activity.listView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Map<String, String> shown = new HashMap<String, String>();
        for (int i = 0; i < activity.listView.getAdapter().getCount(); i++) {
            PropertyItem item = (PropertyItem) activity.listView.getAdapter().getItem(i);
            shown.put(item.labelId != -1 ? activity.getString(item.labelId) : item.label, String.valueOf(item.value));
        }
        return shown;
    }
}
