/*
 * Builds the document color table from RTF color entries. The red, green and blue controls store
 * components, and each ';' in the text registers one color with the reader using whatever
 * components are stored at that moment.
 */
package com.tf.write.filter.rtf.destinations.colortbl;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.model.struct.WordColor;

public final class ColorTableDestination extends AbstractDestination {
    public static final WordColor defaultColor = WordColor.AUTO;
    
    /**
     * -1 means the component has not been set yet. It only survives until the first ';', which
     * then resets all three components to 0.
     */
    private int blue = -1;
    private int green = -1;
    private int red = -1;
    
    
    public ColorTableDestination(RTFReader reader) {
        super(reader);
    }
    
    @Override
    public final boolean handleControlValue(ControlToken ctrl, int parameter) {
        boolean handled = true;
        switch (ctrl.getId()) {
            case 120:
                this.red = parameter;
                break;
            case 544:
                this.green = parameter;
                break;
            case 974:
                this.blue = parameter;
                break;
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }

    @Override
    public final void handleText(String txt) {
        // ';' 마다 색 하나를 등록한다. 값이 없는 첫 항목은 기본 색이다.
        for (int i = 0; i < txt.length(); i++) {
            char ch = txt.charAt(i);
            if (ch == ';') {
                
                // Only an entry that is first and has no components set becomes the automatic
                // color. For example, "{\colortbl;\red255\green0\blue0;}" registers AUTO and then
                // (255,0,0). A later empty entry registers (0,0,0), because the components have
                // been reset to 0.
                if (reader.getColorCount() == 0 && this.blue == -1 && this.green == -1 && this.red == -1) {
                    reader.addColor(defaultColor);
                } else {
                    // The constructor receives the components in blue, green, red order.
                    reader.addColor(new WordColor(this.blue, this.green, this.red));
                }
                
                this.red = 0;
                this.green = 0;
                this.blue = 0;
            }
        }
    }
}
