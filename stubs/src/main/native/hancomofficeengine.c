/*
 * STAND-IN for libhancomofficeengine.so, the native HWP document engine behind
 * com.lordedor.office.LordedorOfficeEngine. The real engine is outside code that is not part of
 * this project; this plain replacement only lets the viewer's own Java code run on a host.
 *
 * What it does: open() reads an HWP 5 file (an OLE compound file), checks its FileHeader stream
 * (signature, password flag) and takes the document text from the PrvText stream (the preview
 * text HWP stores as UTF-16LE). It lays that text out on A4 pages in one plain font and draws
 * them through android.graphics.Canvas calls; paging, scrolling, zoom and find work on that
 * layout. It does not read the compressed BodyText records, so styles, tables and images are
 * not shown; HWP 3 files are reported as unsupported, HWPML (XML) as E_HWPML_IS_NOT_SUPPORTED,
 * and a password-protected file cannot be decrypted (E_NEED_PASSWORD, then E_WRONG_PASSWORD).
 *
 * Units: page sizes are in HWP units (1/7200 inch); all view values are pixels, with
 * px = units * dpi / 7200 * scale, dpi being the first of the two values open() gets.
 * find(text, backward, matchCase): the viewer's findPrev passes true as the second argument.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o libhancomofficeengine.so hancomofficeengine.c
 */
#define _GNU_SOURCE
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <wctype.h>

#define E_NO_ERROR 0
#define E_UNKNOWN 1
#define E_FILE_NOT_FOUND 2
#define E_FILE_IO 3
#define E_UNKNOWN_FORMAT 4
#define E_UNSUPPORTED_FORMAT 5
#define E_WRONG_PASSWORD 6
#define E_NEED_PASSWORD 11
#define E_HWPML_IS_NOT_SUPPORTED 12

#define OPT_SHOW_PAGE_LAYOUT 0
#define OPT_SHOW_PARAGRAPH_MARKS 1
#define OPT_COUNT 7

/* A4 with HWP's default margins, 10 pt text on 160% line spacing, all in HWP units. */
#define PAGE_W 59528
#define PAGE_H 84188
#define MARGIN_X 8504
#define MARGIN_Y 5669
#define FONT 1000
#define LINE 1600
#define GAP 8 /* px between pages and around them */
#define MIN_SCALE 0.1
#define MAX_SCALE 5.0
#define MAX_FILE (64 * 1024 * 1024)

typedef struct {
	int start;
	int len;
	int paraEnd;
} Line;

typedef struct {
	int opened;
	jchar *text;
	int textLen;
	Line *lines;
	int lineCount;
	int linesPerPage;
	int pages;
	double dpi;
	int viewW, viewH;
	int fitPending;
	double scale;
	double scrollX, scrollY;
	int pageHint; /* page set by setCurrentPage, valid until the view moves */
	int options[OPT_COUNT];
	int matchStart, matchLen;
	int findRestart; /* 1 after a search ran off the end: the next one starts at the far end */
} Engine;

/* ---------------------------------------------------------------- compound file reading */

typedef struct {
	const uint8_t *data;
	size_t size;
	int shift, miniShift;
	uint32_t cutoff;
	uint32_t *fat;
	uint32_t fatCount;
	uint32_t *miniFat;
	uint32_t miniFatCount;
	uint8_t *dir;
	size_t dirSize;
} Cfb;

static uint32_t rd32(const uint8_t *p) { return p[0] | (p[1] << 8) | (p[2] << 16) | ((uint32_t)p[3] << 24); }
static uint16_t rd16(const uint8_t *p) { return (uint16_t)(p[0] | (p[1] << 8)); }

static const uint8_t *sector(const Cfb *c, uint32_t sid) {
	size_t off = ((size_t)sid + 1) << c->shift;
	if (off + ((size_t)1 << c->shift) > c->size) return NULL;
	return c->data + off;
}

