package com.tf.write.filter.drawing;

import com.tf.drawing.IShape;

public abstract class ImageFilterHelper
{

    public ImageFilterHelper()
    {
    }

    /**
     * The shape and image path are not passed on. Throws IllegalStateException while no
     * shared instance is set.
     */
    public static ImageInfo create(IShape shape, String imagePath) throws java.io.IOException
    {
        if(instance == null)
            throw new IllegalStateException("ImageFilterHelp not yet.");
        else
            return instance.createInfo();
    }

    public abstract ImageInfo createInfo();

    private static ImageFilterHelper instance;
}
