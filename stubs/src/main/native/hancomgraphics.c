/*
 * STAND-IN for libhancomgraphics-<sdk>.so, the graphics back end that the native HWP engine
 * (hancomofficeengine) uses on a device. LordedorOfficeViewerActivity loads it before it creates
 * the engine view; the stand-in engine draws through android.graphics.Canvas itself, so this
 * library only has to load. It exports nothing.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o libhancomgraphics-19.so hancomgraphics.c
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	return JNI_VERSION_1_6;
}
