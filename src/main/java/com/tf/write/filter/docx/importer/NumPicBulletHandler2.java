/*
 * Turns a VML picture into either an inline shape run or a picture bullet. onStart pushes a fresh
 * VmlPict onto shapeWrapperStack, and onEnd pops it and takes the shape from its root. When the
 * parent element is not numPicBullet, the shape becomes a run in the paragraph on top of
 * paragraphStack, with revisions from annotationStack and the paragraph mark. Under numPicBullet,
 * the shape is tagged with the bullet counter and its id is recorded under picBulletId. onStart
 * and onEnd must stay paired, because each pop assumes the wrapper it removes is the one this
 * element pushed.
 */
package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.IShape;
import com.tf.write.filter.drawing.DrawingElement;
import com.tf.write.filter.drawing.VmlPict;
import com.tf.write.filter.xmlmodel.vml.VmlNode;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.ShapeHolder;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.constant.BorderConstants;

final class NumPicBulletHandler2 extends ElementPathHandler
{
    private final DocxImportContext context;
    private final PropertyPool propertyPool;

    public NumPicBulletHandler2(DocxImportContext context)
    {
        // onEnd compares the actual parent name with "numPicBullet" to choose a branch; any other
        // parent, such as "r", produces a shape run.
        super(new String[] { "r", "numPicBullet" });
        this.context = context;
        this.propertyPool = context.documentModel;
    }

    @Override
    public final void onEnd(String name)
    {
        String parentName = getParentName(this.context.stateStack);
        // The pop happens before the root check, so the wrapper is removed even when no shape
        // comes out of it.
        VmlPict pict = (VmlPict) this.context.shapeWrapperStack.pop();
        VmlNode root = pict.root;
        // A null root, or a root that is not a DrawingElement, yields neither a run nor a bullet.
        if ((root != null) && ((root instanceof DrawingElement)))
        {
            IShape shape = ((DrawingElement) root).getShape();
            long shapeId = shape.getShapeID();
            if (!"numPicBullet".equals(parentName))
            {
                // defaultProps is changed in place, not duplicated. The run type, shape and
                // annotation set below therefore stay on it until RunContainerHandler resets it
                // when the container ends.
                CharacterProperties runProps = this.context.defaultProps;
                if (!this.context.annotationStack.isEmpty())
                    runProps.setAnnotationProp((RevisionProperties) this.context.annotationStack.peek());
                if (!this.context.paraPropsStack.isEmpty())
                {
                    ParagraphProperties paragraphProps = (ParagraphProperties) this.context.paraPropsStack.peek();
                    CharacterProperties paragraphRunProps = this.propertyPool.getCharacterProperties(paragraphProps.getRPrId());
                    if (paragraphRunProps != null)
                    {
                        // When the paragraph mark's run properties carry a revision, that revision
                        // gets the annotationStack revision as its parent and then replaces it on
                        // the run, so both revisions stay reachable. The revision object from the
                        // pool is itself changed here.
                        RevisionProperties revision = paragraphRunProps.getAnnotationProp();
                        if (revision != null)
                        {
                            revision.setParentRevision(runProps.getAnnotationProp());
                            runProps.setAnnotationProp(revision);
                        }
                    }
                }
                // Run type 2 is set together with the shape id. If the shape has a client textbox,
                // that textbox's zIndex becomes the run's story id.
                runProps.setRunType(2);
                runProps.setShape(shapeId);
                ClientTextbox clientTextbox = shape.getClientTextbox();
                if (clientTextbox != null)
                    runProps.setStoryId(((ShapeHolder) clientTextbox).zIndex);
                ModelNode node = (ModelNode) this.context.paragraphStack.peek();
                PositionedRange range = node.story.createRange(node);
                // The pool stores a copy of runProps and returns its index, which links the range
                // to those properties. Later changes to defaultProps therefore do not reach this
                // run.
                range.index = this.propertyPool.addCharacterPropertiesCopy(runProps);
                this.context.appendTextRun(node, range, BorderConstants.SHAPE_RUN);
            } else
            {
                // picture bullets are tagged and remembered by their element index
                shape.putAdditionalProperty(IShape.extendedKey16, "tfo" + this.context.picBulletCount);
                // The map key is read from picBulletId, which this handler reads but never
                // changes.
                int j = this.context.picBulletId;
                this.context.picBulletShapeIds.put(j, shapeId);
                // The counter moves on after tagging, so with picBulletCount n the next bullet gets
                // "tfo" plus n+1.
                this.context.picBulletCount += 1;
            }
        }
    }

    @Override
    public final void onStart(String name, Attributes attributes)
    {
        // Each element gets its own wrapper, so nested pictures do not share one. onEnd pops it.
        this.context.shapeWrapperStack.push(new VmlPict());
    }
}