/* Reads a chain of regular sectors, at most limit bytes (0 = whole chain). */
static uint8_t *readChain(const Cfb *c, uint32_t sid, size_t limit, size_t *outLen) {
	size_t ss = (size_t)1 << c->shift, cap = 0, len = 0;
	uint8_t *buf = NULL;
	uint32_t steps = 0;
	while (sid < 0xFFFFFFFAu && steps++ <= c->fatCount) {
		const uint8_t *s = sector(c, sid);
		if (!s) break;
		if (len + ss > cap) {
			cap = (len + ss) * 2;
			uint8_t *nb = realloc(buf, cap);
			if (!nb) { free(buf); return NULL; }
			buf = nb;
		}
		memcpy(buf + len, s, ss);
		len += ss;
		if (limit && len >= limit) break;
		sid = sid < c->fatCount ? c->fat[sid] : 0xFFFFFFFEu;
	}
	if (limit && len > limit) len = limit;
	*outLen = len;
	return buf;
}

static int cfbOpen(Cfb *c, const uint8_t *data, size_t size) {
	memset(c, 0, sizeof(*c));
	c->data = data;
	c->size = size;
	if (size < 512) return 0;
	c->shift = rd16(data + 0x1E);
	c->miniShift = rd16(data + 0x20);
	if (c->shift < 9 || c->shift > 16 || c->miniShift > c->shift) return 0;
	c->cutoff = rd32(data + 0x38);
	uint32_t fatSectors = rd32(data + 0x2C);
	uint32_t perSector = (1u << c->shift) / 4;
	if (fatSectors == 0 || fatSectors > size / 512 + 1) return 0;
	c->fat = malloc((size_t)fatSectors * perSector * 4);
	if (!c->fat) return 0;
	/* The first 109 FAT sector ids are in the header, the rest in the DIFAT chain. */
	uint32_t done = 0, difat = rd32(data + 0x44);
	for (int i = 0; i < 109 && done < fatSectors; i++, done++) {
		const uint8_t *s = sector(c, rd32(data + 0x4C + i * 4));
		if (!s) return 0;
		for (uint32_t k = 0; k < perSector; k++) c->fat[done * perSector + k] = rd32(s + k * 4);
	}
	while (done < fatSectors && difat < 0xFFFFFFFAu) {
		const uint8_t *d = sector(c, difat);
		if (!d) return 0;
		for (uint32_t i = 0; i + 1 < perSector && done < fatSectors; i++, done++) {
			const uint8_t *s = sector(c, rd32(d + i * 4));
			if (!s) return 0;
			for (uint32_t k = 0; k < perSector; k++) c->fat[done * perSector + k] = rd32(s + k * 4);
		}
		difat = rd32(d + (perSector - 1) * 4);
	}
	c->fatCount = done * perSector;
	c->dir = readChain(c, rd32(data + 0x30), 0, &c->dirSize);
	if (!c->dir || c->dirSize < 128) return 0;
	size_t mfLen = 0;
	if (rd32(data + 0x40) > 0) {
		uint8_t *mf = readChain(c, rd32(data + 0x3C), 0, &mfLen);
		c->miniFat = (uint32_t *)mf;
		c->miniFatCount = (uint32_t)(mfLen / 4);
		for (uint32_t i = 0; i < c->miniFatCount; i++) c->miniFat[i] = rd32(mf + i * 4);
	}
	return 1;
}

static void cfbClose(Cfb *c) {
	free(c->fat);
	free(c->miniFat);
	free(c->dir);
}

