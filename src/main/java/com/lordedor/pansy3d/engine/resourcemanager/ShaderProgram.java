/*
 * Wraps one GLES20 program whose GLSL sources are kept in string constants. The shader ids choose
 * a source through source, and compile links the pair and keeps the Position, TextureCoord,
 * MVPMatrix and Sampler locations. A frame calls begin first, because glUniform calls act on the
 * program in use. Then come setShape, setTransform, bindTexture and any uniforms, then draw, then
 * end. Most public methods after the constants are aliases that forward to one of these calls.
 */
package com.lordedor.pansy3d.engine.resourcemanager;

import android.content.Context;
import android.opengl.GLES20;

import com.lordedor.pansy3d.engine.model.Mesh;
import com.lordedor.pansy3d.engine.scene.RenderContext;

import java.nio.FloatBuffer;

/**
 * A GLES20 program: a vertex and a fragment shader, its attribute and uniform locations, the
 * shape whose vertices it draws and the texture it samples. The shader ids below name the
 * sources built in here; the mesh ids are raw resources set by PansyEngine.
 * <p>
 * The models use several names for the same calls; they are kept side by side below.
 */
public class ShaderProgram {
  // ---- shader ids ----
  public static final int VERTEX_SHADER = 1;
  public static final int FRAGMENT_SHADER = 2;
  public static final int COLOR_FRAGMENT = 3;
  /**
   * Every named pair below is one of the three ids above, so two programs with the same ids
   * compile the same sources.
   */
  public static final int BASIC_VERTEX = VERTEX_SHADER, BASIC_FRAGMENT = FRAGMENT_SHADER;
  public static final int TEXTURE_VERTEX = VERTEX_SHADER, TEXTURE_FRAGMENT = FRAGMENT_SHADER;
  public static final int TEXTURE_VERTEX_SHADER = VERTEX_SHADER, TEXTURE_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int TEXTURE_ALPHA_VERTEX = VERTEX_SHADER, TEXTURE_ALPHA_FRAGMENT = FRAGMENT_SHADER;
  public static final int ALPHA_VERTEX_SHADER = VERTEX_SHADER, ALPHA_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int SOLID_VERTEX_SHADER = VERTEX_SHADER, SOLID_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int BLEND_VERTEX = VERTEX_SHADER, BLEND_FRAGMENT = FRAGMENT_SHADER;
  public static final int BLEND_VERTEX_SHADER = VERTEX_SHADER, BLEND_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int CLOCK_VERTEX = VERTEX_SHADER, CLOCK_FRAGMENT = FRAGMENT_SHADER;
  public static final int CLOCK_FLAG_VERTEX = VERTEX_SHADER, CLOCK_FLAG_FRAGMENT = FRAGMENT_SHADER;
  public static final int COLOR_VERTEX = VERTEX_SHADER;
  /**
   * The only pair that uses the plain-colour fragment source.
   */
  public static final int COLORED_VERTEX_SHADER = VERTEX_SHADER, COLORED_FRAGMENT_SHADER = COLOR_FRAGMENT;
  public static final int CROSS_VERTEX_SHADER = VERTEX_SHADER, CROSS_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int DENSE_VERTEX_SHADER = VERTEX_SHADER, DENSE_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int GRID_VERTEX_SHADER = VERTEX_SHADER, GRID_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int MASK_VERTEX_SHADER = VERTEX_SHADER, MASK_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int OVERLAY_VERTEX = VERTEX_SHADER, OVERLAY_FRAGMENT = FRAGMENT_SHADER;
  public static final int PAGE_FADE_VERTEX = VERTEX_SHADER, PAGE_FADE_FRAGMENT = FRAGMENT_SHADER;
  public static final int PAGE_TURN_VERTEX = VERTEX_SHADER, PAGE_TURN_FRAGMENT = FRAGMENT_SHADER;
  public static final int PAGE_TURN_VERTEX_SHADER = VERTEX_SHADER, PAGE_TURN_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int QUAD_FADE_VERTEX = VERTEX_SHADER, QUAD_FADE_FRAGMENT = FRAGMENT_SHADER;
  public static final int RADIAL_ALPHA_VERTEX_SHADER = VERTEX_SHADER, RADIAL_ALPHA_FRAGMENT_SHADER = FRAGMENT_SHADER;
  public static final int ROTATE_VERTEX = VERTEX_SHADER, ROTATE_FRAGMENT = FRAGMENT_SHADER;
  public static final int SLIDE_VERTEX = VERTEX_SHADER, SLIDE_FRAGMENT = FRAGMENT_SHADER;

