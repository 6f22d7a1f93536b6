package com.tf.cvcalc.doc;

import com.tf.cvchart.doc.ChartContainer;
import com.tf.drawing.Bounds;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeContainer;
import com.tf.spreadsheet.doc.Sheet;

/**
 * 그래프 오브젝트(호스트 컨트롤)를 담는 AutoShape 객체.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class CVHostControlShape extends CVAutoShape {

    @Override
    public int getShapeType() {
        return 201;
    };
    
    @Override
    public boolean getBooleanDefaultValue(IShape.Key key){
    	// Only primaryKey6 defaults to false here. Keys are matched by their flag field, and every
    	// other key keeps the inherited default.
    	return key.flag == primaryKey6.flag ? false : super.getBooleanDefaultValue(key);
    }
    
    public boolean isAdjustable() {
        return false;
    }

    /**
     * 회전 속성이 정의되어 있지 않으면 기본값을 반환한다.
     */
    @Override
    public boolean isRotateOK() {
        // Until primaryKey6 is set, rotation follows the false default rather than the inherited
        // rule.
        return isDefined_BooleanProperty(primaryKey6) ? super.isRotateOK() : getBooleanDefaultValue(primaryKey6);
    };    
    
    /**
     * 핸들을 보유하고 있는 그래프 오브젝트를 설정한다.
     * @param hostcontrol
     */
    public final void setHostControl(Copyable hostcontrol) {
        // The stored slot is checked after it is set. A chart object forces the four AutoShape
        // flags to false on every call, including calls from copy.
        this.setObjectProperty(legacyKey38, hostcontrol);
        
        /*
         * 차트컨트롤 이면, AutoShape 관련된 Flag 전부 false 로 설정함.
         */
        if (objectProps[legacyKey38.index] instanceof CVChartObject) {
        	setBooleanProperty(chartDisabledKey1, false);
        	setBooleanProperty(chartDisabledKey2, false);
        	setBooleanProperty(chartDisabledKey3, false);
        	setBooleanProperty(chartDisabledKey4, false);
        }
    }

    /**
     * @param chartData
     *            the chartData to set
     */
    public final void setChartData(ChartContainer chartData) {
        setObjectProperty(legacyKey39, chartData);
    }    
    
    /**
     * 핸들을 보유하고 있는 그래프 오브젝트를 반환한다.
     * @return 그래프 오브젝트.
     */
    public final Copyable getHostControl() {
        return (Copyable) getObjectProperty(legacyKey38);
    }

    /**
     * 호스트 컨트롤을 복제하여 복사본에 설정한다.
     */
    @Override
    public IShape copy() {
        // The host control is read before copying, and its clone goes to the copy, so the copy
        // gets a separate object.
        Copyable model = getHostControl();
        CVHostControlShape control = (CVHostControlShape)super.copy();
        // The copy gets a clone of this shape's bounds.
        control.setBounds((Bounds)getBounds().clone());
                
        if(model != null) {
            // A cloned chart object takes the copy's shape ID as its version.
            Copyable hCon = (Copyable) model.clone();
            if (hCon instanceof CVChartObject) {
            	((CVChartObject)hCon).version = control.getShapeID();
            }            
            control.setHostControl(hCon);
            control.removeIntProperty(SHAPE_INDEX);
            
            // The copy receives this shape's own ChartContainer, not a clone. It is set only when
            // a host control exists and the data is not null.
            ChartContainer clonedChartData = getChartData();
            if(clonedChartData != null) {
            	control.setChartData(clonedChartData);
            }
            
        }
        return control;
    }

    /**
     * @return the chartData
     */
    public final ChartContainer getChartData() {
        return (ChartContainer) getObjectProperty(legacyKey39);
    }
    
    public final boolean hasChartControl(){
    	Copyable hcontrol = getHostControl();
    	return (hcontrol != null && hcontrol instanceof CVChartObject) ? true : false;
    }
    
    /**
     * Sets the sheet of the chart object when the container is a sheet.
     */
    @Override
    public void setContainer(ShapeContainer container)
    {
    	super.setContainer(container);
    	
        Copyable hcon = getHostControl();
        // The chart object's sheet changes only when the new container is a Sheet. Other
        // containers leave the previous sheet.
        if(hcon instanceof CVChartObject && container instanceof Sheet){
        	((CVChartObject)hcon).sheet = (Sheet)container;
        }
    }    
}
