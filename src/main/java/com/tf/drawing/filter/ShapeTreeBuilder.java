/*
 * Walks a parsed record tree and turns it into drawing-model shapes, handing each record's details
 * to the ShapeConverter. convertShapes and convertBytes enter through convertChildren, which
 * dispatches on record type. Group containers go to convertChildShapes and convertGroupChildren,
 * which recurse through nested groups. Shape containers go to convertShapeOnly, and solver
 * containers become connector rules. convertConnectorRules then adds a rule for every special-type
 * shape that still lacks one. The addChild flag, passed down unchanged, decides whether converted
 * shapes are added to or discarded from their lists. convertDrawing handles the drawing-group
 * records separately.
 */
package com.tf.drawing.filter;

import com.tf.drawing.Rule;
import com.tf.drawing.AutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.Rule.ConnectorRule;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtBSE;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtConnectorRule;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSpgr;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.PathUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Expands RecordTree -&gt; DrawingModel.
 */
public class ShapeTreeBuilder {

    /** the converter. */
    protected ShapeConverter converter;

    /**
     * 
     * @param converter
     */
    public ShapeTreeBuilder(ShapeConverter converter) {
        // Every conversion method dereferences this converter, so it must be set before any of
        // them runs.
        this.setConverter(converter);
    }

    /** 
     * 그룹의 자식들을 변환한다.
     */
    private void convertGroupChildren(
                final MContainer shapeContainer,
                final GroupShape group, boolean addChild) {
        // record 변환
        final MRecord[] records = shapeContainer.getChildren();

        // 내부 child 변환
        final MContainer gcc = ((MContainer) records[0]);
        // records[0] is cast without a check: the first child of a group container must be the
        // group's own shape container. Its records describe the group itself, not its children.
        final MRecord[] grecords = gcc.getChildren();
        final int gcSize = gcc.getChildCount();

        // Stays null unless a 61449 record is present. It is the group's internal coordinate
        // system, used below to map each child into group.getBounds().
        Bounds childBounds = null;

        for (int i = 0; i < gcSize; i++) {
            switch (grecords[i].getRecType()) {
                case 61449:
                    childBounds = converter.createBounds((MsofbtSpgr) grecords[i], group);
                    break;
                case 61450:
                    converter.convertSp((MsofbtSp)grecords[i], group);
                    break;
                case 61451:
                    converter.convertOpt((MsofbtOPT)grecords[i], group);
                    break;
                case 61730:
                    // A record of type 61730 is converted only when it is actually an MsofbtExOPT
                    // instance; otherwise it is skipped.
                    if (grecords[i] instanceof MsofbtExOPT) {
                        converter.convertExOpt((MsofbtExOPT) grecords[i], group);
                    }
                    break;
                case 61455:
                case 61456:
                    converter.convertAnchor((MsofbtAnchor) grecords[i], group);
                    break;
                case 61457:
                    converter.convertData(grecords[i], group);
                    break;
                default:
            }
        }

        final ShapeRange rootRange = new ShapeRange();
        final int size = shapeContainer.getChildCount();

        // 그룹핑에 자식이 있을수도 있다. (있더라)
        for (int i = 1; i < size; i++) {
            // The loop starts at index 1 because index 0 is the group's own shape container,
            // handled above. For a record that is neither 61444 nor 61443, shape stays null and is
            // still passed to convertChildBounds.
            IShape shape = null;
            if (records[i].getRecType() == 61444) { // shape container
                shape = converter.createShapeInstance((MContainer) records[i]);
                shape.setContainer(group);
                this.convertShape((MContainer) records[i], shape);
                if (addChild) {
                    rootRange.add(shape);
                } else {
                    rootRange.discard(shape);
                }

            } else if (records[i].getRecType() == 61443) { // group container
                shape = converter.createGroupShapeInstance((MContainer) records[i]);
                shape.setContainer(group);
                // Nested groups recurse with the same addChild flag, so discard mode reaches every
                // depth.
                this.convertGroupChildren((MContainer) records[i], (GroupShape) shape, addChild);
                if (addChild) {
                    rootRange.add(shape);
                } else {
                    rootRange.discard(shape);
                }
            }

            converter.convertChildBounds(shape, // 자식모양
                                         childBounds, // 그룹 안의 좌표계
                                         group.getBounds()); // 그룹
        }
        // The cast requires ShapeRange to be a ShapeList. The group's child list is replaced with
        // the shapes collected here.
        group.setChildren((ShapeList) rootRange);
    }

