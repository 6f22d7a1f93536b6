package com.lordedor.animation;

import com.lordedor.animation.jni.JNIAnimationManager;

public final class ShowAnimationController {

	public JNIAnimationManager jniManager = null;
	public long nativeHandle;
	
	public ShowAnimationController() {
		jniManager = new JNIAnimationManager();
		nativeHandle=jniManager.CreateShowAnimationManager();
	}
	
	/**
	 * A second call skips the native destroy because jniManager is already null. Calling attach
	 * after release throws NullPointerException.
	 */
	public final void release() {
		if(jniManager!=null) {
			jniManager.DestroyShowAnimationManager(nativeHandle);
		}
		jniManager = null;
		nativeHandle = 0;
	}
	
	public final void attach(long pActor, int order) {
		jniManager.Attach(nativeHandle, pActor, order);
	}

	/**
	 * Frees the native manager if release was never called.
	 */
	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		release();
	}	
}
