/*
 * Opens a connector rule from its id and idref attributes and appends it to the rule list chosen
 * by the enclosing shapelayout. The same rule object stays in the dispatcher so that later proxy
 * elements can fill in its endpoints. Outside a shapelayout the list is null and the element is
 * ignored.
 */
package com.tf.drawing.openxml.vml.shape;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.common.openxml.types.ComplexType;
import com.tf.drawing.Rule.ConnectorRule;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ConnectorRuleHandler extends ElementPathHandler {

    ConnectorRuleHandler(VmlElementDispatcher importer) {
        super(new String[] { "rules" });
        this.importer = importer;
    }

    @Override
    @lombok.SneakyThrows
    public final void onStart(String name, Attributes attrs) {
        if (importer.groupList == null) {
            return;
        }
        // Cleared first so that a failure below leaves no earlier rule for proxy elements to fill
        // in.
        importer.connectorRule = null;
        int id = 0;
        long idref = 0;
        if(!ComplexType.hasAttribute(null, "id", attrs)) {
            throw new SAXException("rule has no id.");
        } else {
            try {
                // The long id is narrowed to int for the rule.
                id = (int)VmlShapeReader.getLongID(attrs.getValue("id"));
                importer.connectorRule = new ConnectorRule(id);
            } catch (NumberFormatException e) {
                throw new SAXException("invalid rule id.");
            }
        }
        if (!ComplexType.hasAttribute(null, "idref", attrs)) {
            throw new SAXException("rule has no idref.");
        } else {
            try {
                idref = VmlShapeReader.getLongID(attrs.getValue("idref"));
                importer.connectorRule.connectorID = idref;
            } catch (NumberFormatException e) {
                throw new SAXException("invalid rule idref.");
            }
        }

        ComplexType.hasAttribute(null, "type", attrs);

        if (ComplexType.hasAttribute(null, "how", attrs)) {
            // todo: mark the endpoints
        }

        // Added by reference, so endpoint values set later by proxy elements still show in the
        // list.
        importer.groupList.add(importer.connectorRule);
    }

    final VmlElementDispatcher importer;

}