    /**
     * {@link ShapeTypeUtil#isSpecialType(int)} 인 도형 중 규칙이 없는 도형에 새 ConnectorRule 을
     * 등록한다. 하위 컨테이너도 재귀적으로 처리한다.
     * @param pContainer the parent container
     */
    private void convertConnectorRules(final ShapeContainer pContainer) {
        // On recursion, each nested ShapeContainer is asked for its own solver container.
        final SolverContainer rootContainer = pContainer.getSolverContainer();

        final ShapeList shapes = pContainer.getShapes();
        final int size = shapes.size();

        for (int i = 0; i < size; i++) {
            final IShape shp = shapes.takeAt(i);
            if (shp instanceof ShapeContainer) {
                convertConnectorRules((ShapeContainer) shp);
            } else {
                if (ShapeTypeUtil.isSpecialType(shp.getShapeType())) {
                    // A rule is added only when none exists for the shape's ID, so rules read from
                    // solver-container records are kept. Example: a special-type shape with ID
                    // 1025 and no rule gets a new rule whose connectorID is 1025.
                    if (rootContainer.getRuleByConnectorID(shp.getShapeID()) == null) {
                        // nextRuleID must run before getLastRuleID so the new rule takes a fresh
                        // ID.
                        rootContainer.nextRuleID();
                        Rule.ConnectorRule cr = new Rule.ConnectorRule(rootContainer.getLastRuleID());
                        cr.connectorID = shp.getShapeID();
                        rootContainer.putRule(cr);
                    }
                }
            }
        }
    }

    /** 
     * Converts children.
     * @param sc - record tree
     * @param pContainer - the parent container
     * @param addChild - whether add child or remove
     */
    private void convertChildren(
                final MContainer sc,
                final ShapeContainer pContainer,
                boolean addChild) {

            final MRecord[] records = sc.getChildren();
            final int size = sc.getChildCount();

            for (int i = 0; i < size; i++) {
                final int type = records[i].getRecType();
                switch (type) {
                    case 61448:
                        converter.convertDg((MsofbtDg) records[i], pContainer);
                        break;

                    case 61443: { // group container
                        // The group container is passed as the container to scan, so its children
                        // are converted straight into pContainer rather than wrapped in a group
                        // shape.
                        this.convertChildShapes((MContainer) records[i], pContainer, addChild);
                        break;
                    }
                    
                    case 61445: { // solver container
                        final MContainer slvrContainer = (MContainer) records[i];
                        final MRecord[] slvrRecords = slvrContainer.getChildren();
                        for (int i1 = 0; i1 < slvrContainer.getChildCount(); i1++) {
                            // Only 61458 connector-rule records are used; any other record in the
                            // solver container is ignored.
                            if (slvrRecords[i1].getRecType() == 61458) {
                                final SolverContainer rootContainer = pContainer.getSolverContainer();
                                final MsofbtConnectorRule connectorRule = (MsofbtConnectorRule) slvrRecords[i1];
                                final Rule.ConnectorRule rule = new Rule.ConnectorRule(connectorRule.ruid);
                                rule.connectorID = connectorRule.spidC;

                                // An end is attached only if its shape sits at the same nesting
                                // depth as the connector and its connection-site index is not -1.
                                // Example: with the connector at depth 1, end A at depth 1 with
                                // site 2, and end B at depth 2, only A is set.
                                int connectedFromDepth =
                                        DrawingUtil.getNestingDepth(pContainer.findShapeById(connectorRule.spidC));

                                // 커넥터와 같은 깊이에 있는 도형에만 연결한다.
                                if (connectedFromDepth == DrawingUtil.getNestingDepth(pContainer
                                        .findShapeById(connectorRule.getSpidA()))) {
                                    int CptiA = connectorRule.getCptiA();
                                    if (CptiA != -1) {
                                        rule.connectionSiteIDA = CptiA;
                                        rule.shapeIDA = connectorRule.getSpidA();
                                    }
                                }
                                if (connectedFromDepth == DrawingUtil.getNestingDepth(pContainer
                                        .findShapeById(connectorRule.getSpidB()))) {
                                    int CptiB = connectorRule.getCptiB();
                                    if (CptiB != -1) {
                                        rule.connectionSiteIDB = CptiB;
                                        rule.shapeIDB = connectorRule.getSpidB();
                                    }
                                }
                                // The rule is stored even when neither end could be attached.
                                rootContainer.putRule(rule);
                            }
                        }
                        break;
                    }

                    case 61444: { // shape container
                        // Top-level shape containers take the lighter path, where only the Sp and
                        // OPT records are converted.
                        this.convertShapeOnly((MContainer) records[i], pContainer);
                        break;
                    }

                    default:
                }
            }

            // 규칙이 없는 커넥터에 규칙을 만들어 준다.
            convertConnectorRules(pContainer);
    }

    

