package com.tf.write.filter.docx.importer;

/**
 * A chart picture waiting to be made: the picture slot it fills and the size of the chart frame.
 * The size is read back through ChartPictureHolder.getImageType/getImageIndex, which the chart
 * image makers take as width and height.
 */
final class ChartImageRequest {
    final int index;
    final int imageType;
    final int imageIndex;

    ChartImageRequest(int index, int width, int height) {
        this.index = index;
        this.imageType = width;
        this.imageIndex = height;
    }
}
