/*
 * Declares an empty comment story type with no fields or methods.
 */
package com.tf.write.model;

public class CommentStory {
}
