/*
 * Handles an element that is reached under two different parents. Inside a run, it appends a tab
 * run to the paragraph on top of paragraphStack, built the way SymbolHandler builds an ordinary
 * symbol run but with run type 3 and BorderConstants.TAB as text. Inside tabs, it builds one Tab
 * stop from the val, leader and pos attributes and adds it to the paragraph properties on
 * paraPropsStack.
 */
package com.tf.write.filter.docx.im;

import com.tf.write.filter.docx.importer.*;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.docx.types.SignedTwipsMeasureParser;
import com.tf.write.filter.docx.types.ST_TabJc;
import com.tf.write.filter.docx.types.ST_TabTlc;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.Tab;

import org.xml.sax.Attributes;

public final class TabsHandler extends ElementPathHandler {

    private final DocxImportContext _context;

    public TabsHandler(final DocxImportContext context) {
        // onStart acts only when the parent is one of these two names.
        super(new String[]{"r", "tabs"});
        this._context = context;
    }

    @Override
    public void onStart(String elementName, final Attributes attrs) {
        final String parentName = getParentName(_context.stateStack);

        if (parentName.equals("r")) {
            CharacterProperties chProps;
            String tabStr;

            chProps = _context.defaultProps.duplicate2();
            chProps.setRunType(3);

            if (_context.inFieldResult) {
                // mark the run as part of a field result
                StatusProperties status = new StatusProperties();

                status.setFieldPart("result");
                status.setVisible(true);

                chProps.setFieldProp(status);
            }

            tabStr = BorderConstants.TAB;

            if (false == _context.annotationStack.isEmpty()) {
                chProps.setAnnotationProp((RevisionProperties) _context.annotationStack.peek());
            }

            // The run is created in the story of the paragraph it is appended to.
            final ModelNode parent = (ModelNode) _context.paragraphStack.peek();

            final PositionedRange range = parent.story.createRange(parent);
            range.index = _context.documentModel.addCharacterPropertiesCopy(chProps);

            _context.appendTextRun(parent, range, tabStr);
        } else if (parentName.equals("tabs")) {
            final Tab tab = new Tab();

            elementName = "val";
            // Codes 0 to 6 are copied unchanged into tab.align. Any other code leaves align at the
            // Tab's initial value and, only when DebugLog.DEBUG is on, logs a message after
            // parsing the attribute a second time.
            final int alignVal = ST_TabJc.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName)).getValue();

            switch (alignVal) {
                case 0:
                    tab.align = 0;
                    break;

                case 1:
                    tab.align = 1;
                    break;

                case 2:
                    tab.align = 2;
                    break;

                case 3:
                    tab.align = 3;
                    break;

                case 4:
                    tab.align = 4;
                    break;

                case 5:
                    tab.align = 5;
                    break;

                case 6:
                    tab.align = 6;
                    break;

                default: {
                    if (DebugLog.DEBUG) {
                        DebugLog.checkMessage(false, "Invalid tab align Value="
                                + ST_TabJc.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName)).getValue());
                    }
                }
            }

            elementName = "leader";
            String leaderVal = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName);

            // The leader is optional; when it is absent, tab.leader keeps its initial value.
            if (leaderVal != null) {
                final int tlcValue = ST_TabTlc.parseTabTlc(leaderVal).getCode();

                // Codes map one to one except 4, which becomes leader 6: 3 gives 3, 4 gives 6 and
                // 5 gives 5, so no code yields 4. Unknown codes leave the leader unset.
                switch (tlcValue) {
                    case 0:
                        tab.leader = 0;
                        break;

                    case 1:
                        tab.leader = 1;
                        break;

                    case 2:
                        tab.leader = 2;
                        break;

                    case 3:
                        tab.leader = 3;
                        break;

                    case 4:
                        tab.leader = 6;
                        break;

                    case 5:
                        tab.leader = 5;
                        break;

                    default: {
                        if (DebugLog.DEBUG) {
                            DebugLog.checkMessage(false, "Invalid tab leader Value="
                                    + ST_TabTlc
                                    .parseTabTlc(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName)).getCode());
                        }
                    }
                }
            }

            elementName = "pos";
            // The position is parsed as a signed twips measure, so it may be negative.
            tab.position = SignedTwipsMeasureParser.parse(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementName));

            // Relies on getTabs() having been set by TabsStartHandler for the paragraph properties
            // on top of paraPropsStack.
            final ParagraphProperties paraProps = (ParagraphProperties) _context.paraPropsStack.peek();

            // Tabs are added in document order, one per element.
            paraProps.getTabs().addTab(tab);
        }
    }

}
