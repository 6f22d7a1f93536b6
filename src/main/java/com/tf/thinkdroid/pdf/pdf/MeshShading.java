/*
 * Decodes a mesh shading stream into a vertex list plus three parallel index lists, one per
 * triangle corner, so triangle t is made of the vertices at position t of each list. create reads
 * the dictionary's bit widths and Decode ranges, then pulls vertices from the stream bit by bit.
 * Type 4 assembles triangles from per-vertex edge flags while reading, and type 5 joins rows into
 * a lattice after reading. The accessors resolve a triangle and corner to a position or a color,
 * mapping the color through the optional shading functions.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

final class MeshShading extends Shading {
    private Vector vertices;
    /**
     * triangleIndices[c] holds the vertex index for corner c of every triangle, and create always
     * adds to the three lists together.
     */
    private Vector[] triangleIndices;
    private Function[] functions;
    /**
     * 0 when no /Function is given, in which case vertex colors are returned as read.
     */
    private int functionCount;

    MeshShading() {}

    private MeshShading(int type, Vector vertices, Vector[] triangleIndices, Function[] functions, int functionCount) {
        super(type);
        this.vertices = vertices;
        this.triangleIndices = triangleIndices;
        this.functions = functions;
        this.functionCount = functionCount;
    }

    static MeshShading create(int type, PDFDict dict, PdfStream stream) {
        int maxComponents = 32;
        Function[] aFunction = new Function[maxComponents];
        float[] min = new float[maxComponents];
        float[] max = new float[maxComponents];
        float[] step = new float[maxComponents];
        Vector[] vector = new Vector[3];
        int[] component = new int[maxComponents];
        Object obj = dict.lookup("/BitsPerCoordinate");
        if (!(obj instanceof Integer)) {
            ErrorLog.error(-1, "Missing or invalid BitsPerCoordinate in shading dictionary");
            return null;
        } else {
            int bitsPerCoordinate = ((Integer) obj).intValue();

            obj = dict.lookup("/BitsPerComponent");
            if (!(obj instanceof Integer)) {
                ErrorLog.error(-1, "Missing or invalid BitsPerComponent in shading dictionary");
                return null;
            } else {
                int bitsPerComponent = ((Integer) obj).intValue();
                int verticesPerRow = 0;
                int bitsPerFlag = 0;

                // Only type 4 reads a per-vertex flag. Every other type is read as rows of
                // /VerticesPerRow vertices, which must be positive.
                if (type == 4) {
                    obj = dict.lookup("/BitsPerFlag");
                    if (!(obj instanceof Integer)) {
                        ErrorLog.error(-1, "Missing or invalid BitsPerFlag in shading dictionary");
                        return null;
                    }
                    bitsPerFlag = ((Integer) obj).intValue();
                } else {
                    obj = dict.lookup("/VerticesPerRow");
                    if (!(obj instanceof Integer)) {
                        ErrorLog.error(-1, "Missing or invalid VerticesPerRow in shading dictionary");
                        return null;
                    }
                    verticesPerRow = ((Integer) obj).intValue();
                    if (verticesPerRow <= 0) {
                        ErrorLog.error(-1, "Missing or invalid VerticesPerRow in shading dictionary");
                        return null;
                    }
                }

                obj = dict.lookup("/Decode");
                if (!(obj instanceof PdfArray) || ((PdfArray) obj).items.size() < 6) {
                    ErrorLog.error(-1, "Missing or invalid Decode array in shading dictionary");
                    return null;
                } else {
                    float decodeMinX = ((Number) ((PdfArray) obj).get(0)).floatValue();
                    // The scale maps the raw coordinate range onto [min, max]: with 16 bits and
                    // the Decode x pair [0 100], raw 65535 gives 100 and raw 0 gives 0.
                    float decodeScaleX = (float) ((((Number) ((PdfArray) obj).get(1)).floatValue() - decodeMinX) / (Math.pow(2.0D, (double) bitsPerCoordinate) - 1.0D));
                    float decodeMinY = ((Number) ((PdfArray) obj).get(2)).floatValue();
                    float decodeScaleY = (float) ((((Number) ((PdfArray) obj).get(3)).floatValue() - decodeMinY) / (Math.pow(2.0D, (double) bitsPerCoordinate) - 1.0D));
                    int compCount;
                    // Each pair after the four coordinate entries is one color component, up to
                    // 32. A 6-entry Decode gives one component, an 8-entry one gives two, and an
                    // odd trailing entry is ignored.
                    for (compCount = 0; compCount * 2 + 5 < ((PdfArray) obj).items.size() && compCount < 32; ++compCount) {
                        min[compCount] = ((Number) ((PdfArray) obj).get(compCount * 2 + 4)).floatValue();
                        max[compCount] = ((Number) ((PdfArray) obj).get(compCount * 2 + 5)).floatValue();
                        // Decoded value per raw unit; range [0 1] with 8 bits gives 1/255.
                        step[compCount] = (max[compCount] - min[compCount]) / (float) ((1 << bitsPerComponent) - 1);
                    }

                    Object fn = dict.lookup("/Function");
                    int funcCount;
                    if (fn != null) {
                        if (fn instanceof PdfArray) {
                            funcCount = ((PdfArray) fn).items.size();
                            if (funcCount > 32) {
                                ErrorLog.error(-1, "Invalid Function array in shading dictionary");
                                return null;
                            }

                            // A function that fails to parse aborts the whole shading with null.
                            for (int k = 0; k < funcCount; ++k) {
                                aFunction[k] = Function.create(((PdfArray) fn).get(k));
                                if (aFunction[k] == null) {
                                    return null;
                                }
                            }
                        } else {
                            funcCount = 1;
                            aFunction[0] = Function.create(fn);
                            if (aFunction[0] == null) {
                                return null;
                            }
                        }
                    } else {
                        funcCount = 0;
                    }

                    Vector vertexList = new Vector();
                    vector[0] = new Vector();
                    vector[1] = new Vector();
                    vector[2] = new Vector();
                    BitReader bitReader = new BitReader(stream);

                    // Free-form meshes: vertexState counts the vertices of a fresh triangle,
                    // edge flags 1 and 2 build a new triangle from two earlier vertices.
                    int vertexState = 0;
                    int edgeFlag = 0;

                    // Reads vertices until the stream runs out. A vertex cut short anywhere stops
                    // the loop and is dropped, so the list holds only complete vertices.
                    while (true) {
                        Long value;
                        if (type == 4) {
                            value = bitReader.readBits(bitsPerFlag);
                            if (value == null) {
                                break;
                            }
                            edgeFlag = (int) value.longValue();
                        }

                        Long coordX = bitReader.readBits(bitsPerCoordinate);
                        if (coordX == null) {
                            break;
                        }
                        Long coordY = bitReader.readBits(bitsPerCoordinate);
                        if (coordY == null) {
                            break;
                        }

                        int j;
                        for (j = 0; j < compCount; ++j) {
                            value = bitReader.readBits(bitsPerComponent);
                            if (value == null) {
                                break;
                            }

                            component[j] = (int) value.longValue();
                        }

                        if (j < compCount) {
                            break;
                        }

                        MeshVertex meshVertex = new MeshVertex();

                        // Coordinates decode as raw * scale + min, the inverse of the mapping
                        // derived from Decode.
                        meshVertex.coordX = coordX.floatValue() * decodeScaleX + decodeMinX;
                        meshVertex.coordY = coordY.floatValue() * decodeScaleY + decodeMinY;
                        meshVertex.color = new ColorValue();

                        // color components are kept as 16.16 fixed point
                        for (int k = 0; k < compCount; ++k) {
                            meshVertex.color.values[k] = (int) ((min[k] + (double) step[k] * (double) component[k]) * 65536.0D);
                        }

                        vertexList.add(meshVertex);

                        // BitReader.reset runs after every complete vertex, before the next flag
                        // or coordinate is read.
                        bitReader.reset();
                        if (type == 4) {
                            // States 0 and 1 just collect the first two vertices of a fresh
                            // triangle and ignore their flags. State 2 closes the triangle from
                            // the last three vertices and moves to state 3.
                            if (vertexState == 0 || vertexState == 1) {
                                ++vertexState;
                            } else if (vertexState == 2 || edgeFlag > 0) {
                                if (vertexState == 2) {
                                    vector[0].add(new Integer(vertexList.size() - 3));
                                    vector[1].add(new Integer(vertexList.size() - 2));
                                    vector[2].add(new Integer(vertexList.size() - 1));
                                    ++vertexState;
                                } else if (edgeFlag == 1) {
                                    vector[0].add(vector[1].get(vector[2].size() - 1));
                                    vector[1].add(vector[2].get(vector[2].size() - 1));
                                    vector[2].add(new Integer(vertexList.size() - 1));
                                } else {
                                    // Flag 2, or any larger flag, shares the previous triangle's
                                    // first and third corners; continuing the example, vertex 4
                                    // with flag 2 gives (1,3,4).
                                    vector[0].add(vector[0].get(vector[2].size() - 1));
                                    vector[1].add(vector[2].get(vector[2].size() - 1));
                                    vector[2].add(new Integer(vertexList.size() - 1));
                                }
                            } else {
                                // Flag 0 after a triangle makes this vertex the first of a new
                                // one, so two more vertices are needed before that triangle is
                                // emitted.
                                vertexState = 1;
                            }
                        }
                    }

                    bitReader.stream.close();

                    if (type == 5) {
                        // lattice form: two triangles per grid cell
                        int rowCount = vertexList.size() / verticesPerRow;
                        // A trailing partial row is ignored, and each grid cell yields two
                        // triangles. With 3 vertices per row and 6 vertices, the triangles are
                        // (0,1,3), (1,3,4), (1,2,4) and (2,4,5).
                        for (int r = 0; r < rowCount - 1; r++) {
                            for (int c = 0; c < verticesPerRow - 1; c++) {
                                vector[0].add(new Integer(r * verticesPerRow + c));
                                vector[1].add(new Integer(r * verticesPerRow + c + 1));
                                vector[2].add(new Integer((r + 1) * verticesPerRow + c));
                                vector[0].add(new Integer(r * verticesPerRow + c + 1));
                                vector[1].add(new Integer((r + 1) * verticesPerRow + c));
                                vector[2].add(new Integer((r + 1) * verticesPerRow + c + 1));
                            }
                        }
                    }

                    MeshShading meshShading = new MeshShading(type, vertexList, vector, aFunction, funcCount);

                    // A false result from parseParams discards the mesh, and create returns null.
                    if (!meshShading.parseParams(dict)) {
                        meshShading = null;
                    }

                    return meshShading;
                }
            }
        }
    }


    /**
     * The first argument is a triangle number and the second is the corner, 0 to 2.
     */
    final float getX(int vertexIndexIdx, int corner) {
        int vertexIndex = ((Integer) this.triangleIndices[corner].get(vertexIndexIdx)).intValue();
        return ((MeshVertex) this.vertices.get(vertexIndex)).coordX;
    }

    /**
     * Counts triangles, since each triangle adds exactly one entry to every corner list.
     */
    final int getVertexCount() {
        return this.triangleIndices[0].size();
    }

    final float getY(int vertexIndexIdx, int corner) {
        int vertexIndex = ((Integer) this.triangleIndices[corner].get(vertexIndexIdx)).intValue();
        return ((MeshVertex) this.vertices.get(vertexIndex)).coordY;
    }

    /**
     * Here the second argument is the corner. With no functions, the vertex's stored ColorValue
     * itself is returned. Otherwise its first component, converted from 16.16, becomes the single
     * function input.
     */
    final ColorValue getColor(int vertexIndexIdx, int triangleIndex) {
        double[] input = new double[1];
        double[] output = new double[32];
        int vertexIndex = ((Integer) this.triangleIndices[triangleIndex].get(vertexIndexIdx)).intValue();
        ColorValue color = ((MeshVertex) this.vertices.get(vertexIndex)).color;
        if (this.functionCount == 0) {
            return color;
        } else {
            ColorValue result;
            int i;
            if (this.functionCount == 1) {
                // A single function yields the whole color, and all 32 output slots are converted
                // back to 16.16.
                input[0] = (double) color.values[0] / 65536.0D;
                this.functions[0].transform(input, output);
                result = new ColorValue();

                for (i = 0; i < 32; ++i) {
                    result.values[i] = (int) (output[i] * 65536.0D);
                }

                return result;
            } else {
                input[0] = (double) color.values[0] / 65536.0D;
                result = new ColorValue();

                // With several functions, each one supplies a single component from its first
                // output, and all of them receive the same input.
                for (i = 0; i < this.functionCount; ++i) {
                    this.functions[i].transform(input, output);
                    result.values[i] = (int) (output[0] * 65536.0D);
                }

                return result;
            }
        }
    }

    @Override
    public final Object clone() {
        // The vertex list is new but holds the same MeshVertex objects. The index lists get fresh
        // Integer entries, and non-null functions are cloned while null slots stay null.
        MeshShading copy = new MeshShading();
        super.copyInto(copy);
        copy.vertices = new Vector(this.vertices.capacity());
        int vertexCount = this.vertices.size();

        for (int i = 0; i < vertexCount; ++i) {
            copy.vertices.add(this.vertices.get(i));
        }

        copy.triangleIndices = new Vector[this.triangleIndices.length];

        for (int i = 0; i < this.triangleIndices.length; ++i) {
            Vector source = this.triangleIndices[i];
            Vector target = new Vector(source.capacity());
            int size = source.size();

            for (int j = 0; j < size; ++j) {
                Integer index = (Integer) source.elementAt(j);
                int indexValue = index.intValue();
                Integer indexCopy = new Integer(indexValue);
                target.add(indexCopy);
            }

            copy.triangleIndices[i] = target;
        }

        copy.functions = new Function[this.functions.length];

        for (int i = this.functions.length - 1; i >= 0; --i) {
            if (this.functions[i] != null) {
                copy.functions[i] = (Function) this.functions[i].clone();
            }
        }

        copy.functionCount = this.functionCount;
        return copy;
    }
}