/* Returns the stream's bytes (malloc'd) or NULL when the file has no stream of that name. */
static uint8_t *cfbStream(const Cfb *c, const char *name, size_t *outLen) {
	size_t entries = c->dirSize / 128;
	for (size_t e = 0; e < entries; e++) {
		const uint8_t *d = c->dir + e * 128;
		int nameLen = rd16(d + 0x40) / 2 - 1;
		if (d[0x42] != 2 || nameLen != (int)strlen(name)) continue;
		int same = 1;
		for (int i = 0; i < nameLen && same; i++) same = rd16(d + i * 2) == (uint8_t)name[i];
		if (!same) continue;
		uint32_t start = rd32(d + 0x74), size = rd32(d + 0x78);
		if (size >= c->cutoff) return readChain(c, start, size, outLen);
		/* Small streams live in the mini stream, held by the root entry's chain. */
		size_t rootLen = 0;
		uint8_t *root = readChain(c, rd32(c->dir + 0x74), 0, &rootLen);
		uint8_t *out = malloc(size ? size : 1);
		size_t ms = (size_t)1 << c->miniShift, len = 0;
		uint32_t steps = 0;
		while (root && out && len < size && start < 0xFFFFFFFAu && steps++ <= c->miniFatCount) {
			size_t off = (size_t)start * ms, n = size - len < ms ? size - len : ms;
			if (off + n > rootLen) break;
			memcpy(out + len, root + off, n);
			len += n;
			start = start < c->miniFatCount ? c->miniFat[start] : 0xFFFFFFFEu;
		}
		free(root);
		*outLen = len;
		return out;
	}
	return NULL;
}

/* ---------------------------------------------------------------- layout */

static int charWidth(jchar ch) { /* in HWP units for the 10 pt font */
	if (ch >= 0x1100 && !(ch >= 0xD800 && ch < 0xF900)) return FONT;
	return ch < 0x80 ? FONT / 2 : FONT * 3 / 5;
}

static void addLine(Engine *e, int start, int len, int paraEnd) {
	if (e->lineCount % 256 == 0) {
		Line *nl = realloc(e->lines, sizeof(Line) * (e->lineCount + 256));
		if (!nl) return;
		e->lines = nl;
	}
	e->lines[e->lineCount].start = start;
	e->lines[e->lineCount].len = len;
	e->lines[e->lineCount].paraEnd = paraEnd;
	e->lineCount++;
}

/* Paragraphs end at CR/LF; a line wraps at its last space before the text width. */
static void layout(Engine *e) {
	const int maxW = PAGE_W - 2 * MARGIN_X;
	int i = 0;
	while (i <= e->textLen) {
		int end = i;
		while (end < e->textLen && e->text[end] != '\r' && e->text[end] != '\n') end++;
		int s = i;
		do {
			int w = 0, k = s, lastSpace = -1;
			while (k < end && w + charWidth(e->text[k]) <= maxW) {
				if (e->text[k] == ' ') lastSpace = k;
				w += charWidth(e->text[k++]);
			}
			if (k < end && lastSpace > s) k = lastSpace + 1;
			addLine(e, s, k - s, k >= end);
			s = k;
		} while (s < end);
		if (end < e->textLen && e->text[end] == '\r' && end + 1 < e->textLen && e->text[end + 1] == '\n') end++;
		i = end + 1;
	}
	e->linesPerPage = (PAGE_H - 2 * MARGIN_Y) / LINE;
	e->pages = (e->lineCount + e->linesPerPage - 1) / e->linesPerPage;
	if (e->pages < 1) e->pages = 1;
}

/* ---------------------------------------------------------------- geometry */

static double unitPx(const Engine *e) { return e->dpi / 7200.0 * e->scale; }
static double pageWpx(const Engine *e) { return PAGE_W * unitPx(e); }
static double pageHpx(const Engine *e) { return PAGE_H * unitPx(e); }
static double gap(const Engine *e) { return e->options[OPT_SHOW_PAGE_LAYOUT] ? GAP : 0; }
static double docW(const Engine *e) { return pageWpx(e) + 2 * gap(e); }
static double docH(const Engine *e) { return e->pages * (pageHpx(e) + gap(e)) + gap(e); }
static double maxX(const Engine *e) { double m = docW(e) - e->viewW; return m > 0 ? m : 0; }
static double maxY(const Engine *e) { double m = docH(e) - e->viewH; return m > 0 ? m : 0; }
static double pageTop(const Engine *e, int page) { return gap(e) + page * (pageHpx(e) + gap(e)); }
static double offX(const Engine *e) { return docW(e) < e->viewW ? (e->viewW - docW(e)) / 2 : 0; }

