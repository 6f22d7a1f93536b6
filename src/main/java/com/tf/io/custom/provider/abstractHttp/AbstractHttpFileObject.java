package com.tf.io.custom.provider.abstractHttp;

import com.tf.io.custom.FileObject;
import com.tf.io.custom.provider.http.HttpFileObject;

/**
 * The provider FileSystem picks for http and https paths that no custom file system claims.
 */
public class AbstractHttpFileObject extends HttpFileObject {
    private static final long serialVersionUID = 1L;

    public AbstractHttpFileObject(String path) {
        super(path);
    }

    public AbstractHttpFileObject(FileObject parent, String name) {
        super(parent, name);
    }
}