    /**
     * Gets the converter.
     * @return converter
     */
    public ShapeConverter getConverter() {
        return converter;
    }

    public final MsofbtBlip readBlip(RoBinary binary, MsofbtBSE bse)
            throws IOException {
        MsofbtBlip blip = null;
        // Only the first record of the stream is read. If it is a blip, it is returned and also
        // stored in bse._blip; otherwise null is returned and bse is untouched. The finally block
        // closes the stream even when reading throws.
        InputStream is = binary.openStream();
        try {
            RecordReader reader = new RecordReader(is, binary, converter.getDocumentSession());
            MRecord record = reader.readNextRecord();
            if(record instanceof MsofbtBlip){
                blip = (MsofbtBlip)record;
                bse._blip = blip;
            }
        } finally {
            is.close();
        }
        return blip;
    }

    /**
     * Converts the records of a shape container (Sp, OPT, ExOPT, anchors, client data, textbox)
     * into the properties of the shape.
     * @param sc - record tree
     * @param shape - the shape
     */
    public void convertShape(final MContainer sc, final IShape shape) {
        // Precondition: the container must hold a 61450 record, because sp is dereferenced on the
        // next line.
        final MsofbtSp sp = (MsofbtSp)sc.findChildByType(61450);
        // Records are converted only when this check passes; otherwise the shape is left as it was
        // created.
        if (sp.isGroupOrPlaceholder()) {
            final MRecord[] records = sc.getChildren();
            MsofbtExOPT exOpt = null;
            for (int i = 0, size = sc.getChildCount(); i < size; i++) {
                switch (records[i].getRecType()) {
                    case 61450:
                    	converter.convertSp((MsofbtSp)records[i], shape);
                        break;
                    case 61451:
                    	converter.convertOpt((MsofbtOPT)records[i], shape);
                        break;
                    case 61730:
                    	if (records[i] instanceof MsofbtExOPT) {
                            // ExOPT is held until after the loop, so it is applied after Sp, OPT,
                            // anchors and data whatever its record order. If several appear, the
                            // last one wins.
                            exOpt = (MsofbtExOPT)records[i];
                        }
                        break;
                    case 61455:
                    case 61456:
                    	converter.convertAnchor((MsofbtAnchor) records[i], shape);
                        break;
                    case 61457:
                    	converter.convertData(records[i], shape);
                        break;
                    case 61453:
                    	converter.convertTextbox(records[i], shape);
                    	break;
                    default:
                }
            }

            if (exOpt != null) {
                converter.convertExOpt(exOpt, shape);
            }
            // A record size of zero marks a preset shape, whose connection sites are then computed
            // from its path.
            if (sp.getRecordSize() == 0) {
                // Figure out connections for preset shape.
                if (shape instanceof AutoShape) {
                	PathUtil.computeConnections((AutoShape)shape);
                }
            }
        }
    }