static void clampScroll(Engine *e) {
	if (e->scrollX > maxX(e)) e->scrollX = maxX(e);
	if (e->scrollY > maxY(e)) e->scrollY = maxY(e);
	if (e->scrollX < 0) e->scrollX = 0;
	if (e->scrollY < 0) e->scrollY = 0;
}

static void setScale(Engine *e, double scale, double fx, double fy) {
	if (scale < MIN_SCALE) scale = MIN_SCALE;
	if (scale > MAX_SCALE) scale = MAX_SCALE;
	double r = scale / e->scale;
	e->scrollX = (e->scrollX + fx) * r - fx;
	e->scrollY = (e->scrollY + fy) * r - fy;
	e->scale = scale;
	clampScroll(e);
}

static int currentPage(const Engine *e) {
	if (e->pageHint >= 0) return e->pageHint;
	double h = pageHpx(e) < e->viewH ? pageHpx(e) : e->viewH;
	int p = (int)((e->scrollY + h / 2) / (pageHpx(e) + gap(e)));
	return p < 0 ? 0 : (p >= e->pages ? e->pages - 1 : p);
}

static Engine *engineOf(JNIEnv *env, jobject self) {
	jclass cls = (*env)->GetObjectClass(env, self);
	jfieldID f = (*env)->GetFieldID(env, cls, "mNativeEngine", "J");
	return (Engine *)(intptr_t)(*env)->GetLongField(env, self, f);
}

static void freeDoc(Engine *e) {
	free(e->text);
	free(e->lines);
	e->text = NULL;
	e->lines = NULL;
	e->textLen = e->lineCount = e->pages = 0;
	e->opened = 0;
	e->matchStart = -1;
}

/* ---------------------------------------------------------------- drawing */

typedef struct {
	JNIEnv *env;
	jobject canvas, paint;
	jmethodID drawRect, drawText, setColor, setTextSize, measureText;
} Gfx;

static int gfxInit(Gfx *g, JNIEnv *env, jobject canvas) {
	g->env = env;
	g->canvas = canvas;
	jclass cc = (*env)->GetObjectClass(env, canvas);
	jclass pc = (*env)->FindClass(env, "android/graphics/Paint");
	if (!cc || !pc) return 0;
	g->drawRect = (*env)->GetMethodID(env, cc, "drawRect", "(FFFFLandroid/graphics/Paint;)V");
	g->drawText = (*env)->GetMethodID(env, cc, "drawText", "(Ljava/lang/String;FFLandroid/graphics/Paint;)V");
	g->setColor = (*env)->GetMethodID(env, pc, "setColor", "(I)V");
	g->setTextSize = (*env)->GetMethodID(env, pc, "setTextSize", "(F)V");
	g->measureText = (*env)->GetMethodID(env, pc, "measureText", "(Ljava/lang/String;)F");
	jmethodID init = (*env)->GetMethodID(env, pc, "<init>", "(I)V");
	if (!g->drawRect || !g->drawText || !g->setColor || !g->setTextSize || !g->measureText || !init) return 0;
	g->paint = (*env)->NewObject(env, pc, init, 1 /* ANTI_ALIAS_FLAG */);
	return g->paint != NULL;
}

static void rect(Gfx *g, double l, double t, double r, double b, jint color) {
	(*g->env)->CallVoidMethod(g->env, g->paint, g->setColor, color);
	(*g->env)->CallVoidMethod(g->env, g->canvas, g->drawRect, (jfloat)l, (jfloat)t, (jfloat)r, (jfloat)b, g->paint);
}

