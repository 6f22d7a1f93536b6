/*
 * Builds the revision properties for each comment. It tags them as Word.Comment, copies id,
 * author, date and initials from the element's attributes, and attaches them to the annotation
 * story for that id. It then registers the story with the annotation manager and pushes it on
 * storyStack. onEnd pops storyStack, so every onStart must be matched by one onEnd to keep the
 * stack balanced; while the story is on top, the story-level handler reads its length.
 */
package com.tf.write.filter.docx.importer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.Attributes;

import com.tf.common.openxml.ElementPathHandler;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.model.TextDocument;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.RevisionProperties;

/**
 * <w:comments>  -- root
 */
final class CommentsHandler
    extends ElementPathHandler {
    
    private final DocxImportContext context;
    private final TextDocument        model;
    
    CommentsHandler(DocxImportContext ctx) {
        super(new String[] {"comments"});
        context = ctx;
        model = ctx.document;
    }
    
    @Override
    public final void onEnd(String uri) {
        context.storyStack.pop();
    }
    
    @Override
    public final void onStart(String uri, Attributes atts) {
        int id = Integer.parseInt(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
        RevisionProperties props = new RevisionProperties();
        props.setType("Word.Comment");
        // the story should already exist, if the annotation_start processed before.
        IndexedStory annotationStory = (IndexedStory)context.commentStories.get(id);
        // With no story registered for this id, a new story is created here, but it is not added
        // to commentStories.
        if(annotationStory==null){
            annotationStory = (IndexedStory)model.getStory(context.document.createStory(WordElementTag.content));
        }
        // The id is stored as the raw attribute string, not as the parsed int used for the lookup.
        props.setId(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",  "id"));
        String author = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",  "author");
        if(author!=null){
            props.setAuthor(author);
        }
        
        DateValue date=null;
        String dateStr = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",  "date");
        if(dateStr!=null){
            try{
                // The literal text null is treated as having no date.
                if(!dateStr.equals("null")){
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'kk':'mm':'ss'Z'");
                    Date d = format.parse(dateStr);
                    date = new DateValue(d);
                }
            }catch(ParseException e){
                // On a parse failure the trace is printed and date stays null, so no date is set
                // below.
                e.printStackTrace();
            }
        }
        if(date!=null){
            // The parsed value is written back out with the 24-hour HH pattern.
            props.setDate(date.format2("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        }
        
        String initials = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",  "initials");
        if(initials!=null){
            // The initials are stored as the revision's source.
            props.setSource(initials);
        }
        annotationStory.properties = props;

        int contentEnd = annotationStory.getEnd();
        if (contentEnd > annotationStory.getEnd()) {
            annotationStory.end = contentEnd;
        }
        
        this.model.annotationManager.addMarker(annotationStory);
        context.storyStack.push(annotationStory);
    }
}
