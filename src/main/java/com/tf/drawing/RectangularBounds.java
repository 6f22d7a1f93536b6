package com.tf.drawing;

import java.awt.Rectangle;
import java.io.Serializable;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class RectangularBounds implements Bounds,Positionable,Serializable{

    private static final long serialVersionUID = -6590560909884596219L;
    /**
     * 도형의 왼쪽, 윗쪽, width, height 를 나타내는 정보.
     */
    protected Rectangle rect = new Rectangle();

    /**
     * 객체를 생성한다.
     */
    public RectangularBounds() {}

    /**
     * 주어진 rect 값으로 객체를 생성한다.
     * @param rect 해당 도형의 rect 정보를 나타낸다.
     */
    public RectangularBounds(Rectangle rect) {this.setRect(rect);}

    /**
     * Returns the rectangle.
     * @return Rectangle rect
     */
    public Rectangle getRect() {return rect;}

    /**
     * Returns the bounds of this; the given shape is not used.
     * @param parent the parent shape of the bounds.
     * @return Rectangle bounds of this.
     */
    @Override
    public Rectangle getBounds(IShape parent) {
        return getBounds();
    }

    /**
     * 해당 도형의 rect 값의 x 값을 설정한다.
     * @param x 해당 도형의 rect 값의 x 값.
     */
    public void setX(int x) {rect.x = x;}

    /**
     * This is called from the constructor and is final, so a subclass cannot change what
     * construction does.
     */
    public final void setRect(Rectangle r) {rect.setBounds(r);}

    public Rectangle getBounds() {
        return rect.getBounds();
    }

    /**
     * 해당 도형의 rect 값의 y 값을 설정한다.
     * @param y 해당 도형의 rect 값의 y 값.
     */
    public void setY(int y) {rect.y = y;}

    /**
     * 해당 도형의 rect 값의 x 값을 반환한다.
     * @return <code>int</code> 해당 도형의 rect 값의 x 값
     */
    public int getX() {return rect.x;}

    /**
     * 해당 도형의 rect 값의 width 값을 설정한다.
     * @param width 해당 도형의 rect 값의 width 값.
     */
    public void setWidth(int width) {rect.width = width;}

    /**
     * 이 bounds 를 clone 한다.
     * @return 이 bounds 를 복사한 clone.
     */
    @Override
    public Object clone() {return new RectangularBounds(rect);}

    /**
     * 해당 도형의 rect 값의 y 값을 반환한다.
     * @return <code>int</code> 해당 도형의 rect 값의 y 값
     */
    public int getY() {return rect.y;}

    /**
     * 해당 도형의 rect 값의 height 값을 설정한다.
     * @param height 해당 도형의 rect 값의 height 값.
     */
    public void setHeight(int height) {rect.height = height;}

    /**
     * 해당 도형의 rect 값의 width 값을 반환한다.
     * @return <code>int</code> 해당 도형의 rect 값의 width 값
     */
    public int getWidth() {return rect.width;}

    /**
     * 현재 도형과 지정된 대상을 비교한다.
     * @param obj 비교할 도형.
     * @return 같으면 true, 다르면 false
     */
    @Override
    public boolean equals(Object obj) {
        // Any subclass instance whose rect is equal also compares equal.
        if (obj instanceof RectangularBounds) {
            RectangularBounds anotherShape = (RectangularBounds)obj;
            return anotherShape.rect.equals(this.rect);
        }
        return false;
    }

    /**
     * 해당 도형의 rect 값의 height 값을 반환한다.
     * @return <code>int</code> 해당 도형의 rect 값의 height 값
     */
    public int getHeight() {return rect.height;}

    @Override
    public int hashCode() {
        // Hashes rect to match equals. The setters change rect in place, so a bounds held in a
        // hash-based collection must not be changed while it is there.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((rect == null) ? 0 : rect.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Show logical bounds: ");
        buf.append(rect);
        return buf.toString();
    }
}