static double textWidth(Gfx *g, const jchar *s, int len) {
	if (len <= 0) return 0;
	jstring str = (*g->env)->NewString(g->env, s, len);
	double w = (*g->env)->CallFloatMethod(g->env, g->paint, g->measureText, str);
	(*g->env)->DeleteLocalRef(g->env, str);
	return w;
}

static void text(Gfx *g, const jchar *s, int len, double x, double y) {
	if (len <= 0) return;
	jstring str = (*g->env)->NewString(g->env, s, len);
	(*g->env)->CallVoidMethod(g->env, g->paint, g->setColor, (jint)0xFF000000);
	(*g->env)->CallVoidMethod(g->env, g->canvas, g->drawText, str, (jfloat)x, (jfloat)y, g->paint);
	(*g->env)->DeleteLocalRef(g->env, str);
}

/* Draws one page with its top-left corner at (left, top) and f pixels per HWP unit. */
static void drawPage(Engine *e, Gfx *g, int page, double left, double top, double f, int highlight) {
	rect(g, left, top, left + PAGE_W * f, top + PAGE_H * f, (jint)0xFFFFFFFF);
	(*g->env)->CallVoidMethod(g->env, g->paint, g->setTextSize, (jfloat)(FONT * f));
	static const jchar mark = 0x21B5;
	int first = page * e->linesPerPage;
	for (int i = first; i < first + e->linesPerPage && i < e->lineCount; i++) {
		const Line *ln = &e->lines[i];
		double x = left + MARGIN_X * f;
		double base = top + (MARGIN_Y + (i - first) * LINE + FONT) * f;
		int ms = e->matchStart, me = e->matchStart + e->matchLen;
		if (highlight && ms >= 0 && ms < ln->start + ln->len && me > ln->start) {
			int a = ms > ln->start ? ms : ln->start;
			int b = me < ln->start + ln->len ? me : ln->start + ln->len;
			double hx = x + textWidth(g, e->text + ln->start, a - ln->start);
			double hw = textWidth(g, e->text + a, b - a);
			rect(g, hx, base - FONT * f, hx + hw, base + FONT * f * 0.3, (jint)0xFFFFE040);
		}
		text(g, e->text + ln->start, ln->len, x, base);
		if (ln->paraEnd && e->options[OPT_SHOW_PARAGRAPH_MARKS])
			text(g, &mark, 1, x + textWidth(g, e->text + ln->start, ln->len), base);
		if ((*g->env)->ExceptionCheck(g->env)) return;
	}
}

/* ---------------------------------------------------------------- JNI */

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_lordedor_office_LordedorOfficeEngine_##name

JNI(void, loadJni)(JNIEnv *env, jclass cls) {}
JNI(void, onStart)(JNIEnv *env, jclass cls) {}
JNI(void, onFinish)(JNIEnv *env, jclass cls) {}

JNI(void, onCreate)(JNIEnv *env, jobject self) {
	Engine *e = calloc(1, sizeof(Engine));
	e->matchStart = -1;
	e->pageHint = -1;
	e->scale = 1.0;
	e->options[OPT_SHOW_PAGE_LAYOUT] = 1;
	jclass cls = (*env)->GetObjectClass(env, self);
	(*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "mNativeEngine", "J"), (jlong)(intptr_t)e);
}

JNI(void, onDestroy)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	if (!e) return;
	freeDoc(e);
	free(e);
	jclass cls = (*env)->GetObjectClass(env, self);
	(*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "mNativeEngine", "J"), 0);
}

