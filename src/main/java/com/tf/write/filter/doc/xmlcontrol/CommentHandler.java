/*
 * Builds the story for one comment and maps numeric revision types to their type names when
 * assigning ids. The first writeComment picks the table-data entry at store.count and derives an
 * annotation index from it. It creates and links an annotation story with a reference mark the
 * first time that id appears in the list map, and fills author, source and date. It then writes
 * the comment text range into the story, registers it with the annotation manager and drops the
 * map entry. The second writeComment only sets an id on the given RevisionProperties.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.doc.TableData;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.AnnotationPost;
import com.tf.write.filter.doc.structure.FontFamilyName;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;

import java.util.HashMap;

/**
 * Converts the comments of a Word document.
 */
public final class CommentHandler extends ControlBase{

    /**
     * <p>
     * Constructor
     * </p>
     * 
     * @param wordDoc
     *            the word doc to use
     */
    public CommentHandler(WordDoc wordDoc) {
        super(wordDoc);
    }

    /**
     * Writes a comment to dom
     * @param wordDoc a {@link WordDoc}
     * @param node a {@link PositionedRange}
     */
    public final void writeComment(WordDoc wordDoc, PositionedRange node) {
        // Replaces the instance's wordDoc, so writeRange below works on the document passed here.
        this.wordDoc = wordDoc;
        TextDocument textbody = node.story.document;
        //Index for AnnotationStore
        int annotationIndex;
        String annotationId;

        TableData store = wordDoc.getTableData();
        // items and records share the index store.count. records is optional, so postData may stay
        // null.
        FontFamilyName ffn = (FontFamilyName)store.items.get(store.count);
        AnnotationPost postData = null;
        if(store.records != null) {
            postData = (AnnotationPost)store.records.get(store.count);
        }

        // A charset of -1 takes the current annotation index and resets the store. Any other value
        // pops the next index.
        if(ffn.charset == -1) {
            // Index for AnnotationStore
            annotationIndex = wordDoc.getAnnotationIndex();
            wordDoc.resetAnnotationStore();
            annotationId = Integer.toString(annotationIndex);

        } else {
            annotationIndex = wordDoc.popAnnotationIndex();
            annotationId = Integer.toString(annotationIndex);
        }
        // Map["annotationId" -> "storyId"]
        Integer id = Integer.parseInt(annotationId);
        HashMap map = wordDoc.getListMap();
        // The story is created only the first time an id appears in the list map.
        if (map.get(id) == null) {
            RevisionProperties fp = new RevisionProperties();
            fp.setId(Integer.toString(id));
            fp.setType("Word.Comment");

            CharacterProperties charProps = new CharacterProperties();
            charProps.setRunType(13);

            // Create annotation story and attach it to the node
            int dataId = textbody.createStory(WordElementTag.content);
            charProps.setStoryId(dataId);
            node.index = textbody.propertyStore.addCharacterProperties(charProps);

            IndexedStory annotationStory = (IndexedStory) textbody.getStory(dataId);
            // Remember the story that holds the reference
            Story story = node.story;
            // index stores the id of the story that holds the reference, not a position.
            annotationStory.index = story.id;

            // insert the annotation field character
            DocFieldConverter.insertFieldText(node.parent, node, BorderConstants.REFERENCE_MARK);
            // Both offsets are read after the mark is inserted, giving an empty span at the
            // story's end.
            annotationStory.start = story.getLength();
            annotationStory.end = story.getLength();
            annotationStory.properties = fp;
            map.put(id, dataId);
        }

        // This always holds here, because the block above stores the id whenever it was missing.
        if (map.get(id) != null) {
            int storyId = ((Integer) map.get(id)).intValue();

            // If list already exists, update the story
            IndexedStory annotationStory = (IndexedStory)textbody.getStory(storyId);
            RevisionProperties fp = annotationStory.properties;
            int authorIndex = ffn.ffid;
            // ffid selects the author name in store.names.
            fp.setAuthor((String)store.names.get(authorIndex));
            fp.setSource(new String(ffn.chars));
            if(postData != null) {
                DateValue date = postData.dttm != null ? postData.dttm.toXmlDate() : null;
                fp.setDate(date.toString());
            }
            
            wordDoc.setStory(annotationStory);
            // Mode 3 is the annotation mode of writeRange. The primary to secondary range is
            // written into the story body while that story is current.
            writeRange(annotationStory.getBody(), store.primary, store.secondary, 3);

            // reset the story.
            wordDoc.getCurrentStory();

            textbody.annotationManager.addAnnotationRecord(annotationStory);
            
            // Removing the mapping means a later comment with the same id creates a fresh story.
            map.remove(id);
        }
    }
    
    /**
     * Sets the id of a comment or bookmark revision
     * @param revisionProps a {@link RevisionProperties}
     * @param id a comment id
     * @param type a revision type
     * @param annotationManager an {@link AnnotationManager}
     */
    public final void writeComment(WordDoc wordDoc, RevisionProperties revisionProps, String id, int type, AnnotationManager annotationManager) {
        String revisionType;
        // Types 0 to 8 map to fixed names. Any other type yields an empty string.
        switch (type) {
        case 0: {
            revisionType = "Word.Comment";
            break;
        }
        case 1: {
            revisionType = "Word.Comment.Start";
            break;
        }
        case 2: {
            revisionType = "Word.Comment.End";
            break;
        }
        case 3: {
            revisionType = "Word.Bookmark.Start";
            break;
        }
        case 4: {
            revisionType = "Word.Bookmark.End";
            break;
        }
        case 5: {
            revisionType = "Word.Formatting";
            break;
        }
        case 6: {
            revisionType = "Word.Insertion";
            break;
        }
        case 7: {
            revisionType = "Word.Deletion";
            break;
        }
        case 8: {
            revisionType = "Word.Numbering";
            break;
        }
        default: {
            revisionType = "";
            break;
        }
        }

        // A null id leaves the properties untouched. The id must parse as a decimal integer.
        if (id != null) {
            int newId = Integer.valueOf(id).intValue();
            // An id above the manager's last id is used as given. Otherwise start types get no id
            // set. Comment ids are kept only if the list map holds them, and bookmark ids only if
            // the field map does. Anything else gets nextId(). Example: lastId 5, id "3", type 7
            // becomes "Word.Deletion" and gets nextId().
            if (annotationManager.lastId() >= newId) {
                if (revisionType != null
                        && !(revisionType.equals("Word.Comment.Start") || revisionType.equals("Word.Bookmark.Start"))) {
                    if (revisionType.startsWith("Word.Comment") && wordDoc.getListMap().containsKey(newId)) {
                        revisionProps.setId(id);
                    } else if (revisionType.startsWith("Word.Bookmark") && wordDoc.getFieldMap().containsKey(newId)) {
                        revisionProps.setId(id);
                    } else {
                        revisionProps.setId(annotationManager.nextId());
                    }
                }
            } else {
                revisionProps.setId(id);
            }
        }
    }
}
