/*
 * Models one aml:annotation element and serializes it as XML. Each subclass fixes the annotation
 * kind through the constructor's type code. Callers then fill the public fields, append author and
 * initials text, optionally mark the element as the start or end of a fragment, and call write.
 * write emits an optional StartFragment instruction, opens aml:annotation, adds attributes taken
 * from the fields, writes the content child only when it holds something, closes the tag, and
 * emits an optional EndFragment instruction.
 */
package com.tf.write.filter.xmlmodel.annotation;

import com.tf.write.filter.xmlmodel.wordml.DateValue;

public abstract class AmlAnnotation implements com.tf.write.filter.xmlmodel.XmlWriter {
    /**
     * Optional child body, written by write only when the checks there find it non-empty.
     */
    public com.tf.write.filter.xmlmodel.annotation.AmlContent content = null;
    /**
     * Expected to be set before write; debug builds report a missing id, but write still continues
     * and just leaves the attribute out.
     */
    public java.lang.String id = null;
    /**
     * Fallback author, used by getAuthor only while nothing has been appended through
     * appendAuthor.
     */
    public java.lang.String defaultAuthor = null;
    public DateValue createDate = null;
    private java.lang.String defaultInitials = null;
    public java.lang.String name = null;
    /**
     * Kind code from 0 to 8, chosen by the subclass constructor; write maps it to the w:type
     * attribute and throws for any other value, including this default of -1.
     */
    public int type = -1;
    /**
     * Column bounds where -1 means unset; write emits both attributes as soon as either one is
     * zero or more.
     */
    public int startColumn = -1;
    public int endColumn = -1;
    public java.lang.String original = null;
    /**
     * Set through setOption and setFlag respectively; they make write surround the element with
     * StartFragment and EndFragment instructions.
     */
    private boolean startFragment = false;
    private boolean endFragment = false;
    /**
     * Accumulate text across appendAuthor and appendInitials calls; a non-empty buffer overrides
     * the matching default value.
     */
    private java.lang.StringBuffer authorBuffer = new java.lang.StringBuffer();
    private java.lang.StringBuffer initialsBuffer = new java.lang.StringBuffer();

    public final void setOption(boolean isStartFragment) {
        startFragment = isStartFragment;
    }

    public final void setFlag(boolean isEndFragment) {
        endFragment = isEndFragment;
    }

    /**
     * Returns the appended author text if there is any, else defaultAuthor, which may be null; an
     * empty buffer counts as nothing appended.
     */
    public final java.lang.String getAuthor() {
        if (authorBuffer.length() > 0) {
            return authorBuffer.toString();
        }
        return defaultAuthor;
    }

