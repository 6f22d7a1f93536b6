package com.tf.drawing;

/**
 * The picture table of a document model; the same contract as PictureTable.
 */
public interface PictureStore extends PictureTable {
}
