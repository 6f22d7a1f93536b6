package com.tf.thinkdroid.amlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

    /** Each resource that a compiled source file names as R.type.name is in the packaged table. */
    @Test
    public void everyResourceTheCodeNamesIsPackaged() throws Exception {
        Set<String> packaged = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get("target/aapt-gen/R.txt"))) {
            String[] f = line.split(" ");
            packaged.add(f[1] + "." + f[2]);
        }
        Pattern named = Pattern.compile("(?<![\\w.])R\\s*\\.\\s*(\\w+)\\s*\\.\\s*(\\w+)");
        Set<String> missing = new TreeSet<>();
        Path root = Paths.get("src/main/java");
        List<Path> sources;
        try (Stream<Path> walk = Files.walk(root)) {
            sources = walk.filter(p -> p.toString().endsWith(".java") && !p.endsWith("R.java")).collect(Collectors.toList());
        }
        for (Path source : sources) {
            String name = root.relativize(source).toString().replace(".java", ".class");
            String text = new String(Files.readAllBytes(source), "UTF-8").replaceAll("(?s)/\\*.*?\\*/|//[^\\n]*", "");
            if (!Files.exists(Paths.get("target/classes", name)) || text.matches("(?s).*\\bimport\\s+android\\.R\\s*;.*")) {
                continue;
            }
            Matcher m = named.matcher(text);
            while (m.find()) {
                if (!m.group(1).equals("styleable") && !packaged.contains(m.group(1) + "." + m.group(2))) {
                    missing.add(m.group(1) + "." + m.group(2) + " (" + source.getFileName() + ")");
                }
            }
        }
        assertEquals("resources the code names that are not packaged", new TreeSet<String>(), missing);
    }
}
