/*
 * Base for transitions that show the outgoing and incoming textures on two separate meshes in one
 * pass. load gets the shared pair shader, the quad shape and two new meshes, and subclasses
 * position models[0] and models[1] in update. draw then renders the from texture on models[0] and
 * the to texture on models[1].
 */
package com.lordedor.pansy3d.transitions.models;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.resourcemanager.TextureInfo;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public abstract class PairTransitionModel extends SceneModel {
    protected ShaderProgram texture = null;
    protected MeshBuffer    shape   = null;
    protected Mesh[]        models;
    
    @Override
    public void update(float dt) {
        super.update(dt);
    }

    @Override
    public void load(int width, int height, EngineResources resources) {
        super.load(width, height, resources);
        texture = resources.textureManager.getTexture(ShaderProgram.PAIR_TEXTURE_ID, ShaderProgram.PAIR_FLAGS);
        shape = resources.resourceFactory.createShape("solidshape");
        // Index 0 holds the outgoing image and index 1 the incoming one, matching the order used
        // in draw.
        models = new Mesh[2];
        for (int i = 0; i < models.length; i++) {
            models[i] = new Mesh();
        }
        alphaTexture = texture.loadTexture("TextureAlpha");
    }

    
    @Override
    public void draw(RenderContext context) {
        if (this.texture != null && shape != null) {
            this.texture.begin();
            this.texture.setShape(shape);
            ShaderProgram.setAlpha(alphaTexture, 1.0f);
            // These calls set filtering on the 2D texture bound at this moment, before the loop
            // sets either texture.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
      
            TextureInfo[] textures = new TextureInfo[]{
                    fromTexture,
                    toTexture
            };
            // Each pass sets one texture and that mesh's transform, then draws the shared quad, so
            // the incoming image is drawn second.
            for(int i=0;i<textures.length;i++){
              this.texture.setTexture(textures[i]);
          
              this.texture.draw(models[i], context,null);
              this.shape.draw();
            }
            this.texture.end();
        }
    }


}
