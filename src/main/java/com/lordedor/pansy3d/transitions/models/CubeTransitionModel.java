/*
 * Renders a cube-turn transition between two textures. Two faces are set 180 degrees apart on one
 * axis and turn together as progress goes from 0 to 1, and only the face toward the viewer is
 * drawn, with the outgoing or incoming texture. update rebuilds each face's transform from
 * progress and the effect code, then picks the texture. draw renders the face that update picked.
 * load must run before update or draw, because it creates the meshes and gets the shader and the
 * quad shape.
 */
package com.lordedor.pansy3d.transitions.models;

import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.EngineResources;
import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.model.SceneModel;
import com.lordedor.pansy3d.engine.resourcemanager.MeshBuffer;
import com.lordedor.pansy3d.engine.resourcemanager.ShaderProgram;
import com.lordedor.pansy3d.engine.scene.RenderContext;

public final class CubeTransitionModel extends SceneModel {
    protected Mesh[]        faces   = new Mesh[2];
    protected ShaderProgram texture = null;
    protected MeshBuffer    shape   = null;
    float                   angle;
    float                   scaleX, scaleY;

    @Override
    public final void update(float dt) {
        super.update(dt);
        // Progress 0..1 maps to a angle a from 0 to -180 degrees; at progress 0.25, a is -45.
        float a = (this.transitionScene.getProgress() * -90.0f) * 2.0f;
        angle = (float) (a / 180.0f * Math.PI);
        // |sin| reaches 1 at progress 0.5, which pushes the faces from z -1 at both ends back to z
        // -2 at the midpoint. At progress 0.25 they sit at about -1.71.
        float v = (float) Math.abs(Math.sin(angle));
        for (int i = 0; i < faces.length; i++) {
            faces[i].reset();
            faces[i].translate(0, 0, -1 - v);
        }

        // The low four bits of the effect select the rotation direction.
        switch (effect & 0x0F) {
            // Codes 1 and 2 turn around Y in opposite directions, and codes 3 and 4 around X; any
            // other value leaves the faces unrotated.
            case 1 :
                faces[0].rotateY(a);
                faces[1].rotateY((a + 180));
                break;
            case 2 :
                faces[0].rotateY(-a);
                faces[1].rotateY((-a + 180));
                break;
            case 3 :
                faces[0].rotateX(a);
                faces[1].rotateX((a + 180));
                break;
            case 4 :
                faces[0].rotateX(-a);
                faces[1].rotateX((-a + 180));
                break;

        }

        // cos(angle) stays positive while a is above -90 degrees, that is, for progress below 0.5;
        // after that the incoming texture is used.
        if (Math.cos(angle) > 0) {
            this.currentTexture = fromTexture;
        } else {
            this.currentTexture = toTexture;
        }
    }

    @Override
    public final void load(int width, int height, EngineResources resources) {
        super.load(width, height, resources);
        texture = resources.textureManager.getTexture(ShaderProgram.PAIR_TEXTURE_ID, ShaderProgram.PAIR_FLAGS);
        shape = resources.resourceFactory.createShape("solidshape");

        for (int i = 0; i < faces.length; i++) {
            faces[i] = new Mesh();
            // Each face starts at z -1, the same base offset that update uses.
            faces[i].translate(0, 0, -1);
        }

        alphaTexture = texture.loadTexture("TextureAlpha");
    }

    @Override
    public final void updateSize(float dt) {
        super.updateSize(dt);
        // Each face is scaled on x and y by the model's width and height, with depth unchanged.
        scaleX = (float) (getWidth());
        scaleY = (float) (getHeight());
        for (int i = 0; i < faces.length; i++) {
            faces[i].scale(scaleX, scaleY, 1);
        }
    }

    @Override
    protected final void onSizeChanged() {
        scaleX = (float) (getWidth());
        scaleY = (float) (getHeight());
        for (int i = 0; i < faces.length; i++) {
            faces[i].scale(scaleX, scaleY, 1);
        }
    }

    @Override
    public final void release() {
        // Releases the faces, then resets the shared transition scene.
        releaseFaces();
        transitionScene.reset();
    }

    @Override
    public final void draw(RenderContext context) {
        // Nothing is drawn if the shader or the shape could not be obtained in load.
        if (texture != null && shape != null) {
            texture.begin();
            texture.setShape(shape);
            texture.setTexture(this.currentTexture);

            // Uses the same cos test as update, so the face drawn matches the texture it chose.
            if (Math.cos(angle) > 0) {
                texture.draw(faces[0], context,null);
            } else {
                texture.draw(faces[1], context,null);
            }

            // Sets linear min and mag filtering on the 2D texture bound at this point, just before
            // the draw call.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            ShaderProgram.setAlpha(alphaTexture, 1.0f);
            this.shape.draw();

            texture.end();
        }
    }

}
