package com.tf.thinkdroid.amlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The ids that aapt packaged must be the ones every R class of the build holds. */
public class ResourceTableTest {
    private static final String[] R_CLASSES = {
        "com.tf.thinkdroid.amlite.R", "com.tf.thinkdroid.common.R", "com.tf.thinkdroid.R",
        "com.lordedor.office.R", "com.lordedor.animation.R", "com.lordedor.pansy3d.R",
        "com.tf.thinkdroid.calc.R", "com.tf.thinkdroid.calc.view.R", "com.tf.thinkdroid.calc.view.tab.R",
        "com.tf.thinkdroid.calc.viewer.R", "com.tf.thinkdroid.calcchart.viewer.R", "com.tf.thinkdroid.common.tfmp.R",
        "com.tf.thinkdroid.ni.R", "com.tf.thinkdroid.pdf.app.R", "com.tf.thinkdroid.show.R",
        "com.tf.thinkdroid.show.common.R", "com.tf.thinkdroid.show.text.R", "com.tf.thinkdroid.show.widget.R",
        "com.tf.thinkdroid.spopup.R", "com.tf.thinkdroid.tts.R", "com.tf.thinkdroid.write.R",
        "com.tf.thinkdroid.write.viewer.R" };

    @Test
    public void packagedIdsMatchEveryRClass() throws Exception {
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (String line : Files.readAllLines(Paths.get("target/aapt-gen/R.txt"))) {
            String[] f = line.split(" ");
            if (!f[0].equals("int") || f[1].equals("styleable")) {
                continue;
            }
            int packaged = Integer.decode(f[3]);
            for (String r : R_CLASSES) {
                Field field;
                try {
                    field = Class.forName(r + "$" + f[1]).getField(f[2]);
                } catch (ClassNotFoundException | NoSuchFieldException e) {
                    continue;
                }
                checked++;
                if (field.getInt(null) != packaged) {
                    wrong.add(r + "." + f[1] + "." + f[2]);
                }
            }
        }
        assertTrue("no R field was checked", checked > 0);
        assertEquals("ids that differ from the packaged table", new ArrayList<String>(), wrong);
    }
}
