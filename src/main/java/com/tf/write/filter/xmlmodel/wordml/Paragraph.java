/*
 * Collects a paragraph's runs through visit and writes them as a w:p element. An optional
 * StartFragment instruction goes before the element and an EndFragment instruction right after its
 * opening tag. The paragraph properties are written before the runs. write releases the properties
 * and the run list when it finishes, so each instance can be written only once. Debug builds check
 * this single use.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.FlagSetter;
import com.tf.write.filter.xmlmodel.ModelRegistry;
import com.tf.write.filter.xmlmodel.ModelVisitor;

import java.util.Enumeration;
import java.util.Vector;

public final class Paragraph implements FlagSetter, ModelVisitor, ElementWriter {
    /**
     * 이 paragraph의 ParaProps
     */
    protected ParagraphProperties container = null;

    /**
     * 이 paragraph의 run들을 담은 Vector
     */
    protected Vector runs = new Vector();

    /**
     * fragment 속성에 대한 처리
     */
    private boolean startFragment = false;
    public boolean endFragment = false;
    private boolean instanceUsed = false;

    public final ContainerElement getRun(int index) {
        return (ContainerElement)this.runs.elementAt(index);
    }
    /**
     * @return Returns the runs.
     */
    public final Enumeration getRuns() {
        return this.runs.elements();
    }

    /**
     * The option argument is ignored. The debug check's message says properties may be attached
     * only once.
     */
    public final void attach(ParagraphProperties containper, boolean option) {
        if (DebugLog.DEBUG) {
            DebugLog.checkMessageTrace(this.container == null, "단 한번만 설정할 수 있다.", true);
        }

        ModelRegistry.getInstance();

        this.container = containper;
    }
    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts) {
        // Delegates with null section properties, so no section properties are written.
        this.write(context, ts, null);
    }
    @Override
    public final void write( DocumentContext context, TagTrackingSerializer ts, SectionProperties sectionProps) {
        if (DebugLog.DEBUG) {
            // The single-use flag is set only in debug builds, so release builds do not track
            // reuse.
            DebugLog.checkMessageTrace( ! this.instanceUsed, "이미 사용된 instance입니다."+this, true);
            this.instanceUsed = true;
        }

        if (this.startFragment) {
            ts.writeInstruction("StartFragment");
        }

        ts.beginTag("w:p");
        if (this.endFragment) {
            ts.writeInstruction("EndFragment");
        }

        if (this.container != null) {
            this.container.write(context, ts, sectionProps);
        } else if (sectionProps != null) {
            this.container = new ParagraphProperties();
            this.container.write(context, ts, sectionProps);
        }
        for (int i = 0; i < this.runs.size(); i++) {
            ((ContainerElement)this.runs.elementAt(i)).write(context, ts);
        }
        ts.closeLastTag();

        /*
         * Memory 관리를 위해
         */
        this.container = null;
        // After this, runs is null, so the paragraph must not be used again. Later run accessors
        // or visit calls would throw NullPointerException.
        this.runs.removeAllElements();
        this.runs = null;
    }
    @Override
    public final void visit(ContainerElement run) {
        this.runs.addElement(run);
    }
    @Override
    public final void setFlag(boolean b) {
        // The argument is ignored; any call turns on the EndFragment instruction.
        this.endFragment = true;
    }

    public final ParagraphProperties getContainer() {
        return container;
    }

    public final ContainerElement getFirstRun() {
        // Throws when there are no runs, unlike getLastRun, which returns null.
        return (ContainerElement)runs.elementAt(0);
    }

    public final ContainerElement getLastRun() {
        return (runs.size() == 0) ? null : (ContainerElement)runs.elementAt(runs.size() - 1);
    }

    @Override
    public final void setOption( boolean b) {
        // The argument is ignored; any call turns on the StartFragment instruction.
        this.startFragment = true;
    }

    /**
     * Getter for run count.
     */
    public final int getRunCount() {
        return runs.size();
    }
}
