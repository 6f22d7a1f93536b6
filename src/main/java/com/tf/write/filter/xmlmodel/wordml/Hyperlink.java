package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.ModelVisitor;

import java.util.Vector;

/** word문서의 하이퍼링크 */
public class Hyperlink implements ModelVisitor, ContainerElement{
	/** 북마크 */
	public String bookmark = null;

	/** 대상 */
	public String target = null;

	/** 안내메세지 */
	public String screenTip = null;

	/** 외부 대상에 대한 말단지점을 나타내(mark up)는 북마크의 이름 */
	public String arbLocation = null;

	/** 마지막에 방문한 이런 링크를 갖지 않는다고 나타내(mark up)는 특성 */
	private Boolean noHistory = null;

	/** Hypertext 지시문의 목적지 */
	public String dest = null;
	
	/** Vector of Run instances. */
	protected Vector runs;
	
	// 이 링크의 한계
	private boolean startFragment = false;
	private boolean endFragment = false;
	
	/** link element를 초기화한다. */
	public Hyperlink()
	{
		this.runs = new Vector();
	}
	
	/**
	 * 링크를 구성하는 run의 개수를 얻는다.
	 * 
	 * @return 링크를 구성하는 run의 개수
	 */
	public final int getRunCount()
	{
		return this.runs.size();
	}
	
	/**
	 * run를 얻는다.
	 * @param index run의 위치
	 * 
	 * @return run instance, index가 범위를 벗어나면 null.
	 */
	public final ContainerElement getRun(int index)
	{
		if(DebugLog.DEBUG)
			DebugLog.checkMessageTrace(index < runs.size(), "run 갯수보다 index가 크면 안됩니다!!!!", true);
		
		// An index at or past the size returns null. A negative index passes this test, and
		// Vector.elementAt then throws ArrayIndexOutOfBoundsException.
		return index < runs.size() ? (ContainerElement)runs.elementAt(index) : null;
	}
	
	public void write(DocumentContext context, TagTrackingSerializer serializer)
	{
		// The StartFragment instruction comes before w:hlink and EndFragment after the closing
		// tag, so the pair brackets the whole link.
		if (startFragment)
			serializer.writeInstruction("StartFragment");
		
		// 링크 태그를 시작한다.
		serializer.beginTag("w:hlink"); //$NON-NLS-1$
		
		if(bookmark != null)
			serializer.attributeWithoutNamespace("w:bookmark", bookmark); //$NON-NLS-1$
		
		if(target != null)
			serializer.attributeWithoutNamespace("w:target", target); //$NON-NLS-1$
		
		if(screenTip != null)
			serializer.attributeWithoutNamespace("w:screenTip", screenTip); //$NON-NLS-1$
		
		if(arbLocation != null)
			serializer.attributeWithoutNamespace("w:arbLocation", arbLocation); //$NON-NLS-1$
		
		if(noHistory != null)
		{
			// Auto-unboxing is safe here because the null case is already excluded above.
			if(noHistory == true)
				serializer.attributeWithoutNamespace("w:noHistory", "true"); //$NON-NLS-1$ //$NON-NLS-2$
			else
				serializer.attributeWithoutNamespace("w:noHistory", "false"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if(dest != null)
			serializer.attributeWithoutNamespace("w:dest", dest); //$NON-NLS-1$
		
		// A link is expected to hold at least one run, but an empty link is still written, only
		// traced in debug.
		if(DebugLog.DEBUG)
			DebugLog.checkTrace(runs.size() > 0, true);

		for(int index = 0; index < runs.size(); ++index)
			((ContainerElement)runs.elementAt(index)).write(context, serializer);
		
		serializer.closeLastTag();
		
		if (this.endFragment)
			serializer.writeInstruction("EndFragment");
	}

	/**
	 * run을 링크에 추가한다.
	 */
	public final void visit(ContainerElement run)
	{
		// Runs are written in the order visit adds them.
		runs.addElement(run);
	}

	/**
	 * 링크 뒤에 EndFragment 지시문을 쓰도록 표시한다.
	 */
	public final void setFlag(boolean flag)
	{
		this.endFragment = flag;
	}

	/**
	 * 링크 앞에 StartFragment 지시문을 쓰도록 표시한다.
	 */
	public final void setOption(boolean option)
	{
		this.startFragment = option;
	}

}
