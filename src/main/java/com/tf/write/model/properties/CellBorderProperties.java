/*
 * Holds a cell's border settings in the bool, int and object slot arrays inherited from
 * AbstractProperties: three flags, four integers and seven object slots. Each setter writes one
 * slot and marks it with a field id made of a kind tag plus the slot index, where object ids add
 * 0x40000000. setField undoes one marked field by resetting its slot to a default value and
 * clearing the mark, and initDefaults supplies the starting objects.
 */
package com.tf.write.model.properties;

public final class CellBorderProperties extends AbstractProperties {
    
    @Override
    public final int boolCount() {
        return 3;
    }

    @Override
    protected final void initDefaults() {
        intValues[3] = 0;
        
        objectValues[0] = new com.tf.write.model.struct.RowHeight();
        // Left, top and bottom start as one shared TableWidth instance, so the three border
        // getters return the same object until a setter or setField replaces a slot.
        com.tf.write.model.struct.TableWidth border = new com.tf.write.model.struct.TableWidth();
        objectValues[4] = border;
        objectValues[5] = border;
        objectValues[3] = border;
    }

    @Override
    public final int intCount() {
        return 4;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public final int objectCount() {
        return 7;
    }

    @Override
    public final void setField(int field) {
        // Only a field that is currently marked is reset; an unmarked field is left alone.
        if (isFieldSet(field)) {
            // the top bits of a field id tell bool (0x20000000), int (0) and object fields apart
            boolean is_bool = (field & 0xe0000000) == 0x20000000;
            if (is_bool) {
                // Masking off 0x20000000 leaves the bit index, e.g. 0x20000002 clears bit 2 (0x4)
                // of boolValues.
                boolValues &= (long) ~(1 << (0xdfffffff & field));
                clearBool(field);
                
            } else {
                boolean is_int = (field & 0xe0000000) == 0;
                if (is_int) {
                    if (field == 3) {
                        intValues[3] = 0;
                    } else {
                        intValues[field] = 0;
                    }
                    clearInt(field);
                    
                } else {
                    // object
                    switch (field) {
                    case 0x40000000:
                        objectValues[0] = new com.tf.write.model.struct.RowHeight();
                        break;
                        
                    case 0x40000003:
                    case 0x40000004:
                    case 0x40000005:
                        // Masking off 0x40000000 gives the slot, e.g. 0x40000004 becomes 4; each
                        // border gets its own new TableWidth here rather than the shared one from
                        // initDefaults.
                        objectValues[field & 0xbfffffff] = new com.tf.write.model.struct.TableWidth();
                        break;
                        
                    default:
                        // Other object slots, including owner (2) and style name (6), are reset to
                        // null.
                        objectValues[field & 0xbfffffff] = null;
                        break;
                    }
                    clearObject(field);
                }
            }
        }
    }
    
    @Override
    public boolean hasAnnot() {
        // Reads only bit 0x04 of the inherited objectSet mask.
        return (objectSet & 0x04) > 0;
    }
    
    public void setVisible(boolean value) {
        // Bit 0 of boolValues holds this flag and markBool gets the matching id 0x20000000;
        // setLocked and setEnabled follow the same pattern with bits 1 and 2.
        boolValues =
                value ? boolValues | 1L
                              : boolValues & ~1L;
        markBool(0x20000000);
    }
    public void setLocked(boolean value) {
        boolValues =
                value ? boolValues | 2L
                              : boolValues & ~2L;
        markBool(0x20000001);
    }
    public void setEnabled(boolean value) {
        boolValues =
                value ? boolValues | 4L
                              : boolValues & ~4L;
        markBool(0x20000002);
    }

    public void setOwner(RevisionProperties owner) {
        this.objectValues[2] = owner;
        markObject(0x40000002);
    }
    public void setWidth(int width) {
        intValues[ 0 ] = width;
        markInt(0);
    }
    public void setHeight(int height) {
        intValues[ 1 ] = height;
        markInt(1);
    }
    public void setSpacing(int spacing) {
        intValues[ 2 ] = spacing;
        markInt(2);
    }
    /**
     * Slot 3 starts at 0 in initDefaults and goes back to 0 when setField resets field 3.
     */
    public void setOffset(int offset) {
        intValues[ 3 ] = offset;
        markInt(3);
    }
    public void setShading(com.tf.write.model.struct.RowHeight shading) {
        this.objectValues[ 0 ] = shading;
        markObject(0x40000000);
    }
    public void setTopBorder(com.tf.write.model.struct.TableWidth border) {
        this.objectValues[ 4 ] = border;
        markObject(0x40000004);
    }
    public void setLeftBorder(com.tf.write.model.struct.TableWidth border) {
        this.objectValues[ 3 ] = border;
        markObject(0x40000003);
    }
    public void setBottomBorder(com.tf.write.model.struct.TableWidth border) {
        this.objectValues[ 5 ] = border;
        markObject(0x40000005);
    }
    public void setStyleName(String styleName) {
        this.objectValues[ 6 ] = styleName;
        markObject(0x40000006);
    }

    /**
     * Getters return the raw slot without checking its mark, so an unset field yields whatever the
     * slot holds, such as the shared default border.
     */
    public int getWidth() {
        return intValues[ 0 ];
    }
    public int getHeight() {
        return intValues[ 1 ];
    }
    public int getOffset() {
        return intValues[ 3 ];
    }
    public com.tf.write.model.struct.RowHeight getShading() {
        return (com.tf.write.model.struct.RowHeight) objectValues[ 0 ];
    }
    public com.tf.write.model.struct.TableWidth getTopBorder() {
        return (com.tf.write.model.struct.TableWidth) objectValues[ 4 ];
    }
    public com.tf.write.model.struct.TableWidth getLeftBorder() {
        return (com.tf.write.model.struct.TableWidth) objectValues[ 3 ];
    }
    public com.tf.write.model.struct.TableWidth getBottomBorder() {
        return (com.tf.write.model.struct.TableWidth) objectValues[ 5 ];
    }
    
    public RevisionProperties getOwner() {
        return (RevisionProperties) objectValues[ 2 ];
    }
    public String getStyleName() {
        return (String) objectValues[ 6 ];
    }
}
