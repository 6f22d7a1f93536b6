/*
 * Turns each chart reference in a drawing into a picture by handing the referenced part's path to
 * a chart image maker, which delivers the image through a ChartPictureHolder. The maker and its
 * helper are loaded by class name at construction time, and start acts only if that loading
 * succeeded. The public relationships and imageContext fields must be set before a chart element
 * arrives, because start resolves the reference through them and passes the theme on.
 */
package com.tf.drawing.openxml.drawingml.im.chart;

import com.tf.base.TFLog;
import com.tf.common.openxml.XmlElementHandler;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeCore;
import com.tf.io.CachedZipFile;
import com.seltatec.io.DocumentSession;

import java.lang.reflect.Constructor;
import java.net.URI;

import org.xml.sax.Attributes;

/**
 * DrawingML OOXML content(current) handler
 * 차트의 이미지를 생성하기 위한 핸들러
 */
public class ChartImageReferenceHandler implements XmlElementHandler {

	public ChartImageReferenceHandler(CachedZipFile output, ChartPictureHolder cpi, DocumentSession session) {
		// Loading by name keeps the chart classes out of this module's compile-time dependencies;
		// any failure, including a missing class, is only logged and leaves chartImageMaker null.
		try {
			Constructor<?> constructor =
				Class.forName("com.tf.cvchart.view.filter.xlsx.SwingOpenXMLChartImageHelper").getConstructor();
			ChartImageHelper helper = (ChartImageHelper) constructor.newInstance();
			
			constructor = Class.forName("com.tf.cvcalc.filter.xlsx.chart.SwingChartImageMaker")
					.getConstructor(DocumentSession.class);
			this.chartImageMaker = (ChartImageMaker) constructor.newInstance(session);
			
			// The helper must be given to the maker before any call to makeChartImage.
			this.chartImageMaker.setChartImageHelper(helper);
		} catch (Throwable t) {
			TFLog.d(TFLog.Category.DRAWING, t.getMessage(), t);
		}
		this.outputStream = output;
		this.chartImageSink = cpi;
	}
	
	public ChartImageMaker chartImageMaker;
	public PartRelationships relationships;
	public ThemeCore imageContext;

	private ChartPictureHolder chartImageSink;
	private CachedZipFile outputStream;

	
    public void charactersForNsHandler(char[] chars, int start, int length) {
    }
    
    public void end(String nameSpace, String tag) {
    }
    
    
    public void start(String nameSpace, String tag , Attributes attrs) {
    	// Every other element, and every chart element when no maker could be loaded, is ignored.
    	if ( chartImageMaker != null && tag.equals("chart")) {
			String relId = attrs.getValue("r:id");
			// Looks up the relationship named by the element's r:id attribute and resolves its
			// target against the relationships it was found in, giving the part path inside the
			// zip.
			URI uri = relationships.findById(relId).resolve(this.relationships);
			
			String path = uri.toString();
			chartImageMaker.makeChartImage(this.outputStream, path, this.imageContext, chartImageSink);
		}
    }
}