  /** program ids for ResourceCache.getTexture: the textured pair and plane programs */
  public static final int PAIR_TEXTURE_ID = 100;
  public static final int PLANE_TEXTURE_ID = 101;
  public static final int PAIR_FLAGS = 0;
  public static final int PLANE_FLAGS = 0;

  // ---- mesh resource ids, set by PansyEngine.initialize ----
  public static int hexArrowOut, hexArrowOutN, axisArrow, axisArrowN, hexagonEdge, hexagonEdgeN;
  public static int diamFront, diamFrontN, prismEdgeLined, prismEdgeLinedN, heptagonLined, heptagonLinedN;
  public static int bevelSideA, bevelSideAN, bevelCornerA, bevelCornerAN, bevelCornerB, bevelCornerBN;
  public static int bevelSideB, bevelSideBN, hexagonLined, hexagonLinedN, cornerA, cornerAN;
  public static int bevelSideOut, bevelSideOutN, bevelTop, bevelTopN, hexCenterCircle, hexCenterCircleN;
  public static int cone05, cone05N, axisDisc, axisDiscN, symbolA, symbolAN;
  public static int prismEdgeSpread, prismEdgeSpreadN, heptagonSpread, heptagonSpreadN;

  static final String VERTEX_SOURCE =
      "uniform mat4 MVPMatrix;\n"
    + "attribute vec4 Position;\n"
    + "attribute vec2 TextureCoord;\n"
    + "varying vec2 vTextureCoord;\n"
    + "void main() {\n"
    + "  gl_Position = MVPMatrix * Position;\n"
    + "  vTextureCoord = TextureCoord;\n"
    + "}\n";

  /**
   * GL sets every uniform to 0 at link, so until the flags are set this samples the texture
   * unchanged. With UseDarkness 1 and Darkness 0.5, a texel of (0.8, 0.6, 0.4, 1) becomes (0.4,
   * 0.3, 0.2, 1). With UseTextureAlpha 1 and TextureAlpha 0.25, its alpha then becomes 0.25.
   */
  static final String FRAGMENT_SOURCE =
      "precision mediump float;\n"
    + "uniform sampler2D Sampler;\n"
    + "uniform float TextureAlpha;\n"
    + "uniform int UseTextureAlpha;\n"
    + "uniform int UseColor;\n"
    + "uniform int UseDarkness;\n"
    + "uniform float Darkness;\n"
    + "uniform float Red;\n"
    + "uniform float Green;\n"
    + "uniform float Blue;\n"
    + "varying vec2 vTextureCoord;\n"
    + "void main() {\n"
    + "  vec4 color = UseColor == 1 ? vec4(Red, Green, Blue, 1.0) : texture2D(Sampler, vTextureCoord);\n"
    + "  if (UseDarkness == 1) color.rgb *= Darkness;\n"
    + "  if (UseTextureAlpha == 1) color.a *= TextureAlpha;\n"
    + "  gl_FragColor = color;\n"
    + "}\n";

  /**
   * Alpha comes from TextureAlpha, which is 0 after link, so under alpha blending nothing shows
   * until TextureAlpha is set.
   */
  static final String COLOR_SOURCE =
      "precision mediump float;\n"
    + "uniform float Red;\n"
    + "uniform float Green;\n"
    + "uniform float Blue;\n"
    + "uniform float TextureAlpha;\n"
    + "void main() {\n"
    + "  gl_FragColor = vec4(Red, Green, Blue, TextureAlpha);\n"
    + "}\n";

  /**
   * 0 until compile runs, and again after release.
   */
  int programId;
  int vertexShaderId = VERTEX_SHADER;
  int fragmentShaderId = FRAGMENT_SHADER;
  int flags;
  /**
   * -1 until compile, and afterwards whenever the linked program has no active attribute or
   * uniform of that name. Every use below checks for -1.
   */
  int positionHandle = -1;
  int texCoordHandle = -1;
  int mvpHandle = -1;
  int samplerHandle = -1;
  MeshBuffer shape;
  /**
   * Scratch matrix that each setTransform overwrites.
   */
  private final float[] mvp = new float[16];

  public ShaderProgram() {
  }

  public ShaderProgram(int vertexShaderId, int fragmentShaderId) {
    this.vertexShaderId = vertexShaderId;
    this.fragmentShaderId = fragmentShaderId;
  }