    @Override
    public final void write(
        com.tf.write.filter.xmlmodel.wordml.DocumentContext documentContext,
        com.tf.io.xml.TagTrackingSerializer serializer
    ) {
        if (com.tf.write.filter.DebugLog.DEBUG) {
            com.tf.write.filter.DebugLog.checkMessageTrace(id != null, "id must be assigned..", true);
        }

        // The instruction goes before the opening tag, so it sits outside the annotation element.
        if (startFragment) {
            serializer.writeInstruction("StartFragment");
        }

        serializer.beginTag("aml:annotation");
        if (id != null) {
            serializer.attributeWithoutNamespace("aml:id", id);
        }
        java.lang.String author = getAuthor();
        if (author != null) {
            serializer.attributeWithoutNamespace("aml:author", author);
        }
        if (createDate != null) {
            // The pattern puts a literal T between the date and the time and a literal Z at the
            // end.
            java.lang.String createDateString = createDate.format2("yyyy-MM-dd'T'HH:mm:ss'Z'");
            serializer.attributeWithoutNamespace("aml:createdate", createDateString);
        }

        // For example a CommentStartAnnotation has type 1 and gets w:type Word.Comment.Start,
        // while a type of -1 or 9 reaches the default branch.
        switch(type) {
            case 0: {
                serializer.attributeWithoutNamespace("w:type", "Word.Comment");
                break;
            }
            case 1: {
                serializer.attributeWithoutNamespace("w:type", "Word.Comment.Start");
                break;
            }
            case 2: {
                serializer.attributeWithoutNamespace("w:type", "Word.Comment.End");
                break;
            }
            case 3: {
                serializer.attributeWithoutNamespace("w:type", "Word.Bookmark.Start");
                break;
            }
            case 4: {
                serializer.attributeWithoutNamespace("w:type", "Word.Bookmark.End");
                break;
            }
            case 5: {
                serializer.attributeWithoutNamespace("w:type", "Word.Formatting");
                break;
            }
            case 6: {
                serializer.attributeWithoutNamespace("w:type", "Word.Insertion");
                break;
            }
            case 7: {
                serializer.attributeWithoutNamespace("w:type", "Word.Deletion");
                break;
            }
            case 8: {
                serializer.attributeWithoutNamespace("w:type", "Word.Numbering");
                break;
            }
            default: {
                // The trace is reported first, then the exception ends write; nothing below runs,
                // including closeLastTag.
                com.tf.write.filter.DebugLog.checkMessageTrace(false, "not support", true);
                // The RuntimeException return type of rethrow lets this be written as a throw
                // statement, so the compiler treats the branch as never falling through.
                throw rethrow(new com.tf.write.filter.InvalidFormatException());
            }
        }

        java.lang.String initials = getInitials();
        if (initials != null) {
            serializer.attributeWithoutNamespace("w:initials", initials);
        }

        if (name != null) {
            serializer.attributeWithoutNamespace("w:name", name);
        }

        // Both bounds are written together: with startColumn 2 and endColumn -1 the output is
        // w:col-first 2 and w:col-last -1.
        if (startColumn >= 0 || endColumn >= 0) {
            serializer.attributeWithoutNamespace("w:col-first", java.lang.Integer.toString(startColumn));
            serializer.attributeWithoutNamespace("w:col-last", java.lang.Integer.toString(endColumn));
        }

        if (original != null) {
            serializer.attributeWithoutNamespace("w:original", original);
        }

        // All attributes are added before this point because content opens a nested aml:content
        // tag.
        if (content != null) {
            // The content is written only when it holds something
            boolean hasContent;
            if (content instanceof com.tf.write.filter.xmlmodel.annotation.ElementGroup) {
                hasContent = !((com.tf.write.filter.xmlmodel.annotation.ElementGroup)content).elements.isEmpty();
            } else if (content instanceof com.tf.write.filter.xmlmodel.annotation.ParagraphPropertiesContent) {
                hasContent = ((com.tf.write.filter.xmlmodel.annotation.ParagraphPropertiesContent)content).paragraphProperties != null;
            } else if (content instanceof com.tf.write.filter.xmlmodel.annotation.ContentList) {
                hasContent = !((com.tf.write.filter.xmlmodel.annotation.ContentList)content).runs.isEmpty();
            } else if (content instanceof com.tf.write.filter.xmlmodel.annotation.RunPropertiesContent) {
                hasContent = ((com.tf.write.filter.xmlmodel.annotation.RunPropertiesContent)content).runProperties != null;
            } else if (content instanceof com.tf.write.filter.xmlmodel.annotation.SectionPropertiesContent) {
                hasContent = ((com.tf.write.filter.xmlmodel.annotation.SectionPropertiesContent)content).sectionProperties != null;
            } else if (content instanceof com.tf.write.filter.xmlmodel.annotation.TablePropertiesContent) {
                hasContent = ((com.tf.write.filter.xmlmodel.annotation.TablePropertiesContent)content).tableProperties != null;
            } else if (content instanceof com.tf.write.filter.xmlmodel.annotation.TableCellPropertiesElementContent) {
                hasContent = ((com.tf.write.filter.xmlmodel.annotation.TableCellPropertiesElementContent)content).cellProperties != null;
            } else if (content instanceof com.tf.write.filter.xmlmodel.annotation.TableRowPropertiesContent) {
                hasContent = ((com.tf.write.filter.xmlmodel.annotation.TableRowPropertiesContent)content).rowProperties != null;
            } else {
                hasContent = true;
            }
            if (hasContent) {
                content.write(documentContext, serializer);
            }
        }

        // Closes aml:annotation; the content, if it was written, has already closed its own tag.
        serializer.closeLastTag();

        if (endFragment) {
            serializer.writeInstruction("EndFragment");
        }
    }

    /**
     * Same rule as getAuthor: appended initials win, else defaultInitials, which stays null unless
     * it is set.
     */
    public final java.lang.String getInitials() {
        if (initialsBuffer.length() > 0) {
            return initialsBuffer.toString();
        }
        return defaultInitials;
    }

    /**
     * Appends rather than replaces, so repeated calls concatenate; StringBuffer.append of a null
     * String adds the text null.
     */
    public final void appendInitials(java.lang.String s) {
        initialsBuffer.append(s);
    }

    public final void appendAuthor(java.lang.String s) {
        authorBuffer.append(s);
    }

    /**
     * In debug builds an unknown type is only reported here; the value is still stored, and write
     * is where it fails.
     */
    public AmlAnnotation(int type) {
        if (com.tf.write.filter.DebugLog.DEBUG) {
            switch(type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    break;
                }
                default: {
                    com.tf.write.filter.DebugLog.checkMessageTrace(false, "not support", true);
                    break;
                }
            }
        }
        this.type = type;
    }

    // throws the checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown unchanged and no
        // return value is ever produced.
        throw (T) thrown;
    }
}
