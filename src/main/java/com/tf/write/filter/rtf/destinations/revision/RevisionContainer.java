/*
 * Applies character formatting inside a revision group. Every plain and valued control word goes
 * to a private CharacterFormatDestination that starts from the earlier run properties, and the
 * collected properties are merged when the group's last close arrives.
 */
package com.tf.write.filter.rtf.destinations.revision;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.CharacterFormatDestination;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;

public final class RevisionContainer extends AbstractDestination {

    private CharacterFormatDestination delegate = null;
    
    public RevisionContainer(RTFReader reader, RunProperties oldProps) {
        super(reader);

        // The delegate starts from the state in oldProps, so controls read in this group change
        // that earlier formatting instead of starting from nothing.
        delegate = new CharacterFormatDestination(reader);
        delegate.restoreProps(oldProps);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControl(ControlToken token) {
        return delegate.handleControl(token);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControlValue(ControlToken token, int value) {
        return delegate.handleControlValue(token, value);
    }

    @Override
    public void onLastClose() {
        // Merging waits for the last close, after every control in the group has reached the
        // delegate.
        delegate.mergeProps();
    }
}