static int openFile(Engine *e, const char *path, const char *password) {
	FILE *fp = fopen(path, "rb");
	if (!fp) return E_FILE_NOT_FOUND;
	fseek(fp, 0, SEEK_END);
	long size = ftell(fp);
	fseek(fp, 0, SEEK_SET);
	if (size < 0 || size > MAX_FILE) { fclose(fp); return E_FILE_IO; }
	uint8_t *data = malloc(size ? size : 1);
	size_t got = data ? fread(data, 1, size, fp) : 0;
	fclose(fp);
	if (!data || got != (size_t)size) { free(data); return E_FILE_IO; }

	static const uint8_t sig[8] = {0xD0, 0xCF, 0x11, 0xE0, 0xA1, 0xB1, 0x1A, 0xE1};
	int result = E_UNKNOWN_FORMAT;
	if (size >= 8 && memcmp(data, sig, 8) != 0) {
		if (size >= 20 && memcmp(data, "HWP Document File V3", 20) == 0) result = E_UNSUPPORTED_FORMAT;
		else if (memmem(data, size < 512 ? size : 512, "HWPML", 5)) result = E_HWPML_IS_NOT_SUPPORTED;
		free(data);
		return result;
	}
	Cfb c;
	if (size < 8 || !cfbOpen(&c, data, size)) {
		if (size >= 8) cfbClose(&c);
		free(data);
		return result;
	}
	size_t hlen = 0, tlen = 0;
	uint8_t *header = cfbStream(&c, "FileHeader", &hlen);
	if (header && hlen >= 40 && memcmp(header, "HWP Document File", 17) == 0) {
		uint32_t props = rd32(header + 36);
		if (props & 2) {
			result = (password && password[0]) ? E_WRONG_PASSWORD : E_NEED_PASSWORD;
		} else {
			uint8_t *prv = cfbStream(&c, "PrvText", &tlen);
			e->textLen = (int)(tlen / 2);
			e->text = malloc(sizeof(jchar) * (e->textLen + 1));
			for (int i = 0; i < e->textLen; i++) e->text[i] = rd16(prv + i * 2);
			while (e->textLen > 0 && e->text[e->textLen - 1] == 0) e->textLen--;
			free(prv);
			layout(e);
			e->opened = 1;
			result = E_NO_ERROR;
		}
	}
	free(header);
	cfbClose(&c);
	free(data);
	return result;
}

JNI(jint, open)(JNIEnv *env, jobject self, jstring jpath, jstring jpassword, jint dpiX, jint dpiY) {
	Engine *e = engineOf(env, self);
	if (!e) return E_UNKNOWN;
	if (!jpath) return E_FILE_NOT_FOUND;
	freeDoc(e);
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	const char *pw = jpassword ? (*env)->GetStringUTFChars(env, jpassword, NULL) : NULL;
	int result = openFile(e, path, pw);
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	if (pw) (*env)->ReleaseStringUTFChars(env, jpassword, pw);
	if (result != E_NO_ERROR) {
		freeDoc(e);
		return result;
	}
	e->dpi = dpiX > 0 ? dpiX : 96;
	e->scale = 1.0;
	e->scrollX = e->scrollY = 0;
	e->pageHint = -1;
	e->findRestart = 0;
	e->fitPending = 1; /* the first geometry fits the page width into the view */
	return E_NO_ERROR;
}

JNI(jint, close)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	if (e) freeDoc(e);
	return E_NO_ERROR;
}

JNI(jint, setGeometry)(JNIEnv *env, jobject self, jint x, jint y, jint w, jint h) {
	Engine *e = engineOf(env, self);
	if (!e) return E_UNKNOWN;
	e->viewW = w;
	e->viewH = h;
	if (e->opened && e->fitPending && w > 0) {
		e->fitPending = 0;
		e->scale = (w - 2 * GAP) / (PAGE_W * e->dpi / 7200.0);
		if (e->scale < MIN_SCALE) e->scale = MIN_SCALE;
		if (e->scale > MAX_SCALE) e->scale = MAX_SCALE;
	}
	clampScroll(e);
	return E_NO_ERROR;
}

