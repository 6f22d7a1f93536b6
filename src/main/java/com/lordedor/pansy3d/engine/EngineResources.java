package com.lordedor.pansy3d.engine;

import com.lordedor.pansy3d.engine.resourcemanager.ResourceCache;
import com.lordedor.pansy3d.engine.resourcemanager.ResourceFactory;
import com.lordedor.pansy3d.engine.resourcemanager.TextureManager;

/**
 * The field names are crossed: textureManager holds a ResourceCache and sceneModels holds a
 * TextureManager.
 */
public final class EngineResources
{
    public ResourceCache textureManager;
    public TextureManager sceneModels;
    public ResourceFactory resourceFactory;
    /** The same cache as textureManager, under the name the slide show empties it by. */
    public ResourceCache textureCache;
    /** Cached buffers, emptied with textureCache when the show pauses. */
    public ResourceCache bufferCache;
    
    public EngineResources() {
        this.sceneModels = new TextureManager();
        this.textureManager = new ResourceCache();
        this.textureCache = this.textureManager;
        this.textureManager.textureLoader = this.sceneModels;
        this.bufferCache = new ResourceCache();
        this.resourceFactory = new ResourceFactory();
    }
}
