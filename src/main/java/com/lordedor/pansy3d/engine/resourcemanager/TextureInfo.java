/*
 * Records a GL texture name and its pixel size. The constructor stores offset as 0 whatever value
 * is passed in, and width and height are overwritten when a bitmap is uploaded.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class TextureInfo {
    TextureHandle handle;
    int           textureId;
    int           offset;
    public int           width, height;
    
    public TextureInfo(int textureId, int offset, int width, int height) {
        super();
        this.textureId = textureId;
        this.offset = 0;
        this.width = width;
        this.height = height;
    }
    
    
}