JNI(jint, draw)(JNIEnv *env, jobject self, jobject canvas, jint x, jint y, jint w, jint h) {
	Engine *e = engineOf(env, self);
	Gfx g;
	if (!e || !e->opened || !canvas || !gfxInit(&g, env, canvas)) return E_UNKNOWN;
	rect(&g, x, y, x + w, y + h, (jint)0xFFD0D0D0);
	double f = unitPx(e);
	for (int p = 0; p < e->pages; p++) {
		double top = y + pageTop(e, p) - e->scrollY;
		if (top > y + h) break;
		if (top + pageHpx(e) < y) continue;
		double left = x + offX(e) + gap(e) - e->scrollX;
		if (e->options[OPT_SHOW_PAGE_LAYOUT]) rect(&g, left + 3, top + 3, left + pageWpx(e) + 3, top + pageHpx(e) + 3, (jint)0xFF808080);
		drawPage(e, &g, p, left, top, f, 1);
		if ((*env)->ExceptionCheck(env)) return E_UNKNOWN;
	}
	return E_NO_ERROR;
}

JNI(jint, drawPreviewPage)(JNIEnv *env, jobject self, jobject canvas, jint page, jint x, jint y, jint w, jint h) {
	Engine *e = engineOf(env, self);
	Gfx g;
	if (!e || !e->opened || page < 0 || page >= e->pages || !canvas || !gfxInit(&g, env, canvas)) return E_UNKNOWN;
	double fw = (double)w / PAGE_W, fh = (double)h / PAGE_H;
	drawPage(e, &g, page, x, y, fw < fh ? fw : fh, 0);
	return (*env)->ExceptionCheck(env) ? E_UNKNOWN : E_NO_ERROR;
}

static int matches(const Engine *e, int at, const jchar *q, int qlen, int matchCase) {
	for (int i = 0; i < qlen; i++) {
		jchar a = e->text[at + i], b = q[i];
		if (a != b && (matchCase || towlower(a) != towlower(b))) return 0;
	}
	return 1;
}

/* Scrolls so the match's line is in view, a third from the top when it has to move. */
static void showMatch(Engine *e) {
	int li = 0;
	while (li + 1 < e->lineCount && e->lines[li + 1].start <= e->matchStart) li++;
	int page = li / e->linesPerPage;
	double f = unitPx(e);
	double lineTop = pageTop(e, page) + (MARGIN_Y + (li % e->linesPerPage) * LINE) * f;
	if (lineTop < e->scrollY || lineTop + LINE * f > e->scrollY + e->viewH) e->scrollY = lineTop - e->viewH / 3.0;
	double w = 0;
	for (int i = e->lines[li].start; i < e->matchStart; i++) w += charWidth(e->text[i]);
	double mx = offX(e) + gap(e) + (MARGIN_X + w) * f;
	if (mx < e->scrollX || mx > e->scrollX + e->viewW - FONT * f) e->scrollX = mx - e->viewW / 3.0;
	clampScroll(e);
}

JNI(jboolean, find)(JNIEnv *env, jobject self, jstring jstr, jboolean backward, jboolean matchCase) {
	Engine *e = engineOf(env, self);
	if (!e || !e->opened || !jstr) return JNI_FALSE;
	int qlen = (*env)->GetStringLength(env, jstr);
	if (qlen == 0 || qlen > e->textLen) return JNI_FALSE;
	const jchar *q = (*env)->GetStringChars(env, jstr, NULL);
	int from, fresh = e->matchStart < 0 && !e->findRestart, firstLine = currentPage(e) * e->linesPerPage;
	int pageStart = firstLine < e->lineCount ? e->lines[firstLine].start : 0;
	if (e->matchStart >= 0) from = backward ? e->matchStart - 1 : e->matchStart + 1;
	else if (e->findRestart) from = backward ? e->textLen - qlen : 0;
	else from = backward ? e->textLen - qlen : pageStart;
	int found = -1;
	if (backward) {
		for (int i = from < e->textLen - qlen ? from : e->textLen - qlen; i >= 0 && found < 0; i--)
			if (matches(e, i, q, qlen, matchCase)) found = i;
	} else {
		for (int i = from < 0 ? 0 : from; i + qlen <= e->textLen && found < 0; i++)
			if (matches(e, i, q, qlen, matchCase)) found = i;
		/* A new search, begun at the current page, goes on from the top once. */
		for (int i = 0; fresh && i < from && i + qlen <= e->textLen && found < 0; i++)
			if (matches(e, i, q, qlen, matchCase)) found = i;
	}
	(*env)->ReleaseStringChars(env, jstr, q);
	e->pageHint = -1;
	if (found < 0) {
		/* Ran off the end: nothing stays selected and the next search starts over. */
		e->matchStart = -1;
		e->findRestart = 1;
		return JNI_FALSE;
	}
	e->matchStart = found;
	e->matchLen = qlen;
	e->findRestart = 0;
	showMatch(e);
	return JNI_TRUE;
}

