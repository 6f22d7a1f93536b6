/*
 * Checks that a chart part referenced from a drawing becomes a PNG picture of the requested size,
 * with bars in the series' proportions and fill colour. A one-time setup installs a stub font
 * manager, the default workbook context and a screen toolkit. The test writes a minimal .docx
 * holding only the chart part, links it under a relationship id, and feeds a chart start element
 * to the image handler. The handler hands the picture to a holder, and the test decodes and
 * samples it.
 */
package com.tf.cvchart.view.filter.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.tf.common.awt.AwtToolkit;
import com.tf.common.font.FontManager;
import com.tf.common.font.IFontManager;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.types.Relationship;
import com.tf.common.openxml.types.ST_TargetMode;
import com.tf.drawing.openxml.drawingml.im.chart.ChartImageReferenceHandler;
import com.tf.drawing.openxml.drawingml.im.chart.ChartPictureHolder;
import com.tf.io.CachedZipFile;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.util.UnitConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.xml.sax.helpers.AttributesImpl;

/** A chart of a .docx/.pptx drawing becomes a picture through the chart image handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartPictureTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void appStart() {
        // Every font query that returns a string answers Arial and any other query answers null,
        // so chart text can be laid out without a real font table.
        FontManager.setFontManager((IFontManager) Proxy.newProxyInstance(IFontManager.class.getClassLoader(),
                new Class[] {IFontManager.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "Arial" : null));
        WorkbookContext.setActive(WorkbookContext.getDefault());
        // An existing toolkit is kept, so one installed earlier in the same run is not replaced.
        if (AwtToolkit.instance == null) {
            AwtToolkit.instance = new AwtToolkit() {
                private int dpi = 160;

                @Override
                protected int readValue() {
                    return dpi;
                }

                @Override
                protected void writeValue(int value) {
                    dpi = value;
                }
            };
        }
    }

    @Test
    public void drawingChartBecomesPicture() throws Exception {
        File file = tmp.newFile("chart.docx");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The package holds only the chart part: a column bar chart with one series, a red
            // fill, categories A and B, and values 1 and 3.
            zip.putNextEntry(new ZipEntry("word/charts/chart1.xml"));
            zip.write(("<c:chartSpace xmlns:c=\"c\" xmlns:a=\"a\"><c:chart><c:plotArea><c:barChart><c:barDir val=\"col\"/>"
                    + "<c:ser><c:idx val=\"0\"/><c:tx><c:strRef><c:strCache><c:pt idx=\"0\"><c:v>Sales</c:v></c:pt></c:strCache></c:strRef></c:tx>"
                    + "<c:spPr><a:solidFill><a:srgbClr val=\"FF0000\"/></a:solidFill></c:spPr>"
                    + "<c:cat><c:strLit><c:pt idx=\"0\"><c:v>A</c:v></c:pt><c:pt idx=\"1\"><c:v>B</c:v></c:pt></c:strLit></c:cat>"
                    + "<c:val><c:numLit><c:pt idx=\"0\"><c:v>1</c:v></c:pt><c:pt idx=\"1\"><c:v>3</c:v></c:pt></c:numLit></c:val></c:ser>"
                    + "</c:barChart></c:plotArea></c:chart></c:chartSpace>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        TFPicture[] got = new TFPicture[1];
        // Captures the picture the handler produces; the two getters give the requested picture
        // size in twips.
        ChartPictureHolder holder = new ChartPictureHolder() {
            @Override
            public void setPicture(TFPicture p) {
                got[0] = p;
            }

            @Override
            public int getImageType() {
                return 4800; // width in twips
            }

            @Override
            public int getImageIndex() {
                return 3600; // height in twips
            }
        };
        CachedZipFile zip = CachedZipFile.open(new FileRoBinary(file));
        ChartImageReferenceHandler handler = new ChartImageReferenceHandler(zip, holder, DocumentSession.forUri(file.toURI().toString()));
        PartRelationships rels = new PartRelationships("word/document.xml");
        rels.put("rId5", new Relationship("rId5", new URI("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart"),
                new URI("charts/chart1.xml"), ST_TargetMode.Internal));
        handler.relationships = rels;
        AttributesImpl atts = new AttributesImpl();
        atts.addAttribute("", "id", "r:id", "CDATA", "rId5");
        // Starting the chart element is what reads the part, draws it and passes the picture to
        // the holder, so got[0] is set when this call returns.
        handler.start("c", "chart", atts);

        assertNotNull(got[0]);
        byte[] png = got[0].getBinary().getBytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(UnitConverter.twipsToPixels(4800), bitmap.getWidth());
        assertEquals(UnitConverter.twipsToPixels(3600), bitmap.getHeight());
        // bar pixels (colored) in the left (A = 1) and right (B = 3) halves, in the series' own red
        int[] colored = new int[2];
        int red = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                int c = bitmap.getPixel(x, y);
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                // A pixel counts as coloured when its channels spread by more than 60, which skips
                // white, black and greys such as background, axes and text; pure red spreads by
                // 255.
                if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 60) {
                    // 2 * x / width is 0 in the left half and 1 in the right half, since x stays
                    // below the width; for a width of 400, x = 198 gives 0 and x = 200 gives 1.
                    colored[2 * x / bitmap.getWidth()]++;
                    red += c == 0xFFFF0000 ? 1 : 0;
                }
            }
        }
        // Values 1 and 3 should give the right bar about three times the coloured area of the
        // left, allowed between 2.5 and 3.5 times.
        assertTrue("bars: " + colored[0] + " " + colored[1], colored[0] > 20 && colored[1] > 2.5 * colored[0] && colored[1] < 3.5 * colored[0]);
        // At least 90 percent of the coloured pixels must be exactly the series' fill, leaving
        // room for blended edge pixels.
        assertTrue("red bars: " + red, red > 0.9 * (colored[0] + colored[1]));
    }
}
