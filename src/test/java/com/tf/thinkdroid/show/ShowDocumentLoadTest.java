/*
 * Writes a two-slide .pptx to a temporary file, loads it through DocumentSession in the background
 * and checks the result under Robolectric. waitFor runs the main looper while the load goes on, so
 * the session's state reports reach the listeners. Once loaded, a SlideNavigator that shares the
 * session pages through the slides. A second test writes plain text under a .pptx name and expects
 * the ERROR state.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeList;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.show.event.SlideArrangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Show viewer's load of a presentation: the document session reads a .pptx made by the test in
 * the background, reports its states in order, and the navigator then shows the first slide and
 * pages to the next and previous ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowDocumentLoadTest {

    /**
     * Gives each test its own folder for the written decks, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String NS = "xmlns:a='http://schemas.openxmlformats.org/drawingml/2006/main' "
        + "xmlns:r='http://schemas.openxmlformats.org/officeDocument/2006/relationships' "
        + "xmlns:p='http://schemas.openxmlformats.org/presentationml/2006/main'";

    /**
     * Like ShowDeck's text, but every shape sits at y 635000 and the run sets no size.
     */
    private static String text(int id, String ph, String words) {
        return "<p:sp><p:nvSpPr><p:cNvPr id='" + id + "' name='s" + id + "'/><p:cNvSpPr/><p:nvPr>" + ph + "</p:nvPr></p:nvSpPr>"
            + "<p:spPr><a:xfrm><a:off x='635000' y='635000'/><a:ext cx='6350000' cy='1270000'/></a:xfrm></p:spPr>"
            + "<p:txBody><a:bodyPr/><a:p><a:r><a:rPr lang='en-US'/><a:t>" + words + "</a:t></a:r></a:p></p:txBody></p:sp>";
    }

    private static String slide(String shapes) {
        return "<p:sld " + NS + "><p:cSld><p:spTree><p:nvGrpSpPr><p:cNvPr id='1' name=''/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr>"
            + "<p:grpSpPr/>" + shapes + "</p:spTree></p:cSld></p:sld>";
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(("<?xml version='1.0' encoding='UTF-8' standalone='yes'?>" + xml).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** Two slides: a title "Quarterly results" with a green oval, then "Next steps". */
    private File deck() throws Exception {
        // Slide 1 holds only the title and this oval, which is why the test expects two shapes
        // there.
        String oval = "<p:sp><p:nvSpPr><p:cNvPr id='3' name='Oval'/><p:cNvSpPr/><p:nvPr/></p:nvSpPr>"
            + "<p:spPr><a:xfrm><a:off x='1270000' y='2540000'/><a:ext cx='1270000' cy='635000'/></a:xfrm>"
            + "<a:prstGeom prst='ellipse'/><a:solidFill><a:srgbClr val='00B050'/></a:solidFill></p:spPr></p:sp>";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        put(zip, "ppt/presentation.xml", "<p:presentation " + NS + "><p:sldIdLst><p:sldId id='256' r:id='rId2'/>"
            + "<p:sldId id='257' r:id='rId3'/></p:sldIdLst><p:sldSz cx='9144000' cy='6858000'/>"
            + "<p:notesSz cx='6858000' cy='9144000'/></p:presentation>");
        put(zip, "ppt/_rels/presentation.xml.rels", "<Relationships xmlns='http://schemas.openxmlformats.org/package/2006/relationships'>"
            + "<Relationship Id='rId2' Type='t' Target='slides/slide1.xml'/><Relationship Id='rId3' Type='t' Target='slides/slide2.xml'/>"
            + "</Relationships>");
        put(zip, "ppt/slides/slide1.xml", slide(text(2, "<p:ph type='title'/>", "Quarterly results") + oval));
        put(zip, "ppt/slides/slide2.xml", slide(text(2, "<p:ph type='title'/>", "Next steps")));
        zip.close();
        // The bytes go to a real file because DocumentSession opens a path.
        File file = tmp.newFile("deck.pptx");
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(out.toByteArray());
        fos.close();
        return file;
    }

    /**
     * Joins the text of every shape whose client textbox is a ShowClientTextbox, in list order, so
     * callers check with contains rather than equals.
     */
    private static String textOf(Slide slide) throws Exception {
        StringBuilder b = new StringBuilder();
        ShapeList shapes = slide.getShapes();
        for (int i = 0; i < shapes.size(); i++) {
            IShape shape = shapes.takeAt(i);
            if (shape.getClientTextbox() instanceof ShowClientTextbox) {
                com.tf.show.doc.text.DefaultStyledDocument doc = ((ShowClientTextbox) shape.getClientTextbox()).getTextDoc();
                b.append(doc.getText(0, doc.getLength()));
            }
        }
        return b.toString();
    }

    /**
     * Polls for up to 20 s until the session reaches LOADED or ERROR: each round runs what the
     * background load posted to the main looper, such as state changes, then sleeps 10 ms. The
     * last idle runs callbacks posted after the final check. On timeout it returns quietly, and
     * the state assertion that follows fails.
     */
    private static void waitFor(DocumentSession session) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (session.state != DocumentSession.LOADED && session.state != DocumentSession.ERROR
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pptxLoadsAndTheNavigatorShowsItsSlides() throws Exception {
        File file = deck();
        SlideNavigator navigator = new SlideNavigator();
        ShowDoc doc = new ShowDoc();
        DocumentSession session = new DocumentSession(null, file.getPath(), true, false,
                org.robolectric.RuntimeEnvironment.getApplication(), doc);
        // Records every new state in the order the listener receives it.
        final List states = new ArrayList();
        session.addListener(new SlideArrangeListener() {
            public void onStateChanged(StateChangeEvent e) {
                states.add(e.getNewState());
            }
        });
        session.addListener(new SlideStateListener(navigator));
        // Points the navigator's document at this session, so its paging reads the loaded slides.
        navigator.getDocument().session = session;

        session.startLoad();
        // startLoad returns at once; the read runs in the background until waitFor sees a final
        // state.
        waitFor(session);

        assertNull("no load error", session.error);
        assertEquals(DocumentSession.LOADED, session.state);
        // LOADING_SLIDE must appear among the reported states, not only the final LOADED.
        assertTrue("slides reported while read", states.contains(Integer.valueOf(DocumentSession.LOADING_SLIDE)));
        assertEquals(2, session.getSlideCount());
        assertEquals(2, session.getDisplaySlideCount());
        assertTrue(textOf(session.getSlide(0)).contains("Quarterly results"));
        assertEquals(2, session.getSlide(0).getShapes().size());
        assertNull("the finished task is dropped", session.loadTask);

        // the viewer moves to the first slide, then pages
        navigator.goToSlide(0);
        assertEquals(0, navigator.slideIndex);
        assertNotNull(navigator.getCurrentSlide());
        navigator.goNext();
        assertEquals(1, navigator.slideIndex);
        assertTrue(textOf(navigator.getCurrentSlide()).contains("Next steps"));
        // On the last of two slides goNext leaves the index at 1.
        navigator.goNext();
        assertEquals("stays on the last slide", 1, navigator.slideIndex);
        navigator.goPrevious();
        assertEquals(0, navigator.slideIndex);
    }

    @Test
    public void unreadableFileEndsInTheErrorState() throws Exception {
        File file = tmp.newFile("broken.pptx");
        FileOutputStream fos = new FileOutputStream(file);
        // Plain text is no ZIP package, so the read cannot succeed.
        fos.write("not a presentation".getBytes(StandardCharsets.UTF_8));
        fos.close();
        DocumentSession session = new DocumentSession(null, file.getPath(), true, false,
                org.robolectric.RuntimeEnvironment.getApplication(), new ShowDoc());
        session.startLoad();
        waitFor(session);
        // The failed read must end in ERROR with its error kept, not in LOADED or a hang.
        assertEquals(DocumentSession.ERROR, session.state);
        assertNotNull(session.error);
    }
}
