/*
 * Fills in one endpoint of the connector rule being read. It records the referenced shape id and
 * connection site on the source side, or on the target side when an end attribute is present. It
 * depends on the rule handler having opened a rule first and does nothing otherwise.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.openxml.types.ComplexType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ConnectorProxyHandler extends ElementPathHandler {

    ConnectorProxyHandler(VmlElementDispatcher importer) {
        super(new String[] { "r" });
        this.importer = importer;
    }

    @Override
    @lombok.SneakyThrows
    public final void onStart(String name, Attributes attrs) {
        if (importer.connectorRule == null) {
            return;
        }

        boolean srcSide = true; // true means source side
        // Only whether end is present matters, not its value.
        if (ComplexType.hasAttribute(null, "end", attrs)) {
            srcSide = false;
        }

        int sitePos = 0;
        // A missing or non-numeric connectloc records site 0.
        if (ComplexType.hasAttribute(null, "connectloc", attrs)) {
            try {
                sitePos = Integer.parseInt(attrs.getValue("connectloc"));
            } catch (NumberFormatException e) {
            }
        }

        if (ComplexType.hasAttribute(null, "idref", attrs)) {
            try {
                long id = VmlShapeReader.getLongID(attrs.getValue("idref"));
                if (srcSide) {
                    importer.connectorRule.shapeIDA = id;
                    importer.connectorRule.connectionSiteIDA = sitePos;
                } else {
                    importer.connectorRule.shapeIDB = id;
                    importer.connectorRule.connectionSiteIDB = sitePos;
                }
            } catch (NumberFormatException e) {
                // SneakyThrows lets this checked exception leave onStart, which does not declare
                // it.
                throw new SAXException("invalid proxy idref");
            }
        }
    }

    final VmlElementDispatcher importer;

}
