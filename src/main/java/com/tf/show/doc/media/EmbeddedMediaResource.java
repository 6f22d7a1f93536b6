package com.tf.show.doc.media;

import com.tf.show.doc.ShowDoc;
import com.seltatec.io.RoBinary;

/**
 * 도큐먼트에 저장된 미디어 리소스(.ppt, .pptx)를 참조하는 미디어 객체
 * 
 *  
 */
public final class EmbeddedMediaResource extends MediaResource{
   
    /**
     * Adds nothing to MediaResource; the type only marks document-stored media.
     */
    public EmbeddedMediaResource(ShowDoc doc, String name, RoBinary binary) {
    	super(doc, name, binary);
    }
}