  static String source(int id) {
    // Id 2 and any id other than 1 and 3 fall to the textured fragment source.
    switch (id) {
      case VERTEX_SHADER:
        return VERTEX_SOURCE;
      case COLOR_FRAGMENT:
        return COLOR_SOURCE;
      default:
        return FRAGMENT_SOURCE;
    }
  }

  /** Picks the sources for a program id (PAIR_TEXTURE_ID, PLANE_TEXTURE_ID: the textured one). */
  public final void load(Context context, int programId, int flags) {
    // Both ids are reset whatever programId holds, so a program constructed with COLOR_FRAGMENT
    // takes the textured fragment after load. Only a later compile makes the change reach GL.
    this.vertexShaderId = VERTEX_SHADER;
    this.fragmentShaderId = FRAGMENT_SHADER;
    this.flags = flags;
  }

  static int compileShader(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    return shader;
  }

  /** Compiles and links the two shaders and looks up the locations every program has. */
  public final void compile() {
    // Needs a current GL context on the calling thread, like every GLES20 call in this class.
    int vs = compileShader(GLES20.GL_VERTEX_SHADER, source(vertexShaderId));
    int fs = compileShader(GLES20.GL_FRAGMENT_SHADER, source(fragmentShaderId));
    programId = GLES20.glCreateProgram();
    GLES20.glAttachShader(programId, vs);
    GLES20.glAttachShader(programId, fs);
    GLES20.glLinkProgram(programId);
    // Only these four locations are kept. Any other name is queried on demand through
    // getUniformLocation.
    positionHandle = GLES20.glGetAttribLocation(programId, "Position");
    texCoordHandle = GLES20.glGetAttribLocation(programId, "TextureCoord");
    mvpHandle = GLES20.glGetUniformLocation(programId, "MVPMatrix");
    samplerHandle = GLES20.glGetUniformLocation(programId, "Sampler");
  }

  // ---- use ----

  public final void begin() {
    GLES20.glUseProgram(programId);
    // Enables only the attributes the program has. end disables the same two, so begin and end
    // pair around each draw.
    if (positionHandle >= 0) {
      GLES20.glEnableVertexAttribArray(positionHandle);
    }
    if (texCoordHandle >= 0) {
      GLES20.glEnableVertexAttribArray(texCoordHandle);
    }
  }

  public final void use() {
    begin();
  }

  public final void bind() {
    begin();
  }

  public final void end() {
    if (positionHandle >= 0) {
      GLES20.glDisableVertexAttribArray(positionHandle);
    }
    if (texCoordHandle >= 0) {
      GLES20.glDisableVertexAttribArray(texCoordHandle);
    }
    // Leaves no program in use, so uniform calls made after end raise a GL error instead of
    // reaching this program.
    GLES20.glUseProgram(0);
  }

  public final void unbind() {
    end();
  }

  public final void release() {
    // GL ignores a delete of id 0, so a second release does nothing.
    GLES20.glDeleteProgram(programId);
    programId = 0;
  }

  // ---- locations ----

  public final int getUniformLocation(String name) {
    // Asks GL on every call, so a location used each frame is better kept by the caller. -1 means
    // there is no such active uniform.
    return GLES20.glGetUniformLocation(programId, name);
  }

  public final int getUniform(String name) {
    return getUniformLocation(name);
  }

  public final int getUniformHandle(String name) {
    return getUniformLocation(name);
  }

  public final int getHandle(String name) {
    return getUniformLocation(name);
  }

  public final int loadTexture(String name) {
    return getUniformLocation(name);
  }

  public final int getAttribLocation(String name) {
    return GLES20.glGetAttribLocation(programId, name);
  }

  public final int getAttribute(String name) {
    return getAttribLocation(name);
  }

  public final int getAttribHandle(String name) {
    return getAttribLocation(name);
  }

  // ---- shape ----

  /** Points the position and texture coordinate attributes at the shape's buffers. */
  public final void setShape(MeshBuffer shape) {
    // Stored even when null, so a later draw() with a null shape does nothing.
    this.shape = shape;
    if (shape == null) {
      return;
    }
    if (positionHandle >= 0) {
      shape.bindVertices(positionHandle);
    }
    // A shape without texture coordinates leaves TextureCoord pointing at the previous shape's
    // data, and begin keeps that attribute enabled.
    if (texCoordHandle >= 0 && shape.texCoords != null) {
      shape.bindTexCoords(texCoordHandle);
    }
  }

