package com.tf.drawing.filter;

/**
 * 이 레코드는 자식에 {@link MAtom}, {@link MContainer}를 가질 수 있다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class MContainer extends MRecord implements Cloneable {
    /**
	 * @param header
	 */
	public MContainer(MHeader header) {
		super(header);
	}

	/** 레코드의 배열 */
    protected MRecord[] children;
    
    /** 레코드의 개수 */
    protected int childCount;
    {
        // The instance initializer runs before the constructor body, so every container starts
        // with room for four children.
        children = new MRecord[4];
        childCount = 0;
    }

    /**
     * 자신의 자식 레코드 중에서 주어진 레코드 타입으로 검색해서 레코드를 반환
     * 한다.
     * @param rType - the record type
     * @return - found record, or <code>null</code> is not found
     */
    public final MRecord findChildByType(final int rType) {
        // Only the first childCount slots are valid. When types repeat, the first match wins.
        for (int i = 0, size = childCount; i < size; i++) {
            if (children[i].getRecType() == rType)
                return children[i];
        }
        return null;
    }

    /**
     * Adds the child.
     * @param child - the child record to add
     */
    public final void addChild(MRecord child) {
        // Doubles capacity when full (4, 8, 16, ...). Only clear shrinks it.
        if (childCount == children.length) {
            MRecord[] array = new MRecord[childCount*2];
            System.arraycopy(children, 0, array, 0, childCount);
            children = array;
        }
        children[childCount] = child;
        childCount++;
        // A child added to two containers keeps the last one as its parent.
        child.setParent(this);
    }

    /**
     * @return <code>children</code>
     */
    public final MRecord[] getChildren() {
        // Returns the backing array itself. Entries at or past getChildCount() are null.
        return children;
    }

    /**
     * @return <code>childCount</code>
     */
    public final int getChildCount() {
        return childCount;
    }

    /**
     * Can be overridden by derived class to do something extra
     */
    public void finish() {
    }

    public Object clone() {
        final MHeader h = (MHeader)getHeader().clone();
        final MContainer mc = new MContainer(h);
        for (int i = 0, size = childCount; i < size; i++) {
            // Deep copy: each child is cloned, and addChild makes the new container its parent.
            final MRecord copyChild = (MRecord)children[i].clone();
            mc.addChild(copyChild);
        }

        return mc;
    }

    /**
     * Clears child
     */
    public final void clear() {
        children = new MRecord[4];
        childCount = 0;
    }
}