    /**
     * Converts shapes.
     * @param sc the shape container
     * @param shapeContainer GroupShape
     */
    public final void convertShapes(final MContainer sc, ShapeContainer shapeContainer) {
    	this.convertChildren(sc, shapeContainer, true);
    }
    
    
    /**
     * Converts the shape and group containers among the children.
     * @param sc the shape container
     * @param shapeContainer GroupShape
     * @param addChild whether to add or discard the converted shapes
     */    
    public void convertChildShapes(final MContainer sc, ShapeContainer shapeContainer, boolean addChild) {

    	MRecord[] records = sc.getChildren();
    	
    	int size = sc.getChildCount();
    	IShape shape;
    	
    	for (int i = 0; i < size; i++) {
    		shape = null;
    		// Shape containers go through createShape, and group containers are built and filled
    		// recursively. Any other record leaves shape null and is skipped.
    		if (records[i].getRecType() == 61444) {
    			shape = this.createShape((MContainer) records[i], shapeContainer);
    		} else if (records[i].getRecType() == 61443) {
    			shape= converter.createGroupShapeInstance((MContainer) records[i]);
    			shape.setContainer(shapeContainer);
    			this.convertGroupChildren((MContainer) records[i], (GroupShape) shape, addChild);
    		}
    		
			if (shape != null) {
				if (addChild) {
					// shapeContainer의 children shape와 container, root를 설정한다.
					shapeContainer.getShapes().add(shape);					
				} else {
					// In discard mode the converted shape is discarded from the list instead of
					// being added.
					shapeContainer.getShapes().discard(shape);
				}
			}
    	}
    }
    
    
    /**
     * Converts a drawing.	
     * @param drawing - the Drawing
     * @param dm - the dm
     */
    public final void convertDrawing(final MContainer drawing, final DrawingModel dm) {
    	// If no 61446 record is found, dgg is null and is passed on to the converter as is.
    	MsofbtDgg dgg = (MsofbtDgg) drawing.findChildByType(61446);
        converter.convertDgg(dgg, dm);
        
        MsofbtOPT opt = (MsofbtOPT) drawing.findChildByType(61451);
        if (opt != null && dm.getRootShape() != null) {
            DocumentSession session = converter.getDocumentSession(); 
            // The OPT record is applied to the shape returned by copy(), not to the model's root
            // shape.
            IShape tempShape = dm.getRootShape().copy();
            ShapeConverter.convertOpt(opt, tempShape, session);
        }
        
        // If no 61726 record is found, smc is null and is passed on to the converter as is.
        MsofbtSplitMenuColors smc = (MsofbtSplitMenuColors) drawing.findChildByType(61726);
        converter.convertSplitMenuColors(smc, dm.getStyle());
    }

    /**
     * Sets the converter.
     * @param converter the converter to set
     */
    public void setConverter(ShapeConverter converter) {
        this.converter = converter;
    }

    /**
     * 바이트배열을 읽어 파싱한다.
     * @param dgData
     * @param sc
     * @param useLayered
     * @throws EOFException
     */
    public final void convertBytes(final byte[] dgData,
                                   final ShapeContainer sc,
                                   boolean useLayered)
                                            throws EOFException {
        // Reads one container from the bytes and converts its children with addChild set to false.
        // Shapes are discarded rather than added, while Dg records and connector rules are still
        // processed.
        RoBinary ro = RoBinary.fromBytes(dgData);
        final RecordReader recReader = new RecordReader(ro.openStream(), ro, converter.getDocumentSession());
        final MContainer rootRec = recReader.readContainer();
        this.convertChildren(rootRec, sc, false);
    }

    /**
     * @param shapeRecord - the shape record to create 
     * @param pv - the parent shape
     * @return - created shape
     */
    public final IShape createShape(MContainer shapeRecord, ShapeContainer pv) {
        // The container is set only when the converter returns a shape; the shape container's
        // records are then converted into it.
        final IShape shape = this.converter.createShapeInstance(shapeRecord);
        if (shape != null) {
            shape.setContainer(pv);
        }

        // 내부 child 변환
        this.convertShape(shapeRecord, shape);

        return shape;
    }
    
    protected void convertShapeOnly(MContainer shapeRecord, ShapeContainer pv) {
    	MsofbtOPT opt = (MsofbtOPT) shapeRecord.findChildByType(61451);
    	MsofbtSp sp = (MsofbtSp) shapeRecord.findChildByType(61450);
    	
    	// Both an OPT and an Sp record are required; if either is missing, nothing is added to pv.
    	if (opt == null || sp == null) return;
    	
        // A DefaultShape is always created here, whatever the shape type. Sp is converted before
        // OPT, and then the shape is added to pv.
        IShape shape = new DefaultShape();
        shape.setContainer(pv); 

        this.converter.convertSp(sp, shape);
        this.converter.convertOpt(opt, shape);
        
        pv.addShape(shape);
    }
}
