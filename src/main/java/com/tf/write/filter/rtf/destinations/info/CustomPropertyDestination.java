/*
 * Collects custom document properties as name and value pairs and stores each one in the shared
 * CustomProperties map. Token 943 opens a name sub-destination, token 1137 opens a value
 * sub-destination, and integer token 944 sets the type used to convert the value. A pair is
 * committed by applyProperty either when the next name starts or when this destination closes. The
 * type is never reset between pairs, so a pair without its own 944 reuses the previous type, which
 * starts at 30.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.datatype.BooleanProperty;
import com.tf.write.filter.xmlmodel.datatype.DateProperty;
import com.tf.write.filter.xmlmodel.datatype.FloatProperty;
import com.tf.write.filter.xmlmodel.datatype.StringProperty;
import com.tf.write.filter.xmlmodel.office.CustomProperties;
import com.tf.write.filter.xmlmodel.office.PropertyBase;

public final class CustomPropertyDestination extends AbstractDestination {
    private CustomProperties properties = null;
    private TextDestination propertyName = null;
    private StringDestination propertyValue = null;
    /**
     * Starts at 30, so a value that arrives before any 944 token becomes a StringProperty.
     */
    private int propertyType = 30;

    public CustomPropertyDestination(RTFReader reader, CustomProperties properties) {
        super(reader);
        this.properties = properties;
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean ok = true;
        switch (token.getId()) {
            case 943: {
                // A new name means the previous pair is complete, so it is committed first.
                // Clearing the value keeps the old value from being paired with the new name.
                if (propertyName != null) {
                    applyProperty();
                    propertyValue = null;
                }

                propertyName = new TextDestination(reader);
                reader.pushDestination(propertyName);
                break;
            }

            case 1137: {
                propertyValue = new StringDestination(reader);
                reader.pushDestination(propertyValue);
                break;
            }

            default:
                ok = false;
        }

        return ok;
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        boolean ok = true;
        switch (token.getId()) {
            case 944: {
                propertyType = value;
                break;
            }
            default:
                ok = false;
        }
        return ok;
    }

    @Override
    public final void onLastClose() {
        // No further name token will arrive to trigger the commit, so the last pair is committed
        // here.
        if (propertyName != null) {
            applyProperty();
        }
    }

    private void applyProperty() {
        // A name without a value, or a value without a name, is dropped without any message.
        if (propertyName == null || propertyValue == null) {
            return;
        }

        PropertyBase property = null;
        switch (propertyType) {
            case 11: {
                property = new BooleanProperty(propertyName.getText(),
                        Boolean.valueOf(propertyValue.getText()));
                break;
            }

            case 30: {
                property = new StringProperty(propertyName.getText(), propertyValue.getText());
                break;
            }

            // double
            case 3:
            case 5: {
                // Double.parseDouble throws NumberFormatException on non-numeric text, and nothing
                // here catches it.
                property = new FloatProperty(propertyName.getText(),
                        Double.parseDouble(propertyValue.getText()));
                break;
            }

            case 64: {
                property = new DateProperty(propertyName.getText(), propertyValue.getText());
                break;
            }

            default:
                // An unknown type builds no property, so the pair is lost; a trace is emitted only
                // in debug builds.
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "invalid proptype(" + propertyType + ")",
                            true);
                }
                break;
        }

        if (property != null) {
            if (DebugLog.DEBUG) {
                DebugLog.checkMessageTrace(!properties.properties.containsKey(property.getName()),
                        "The property already exists...", true);
            }
            // The first property with a given name wins; a later pair with the same name is
            // discarded.
            if (!properties.properties.containsKey(property.getName())) {
                properties.properties.put(property.getName(), property);
            }
        }
    }

}
