package com.tf.write.model;

import com.tf.common.util.PlatformInfo;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.DrawingStyle;
import com.tf.drawing.IShape;
import com.tf.drawing.PictureTable;
import com.tf.drawing.ShapeContainer;

/**
 * {@link com.tf.drawing.DrawingModel} 을 서포트 하기 위한 일부기능 지원.
 * 
 */
public final class DrawingModel implements com.tf.drawing.DrawingModel {
    private PictureTable drawingTable;
    private ShapeContainer[] containers;
    private DefaultShape defaultShape;

    {
        // Instance initializer, run before the constructor body, so the picture table exists for
        // every constructor.
        this.drawingTable = new PictureRegistry();
    }

    public DrawingModel() {
        // Three layers with separate ID bases (0x400, 2048, 4608), so shapes in different layers
        // start from different ranges.
        containers = new ShapeContainer[3];
        containers[0] = new DrawingContainer(this);
        containers[1] = new DrawingContainer(this, 2048);
        containers[2] = new DrawingContainer(this, 4608);

        if (PlatformInfo.isDalvik()) {
            defaultShape = com.tf.write.drawing.ShapeFactory.create();
        } else {
            defaultShape = new DefaultShape();
        }
    }

    /**
     * 주어진 번호(0~2)의 레이어를 돌려준다.
     * 
     */
    @Override
    public final ShapeContainer getLayer(int number) {
        // number must be 0, 1 or 2; anything else throws ArrayIndexOutOfBoundsException.
        return containers[number];
    }

    /**
     * 주어진 ID로 해당 하는 도형를 찾는다. <br>
     * 
     * @deprecated
     */
    @Override
    @Deprecated
    public final IShape findShapeById(long shapeId) {
        IShape shape = null;

        // Layers are searched in order and the first match wins.
        for (int i = 0; i < containers.length; ++i) {
            shape = containers[i].findShapeById(shapeId);
            if (shape != null) {
                break;
            }
        }

        return shape;
    }

    /**
     * {@link DrawingIDMap} 를 얻어 내기 위하여 사용해야 하는 메소드로, 
     * 항상 <code>null</code> 을 리턴 하게 되어 있다.
     * 
     */
    @Override
    public final DrawingIDMap getIdMap() {
        return null;
    }

    /**
     * 새 도형의 기본 서식을 담은 도형을 돌려준다.
     * 
     */
    @Override
    public final IShape getRootShape() {
        return defaultShape;
    }

    /**
     * 새 {@link DrawingStyle} 객체를 돌려준다.
     * 
     */
    public final DrawingStyle getStyle() {
        return new DrawingStyle();
    }

    /**
     * Picture 된 화일등 이미지들을 넣어주기 위한 곳이다.
     * 
     */
    @Override
    public final PictureTable getPictureTable() {
        return this.drawingTable;
    }
}
