/*
 * Creates, uploads and deletes OpenGL ES 2.0 textures made from bitmaps; every GL call here needs
 * the thread that owns the GL context. createTexture generates and fills a texture in one call.
 * Otherwise a TextureLoader queue holds pending bitmaps, and loadNextTexture uploads one per call
 * through uploadBitmap. The one-slot textureIds array is shared scratch space for the gen and
 * delete calls, so those calls must not overlap. Checked exceptions leave as unchecked ones
 * through sneakyThrow.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tf.base.TFLog;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextureManager {
    /**
     * Per-thread slot; clearAll removes the calling thread's value.
     */
    private static ThreadLocal threadState = new ThreadLocal();

    TextureLoader              queue       = new TextureLoader(this);

    Context                    context;
    /**
     * One-element array reused by every glGenTextures and glDeleteTextures call.
     */
    int[]                      textureIds  = new int[1];

 
    public final TextureInfo createTexture(Bitmap bitmap) {
        try {
        	// A thread with an empty name is treated as not being the GL thread, and the call
        	// fails before any GL work is done.
        	if(Thread.currentThread().getName().equals("")) {
        		throw new Exception("Not OpenGL Thread");
        	}
            GLES20.glGenTextures(1, textureIds, 0);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
            // Uploads mip level 0 from the bitmap into the texture just bound; the bitmap's own
            // format decides the GL format.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            TextureInfo info = new TextureInfo(textureIds[0], 0, bitmap.getWidth(), bitmap.getHeight());

            return info;
        } catch (Throwable t) {
            // Rethrows the original throwable as it is, so callers see its real type even when it
            // is checked.
            throw sneakyThrow(t);
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }


    /**
     * info.textureId must already have been generated, and -1 is rejected. A 256x128 bitmap leaves
     * info with width 256 and height 128. The method either returns true or throws.
     */
    protected static boolean uploadBitmap(Bitmap bitmap, TextureInfo info) {
        try {
            int texid = info.textureId;

            if (texid == -1) {
                throw new Exception("TextureManager - mTextureID Required!");
            }

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texid);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

            info.width = bitmap.getWidth();
            info.height = bitmap.getHeight();

            if (info.handle != null) {
                TextureHandle handle = info.handle;
            }

            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    public final void deleteTexture(TextureInfo info) {
        // The id goes through the shared slot because glDeleteTextures reads its ids from an
        // array.
        textureIds[0] = info.textureId;
        GLES20.glDeleteTextures(1, textureIds, 0);
    }
    
    /**
     * Returns false only when the queue was empty. Every call removes one entry, even a failed
     * one, so looping until false drains the queue.
     */
    public final boolean loadNextTexture() {
        try {
            // An Exception from the loader is logged; the failed entry has left the queue, so the
            // queue was not empty and true is returned.
            return queue.loadFirst();
        } catch (Exception e) {
            TFLog.d(TFLog.Category.PANSY3D, e.getMessage(), e);
            return true;
        }
    }

    public static void initialize() {
    }

    /** Forgets the texture state kept for the calling thread. */
    public static void clearAll() {
        threadState.remove();
    }


    public final boolean isQueueEmpty() {
        // Reads the loader's list directly; true once no uploads are left.
        return queue.pending.isEmpty();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
