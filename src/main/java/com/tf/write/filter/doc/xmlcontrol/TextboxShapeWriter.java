package com.tf.write.filter.doc.xmlcontrol;

import com.tf.drawing.IShape;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocRange;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.filter.doc.structure.TableProperties2;
import com.tf.write.model.ModelNode;
import com.tf.write.model.RevisionedStory;
import com.tf.write.model.ShapeHolder;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.util.TextUtils2;

public final class TextboxShapeWriter extends ControlBase {
    private int layer;

    private TextDocument model;

    public TextboxShapeWriter(WordDoc wordDoc, int layer, TextDocument model) {
        super(wordDoc);
        this.layer = layer;
        this.model = model;
    }

    /**
     * Creates a story for the shape's text, links it to the shape and the
     * character properties, and fills it from the text of text box textboxIndex.
     */
    public final void writeTextbox(IShape shape, int textboxIndex, CharacterProperties chp) {
    	
        // textbox text의 story를 TextDocument에 생성한다.
    	int storyID = model.createStory(WordElementTag.txbxContent);
        RevisionedStory story = (RevisionedStory) model.getStory(storyID);
        // The story is tagged with the shape's id, and the holder's zIndex holds the story id,
        // linking shape and text both ways.
        story.revision = shape.getShapeID();

        ShapeHolder shapeText = new ShapeHolder(shape);
        shapeText.zIndex = storyID;
        shape.setClientTextbox(shapeText);

        // textboxshape에 storyRef를 달자(chp)
        chp.setStoryId(storyID);

        // [이전 상태 저장]
        RunProperties chpx = (RunProperties) wordDoc.characterProps.clone();
        com.tf.write.filter.doc.structure.ParagraphProperties papx = (com.tf.write.filter.doc.structure.ParagraphProperties) wordDoc.paragraphProps.clone();
        TableProperties2 tapx = (TableProperties2) wordDoc.tableProps.clone();

        // From here on, the document writes into the textbox story.
        wordDoc.setStory(story);

        ModelNode txbxRoot = story.root;
        
        switch (layer) {
        case 0:
            DocRange fromRange = wordDoc.getPcdRange(textboxIndex, 0);
            DocRange toRange = wordDoc.getPcdRange(textboxIndex + 1, 1);

            // Only layer 0 checks for a missing end range and gives an empty story a default
            // structure; layer 1 writes unconditionally.
            if (toRange != null) {
                writeRange(txbxRoot, fromRange, toRange, 6);
            }

            // an empty textbox still gets a default structure
            if (txbxRoot.getChildCount() == 0)
            	TextUtils2.createDefaultStruct(txbxRoot.story);
            
            break;
        case 1:
            fromRange = wordDoc.getPieceRange(textboxIndex, 0);
            toRange = wordDoc.getPieceRange(textboxIndex + 1, 1);
            writeRange(txbxRoot, fromRange, toRange, 7);
            break;
        default:
            if (FilterTrace.DEBUG)
                FilterTrace.checkMessageTrace(false, "Invalid Value", true);
        }

        wordDoc.getCurrentStory();

        // [이전 상태로 변화]
        wordDoc.characterProps = (RunProperties) chpx.clone();
        wordDoc.paragraphProps = (com.tf.write.filter.doc.structure.ParagraphProperties) papx.clone();
        wordDoc.tableProps = (TableProperties2) tapx.clone();
    }

}
