package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.LevelCounters;
import com.tf.write.filter.xmlmodel.XmlWriter;
import com.tf.write.filter.xmlmodel.office.CustomProperties;
import com.tf.write.filter.xmlmodel.office.DocumentProperties;
import com.tf.write.filter.xmlmodel.vml.DocOleData;
import com.tf.write.filter.xmlmodel.vml.ShapeAttributes;
import com.tf.write.filter.xmlmodel.vml.VmlElement;

/**
 * WordProcessingML 변환 operation에서 공통으로 사용되는 정보.
 */
public final class DocumentContext implements XmlWriter {
	/** 문단, 글자 등 style로 등록된 속성 */
	public StyleSheet styleSheet;
	/** 번호매기기 목록 */
	public ListTable listTable;

	/** 글꼴 목록 */
	public FontTable fontTable;
	/** 본문 */
	public Body body;

	/** 문서 속성 */
	public DocumentProperties documentProperties;
	/** custom 속성 */
	public CustomProperties customProperties;
	/** 문서 속성들 */
	public DocumentSettings documentSettings;

	/** VML element */
	public VmlElement vmlElement;
	public DocOleData oleData;
	public ShapeAttributes shapeAttributes;

	/** 문서 내 file들이 있는 path */
	public String rootPath;
	/** media file(graphic file)들이 있는 path */
	public String mediaPath;
	/** embedded file들이 있는 path */
	public String embedPath;
	/** URL prefix of exported images for the HTML img fallback of shapes; null writes no img */
	public String imageUrlPrefix;
	/** directory that holds the image folder */
	public String imagePath;
	/** name of the folder the shape images are written to */
	public String imageFolder;

	public int nextId = -1;
	/** running number of the body being written; reset when a body starts */
	public int counter;
	/** kind of note reference being written: 1 inside a header or footer */
	public int footnoteRefType;
	/** where list numbers come from when list text is resolved; null resolves none */
	public Object numberingSource;
	/** 1 and -1 leave list text unresolved */
	public int numberingMode;
	LevelCounters levelCounters = null;
	/** picture files written while the document is read (the RTF reader numbers them pict_1, pict_2...) */
	private final java.util.Vector pictureList = new java.util.Vector();

	
	/**
	 * 생성자.
	 */
	public DocumentContext() {
		// The tables and settings are created here, so they are never null after construction.
		// vmlElement and oleData start null and must be checked before use.
		documentProperties = new DocumentProperties();
		customProperties = new CustomProperties();
		fontTable = new FontTable();
		listTable = new ListTable();
		styleSheet = new StyleSheet();
		documentSettings = new DocumentSettings();

		body = new Body();
		vmlElement = null;
		oleData = null;
		shapeAttributes = new ShapeAttributes();

		rootPath = null;
		mediaPath = null;
		embedPath = null;
	}
	
	/**
	 * 스타일을 등록한다. 같은 ID의 스타일이 이미 있으면 무시한다.
	 * @param style 등록할 스타일
	 */
	public final java.util.Vector getPictureList() {
		return pictureList;
	}

	public final void registerStyle(BaseStyle style) {
		StyleSheet sheet = this.styleSheet;
		// The first registration of a style ID wins. Later styles with the same ID are ignored
		// entirely, including their default flag.
		if (sheet.stylesById.get(style.getStyleId()) == null) {
			// styleIds keeps registration order.
			sheet.styleIds.add(style.getStyleId());
			sheet.stylesById.put(style.getStyleId(), style);
			if (style.getDefault() != null && style.getDefault()) {
				// defaultStyles holds one style per type, and a later default of the same type
				// replaces the earlier one.
				sheet.stylesCache.put(new Integer(style.styleType), style);
			}
		}
	}
	
	/**
	 * XML을 기록한다.
	 * @param docContext 문서 context
	 * @param serial Serializer
	 */
	@Override
	public final void write(DocumentContext docContext, TagTrackingSerializer serial) {
		// This context is never serialized itself; write only flags a debug message.
		if(DebugLog.DEBUG) {
			DebugLog.checkMessage(false, "not used");
		}
	}
}
