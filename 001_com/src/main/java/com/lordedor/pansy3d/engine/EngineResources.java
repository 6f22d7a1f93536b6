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
    
    public EngineResources() {
        this.sceneModels = new TextureManager();
        this.textureManager = new ResourceCache();
        this.resourceFactory = new ResourceFactory();
    }
}
