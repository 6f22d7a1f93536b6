/*
 * Builds group shape properties from a grpSpPr element. xfrm, scene3d and extLst children each get
 * a direct handler. Fill and effect elements are recognised by wrapper handlers (FillHandler,
 * EffectPropertiesHandler): each wrapper returns the real child handler and is itself started
 * under a synthetic name. notifyElementEnd stores each finished result in the model field that
 * matches the name. Each kind is accepted at most once, tracked by one flag per kind.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handles &lt;(prefix):grpSpPr&gt; tag.
 */
public final class GroupShapePropertiesHandler extends TagHandler {	

	/**
	 * One flag per child kind; once set, a later element of that kind gets a null handler.
	 */
	private boolean xfrmAdded = false;
	private boolean fillPropertiesAdded = false;
	private boolean effectPropertiesAdded = false;
	private boolean scene3dAdded = false;
	private boolean extLstAdded = false;
	
	/**
	 * @see TagHandler#TagHandler(DrawingMLImportContext)
	 */
	public GroupShapePropertiesHandler(DrawingMLImportContext context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final TagHandler getNewHandler(String name) {
		TagHandler handler;
		// A repeated xfrm does not return here. It falls through to the effect and scene3d/extLst
		// checks and ends with null unless a wrapper claims the name.
		if(name.equals("xfrm")){
			if(!xfrmAdded){
				handler = new GroupTransform2DHandler(getContext());
				handler.setParent(this);
				xfrmAdded = true;
				return handler;
			}
		}else{
			if(!fillPropertiesAdded) {
				FillHandler handler2 = new FillHandler(getContext());
				// getHandler returns null when the name is not a fill element, and in that case
				// the wrapper is discarded unused.
				TagHandler handler3 = handler2.getHandler(name);
				if (handler3 != null) {
					handler2.setParent(this);
					// The wrapper is started under _EG_FillProperties, the name that
					// notifyElementEnd matches for fill. The inner handler3 is returned, not the
					// wrapper.
					handler2.start("_EG_FillProperties", null);
					fillPropertiesAdded = true;
					return handler3;
				}
			}
		}

		// Reached for any name not already taken above, including a second fill element once
		// fillPropertiesAdded is set.
		if(!effectPropertiesAdded) {
			EffectPropertiesHandler handler2 = new EffectPropertiesHandler(getContext());
			TagHandler handler3 = handler2.getHandler(name);
			if (handler3 != null) {
				handler2.setParent(this);
				// Started under the synthetic name that notifyElementEnd maps to the
				// _EG_EffectProperties field.
				handler2.start("_EG_EffectProperties", null);
				effectPropertiesAdded = true;
				return handler3;
			}
		}

		if(name.equals("scene3d")){
			if(!scene3dAdded){
				handler = new Scene3DHandler(getContext());
				handler.setParent(this);
				scene3dAdded = true;
				return handler;
			} 
		}
		else if(name.equals("extLst")){
			if(!extLstAdded){
				handler = new OfficeArtExtensionListHandler(getContext());
				handler.setParent(this);
				extLstAdded = true;
				return handler;
			}
		}
		// Unknown names, and kinds already taken, get no handler.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void notifyElementEnd(String qname, TagHandler childHandler) {
		
		// The fill and effect branches match the synthetic wrapper names, not the real element
		// names.
		if(qname.equals("xfrm")){
			((DrawingMLCTGroupShapeProperties)object).xfrm = (DrawingMLCTGroupTransform2D) childHandler.getObject();
		}
		else if(qname.equals("_EG_FillProperties")){
			((DrawingMLCTGroupShapeProperties)object)._EG_FillProperties = (DrawingMLEGFillProperties) childHandler.getObject();
		}
		else if(qname.equals("_EG_EffectProperties")){
			((DrawingMLCTGroupShapeProperties)object)._EG_EffectProperties = (DrawingMLEGEffectProperties) childHandler.getObject();
		}
		else if(qname.equals("scene3d")){
			((DrawingMLCTGroupShapeProperties)object).scene3d = (DrawingMLCTScene3D) childHandler.getObject();
		}
		else if(qname.equals("extLst")){
			((DrawingMLCTGroupShapeProperties)object).extLst = (DrawingMLCTOfficeArtExtensionList) childHandler.getObject();
		}		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start(final String elementName, final Attributes atts) {
		super.start(elementName, atts);
		
		object = new DrawingMLCTGroupShapeProperties();
		
		String attrValue;
		// bwMode is stored as the raw attribute string, without parsing.
		attrValue = atts.getValue("bwMode");
		if (attrValue != null){
			((DrawingMLCTGroupShapeProperties)object).bwMode = attrValue;
		}
	}
}
