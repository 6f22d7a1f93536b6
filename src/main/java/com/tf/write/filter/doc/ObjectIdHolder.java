package com.tf.write.filter.doc;

import java.util.Hashtable;

/**
 * OLE Object에 대한 정보를 가지고 있는 class.
 */
public final class ObjectIdHolder {

    /** 속성을 저장해 놓기 위한 해쉬테이블 */
    private Hashtable properties = new Hashtable();

    /**
     * OLE Object의 ID를 가져온다.
     * 
     * @return objectID object Id.
     */
    public final String getObjectId() {
        return (String)properties.get("ObjectID");
    }
}
