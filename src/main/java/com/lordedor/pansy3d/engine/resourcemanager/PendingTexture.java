/*
 * A queued texture upload: the target info, the source bitmap, and whether to recycle that bitmap
 * once it is uploaded.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import android.graphics.Bitmap;

final class PendingTexture {

    TextureInfo info;
    Bitmap      bitmap;

    boolean     recycleBitmap;

    public PendingTexture() {
    }

}
