package com.tf.write.filter.doc;

import com.tf.write.filter.doc.structure.AnnotationPost;
import com.tf.write.filter.doc.structure.DateTime;
import com.tf.write.filter.doc.structure.FontFamilyName;
import com.tf.write.model.struct.StructReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
  * 문서의 기본정보를 적재하고 있다. 예를들면 글씨체, 작성자, 작성날짜 등등
 */
public final class TableData {
	int[] offsets = null;

	int[] indexes = null;

	/** 문서 정보 */
	WordDoc doc = null;

	/** FontFamilyName 리스트 */
	public Vector items = null;

	/** AnnotationPost 리스트 */
	public List records = null;

	public int count = 0;

	public DocRange primary = null;

	public DocRange secondary = null;

	public Vector names;

	/**
	  * @param document 문서 정보
	 */
	public TableData(WordDoc document) {
		this.doc = document;
	}

	/**
	  * FontFamilyName 리스트를 적재한다.
	  *
	  * @param headeread 읽어들일 스트림
	  * @param offset 스트림의 오프셋
	  * @param count 폰트 정보의 개수
	 */
	public final void loadItems(StructReader headeread, int offset, int count) {
		this.offsets = new int[count + 1];

		for (int i = 0; i < count + 1; ++i) {
			this.offsets[i] = (int) headeread.readUnsignedInt(offset);
			offset += 4;
		}

		this.items = new Vector(count);
		for (int i = 0; i < count; ++i) {
			FontFamilyName item = new FontFamilyName();
			item.read(headeread, offset);
			this.items.add(item);
			offset += 30;
		}
	}

	/**
	  * 문서 인덱스를 적재한다.
	  *
	  * @param headeread 읽어들일 스트림
	  * @param offset 스트림의 오프셋
	  * @param count 인덱스 갯수
	 */
	public final void loadIndexes(StructReader headeread, int offset, int count) {
		this.indexes = new int[count];

		for (int i = 0; i < count; ++i) {
			this.indexes[i] = (int) headeread.readUnsignedInt(offset);
			offset += 4;
		}
	}

	/**
	  * 주석의 레코드 정보를 적재한다.
	  *
	  * @param headeread 읽어들일 스트림
	  * @param offset 스트림의 오프셋
	  * @param count 레코드의 갯수
	 */
	public final void loadRecords(StructReader headeread, int offset, int count) {
		this.records = new ArrayList(count);
		for (int i = 0; i < count; ++i) {
			AnnotationPost data = new AnnotationPost();
			data.dttm = new DateTime();
			data.dttm.readFrom(headeread, offset);
			offset += 4;

			{
				int temp = headeread.readUnsignedShort(offset);
				data.fResolved = (byte) (temp & 0x01);
				data.unused = (short) ((temp & 0xFFFE) >> 1);
				offset += 2;

				data.cDepth = (int) headeread.readUnsignedInt(offset);
				offset += 4;
				data.diatrdParent = (int) headeread.readUnsignedInt(offset);
				offset += 4;

				temp = (int) headeread.readUnsignedInt(offset);
				data.fOWSDiscussionItem = (byte) (temp & 0x01);
				data.fInkAtn = (byte) ((temp & 0x02) >> 1);
				data.unused2 = (temp & 0xFFFC) >> 2;
				offset += 4;
			}

			this.records.add(data);
		}
	}

	/**
	  * 문자열 리스트를 적재한다.
	  *
	  * @param headeread 읽어들일 스트림
	  * @param offset 스트림의 오프셋
	  * @param size 읽기를 멈출 오프셋
	 */
	public final void loadNames(StructReader headeread, int offset, int size) {
		this.names = new Vector();
		for (; offset < size;) {
			int temp = headeread.readUnsignedShort(offset);
			offset += 2;
			this.names.add(DocUtil.readString(headeread, offset, temp));
			offset += temp * 2;
		}
	}
}
