/*
 * Writes an xlsx package that holds only a theme part, with a twelve-entry color scheme and a font
 * scheme. It opens the file as a CachedZipFile and imports that part with the theme importer from
 * ImporterFactory. It then checks the accent1 color of the resulting ThemeCore. Only accent1 gets
 * a value no other entry has, so a match shows the key maps to its own entry.
 */
package com.tf.cvcalc.filter.xlsx.reader;

import static org.junit.Assert.assertEquals;

import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.dex.ImporterFactory;
import com.tf.spreadsheet.dex.ThemeImporter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The theme part of an xlsx package, read as the chart and drawing importers ask for it. */
public class CVThemeImporter2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds one scheme entry, e.g. color("dk1", "000000") gives <a:dk1><a:srgbClr
     * val="000000"/></a:dk1>.
     */
    private static String color(String key, String rgb) {
        return "<a:" + key + "><a:srgbClr val=\"" + rgb + "\"/></a:" + key + ">";
    }

    @Test
    public void themeColorsComeFromThePart() throws Exception {
        File file = tmp.newFile("theme.xlsx");
        StringBuilder scheme = new StringBuilder();
        // The keys follow the DrawingML clrScheme order, so index 4 is accent1.
        String[] keys = {"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink"};
        for (int i = 0; i < keys.length; i++) {
            // Index 4 gets 4F81BD. Every other index gets 00000 plus its last digit, e.g. index 11
            // gives 000001, so several entries share values but none equals accent1's.
            scheme.append(color(keys[i], i == 4 ? "4F81BD" : "00000" + (i % 10)));
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("xl/theme/theme1.xml"));
            zip.write(("<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" name=\"T\"><a:themeElements>"
                    + "<a:clrScheme name=\"c\">" + scheme + "</a:clrScheme>"
                    + "<a:fontScheme name=\"f\"><a:majorFont><a:latin typeface=\"Cambria\"/></a:majorFont>"
                    + "<a:minorFont><a:latin typeface=\"Calibri\"/></a:minorFont></a:fontScheme>"
                    + "<a:fmtScheme name=\"x\"/></a:themeElements></a:theme>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // Reads the file just written back through the package's zip reader.
        CachedZipFile zip = CachedZipFile.open(new com.seltatec.io.FileRoBinary(file));
        // The part is named as a package path with a leading slash, although its zip entry was
        // written without one.
        ThemeImporter importer = ImporterFactory.getInstance().createThemeImporter(zip, "/xl/theme/theme1.xml", null, null);
        importer.doImport();
        ThemeCore theme = importer.getTheme();
        // getRGB puts alpha in the top byte, so the mask keeps only the 24 color bits to compare
        // with 0x4F81BD.
        assertEquals(0x4F81BD, theme.getColorScheme().getAwtColor(ColorSchemeKey.accent1).getRGB() & 0xFFFFFF);
    }
}
