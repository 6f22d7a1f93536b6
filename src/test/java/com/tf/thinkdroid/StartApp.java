package com.tf.thinkdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.pdf.app.GalleryView;
import com.tf.thinkdroid.pdf.app.RenderState;
import com.tf.thinkdroid.pdf.app.RenderView;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.PageRenderer;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.doc.DocumentSession;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.AndroidRootView;

/**
 * Starts the app in Robolectric as Android would: the manifest's Application, then TFLauncherActivity with
 * an ACTION_VIEW intent on a file. It fires the alarm that the launcher sets, starts the activity that the
 * app names, prints where it got and what it shows, and saves the screen to a PNG.
 * Run by ./start; the file comes in the system property start.file (or start.drive starts the cloud drive's
 * launcher), the PNG goes to start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = StartApp.ActivityShadow.class)
public class StartApp {

    public static void main(String[] args) {
        DeviceHost.present();
        Result r = JUnitCore.runClasses(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Activity current;
        if (Boolean.getBoolean("start.drive")) {
            // the cloud drive's launcher, as the home screen starts it
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            current = DeviceHost.start("com.tf.thinkdroid.drive.StartActivity", main, null);
        } else {
            File file = new File(System.getProperty("start.file")).getAbsoluteFile();
            current = DeviceHost.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)), null);
        }
        System.out.println("routed to: " + current.getClass().getName());
        // A device gives each SurfaceView its surface and the view draws its first frame (the PDF view opens its
        // document then); the viewer's work runs on other threads and posts back to the main looper.
        frame(current.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 30000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The viewer's state says the document is shown; the screen shows it once the work it posted has run.
        while (!(shown(current) && looper.isIdle()) && System.currentTimeMillis() < end) {
            for (int i = 0; i < 50 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            Thread.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        // a failed load: the viewer started the error screen (for result); that screen is what shows
        ShadowActivity.IntentForResult error = shadowOf(current).getNextStartedActivityForResult();
        if (error != null && "com.tf.intent.action.ERROR".equals(error.intent.getAction())) {
            System.out.println("load failed, error screen: " + error.intent.getStringExtra("message"));
            current = Robolectric.buildActivity(com.tf.thinkdroid.common.activity.ErrorActivity.class, new Intent(error.intent)).setup().get();
        }
        Dialog dialog = dialogOf(current);
        System.out.println("reached: " + current.getClass().getName());
        if (!shown(current)) {
            System.out.println("not shown: the viewer did not report its document shown within 30 s");
        }
        View screen = dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(screen, texts);
        System.out.println("shows: " + texts);
        String out = System.getProperty("start.png", "start.png");
        saveScreen(screen, new File(out));
        System.out.println("screen: " + out);
    }


    /**
     * Whether the viewer shows its document, by its own state: the Write page indicator set and the page drawn, the Calc
     * sheet, the Show slide's picture, the PDF page rendered and
     * the page strip's thumbnails made; the HWP viewer has then removed its loading dialog. A dialog that
     * asks or reports something, or a screen the viewer started (the error screen), ends the wait too.
     */
    private static boolean shown(Activity a) throws ReflectiveOperationException {
        ShadowActivity.IntentForResult started = shadowOf(a).peekNextStartedActivityForResult();
        if (started != null && started.requestCode >= 0) {
            return true;
        }
        Dialog dialog = dialogOf(a);
        if (dialog != null) {
            return !(dialog instanceof ProgressDialog);
        }
        if (a instanceof WriteActivity) {
            // what the user sees: the page indicator ("1 / 4") set, and the page view drawn with a page on it (the
            // formatter threads post both to the main looper, which may be idle before they come)
            AndroidRootView root = ((WriteActivity) a).getRootView();
            CharSequence indicator = a.getActionBar() != null ? a.getActionBar().getSubtitle() : null;
            return root != null && root.getPageLayout() != null && root.getPageCount() > 0 && indicator != null
                    && indicator.length() > 0 && pageDrawn(a, root);
        }
        if (a instanceof CalcViewerActivity) {
            return ((CalcViewerActivity) a).isDocumentLoaded() && ((CalcViewerActivity) a).getBookView().getActiveSheet() != null;
        }
        if (a instanceof ShowActivity) {
            ShowActivity show = (ShowActivity) a;
            DocumentSession session = show.getSlideState().getDocument().session;
            return session != null && session.isLoaded() && show.getActiveSlideView() != null
                    && show.getSurfaceManager().getCachedPicture(show.getActiveSlideView().getSlideIndex()) != null;
        }
        RenderView pdf = a.findViewById(com.tf.thinkdroid.pdf.app.R.id.renderView);
        if (pdf != null) {
            RenderState state = pdf.getRenderState();
            PageRenderer renderer = state != null ? (PageRenderer) field(state, "renderer") : null;
            if (renderer == null || !(boolean) field(state, "loaded") || !(boolean) field(state, "pageReady")
                    || renderer.isRenderRequested() || renderer.getRenderedCount() == 0) {
                return false;
            }
            // the page strip, shown expanded, once each page it shows has its thumbnail (a frame tells it which)
            GalleryView strip = a.findViewById(com.tf.thinkdroid.pdf.app.R.id.primaryGallery);
            if (strip != null && strip.isShown() && strip.isExpanded()) {
                strip.draw(new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888)));
                PdfDocumentRenderer document = (PdfDocumentRenderer) field(state, "document");
                for (int page : (int[]) field(document, "cachedPages")) {
                    if (document.getBitmap(page) == null) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Whether the page view, drawn in the window, shows more than the background colour it fills its area with. */
    private static boolean pageDrawn(Activity a, AndroidRootView page) throws ReflectiveOperationException {
        Bitmap screen = frame(a.getWindow().getDecorView());
        Rect r = new Rect();
        if (!page.getGlobalVisibleRect(r) || !r.intersect(0, 0, screen.getWidth(), screen.getHeight())) {
            return false;
        }
        int background = (int) field(page, "backgroundColor");
        for (int y = r.top; y < r.bottom; y += 4) {
            for (int x = r.left; x < r.right; x += 4) {
                if (screen.getPixel(x, y) != background) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The latest dialog, where it shows over the given activity (a finished screen's dialog is gone with it). */
    private static Dialog dialogOf(Activity a) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context c = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        while (c instanceof ContextWrapper && c != a) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == a ? dialog : null;
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }


    private static void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the screen at 480 x 800. A SurfaceView's content is the frame its view draws onto the surface, which a
     * device shows through the window: here the view draws that frame in its place.
     */
    private static Bitmap frame(View v) {
        int w = 480, h = 800;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        List<SurfaceView> surfaces = new ArrayList<>();
        surfaces(v, surfaces);
        surfaces.forEach(s -> s.setWillNotDraw(false));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);
        v.draw(canvas);
        surfaces.forEach(s -> s.setWillNotDraw(true));
        return bitmap;
    }

    private static void surfaces(View v, List<SurfaceView> found) {
        if (v instanceof SurfaceView && v.getVisibility() == View.VISIBLE && v.willNotDraw()) {
            found.add((SurfaceView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaces(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    private static void saveScreen(View v, File png) throws Exception {
        try (FileOutputStream o = new FileOutputStream(png)) {
            frame(v).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** Android's Activity.removeDialog dismisses the dialog; Robolectric's only forgets it. */
    @Implements(Activity.class)
    public static class ActivityShadow extends ShadowActivity {
        @Implementation
        protected void removeDialog(int id) {
            Dialog dialog = getDialogById(id);
            if (dialog != null) {
                dialog.dismiss();
            }
            super.removeDialog(id);
        }
    }
}
