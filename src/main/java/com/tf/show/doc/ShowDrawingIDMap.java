/*
 * Extends DrawingIDMap to adjust slide placement. For a Slide, the requested cluster is first
 * clamped to the range 1 to lastClusterNumber + 1. Then, for the document's shape container and
 * its notes container, the shape count from the nested MsofbtDg record is stored for a cluster not
 * yet counted, and the cluster advances by one. Any failure during that walk is logged at debug
 * level and leaves the cluster unchanged.
 */
package com.tf.show.doc;

import com.tf.base.TFLog;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.record.MsofbtDg;

public class ShowDrawingIDMap extends DrawingIDMap {

	private Integer assignShapeCount(MContainer container, Integer cluster) {
		try {
			// 1036 -> 61442 (0xF002) -> 61448 (0xF008)
			MContainer drawing = (MContainer)container.findChildByType(1036);
			MContainer shapeLayer = (MContainer)drawing.findChildByType(61442);
			MsofbtDg dg = (MsofbtDg)shapeLayer.findChildByType(61448);
			
			int clusterID = getClusterNumber((int) dg.spidCur);
			// The count is recorded only when the cluster derived from spidCur equals the current
			// cluster and has not been counted before.
			if (clusterID != -1 && clusterID == cluster.intValue()) {
				if (! shapeCountMap.containsKey(clusterID)) {
					shapeCountMap.put(clusterID, (int) dg.csp);
					cluster = cluster.intValue() + 1;
					updateLastClusterNumber(cluster.intValue());
				}
			}
		} catch (Exception ex) {
	        TFLog.debug(TFLog.Category.SHOW, ex.toString());
		}
		return cluster;
	}
	
	@Override
	public final int placeContainer(Integer cluster, ShapeContainer container) {
		Integer clusterAssigned = cluster;
		if (container instanceof Slide) {
			Slide slide = (Slide)container;
			// For example, with lastClusterNumber 4, a request of 0 becomes 1 and a request of 9
			// becomes 5.
			clusterAssigned = Math.min(Math.max(cluster.intValue(), 1), lastClusterNumber + 1);
			ShowDoc showDoc = slide.showDoc;
			
			if (showDoc.shapeContainer != null) {
				clusterAssigned = assignShapeCount(showDoc.shapeContainer, clusterAssigned);
			}
			
			if (showDoc.getNotesContainer() != null) {
				clusterAssigned = assignShapeCount(showDoc.getNotesContainer(), clusterAssigned);
			}
		}
		return super.placeContainer(clusterAssigned, container);
	}
	
}
