/*
 * Maps control ids in the document info group to actions on one shared DocumentProperties object.
 * handleControl starts a new child destination for each listed text entry, handing 13 of them
 * target so they can fill its fields. handleControlValue writes numeric statistics straight into
 * target. Both methods return false for ids they do not list, leaving target untouched.
 */
package com.tf.write.filter.rtf.destinations.info;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.office.DocumentProperties;

/**
 * Routes controls inside the info group to child destinations. Most children write into the same
 * DocumentProperties object.
 */
public final class InfoContainerDestination extends AbstractDestination{
    /**
     * Set once by the constructor and shared by reference with every child that takes it, so a
     * later write to the same field replaces an earlier one.
     */
    private DocumentProperties target = null;
    
    public InfoContainerDestination(RTFReader reader, DocumentProperties p){
        super(reader);
        target = p;
    }
    
    @Override
    public final boolean handleControl(ControlToken token){
        boolean handled = true;
        // Each match pushes a new child. Tokens that match nothing return false so the caller can
        // handle them.
        switch(token.getId()){
        case 92:
            reader.pushDestination(new CommentDestination(reader, target));
            break;
        case 167:
            // This child and the one for id 263 are built without target or the document
            // destination.
            reader.pushDestination(new NotYetDestination(reader));
            break;
        case 170:
            reader.pushDestination(new TitleDestination(reader, target));
            break;
        case 263:
            reader.pushDestination(new UnusedInfoDestination(reader));
            break;
        case 264:
            reader.pushDestination(new SubjectDestination(reader, target));
            break;
        case 268:
            reader.pushDestination(new CreationDateDestination(reader, target));
            break;
        case 312:
            reader.pushDestination(new KeywordsDestination(reader, target));
            break;
        case 557:
            reader.pushDestination(new CategoryDestination(reader, target));
            break;
        case 592:
            reader.pushDestination(new AuthorDestination(reader, target));
            break;
        case 674:
            reader.pushDestination(new ManagerDestination(reader, target));
            break;
        case 753:
            // The child pushed here stores its accumulated text in target.lastAuthor on its last
            // close.
            reader.pushDestination(new CompanyDestination(reader, target));
            break;
        case 941:
            reader.pushDestination(new ModifiedDateDestination(reader, target));
            break;
        case 987:
            reader.pushDestination(new PrintDateDestination(reader, target));
            break;
        case 1150:
            reader.pushDestination(new DocCommentDestination(reader, target));
            break;
        case 1179:
            reader.pushDestination(new InfoStringDestination(reader, target));
            break;
        case 10041:
            // This child writes to the protection object of the context's properties destination,
            // not to target.
            reader.pushDestination(new PictureDestination(reader, reader.getDocumentDestination().documentProperties));
            break;
        default:
            handled = false;
        }
        return handled;
    } 
    
    @Override
    public final boolean handleControlValue(ControlToken token, int value){
        boolean handled = true;
        // Each matched value is boxed in a new Integer and assigned directly, so a control that
        // appears twice keeps only its second value; for example, 1250 under id 700 sets
        // target.words to 1250.
        switch(token.getId()){
        case 699:
            // The debug checks only trace, so every value is stored even when its check fails.
            // Pages and revision are expected to be positive; the other counts and time are
            // expected to be non-negative.
            if (DebugLog.DEBUG) DebugLog.checkMessageTrace(value > 0, "Invalid pages...", true);
            target.pages = new Integer(value);
            break;
        case 700:
            if (DebugLog.DEBUG) DebugLog.checkMessageTrace(value >= 0, "Invalid words...", true);
            target.words = new Integer(value);
            break;
        case 697:
            if (DebugLog.DEBUG) DebugLog.checkMessageTrace(value >= 0, "Invalid characters....", true);
            target.characters = new Integer(value);
            break;
        case 698:
            if (DebugLog.DEBUG) DebugLog.checkMessageTrace(value >= 0, "Invalid charactersWithSpaces...", true);
            target.charactersWithSpaces = new Integer(value);
            break;
        case 407:
            if (DebugLog.DEBUG) DebugLog.checkMessageTrace(value >= 0, "Invalid totalTime...", true);
            target.totalTime = new Integer(value);
            break;
        case 1357:
            if (DebugLog.DEBUG) DebugLog.checkMessageTrace(value > 0, "Invalid revision...", true);
            target.revision = new Integer(value);
            break;
        default:
            // Unlisted ids end here with nothing stored, so the caller sees false.
            handled = false;
        }
        return handled;
    }
}
