/*
 * Resolves a header reference inside section properties. If the relationship id is already in
 * headerRefs, its story index is recorded on the section frame. Otherwise a new header story is
 * created, recorded, pushed on the story stack and filled by importing the related part.
 * headerRefs maps each id to its story index, so a part referenced twice is imported only once.
 * The story pushed in onStart is popped in the matching onEnd, tracked by pendingNewPart, so start
 * and end calls must pair.
 */
package com.tf.write.filter.docx.importer;

import com.tf.common.openxml.types.PartRelationships;
import com.tf.common.openxml.OpenXmlPackage;
import com.tf.common.util.GzipDetector;
import com.tf.write.filter.docx.DocxConstants;
import com.tf.write.filter.docx.types.ST_HdrFtr;
import com.tf.write.model.TextStory;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.util.TextUtils2;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Creates a header story if one does not already exist for it (using the
 * r:id) and attaches it to the appropriate style stack frame.
 */
final class HeaderReferenceHandler extends SectPrHandler2
{
    private final DocxImportContext handler;
    /**
     * True only between an onStart that pushed a new story and the next onEnd, so onEnd never pops
     * a story this handler did not push.
     */
    private boolean pendingNewPart = false;

    HeaderReferenceHandler(DocxImportContext docxImportHandler)
    {
        handler = docxImportHandler;
    }

    @Override
    public final void onEnd(String name)
    {
        if (pendingNewPart)
        {
            pendingNewPart = false;
            handler.storyStack.pop();
        }
    }

    @Override
    public final void onStart(String localName, Attributes attributes)
    {
        try
        {
            // The type picks the frame slot that receives the story index: 4 uses setFirstIndent,
            // 1 uses setLeftIndent and 2 uses setRightIndent. 3 and any other value store nothing.
            int type = ST_HdrFtr.parse(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type")).getValue
                ();
            String rid = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
            // Without an r:id there is nothing to look up or import, so the element is rejected
            // with a SAXException.
            if (rid == null)
            {
                throw new SAXException("headerReference requires id.");
            }
            ParagraphProperties2 frame = (ParagraphProperties2)handler.sectPropsStack.peek();
            Integer hdrIndex = (Integer)handler.headerRefs.get(rid);
            // An id seen before reuses its existing story index, and its part is not read again.
            if (hdrIndex != null)
            {
                switch (type)
                {
                    case 4:
                        frame.setFirstIndent(hdrIndex.intValue());
                        break;
                    case 1:
                        frame.setLeftIndent(hdrIndex.intValue());
                        break;
                    case 2:
                        frame.setRightIndent(hdrIndex.intValue());
                        break;
                    case 3:
                    default:
                        break;
                }
            }
            else
            {
                // Set before the story is pushed, so the matching onEnd pops it.
                pendingNewPart = true;
                int idx = handler.document.createStory(WordElementTag.hdr);
                TextStory story = (TextStory)handler.document.getStory(idx);
                // The new story keeps the parsed header type in its number field.
                story.number = type;
                switch (type)
                {
                    case 4:
                        frame.setFirstIndent(idx);
                        break;
                    case 1:
                        frame.setLeftIndent(idx);
                        break;
                    case 2:
                        frame.setRightIndent(idx);
                        break;
                    case 3:
                    default:
                        break;
                }
                // The new story is on top of storyStack while the related part is imported below.
                handler.storyStack.push(story);
                // The id is recorded before the import, so a second reference to it takes the
                // reuse branch above.
                handler.headerRefs.put(rid, idx);
                OpenXmlPackage pack = handler.importContext.getPackage();
                PartRelationships rsp = handler.importContext.getPartRelationships();
                try
                {
                    InputStream in = pack.openRelatedStream(rsp, rid, DocxConstants.REL_HEADER, DocxConstants.CT_HEADER);
                    String version = GzipDetector.readAll(in);
                    handler.importContext.importPart(in, rsp.getRelationship(rid).resolve(rsp), version);
                    // Runs only after importPart returns without throwing.
                    TextUtils2.ensureTrailingParagraph(story);
                }
                catch (Exception e)
                {
                    // Any failure while opening or importing the part becomes a SAXException
                    // carrying the cause.
                    throw new SAXException(e);
                }
            }
        }
        catch (Throwable thrown)
        {
            // Rethrows the SAXException, or any other throwable, unchanged even though onStart
            // declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so it never fails and the original throwable propagates as it
        // is. The RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
