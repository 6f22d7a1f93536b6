/*
 * STAND-IN for libAndroidExport.so, the native slide animation engine behind
 * com.lordedor.animation.jni.JNIAnimationManager (loaded by ShowFlags.loadNativeLibrary for the
 * slide show's SlideAnimationRenderer). The real engine is outside code that is not part of this
 * project; this plain replacement only lets the show's own Java code run on a host.
 *
 * What it does: it keeps the handles the Java side makes (controller, actor set, shape
 * variables) and the shape variables: what is set for a shape between StartVariableInput and
 * FinishVariableInput is given back as the state before the effect (current = false) and, as no
 * effect plays, as the current state too. The Java side hands the engine slide ids only, no
 * timing tree, so it holds no timing data for any slide, makes no actors and plays no steps: a
 * begun build (DoOnBeginAction) is finished at the next Update or click, and GetState then
 * reports 4 (finished). IsChanged tells a shape whose state was put in and not yet read out
 * (FinishVariableOutput); IsDrawable tells a fill that differs from the one set (the cached picture
 * of the shape no longer shows it). Effect, filter and preset class read 0 (none).
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o libAndroidExport.so AndroidExport.c
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define STATE_PLAYING 0
#define STATE_FINISHED 4

typedef struct {
	double x, y, w, h, rotate, scaleX, scaleY, opacity;
	jlong fillColor;
	jboolean visible, flipH, flipV, fillOn, strokeOn;
} State;

typedef struct {
	jlong id;
	State set, cur;
	int changed;
} Shape;

typedef struct {
	Shape *shapes;
	int count, cap, sel;
} Variables;

typedef struct {
	int state, begun;
} Controller;

typedef struct {
	int count;
} Actors;

static const State none;
static State scratch;

#define FN(ret, name, ...) JNIEXPORT ret JNICALL \
	Java_com_lordedor_animation_jni_JNIAnimationManager_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

static int find(Variables *v, jlong id) {
	for (int i = 0; v && i < v->count; i++) {
		if (v->shapes[i].id == id) {
			return i;
		}
	}
	return -1;
}

/* The selected shape's state before the effect or now; zeros when none is selected. */
static const State *out(jlong h, jboolean current) {
	Variables *v = (Variables *) (intptr_t) h;
	if (!v || v->sel < 0) {
		return &none;
	}
	return current ? &v->shapes[v->sel].cur : &v->shapes[v->sel].set;
}

static State *in(jlong h) {
	Variables *v = (Variables *) (intptr_t) h;
	return v && v->sel >= 0 ? &v->shapes[v->sel].set : &scratch;
}

/* ---- controller ---- */

FN(jlong, CreateShowAnimationManager) {
	return (jlong) (intptr_t) calloc(1, sizeof(Controller));
}

FN(void, DestroyShowAnimationManager, jlong h) {
	free((void *) (intptr_t) h);
}

/* No actors are made, so there is nothing to attach. */
FN(void, Attach, jlong h, jlong actors, jint order) {
}

/* The engine writes animated values through the variables; with no steps it never does. */
FN(void, SetVariableExternFactory, jlong h, jlong variables, jint slideId) {
}

FN(void, MakeActors, jlong h, jlong actors, jint slideId) {
	if (actors) {
		((Actors *) (intptr_t) actors)->count = 0;
	}
}

FN(jboolean, IsContainTimingData, jlong h, jint slideId) {
	return JNI_FALSE;
}

FN(void, DoOnBeginAction, jlong h, jdouble time) {
	Controller *c = (Controller *) (intptr_t) h;
	if (c) {
		c->begun = 1;
		c->state = STATE_PLAYING;
	}
}

/* A click goes on past the build's next step; there is none, so the build ends. */
FN(void, OnClick, jlong h, jlong shapeId) {
	if (h) {
		((Controller *) (intptr_t) h)->state = STATE_FINISHED;
	}
}

/* A begun build has no steps left at any time: it ends, and no shape changed. */
FN(jboolean, Update, jlong h, jdouble time) {
	Controller *c = (Controller *) (intptr_t) h;
	if (c && c->begun) {
		c->state = STATE_FINISHED;
	}
	return JNI_FALSE;
}

FN(jint, GetState, jlong h) {
	return h ? ((Controller *) (intptr_t) h)->state : STATE_FINISHED;
}

/* ---- actors ---- */

FN(jlong, CreateActorSet) {
	return (jlong) (intptr_t) calloc(1, sizeof(Actors));
}

FN(void, DestroyActorSet, jlong h) {
	free((void *) (intptr_t) h);
}

