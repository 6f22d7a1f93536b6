/*
 * Iterates over a tag's elements through the main story and then its linked stories. hasNext and
 * next share a current story and an offset into it: next returns the element at that offset and
 * moves the offset to the element's end. When a story is used up, both methods move on through
 * nextStory, as long as the searching flag set by the constructor is true.
 */
package com.tf.write.model.util;

import com.tf.write.model.ModelNode;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Iterates over the elements carrying a given tag, continuing into the following stories.
 */
final class RangeIterator implements Iterator {

	public RangeIterator(TextDocument textDocument, WordElementTag tag) {
		this(textDocument, textDocument.getStory(textDocument.mainStoryId), 0, tag);
	}

	/**
	 * Rebuilds the order on each call: main story, then the secondary, shape, footnote and endnote
	 * story ids. It returns the story after st, or null when st is last or missing from the list.
	 */
	private Story nextStory(Story st) {
		ArrayList<Integer> storyIdList = new ArrayList<Integer>();

		// index 0 for Main Document
		storyIdList.add(st.document.mainStoryId);

		// add the associated stories
		for (Integer id : (Set<Integer>) owner.secondaryStories.keySet()) {
			storyIdList.add(id);
		}

		for (Integer id : (Set<Integer>) owner.shapeStories.keySet()) {
			storyIdList.add(id);
		}

		for (Integer id : (Set<Integer>) owner.footnoteStories.keySet()) {
			storyIdList.add(id);
		}

		for (Integer id : (Set<Integer>) owner.endnoteStories.keySet()) {
			storyIdList.add(id);
		}

		int curIdx = -1;

		for (int i = 0; i < storyIdList.size(); i++) {
			if (storyIdList.get(i) == st.id) {
				curIdx = i;
				break;
			}
		}

		if (curIdx == -1 || (storyIdList.size() - 1 == curIdx)) {
			return null;
		}

		curIdx++;

		return st.document.getStory(storyIdList.get(curIdx));
	}

	@Override
	public final boolean hasNext() {

		Story story = this.story;
		ModelNode node = this.story.findElement(index, tag);
		int end = node == null ? index : node.getEnd();

		ModelNode ret = null;
		// At offset 0 the first match is used as is; after that, the search restarts at the end of
		// the element found at the offset.
		if (index != 0) {
			ret = story.findElement(end, tag);
		} else
			ret = node;

		if (index == end || ret == null) {

			// nothing more in this story, look in the following stories
			if (searching == true) {
				Story nextStory;
				nextStory = nextStory(story);
				for (; nextStory != null; nextStory = nextStory(nextStory)) {
					if (nextStory.findElement(0, tag) != null)
						return true;
				}
			}

			return false;
		}

		return true;
	}

	@Override
	public final Object next() {

		ModelNode ret = null;

		// Past the story's length, or with no element found, control moves on to the next stories;
		// a found element that does not cover the offset returns null without moving.
		if (index < this.story.getLength()) {
			ret = this.story.findElement(index, tag);

			if (ret != null) {
				if (index >= ret.getStart() && index < ret.getEnd()) {
					// we only have got right one
					index = ret.getEnd();

					return ret;
				}
				return null;
			}
		}

		if (searching == true) {
			Story nextStory = nextStory(this.story);
			for (; nextStory != null; nextStory = nextStory(nextStory)) {
				ret = nextStory.findElement(0, tag);

				if (ret != null) {
					// we only have got right one
					story = nextStory;
					index = ret.getEnd();

					return ret;
				}

			}
		}

		// When every story is used up, next returns null instead of throwing
		// NoSuchElementException.
		return null;
	}

	@Override
	public final void remove() {
		throw new IllegalStateException("do not call");
	}

	private TextDocument owner;
	private Story story;
	private int index;
	private WordElementTag tag;
	private boolean searching;

	private RangeIterator(TextDocument archive, Story story, int iter, WordElementTag tag) {
		this.owner = archive;
		this.story = story;
		this.index = 0;
		this.tag = tag;
		this.searching = true;
	}
}
