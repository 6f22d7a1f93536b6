/*
 * Declares an empty interface with no methods, used as the type of the manager's listener field.
 */
package com.tf.thinkdroid.show.comment;

public abstract interface CommentCallback
{
}
