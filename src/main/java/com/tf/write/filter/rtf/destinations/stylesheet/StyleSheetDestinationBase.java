/*
 * Shared base for stylesheet destinations. It records style-level flags, a based-on index, an
 * outline level and a priority from control tokens, and it accumulates the group's text, which
 * onLastClose splits into a name and an optional alias. StyleSheetDestination2 calls super first
 * in handleControl, handleControlValue and onLastClose, so these codes are claimed before any
 * helper sees them, and name and alias are set before the subclass reads them.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;

public abstract class StyleSheetDestinationBase extends AbstractDestination {
    public int styleIndex = 0;
    public String name = null;
    public String alias = null;
    /**
     * Based-on style index from code 1039; -1 means none was given.
     */
    public int type = -1;
    public int outlineLevel = -1;
    /**
     * Bit set filled by handleControl and read by the is* methods: 0x2 additive, 0x4 primary, 0x8
     * secondary, 0x10 default, 0x20 hidden, 0x40 linked. Bits are only ever set, never cleared.
     */
    private int flags = 0;
    /**
     * Package-private so StyleSheetDestination2 can read it; -1 means no priority was given.
     */
    int priority = -1;

    public StyleSheetDestinationBase(RTFReader reader, int styleIndex) {
        super(reader);
        this.styleIndex = styleIndex;
    }

    public final boolean isAdditive() {
        return (this.flags & 0x2) == 2;
    }

    @Override
    public boolean handleControl(ControlToken control) {
        switch(control.getCode()) {
            // 591 is consumed with no effect, so it never reaches a subclass's helpers.
            case 591:
                return true;
            case 1037:
                this.flags |= 0x2;
                return true;
            case 1048:
                this.flags |= 0x10;
                return true;
            case 1090:
                this.flags |= 0x4;
                return true;
            case 1127:
                this.flags |= 0x8;
                return true;
            case 1135:
                this.flags |= 0x20;
                return true;
            case 1136:
                this.flags |= 0x40;
                return true;
        }
        return false;
    }

    @Override
    public boolean handleControlValue(ControlToken control, int value) {
        switch(control.getCode()) {
            case 1039:
                this.type = value;
                return true;
            case 1121:
                this.outlineLevel = value;
                return true;
            case 1146:
                this.priority = value;
                return true;
        }
        return false;
    }

    @Override
    public final void handleText(String text) {
        appendText(text);
    }

    public final boolean isPrimary() {
        return (this.flags & 0x4) == 4;
    }

    public final boolean isSecondary() {
        return (this.flags & 0x8) == 8;
    }

    public final boolean isDefault() {
        return (this.flags & 0x10) == 16;
    }

    public final boolean isHidden() {
        return (this.flags & 0x20) == 32;
    }

    public final boolean isLinked() {
        return (this.flags & 0x40) == 64;
    }

    @Override
    public void onLastClose() {
        // The text is cut at the first ';' and then split at the first ','. For example, "Heading
        // 1,h1;" gives name "Heading 1" and alias "h1". A separator at position 0 is ignored
        // because the test is index > 0, so ";x" stays whole as the name.
        int index = this.text.toString().indexOf(';');
        String temp;
        if (index > 0) {
            temp = this.text.toString().substring(0, index);
        } else {
            temp = this.text.toString();
        }
        index = temp.indexOf(',');
        if (index > 0) {
            this.alias = temp.substring(index + 1);
            temp = temp.substring(0, index);
        }
        this.name = temp;
        // After clearing, toString() returns an empty string.
        clearText();
    }

    @Override
    public String toString() {
        return this.text.toString();
    }
}