  public final void bindShape(MeshBuffer shape) {
    setShape(shape);
  }

  public final void useShape(MeshBuffer shape) {
    setShape(shape);
  }

  public final void setMesh(MeshBuffer shape) {
    setShape(shape);
  }

  public final void bindMesh(MeshBuffer shape) {
    setShape(shape);
  }

  public final void useBuffers(MeshBuffer shape) {
    setShape(shape);
  }

  public final void bindBuffer(MeshBuffer shape) {
    setShape(shape);
  }

  /** Draws the shape last set. */
  public final void draw() {
    // Draws only the shape. The program, transform and texture must already be set.
    if (shape != null) {
      shape.draw();
    }
  }

  // ---- texture ----

  public final void bindTexture(TextureInfo texture, int unit) {
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
    // A null texture binds 0, which leaves the unit with no texture.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture == null ? 0 : texture.textureId);
    // Sampler is set only for unit 0. A texture bound to another unit is read only if the caller
    // points a sampler at that unit with setUniform.
    if (samplerHandle >= 0 && unit == 0) {
      GLES20.glUniform1i(samplerHandle, unit);
    }
  }

  public final void bindTextureUnit(TextureInfo texture, int unit) {
    bindTexture(texture, unit);
  }

  public final void bindTexture(TextureInfo texture) {
    bindTexture(texture, 0);
  }

  public final void setTexture(TextureInfo texture) {
    bindTexture(texture, 0);
  }

  // ---- transform ----

  /**
   * Loads projection * view * model of the mesh (times extra, when given) into MVPMatrix.
   */
  public final void setTransform(Mesh model, RenderContext context, float[] extra) {
    // RenderContext.computeMvp writes the product into mvp. The matrix is uploaded untransposed,
    // since GLES20 accepts only transpose false.
    context.computeMvp(model.getMatrix().values, extra, mvp);
    if (mvpHandle >= 0) {
      GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
    }
  }

  public final void setTransforms(Mesh model, RenderContext context, float[] extra) {
    setTransform(model, context, extra);
  }

  public final void setMatrices(Mesh model, RenderContext context, float[] extra) {
    setTransform(model, context, extra);
  }

  public final void setModel(Mesh model, RenderContext context, float[] extra) {
    setTransform(model, context, extra);
  }

  public final void applyTransform(Mesh model, RenderContext context, float[] extra) {
    setTransform(model, context, extra);
  }

  /**
   * This method and the next two only upload the matrix, despite their names. draw() must follow
   * to draw the shape.
   */
  public final void draw(Mesh model, RenderContext context, float[] extra) {
    setTransform(model, context, extra);
  }

  public final void drawMesh(Mesh model, RenderContext context, float[] extra) {
    setTransform(model, context, extra);
  }

  public final void render(Mesh model, RenderContext context, float[] extra) {
    setTransform(model, context, extra);
  }

  // ---- uniforms and attributes ----

  public static void setUniform(int location, int value) {
    // Acts on the program in use. GL silently ignores location -1, so a missing uniform simply has
    // no effect.
    GLES20.glUniform1i(location, value);
  }

  public static void setUniform(int location, float value) {
    GLES20.glUniform1f(location, value);
  }

  public static void setUniformInt(int location, int value) {
    GLES20.glUniform1i(location, value);
  }

  public static void setInt(int location, int value) {
    GLES20.glUniform1i(location, value);
  }

  public static void setUniformFloat(int location, float value) {
    GLES20.glUniform1f(location, value);
  }

  public static void setFloat(int location, float value) {
    GLES20.glUniform1f(location, value);
  }

  public static void setAlpha(int location, float alpha) {
    GLES20.glUniform1f(location, alpha);
  }

  /** Feeds an attribute from a buffer of size floats per vertex. */
  public static void setAttribute(int handle, int size, FloatBuffer buffer) {
    if (handle < 0 || buffer == null) {
      return;
    }
    // glVertexAttribPointer reads from the buffer's current position, so the buffer is rewound
    // first. Stride 0 means the floats are packed size per vertex.
    buffer.position(0);
    GLES20.glVertexAttribPointer(handle, size, GLES20.GL_FLOAT, false, 0, buffer);
    // Enabled here rather than in begin, so end leaves this array enabled unless handle is the
    // Position or TextureCoord location.
    GLES20.glEnableVertexAttribArray(handle);
  }

  public static void setVertexAttribPointer(int handle, int size, FloatBuffer buffer) {
    setAttribute(handle, size, buffer);
  }
}
