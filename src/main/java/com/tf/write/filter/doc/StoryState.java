/*
 * Tracks nesting state while story content is built. The constructor creates a tbl element under
 * the parent, a tr under it and a tc under that. It keeps the tr as textStory, the tc as subStory
 * and the tbl as the first entry of storyParts.
 */
package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.TableProperties2;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;

import java.util.Vector;

public final class StoryState {

    public Vector storyParts = new Vector();

    public CompositeElement textStory = null;

    public CompositeElement subStory = null;

    public int depth = 0;

    public Vector levelStarts = new Vector();

    public Vector cellBounds = new Vector();

    public TableProperties2 sectionProps = null;

    public TableProperties2 tableProps = null;


    public StoryState(ModelNode parent) {
        Story story = parent.story;
        CompositeElement tableNode = story.createElement(WordElementTag.tbl, parent);
        textStory = story.createElement(WordElementTag.tr, tableNode);
        subStory = story.createElement(WordElementTag.tc, textStory);
        storyParts.add(tableNode);
    }


    public final CompositeElement currentStory() {
        // Returns the most recently added part, which is the tbl when nothing else has been added.
        return (CompositeElement) storyParts.lastElement();
    }


    public final Integer[] getCellBounds(int index) {
        // Entries must be Integer arrays or the cast fails.
        return (Integer[]) cellBounds.get(index);
    }

}
