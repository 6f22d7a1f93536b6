/*
 * Abstract destination that passes every reader event to an inner ParagraphDestination built with
 * this object as its owner. Binary, byte, character and depth events are final, so subclasses
 * cannot intercept them. Control words, text and first-open/last-close may be overridden to act
 * before the forwarding or instead of it. Subclasses also supply the start, end, close and done
 * hooks.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;

public abstract class DelegatingBaseDestination extends AbstractDestination {
	protected ParagraphDestination inner;
	public DelegatingBaseDestination(RTFReader reader) {
		super(reader);
		// Created once per instance; every forwarding method depends on it being non-null.
		this.inner = new ParagraphDestination(reader, this);
	}

	public abstract void onStart();
	public abstract void onEnd();
	public abstract void onClose();
	public abstract boolean isDone();
	
	@Override
	public final void setBinary(boolean value) {
		inner.setBinary(value);
	}
	
	@Override
	public final void appendBytes(byte[] v) {
		inner.appendBytes(v);
	}

	@Override
	public boolean handleControl(ControlToken tok) {
		return inner.handleControl(tok);
	}

	@Override
	public boolean handleControlValue(ControlToken tok, int param) {
		return inner.handleControlValue(tok, param);
	}

	@Override
	public void handleText(String text) {
		inner.handleText(text);
	}

	@Override
	public final void appendChar(int ch) {
		inner.appendChar(ch);
	}

	@Override
	public final void onEnterDepth() {
		inner.onEnterDepth();
	}

	@Override
	public final void onLeaveDepth() {
		inner.onLeaveDepth();
	}

	@Override
	public void onFirstOpen() {
		inner.onFirstOpen();
	}

	@Override
	public void onLastClose() {
		inner.onLastClose();
	}
	
	@Override
	public final boolean isBinary() {
		return inner.isBinary();
	}

}