/* ---- shape variables ---- */

FN(jlong, CreateShapeVariables) {
	Variables *v = calloc(1, sizeof(Variables));
	if (v) {
		v->sel = -1;
	}
	return (jlong) (intptr_t) v;
}

FN(void, DestroyShapeVariables, jlong h) {
	Variables *v = (Variables *) (intptr_t) h;
	if (v) {
		free(v->shapes);
		free(v);
	}
}

FN(void, SelectShape, jlong h, jlong shapeId) {
	Variables *v = (Variables *) (intptr_t) h;
	if (v) {
		v->sel = find(v, shapeId);
	}
}

FN(void, StartVariableInput, jlong h, jlong shapeId) {
	Variables *v = (Variables *) (intptr_t) h;
	if (!v) {
		return;
	}
	v->sel = find(v, shapeId);
	if (v->sel < 0) {
		if (v->count == v->cap) {
			int cap = v->cap ? v->cap * 2 : 16;
			Shape *grown = realloc(v->shapes, cap * sizeof(Shape));
			if (!grown) {
				return;
			}
			v->shapes = grown;
			v->cap = cap;
		}
		v->sel = v->count++;
		v->shapes[v->sel] = (Shape) {.id = shapeId};
		v->shapes[v->sel].set.scaleX = v->shapes[v->sel].set.scaleY = 1.0;
	}
}

/* No step plays, so the current state is what was set; it waits to be read out. */
FN(void, FinishVariableInput, jlong h) {
	Variables *v = (Variables *) (intptr_t) h;
	if (v && v->sel >= 0) {
		v->shapes[v->sel].cur = v->shapes[v->sel].set;
		v->shapes[v->sel].changed = 1;
	}
}

FN(void, FinishVariableOutput, jlong h) {
	Variables *v = (Variables *) (intptr_t) h;
	if (v && v->sel >= 0) {
		v->shapes[v->sel].changed = 0;
	}
}

FN(jboolean, IsChanged, jlong h, jlong shapeId) {
	Variables *v = (Variables *) (intptr_t) h;
	int i = find(v, shapeId);
	return i >= 0 && v->shapes[i].changed;
}

FN(jboolean, IsDrawable, jlong h, jlong shapeId) {
	Variables *v = (Variables *) (intptr_t) h;
	int i = find(v, shapeId);
	if (i < 0) {
		return JNI_FALSE;
	}
	State *s = &v->shapes[i].set, *c = &v->shapes[i].cur;
	return c->fillOn != s->fillOn || c->fillColor != s->fillColor || c->opacity != s->opacity;
}

#define GET(ret, name, field) FN(ret, name, jlong h, jboolean current) { return out(h, current)->field; }
#define SET(name, type, field) FN(void, name, jlong h, type value) { in(h)->field = value; }

GET(jboolean, IsVisible, visible)
SET(SetVisible, jboolean, visible)
GET(jdouble, GetX, x)
GET(jdouble, GetY, y)
GET(jdouble, GetW, w)
GET(jdouble, GetH, h)
SET(SetX, jdouble, x)
SET(SetY, jdouble, y)
SET(SetW, jdouble, w)
SET(SetH, jdouble, h)
GET(jdouble, GetRotate, rotate)
SET(SetRotate, jdouble, rotate)
GET(jdouble, GetScaleX, scaleX)
GET(jdouble, GetScaleY, scaleY)
SET(SetScaleX, jdouble, scaleX)
SET(SetScaleY, jdouble, scaleY)
GET(jboolean, GetFlipH, flipH)
GET(jboolean, GetFlipV, flipV)
SET(SetFlipH, jboolean, flipH)
SET(SetFlipV, jboolean, flipV)
GET(jboolean, IsFillOn, fillOn)
SET(SetFillOn, jboolean, fillOn)
GET(jlong, GetFillColor, fillColor)
SET(SetFillColor, jlong, fillColor)
GET(jdouble, GetStyleOpacity, opacity)
SET(SetStyleOpacity, jdouble, opacity)
SET(SetStrokeOn, jboolean, strokeOn)

/* No step shears a shape or plays an effect on it. */
FN(jdouble, GetXShear, jlong h, jboolean current) {
	return 0;
}

FN(jint, GetEffectTransition, jlong h, jboolean current) {
	return 0;
}

FN(jint, GetEffectFilter, jlong h, jboolean current) {
	return 0;
}

FN(jdouble, GetEffectProgress, jlong h, jboolean current) {
	return 0;
}

FN(jint, GetPresetClass, jlong h, jboolean current) {
	return 0;
}