JNI(jboolean, findCancel)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	if (!e) return JNI_FALSE;
	e->matchStart = -1;
	e->findRestart = 0;
	return JNI_TRUE;
}

JNI(jint, getCurrentPage)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	return e && e->opened ? currentPage(e) : 0;
}

JNI(jint, setCurrentPage)(JNIEnv *env, jobject self, jint page) {
	Engine *e = engineOf(env, self);
	if (!e || !e->opened || page < 0 || page >= e->pages) return E_UNKNOWN;
	e->scrollY = pageTop(e, page) - gap(e);
	clampScroll(e);
	e->pageHint = page;
	return E_NO_ERROR;
}

JNI(jint, getNumberOfPages)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	return e && e->opened ? e->pages : 0;
}

JNI(jint, getPageWidth)(JNIEnv *env, jobject self, jint page) { return PAGE_W; }
JNI(jint, getPageHeight)(JNIEnv *env, jobject self, jint page) { return PAGE_H; }

JNI(jfloat, getPosition)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	if (!e || !e->opened || maxY(e) <= 0) return 0.0f;
	return (jfloat)(e->scrollY / maxY(e));
}

JNI(jint, setPosition)(JNIEnv *env, jobject self, jfloat value) {
	Engine *e = engineOf(env, self);
	if (!e || !e->opened) return E_UNKNOWN;
	e->scrollY = value * maxY(e);
	e->pageHint = -1;
	clampScroll(e);
	return E_NO_ERROR;
}

JNI(jint, getScrollWidth)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	return e && e->opened ? (jint)docW(e) : 0;
}

JNI(jint, getScrollHeight)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	return e && e->opened ? (jint)docH(e) : 0;
}

JNI(jint, getScrollX)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	return e ? (jint)e->scrollX : 0;
}

JNI(jint, getScrollY)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	return e ? (jint)e->scrollY : 0;
}

JNI(jfloat, getScale)(JNIEnv *env, jobject self) {
	Engine *e = engineOf(env, self);
	return e ? (jfloat)e->scale : 1.0f;
}

JNI(jint, scroll)(JNIEnv *env, jobject self, jint dx, jint dy) {
	Engine *e = engineOf(env, self);
	if (!e || !e->opened) return E_UNKNOWN;
	e->scrollX += dx;
	e->scrollY += dy;
	if (dx || dy) e->pageHint = -1;
	clampScroll(e);
	return E_NO_ERROR;
}

/* scale is a factor on the current scale; the document point under (fx, fy) stays put. */
JNI(jint, zoom)(JNIEnv *env, jobject self, jfloat scale, jint fx, jint fy) {
	Engine *e = engineOf(env, self);
	if (!e || !e->opened || scale <= 0) return E_UNKNOWN;
	e->fitPending = 0;
	e->pageHint = -1;
	setScale(e, e->scale * scale, fx, fy);
	return E_NO_ERROR;
}

JNI(jint, setOption)(JNIEnv *env, jobject self, jint option, jint value) {
	Engine *e = engineOf(env, self);
	if (!e || option < 0 || option >= OPT_COUNT) return E_UNKNOWN;
	e->options[option] = value;
	clampScroll(e);
	return E_NO_ERROR;
}
