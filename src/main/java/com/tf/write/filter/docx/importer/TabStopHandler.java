/*
 * Builds a positional-tab run from a duplicate of defaultProps with run type 3 and the aux flag
 * set. The alignment and leader attributes are matched case-insensitively against WriterConstants
 * tables and stored as ST_PTab int values. The run also takes field-result properties and the
 * innermost revision when those apply. The finished properties are copied into the document's
 * property pool, and the run is appended as a TAB_RUN.
 */
package com.tf.write.filter.docx.importer;

import com.tf.write.constant.WriterConstants;
import com.tf.write.filter.docx.types.ST_PTabAlignment;
import com.tf.write.filter.docx.types.ST_PTabLeader;
import com.tf.write.filter.docx.types.ST_PTabRelativeTo;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.constant.BorderConstants;

import org.xml.sax.Attributes;

/**
 * Turns a positional tab element into a run of its own and appends it to the node on top of
 * paragraphStack.
 */
final class TabStopHandler extends RunHandler2
{
    private final DocxImportContext context;

    TabStopHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // A duplicate is used so that the settings below do not leak into defaultProps, which
        // later runs in the same container still start from.
        CharacterProperties runProps = this.context.defaultProps.duplicate2();
        runProps.setRunType(3);
        runProps.setAuxFlag(true);
        String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "alignment");
        // Only the first three TAB_ALIGNMENTS entries are compared, and an unmatched value leaves
        // extraInt2 unset. A missing alignment gives null, and calling equalsIgnoreCase on it
        // throws NullPointerException.
        if (value.equalsIgnoreCase(WriterConstants.TAB_ALIGNMENTS[0]))
            runProps.setExtraInt2(ST_PTabAlignment.left.getValue());
        else if (value.equalsIgnoreCase(WriterConstants.TAB_ALIGNMENTS[1]))
            runProps.setExtraInt2(ST_PTabAlignment.center.getValue());
        else if (value.equalsIgnoreCase(WriterConstants.TAB_ALIGNMENTS[2]))
            runProps.setExtraInt2(ST_PTabAlignment.right.getValue());
        value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader");
        // TAB_LEADERS is consulted at indexes 1, 2, 6, 0 and 3, in that order, and a value
        // matching none of them leaves extraInt1 unset. A missing leader throws
        // NullPointerException, as a missing alignment does.
        if (value.equalsIgnoreCase(WriterConstants.TAB_LEADERS[1]))
            runProps.setExtraInt1(ST_PTabLeader.dot.getValue());
        else if (value.equalsIgnoreCase(WriterConstants.TAB_LEADERS[2]))
            runProps.setExtraInt1(ST_PTabLeader.hyphen.getValue());
        else if (value.equalsIgnoreCase(WriterConstants.TAB_LEADERS[6]))
            runProps.setExtraInt1(ST_PTabLeader.middleDot.getValue());
        else if (value.equalsIgnoreCase(WriterConstants.TAB_LEADERS[0]))
            runProps.setExtraInt1(ST_PTabLeader.none.getValue());
        else if (value.equalsIgnoreCase(WriterConstants.TAB_LEADERS[3]))
            runProps.setExtraInt1(ST_PTabLeader.underscore.getValue());
        // In a field result the run also gets field properties marked "result" with flag1 set.
        if (this.context.inFieldResult)
        {
            StatusProperties fieldProps = new StatusProperties();
            fieldProps.setFieldPart("result");
            fieldProps.setVisible(true);
            runProps.setFieldProp(fieldProps);
        }
        // Only the top of annotationStack is attached. No parent chain is built, unlike the
        // shape-run path in NumPicBulletHandler2.
        if (!this.context.annotationStack.isEmpty())
            runProps.setAnnotationProp((RevisionProperties) this.context.annotationStack.peek());
        ModelNode node = (ModelNode) this.context.paragraphStack.peek();
        PositionedRange range = node.story.createRange(node);
        // The pool keeps its own copy and returns the index that the range stores, so later
        // changes to runProps would not affect this run.
        range.index = this.context.documentModel.addCharacterPropertiesCopy(runProps);
        this.context.appendTextRun(node, range, BorderConstants.TAB_RUN);
    }
}
