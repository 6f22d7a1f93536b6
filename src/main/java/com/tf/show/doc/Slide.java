/*
 * Holds one slide: its top-level shapes, a background shape, master-link flags, transition,
 * timing, notes and comments. It resolves colors, theme and transition through the owning ShowDoc,
 * passing from slide to layout to master. Contents load lazily: load asks PartialLoader to fill an
 * empty slide, unload releases an unmodified slide and restores defaults, and dispose releases
 * everything, thumbnails included. Shape ids come from the document's id map through getId and
 * getType. renumberShapes rewrites every shape id, then the solver rules and timing that refer to
 * them. Most methods dereference showDoc, so the slide must be built with, and stay attached to, a
 * document.
 */
package com.tf.show.doc;

import com.tf.base.TFLog;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.Bounds;
import com.tf.drawing.ClientTextbox;
import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DrawingMLTheme;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.show.doc.binaryrecord.SSlideInfoAtom;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;
import com.tf.show.doc.table.TableCell;
import com.tf.show.doc.table.TableElementList;
import com.tf.show.doc.table.TableRow;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.FieldData;
import com.tf.show.doc.text.ShowTextUtils;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.util.PartialLoader;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShapeInheritance;
import com.tf.show.util.ShapeStyleUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a single slide.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class Slide implements ShapeContainer, Serializable {

  /** serialVersionUID */
  private static final long serialVersionUID = -7317368066280928472L;
  /**
   * Binary slide info record; setVisible mirrors the hidden state into it, and each initDefaults
   * run replaces it with a new record.
   */
  public SSlideInfoAtom _transition;
  
  /**
   * Created on demand by getNotes and setNotesText; getNotesText and getNotesTitle return null
   * instead of creating it.
   */
  private Notes notes = null;
  public SlideLinkInfo linkInfo;
  protected SlideTransition transition;
  protected ShowHeaderFooter headersFooters;
  protected IShape background;
  /**
   * Raw list of ShowComment objects filled by addComment; releaseContents clears it but never
   * replaces it, and getCommentList hands out this same list.
   */
  private List commentList;

  public SlideTiming timing;
	protected SolverContainer solver;

  /**
   * Top-level shapes only, in list order; group children are reached through GroupShape. dispose
   * sets it to null, so methods that walk it need a slide that has not been disposed.
   */
  protected ShapeRange shapeList = new ShapeRange();
  /**
   * Assigned by SlideList when zero; passed to PartialLoader and used in load and unload messages
   * for masters and layouts.
   */
  public int slideId;
  /**
   * Appears only in load and unload messages, for ordinary slides.
   */
  public int sourceIndex;
  public SlideLayoutType layoutType;
	/**
	 * Null means inherit: resolveThemeKey then asks the document's counterpart of this slide.
	 */
	protected URI themeKey;
	/**
	 * Null means inherit: getResolvedColorMap then asks the counterpart.
	 */
	protected ColorMap colorMap;
	protected String name;
	/**
	 * if false, the slide is hidden.
	 */
	protected boolean visible;
	
  public boolean bHideBody;
  
  /** represents whether the slide's contents are not loaded. */
  public boolean empty;
  /** represents whether the slide has modified since the load time. */
  public boolean modified;
  
  /** Buffer for the brief one-line string representation of this slide. */
  private StringBuilder title;

	/** Global parent document */
  public transient ShowDoc showDoc;

  /**
   * Leaves showDoc, background, linkInfo and _transition null; only the ShowDoc constructor runs
   * initDefaults, which setMasterId, colorAt and renumberShapes depend on.
   */
  public Slide() {
    // The prefix is exactly seven characters, the offset getTitle trims back to.
    title = new StringBuilder("Slide #");
    commentList = new ArrayList();  
    visible = true;
    bHideBody = false;
    layoutType = SlideLayoutType.DEFAULT;
    themeKey = null;
    colorMap = null;
    name = null;
  }
  
  public final ShapeRange getShapeList() {
    return shapeList;
  }

  /**
	 * Construct a new Slide owned by <code>doc</code>.
	 */
	public Slide(ShowDoc doc) {
		// Runs the plain constructor first so initDefaults works on initialised fields.
		this ();
		this.showDoc = doc;
		this.initDefaults();
	}
	
	/**
	 * Without a document it uses ShapeInheritance.lookupPair(0), taking the first element as width
	 * and the second as height.
	 */
	public final Dimension getPaperSize() {
		if (this.showDoc == null) {
			TFLog.d(TFLog.Category.SHOW, " :::: doc is null");
			int [] pair = ShapeInheritance.lookupPair(0);
			return new Dimension(pair[0], pair[1]);
		}
		return this.showDoc.getPageSetup()._paperSize;
	}
	
	/**
	 * Assign new ids to all shapes,
	 * and remap any shapes that act as solver conditions.
	 */
	public final void renumberShapes() {
		// Needs a non-null background, which dispose clears. Every shape is remapped first so
		// that the map is complete before the solver rules and the timing data are rewritten from
		// it.
		this.background.setShapeID(this.getId());
		HashMap map = new HashMap();
		
		// Change the slide shape ids
		this.remapShapeIds(shapeList, map);
		
		// Change the IDs of any shapes affected by solver rules
		DrawingUtil.remapConnectorIds(this.getSolverContainer().getRules(), map);
		
		// Change the IDs referred to by the timing data
		if (this.timing != null) {
			this.timing.remapShapeIds(map);
		}
	}
	
	/**
	 * Assign new shape ids and store the mapping from old to new.
	 */
	private void remapShapeIds(ShapeList list, Map map) {
		// Each new id comes from getType, which takes the next free id from the document's id map.
		// The map goes from the boxed old id to the new one; if two shapes share an old id, the
		// later entry wins.
		for (int nIndex = 0; nIndex < list.size(); nIndex++) {
			IShape shape = list.takeAt(nIndex);
			if (shape instanceof GroupShape) {
				GroupShape group = (GroupShape)shape;
				remapShapeIds(group.getChildren(), map);
			}
			long nOldID = shape.getShapeID();
			this.getId();
			long nNewID = this.getType();
			shape.setShapeID(nNewID);
			map.put(nOldID, nNewID);
		}
	}
	
	/**
   * Internal destroy method.
   */
  private void releaseContents(boolean includingThumbnail) {
  	if (this.shapeList != null) {
  		
      for (int i = 0; i < this.shapeList.size(); i++) {
        IShape sh = this.shapeList.takeAt(i);
        // A table holds one text document per cell, so cells are released one by one rather than
        // through a shape textbox.
        if (sh instanceof ShowTableShape) {
          TableElementList rows = ((ShowTableShape)sh).getTableRowList();
          
          for (int j = 0; j < rows.size(); j++) {
            TableRow row = (TableRow) rows.get(j);
            TableElementList cells = row.getTableCellList();
          
            for (int k = 0; k < cells.size(); k++) {
              TableCell cell = (TableCell) cells.get(k);
              DefaultStyledDocument doc = cell.getTextBody().doc;
              // A failure in one cell does not stop the release of the remaining cells and shapes.
              try {
                if (doc != null) {
                  doc.releaseResources();
                }
              }
              catch (Exception e) {
                // failures while releasing a cell document are ignored
              }
            }
          }
        }
        else {
          ClientTextbox ctb = (ClientTextbox) sh.getOwnObjectProperty(IShape.legacyKey7);
          DefaultStyledDocument doc = 
              ctb instanceof ShowClientTextbox ? ((ShowClientTextbox) ctb).getTextDoc() : null;
          
          // clearTextDoc after releaseResources keeps the textbox from holding the released
          // document.
          if (doc != null) {
            doc.releaseResources();
            ((ShowClientTextbox)ctb).clearTextDoc(null);
          }
        }
        
        // The blip id is preferred when BlipFormat.intKeyOne is defined, else the fill's blip
        // index; a key of zero or below removes nothing. This path dereferences showDoc.
        if (includingThumbnail) {
          int thumbnailKey = 0;
          if (sh.getBlipFormat().isDefined(BlipFormat.intKeyOne)) {
            thumbnailKey = sh.getBlipFormat().getBlipId();
          } else if (sh.getFillFormat().isDefined(FillFormat.intKeyOne)) {
            thumbnailKey = sh.getFillFormat().getBlipIndex();
          }
          if (thumbnailKey > 0) {
            this.showDoc.getThumbnailStorage().removePicture(thumbnailKey);
          }
        }

        sh.removeAllModelListener();
        if(sh instanceof ShowAutoShape) {
        	((ShowAutoShape)sh).dispose();
        }
      }
      
      // The ShapeRange object is kept and only emptied, so references from getShapeList stay valid
      // until dispose nulls the field.
      this.shapeList.clear();
    }
  	
  	this.commentList.clear();
	  this.linkInfo = null;
	  this.timing = null;
	  if (this.background != null) {
      this.background.removeAllModelListener();
	    this.background = null;
	  }
	  this.transition = null;
	  this._transition = null;
	  this.solver = null;
	  this.notes = null;
	  this.headersFooters = null;
	  this.name = null;
    this.layoutType = SlideLayoutType.DEFAULT;
    this.themeKey = null;
    this.colorMap = null;
    // While empty, hasMasterBackground is false and load will try to refill the slide.
    this.empty = true;
  }
  
	/**
	 * Installs the state that unload and the ShowDoc constructor rely on. It creates new link
	 * info, whose no-argument constructor sets both ids to 0 and all three master flags true. It
	 * also makes a filled ShowAutoShape background owned by this slide and a fresh SSlideInfoAtom.
	 */
	private void initDefaults() {
		this.linkInfo = new SlideLinkInfo();

		this.background = new ShowAutoShape();
		FillFormat fillFormat = new FillFormat();
		fillFormat.setFillEnabled(true);
		MSOColor c = new MSOColor(0);
		c.type = 8;
		c.value = 0;
		fillFormat.setColor(c);
		this.background.setFillFormat(fillFormat);
		this.background.setContainer(this);
		this._transition = new SSlideInfoAtom();
	}

  public final synchronized int getSlideId() {
		return this.slideId;
	}

	/**
   * This method returns true if it is not ignored while slide show.
   */
  public final boolean isVisible() {
  	return this.visible;
  }
  
	/**
	 * Get the index of the slide within its parent document.
	 */
	public final int getIndex() {
		// Returns -1 when detached; otherwise the slide's position in the document's list.
		return this.showDoc == null ? -1 : this.showDoc.indexOfSlide(this);
	}

	public final URI getThemeKey() {
		return this.themeKey;
	}

	public final ColorMap getColorMap() {
		return this.colorMap;
	}
	
  /**
   * Returns true if the text document of any shape reports empty shape text.
   */
	public final boolean hasText() {
		// Returns true at the first top-level shape whose text document reports isEmptyShapeText.
		// Shapes without a document and group children are not examined, and an empty list gives
		// false.
		boolean bEmpty = false;
		for (int nIndex = 0; nIndex < shapeList.size(); nIndex++) {
			DefaultStyledDocument theDoc = ShowTextUtils.getTextDocument(shapeList.takeAt(nIndex));
			if (theDoc != null && theDoc.isEmptyShapeText()) {
				bEmpty = true;
				break;
			}
		}
		return bEmpty;
	}
	
	/**
	 * Acts only while empty. It passes type 1 for a master, 2 for a layout or 3 for an ordinary
	 * slide, with slideId, to PartialLoader.load. empty is cleared only on success, so a failed
	 * load can be retried.
	 */
	public final synchronized void load() {
	  if (empty) {
	    long start = System.currentTimeMillis();
	    StringBuilder msg = new StringBuilder();
	    int type = 0;
      // isMaster is tested before isLayout; subclasses override these to pick the type.
      if (this.isMaster()) {
        type = 1;
        msg.append("Master.load:").append(this.slideId);
        
      } else {
        if (this.isLayout()) {
          type = 2;
          msg.append("Layout.load:").append(this.slideId);
          
        } else {
          type = 3;
          msg.append("Slide.load:").append(this.sourceIndex);
        }
      }
      
      if (PartialLoader.load(type, this.slideId)) {
        TFLog.d(TFLog.Category.SHOW, msg.toString() + " " + (System.currentTimeMillis() - start) + " ms.");
        this.empty = false;
      } else {
        TFLog.d(TFLog.Category.SHOW, msg.toString() + " failed. " + (System.currentTimeMillis() - start) + " ms.");
      }
	  }
  }

	/**
	 * Skips slides that are already empty or marked modified, so edits are not discarded.
	 * Otherwise it releases contents while keeping thumbnails and reinstalls defaults, leaving
	 * empty true.
	 */
	public final synchronized void unload() {
		if (!empty && !modified) {
		  StringBuilder msg = new StringBuilder();
      if (this.isMaster()) {
        msg.append("Master.unload:").append(this.slideId);
      } else {
        if (this.isLayout()) {
          msg.append("Layout.unload:").append(this.slideId);
        } else {
          msg.append("Slide.unload:").append(this.sourceIndex);
        }
      }
      
      long start = System.currentTimeMillis();
      this.releaseContents(false);
      // Needed because releaseContents nulls background, linkInfo and _transition, which
      // setMasterId, setVisible's callers, colorAt and renumberShapes dereference.
      initDefaults();
      TFLog.d(TFLog.Category.SHOW, msg.toString() + " " + (System.currentTimeMillis() - start) + " ms.");
		}		
	}
	
	/**
	 * Get the comments for this slide.
	 */
	public final List getCommentList() {
		return this.commentList;
	}
	
	/**
	 * Get a string for the GUI representing the slide.
	 * 
	 * @return this slide's title.
	 */
	public final String getTitle() {
		// Cuts the buffer back to "Slide #" and appends getIndex: the third slide gives "Slide
		// #2", a detached slide "Slide #-1".
		this.title.delete(7, this.title.length());
		this.title.append(this.getIndex());
		return this.title.toString();
	}
	
	/**
	 * Create a new shape of the given type contained in this slide.
	 */
	@Override
	public final IShape findShape(int id, boolean bShapeID, boolean bCopyFormat) {
		// Creates a new ShowAutoShape on every call instead of searching. bShapeID takes the next
		// free id from getType, bCopyFormat merges a copy of the document's root shape format, and
		// id becomes the shape type. The shape is owned by this slide but is not added to
		// shapeList.
		AutoShape shape = new ShowAutoShape();
		
		if (bShapeID) {
			this.getId();
			shape.setShapeID(Long.valueOf(this.getType()));
		}
		
    if (bCopyFormat) {
			// The new shape starts from a copy of the document's root shape format. For effect
			// types, textFormat is cleared on that copy before it is merged in.
			IShape t = ((DrawingModel)this.showDoc).getRootShape().copy();
			
	    if (ShapeTypeUtil.isShadowEffectType(id)) {
	      ((DefaultShape)t).setOwnObjectProperty(IShape.textFormat, null);
	    }
			
			shape.putAllFrom((Format) t);
		}
		
		shape.setShapeType(id);
		shape.setContainer(this);

		return shape;
	}

	/**
	 * Tests each top-level shape before looking inside it when it is a group, returning the first
	 * match in list order or null.
	 */
	@Override
	public final IShape findShapeById(long lShapeID) {
		for (int i=0; i < shapeList.size(); i++) {
			IShape shape = shapeList.takeAt(i);
			if (shape != null && shape.getShapeID() == lShapeID) {
				return shape;
			}
			
			// DrawingML 문서에서는 lShapeID를 갖는 shape이 group 안에 들어가 있는 경우도 있어, group 안에서도 shape을 뒤져보게 한다.
			if (shape instanceof GroupShape) {
				IShape candidate = ((GroupShape)shape).findShapeById(lShapeID);
				if (candidate != null) {
					return candidate;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Does not look at any shape; it only wraps rect in RectangularBounds.
	 */
	@Override
	public final Bounds findShapesInRect(Rectangle rect) {
		return new RectangularBounds(rect);
	}

	public final void setColorMap(ColorMap colorMap) {
		this.colorMap = colorMap;
	}

	/**
	 * Set the background shape of this slide.
	 * 
	 * @param shape	The background shape
	 */
	@Override
	public final void addShape(IShape shape) {
		// Shapes for the slide's own list go through addShape2 instead.
		this.background = shape;
	}
	
	public final void setSolver(SolverContainer solver) {
		this.solver = solver;
	}

	public final void setNotes(Notes notes) {
		this.notes = notes;
	}

  public final void addComment(ShowComment comment) {
    this.commentList.add(comment);
	}

	public final void setHeadersFooters(ShowHeaderFooter headersFooters) {
		this.headersFooters = headersFooters;
	}

	public final void setTransition(SlideTransition transition) {
		this.transition = transition;
	}

	public void setName(String name) {
		this.name = name;
	}

  public final void setThemeKey(URI themeKey) {
		this.themeKey = themeKey;
  }
	
	public boolean isMaster() {
		return false;
	}
	
  /**
   * Maps the scheme index through the resolved color map, inherited when this slide has none. It
   * then reads the AWT color from getColorScheme at the mapped key's index.
   */
  @Override
  public final Color colorAt(int index) {
    ColorMap colorMap = this.getResolvedColorMap();
    ColorSchemeKey key = ColorSchemeKey.fromIndex(index);

    key = colorMap.getMappedKey(key);
    return getColorScheme().getAwtColor(key.getIndex());
  }

	public final void setMasterId(int id) {
		this.linkInfo.masterId = id;
	}

	/**
	 * Add a shape to this slide.
	 * 
	 * @param shape	The shape to be added
	 */
	public final void addShape2(IShape shape) {
		this.shapeList.add(shape);
	}
	
  public final void setNotesText(String text) {
    if (notes == null) {
      notes = new Notes();
    }

    notes.setNoteText(text);
  }
  

  public final void setUsesMasterScheme(boolean b) {
    this.linkInfo.setUsesMasterScheme(b);
  }

	public boolean isLayout() {
		return false;
	}
	
	/**
	 * return layout name.
	 */
	public String getName() {
		return this.name;
	}

	public final void removeShape(IShape shape) {
	  this.shapeList.remove2(shape);
	}

  public final void setUsesMasterBackground(boolean b) {
    this.linkInfo.setUsesMasterBackground(b);
  }

  public final void setUsesMasterObjects(boolean b) {
    this.linkInfo.setUsesMasterObjects(b);
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
  	// Hiding a slide creates the record if missing; showing one only updates a record that already
  	// exists.
  	if (this._transition == null && !visible) {
  	  this._transition = new SSlideInfoAtom();
  	}
  	if (this._transition != null) {
  	  this._transition.setLoopSound(!visible);
  	}
  }  
  
  @Override
  public final DrawingModel getPage() {
    return this.showDoc;
  }

	@Override
	public IShape getParentShape() {
		// A loaded slide using the master background delegates to its counterpart; an empty slide
		// always returns its own background, because hasMasterBackground is false while empty.
		return hasMasterBackground() ? this.showDoc.getCounterpart(this).getParentShape() : this.background;
	}

	@Override
	public final ShapeList getShapes() {
		return this.shapeList;
	}

	@Override
	public final SolverContainer getSolverContainer() {
		// Created on demand, so renumberShapes still works after releaseContents has nulled it.
		if (this.solver == null) {
			this.solver = new SolverContainer();
		}
		return this.solver;
	}

  @Override
  public final long getId() {
    // The drawing id of a slide is its highest shape cluster number (0 while it has none).
    int[] clusters = ((DrawingModel)this.showDoc).getIdMap().getClusterNumbers(this);
    int max = 0;
    // For example, clusters {1, 4, 2} give 4.
    for (int c : clusters) {
      max = Math.max(max, c);
    }
    return max;
  }

	public ColorMap getResolvedColorMap() {
		// Recurses through counterparts until one has a non-null map.
		return this.colorMap == null ? this.showDoc.getCounterpart(this).getResolvedColorMap() : this.colorMap;
	}

	@Override
	public final int getType() {
    // As Sheet does: the type slot carries the next free shape id of this container.
    return ((DrawingModel)this.showDoc).getIdMap().nextShapeId(this);
  }

  /**
   * Derives header and footer flags from placeholders found on the slide. Key 3 turns on the date
   * flags, key 5 the footer and key 4 the slide number. The shape found for key 3 must carry a
   * ShowClientTextbox.
   */
  public ShowHeaderFooter buildHeadersFooters() {
    ShowHeaderFooter hf = new ShowHeaderFooter();
    
    IShape shape = PlaceholderUtil.findSlideShape(this, 3);
    if (shape != null) {
      hf.dateVisible = true;
      hf.userDateVisible = true;
      
      ShowClientTextbox textbox = (ShowClientTextbox)shape.getClientTextbox();
      DefaultStyledDocument doc = textbox.getTextDoc();
      // Scans character by character; the first field of type 4087 or 4088 switches from user date
      // to today's date and ends the scan.
      for (int i = 0; i < doc.getLength(); i++) {
        FieldData field = TextAttributes.getFieldData(doc.getCharacterElement(i));
        if (field == null) {
          continue;
        }
        if (field.type == 4087 || field.type == 4088) {
          hf.todayDateVisible = true;
          hf.userDateVisible = false;
          break;
        }
      }
      
    }

    shape = PlaceholderUtil.findSlideShape(this, 5);
    if (shape != null) {
      hf.footerVisible = true;
    }
    
    shape = PlaceholderUtil.findSlideShape(this, 4);
    if (shape != null) {
      hf.slideNumberVisible = true;
    }
    
    return hf;
  }

  public void dispose() {
    // Runs before showDoc is nulled because thumbnail removal reads the document's thumbnail
    // storage.
    this.releaseContents(true);
    if (this.shapeList != null) {
      this.shapeList = null;
    }
    if (this.showDoc != null) {
      this.showDoc = null;
    }
  }

  /**
   * Takes the next shape id of the slide: one above the highest id its shapes have and above
   * every id taken before.
   */
  public final void increaseShapeID() {
    // lastShapeID starts at 0 and, being transient, returns to 0 after deserialization. For
    // example, shape ids 3 and 7 with lastShapeID 5 give 8.
    long max = lastShapeID;
    ShapeList shapes = getShapes();
    for (int i = 0; i < shapes.size(); i++) {
      max = Math.max(max, shapes.takeAt(i).getShapeID());
    }
    lastShapeID = max + 1;
  }

  /** The id the last increaseShapeID took. */
  public final long getLastShapeID() {
    return lastShapeID;
  }

  private transient long lastShapeID;

  /** The locale the slide's text is shown in. */
  public final java.util.Locale getLocaleCode() {
    return com.tf.show.util.ShapeInheritance.getDisplayLocale();
  }

  public URI resolveThemeKey() {
    // Recurses through counterparts until one has its own theme key.
    return this.themeKey == null ? this.showDoc.getCounterpart(this).resolveThemeKey() : this.themeKey;
  }

	/**
	 * Climbs from slide to layout to master until one has its own transition. A master ends the
	 * climb even with a null transition, and a slide without a layout gives null.
	 */
	public final SlideTransition resolveTransition() {
    Slide ancestor = this;
    
    while (ancestor.transition == null && !ancestor.isMaster()) {
      if (ancestor.isLayout()) {
        ancestor = ancestor.showDoc.getMasterForLayout((Layout) ancestor);
      } else {
        ancestor = ancestor.showDoc.getLayoutForSlide(ancestor);
        if (ancestor == null) {
          return null;
        }
      }
    }
    
    return ancestor.transition;
  }

  public final SlideTransition getTransition() {
    return this.transition;
  }
  
  public final ShowHeaderFooter getHeadersFooters() {
    return this.headersFooters;
  }

  public final boolean usesMasterScheme() {
    return this.linkInfo.usesMasterScheme();
  }

  /**
   * Synchronized like load and unload because it reads empty.
   */
  public final synchronized boolean hasMasterBackground() {
    return !empty && this.linkInfo.usesMasterBackground();
  }

  public final boolean usesMasterObjects() {
    return this.linkInfo.usesMasterObjects();
  }

  public final int getMasterId() {
    return this.linkInfo.masterId;
  }

  /**
   * With the master-scheme flag set, it uses the master's resolved theme, cast to DrawingMLTheme.
   * Otherwise it uses this slide's resolved theme, falling back to the master's theme when that
   * theme has no color scheme.
   */
  public final ColorScheme getColorScheme() {
    ColorScheme scheme;
    if (this.linkInfo.usesMasterScheme()) {
      Master master = ShapeStyleUtil.getMaster(this.showDoc, this);
      DrawingMLTheme theme = (DrawingMLTheme) this.showDoc.getTheme(master.resolveThemeKey());
      scheme = theme.getColorScheme();

    } else {
      scheme = this.showDoc.getTheme(this.resolveThemeKey()).getColorScheme();
      if (scheme == null){
        scheme = this.showDoc.getTheme(ShapeStyleUtil.getMaster(this.showDoc, this).resolveThemeKey()).getColorScheme();
      }
    }
    
    return scheme;
  }

  public final IShape getOwnBackground() {
    return this.background;
  }

  public final Notes getNotes() {
    // Never returns null; a missing Notes is created and kept.
    if (this.notes == null) {
      this.notes = new Notes();
    }
    return this.notes;
  }
  
  public final String getNotesText() {
    return (notes != null) ? notes.getNoteText() : null;
  }

  /** As getNotesText. */
  public final String getNoteText() {
    return getNotesText();
  }
 
  public final String getNotesTitle() {
    return (notes != null) ? notes.getText() : null;
  }
}
