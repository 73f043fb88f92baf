/*
 * Stand-in for the native toolchain project generator "toolgen" (toolgen.so), which no registry
 * serves. Written from its Java side, com.st.microxplorer.plugins.projectmanager.model.
 * ToolchainGenerator, and from what the project manager writes for it; only the native methods
 * that the Java code calls: generate, getToolChainVersions and setDataPath (the others would throw
 * UnsatisfiedLinkError).
 *
 * The build compiles it for the machine (gcc, JNI headers of the JDK) into
 * target/app/db/plugins/projectmanager/linux/64/toolgen.so, where ToolchainGenerator loads it.
 *
 * generate(scratch) reads the scratch file <project>/Projects/mx.scratch, which the project
 * manager writes from db/plugins/projectmanager/fileConfig.ftl, and writes the project file of
 * the chosen toolchain.
 *
 * Scratch file format: UTF-8 text, one "Key=Value" a line. The key ends at the first '=', the
 * value is the rest of the line (it may hold '='). Empty lines, lines starting with '#' and
 * unknown keys are skipped; a list key with an empty value adds nothing.
 *   ProjectName=<path>   the project's path and name; the text after the last '\' or '/' names
 *                        the project file
 *   Ide=<name>           EWARM, MDK-ARM, TrueSTUDIO or RIDE
 *   Version=<version>    the toolchain version (may be empty)
 *   Device=<device id>   e.g. STM32F405RGTx (may be empty)
 *   Define=<define>      a compiler define, NAME or NAME=VALUE (0..n lines)
 *   IncludePath=<path>   an include folder (0..n lines)
 *   MxSource=<path>      a generated source file, group "Application/User" (0..n lines)
 *   HalSource=<path>     a firmware library source file, group "Drivers/HAL" (0..n lines)
 *   CompilerOptimize=<n> 0 size, 1 speed, 2 balanced (the .ioc's ProjectManager.CompilerOptimize);
 *                        any other value or none: no optimization setting
 * Paths are relative to the project file's folder, or absolute; '\' and '/' both separate.
 *
 * Output: <folder of the scratch file>/<Ide>/<project name>.<ext> (ext ewp for EWARM, uvproj
 * for MDK-ARM, cproject for TrueSTUDIO, rprj for RIDE): an XML file naming the project, the
 * toolchain, its version and the device, with the compiler optimization in the form of that
 * project file's own setting (see toolchains), the defines, the include paths and the source files
 * by group, paths written with '/'.
 */
#include <jni.h>

#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/types.h>

/* IDE name, project file extension, versions this library writes (space separated), then the
   project file's optimization setting for size, speed and balanced (CompilerOptimize 0, 1, 2) */
static const char *const toolchains[][6] = {
	{ "EWARM", "ewp", "6.70",
		"<option><name>CCOptLevel</name><state>3</state></option><option><name>CCOptStrategy</name><state>1</state></option>",
		"<option><name>CCOptLevel</name><state>3</state></option><option><name>CCOptStrategy</name><state>2</state></option>",
		"<option><name>CCOptLevel</name><state>3</state></option><option><name>CCOptStrategy</name><state>0</state></option>" },
	{ "MDK-ARM", "uvproj", "4.73", "<Optim>4</Optim><oTime>0</oTime>", "<Optim>4</Optim><oTime>1</oTime>",
		"<Optim>3</Optim><oTime>0</oTime>" },
	{ "TrueSTUDIO", "cproject", "4.3.1",
		"<option superClass=\"gnu.c.compiler.option.optimization.level\" value=\"gnu.c.optimization.level.size\" valueType=\"enumerated\"/>",
		"<option superClass=\"gnu.c.compiler.option.optimization.level\" value=\"gnu.c.optimization.level.most\" valueType=\"enumerated\"/>",
		"<option superClass=\"gnu.c.compiler.option.optimization.level\" value=\"gnu.c.optimization.level.more\" valueType=\"enumerated\"/>" },
	{ "RIDE", "rprj", "", "<option name=\"OptimizationLevel\" value=\"-Os\"/>", "<option name=\"OptimizationLevel\" value=\"-O3\"/>",
		"<option name=\"OptimizationLevel\" value=\"-O2\"/>" },
};
#define TOOLCHAIN_COUNT (sizeof(toolchains) / sizeof(toolchains[0]))

/* The row of toolchains for the IDE name, or NULL. */
static const char *const *findToolchain(const char *ide)
{
	size_t i;
	for (i = 0; ide != NULL && i < TOOLCHAIN_COUNT; i++) {
		if (strcmp(ide, toolchains[i][0]) == 0) {
			return toolchains[i];
		}
	}
	return NULL;
}

static char *dataPath;

struct list {
	char **items;
	size_t count;
};

struct scratch {
	char *projectName;
	char *ide;
	char *version;
	char *device;
	int optimize;
	struct list defines;
	struct list includePaths;
	struct list mxSources;
	struct list halSources;
};

static char *copy(const char *text)
{
	char *result = malloc(strlen(text) + 1);
	if (result != NULL) {
		strcpy(result, text);
	}
	return result;
}

static void setText(char **field, const char *value)
{
	free(*field);
	*field = copy(value);
}

static int add(struct list *list, const char *value)
{
	char **items;
	if (*value == '\0') {
		return 1;
	}
	items = realloc(list->items, (list->count + 1) * sizeof(char *));
	if (items == NULL) {
		return 0;
	}
	list->items = items;
	list->items[list->count] = copy(value);
	return list->items[list->count++] != NULL;
}

static void clearList(struct list *list)
{
	size_t i;
	for (i = 0; i < list->count; i++) {
		free(list->items[i]);
	}
	free(list->items);
}

static void clearScratch(struct scratch *s)
{
	free(s->projectName);
	free(s->ide);
	free(s->version);
	free(s->device);
	clearList(&s->defines);
	clearList(&s->includePaths);
	clearList(&s->mxSources);
	clearList(&s->halSources);
}

/* Reads the scratch file into s; 0 when it can't be read. */
static int readScratch(const char *path, struct scratch *s)
{
	FILE *in = fopen(path, "r");
	char *line = NULL;
	size_t size = 0;
	ssize_t length;
	int ok = 1;

	if (in == NULL) {
		fprintf(stderr, "toolgen: can't read %s: %s\n", path, strerror(errno));
		return 0;
	}
	while (ok && (length = getline(&line, &size, in)) >= 0) {
		char *value;
		while (length > 0 && (line[length - 1] == '\n' || line[length - 1] == '\r')) {
			line[--length] = '\0';
		}
		value = strchr(line, '=');
		if (line[0] == '#' || value == NULL) {
			continue;
		}
		*value++ = '\0';
		if (strcmp(line, "ProjectName") == 0) {
			setText(&s->projectName, value);
		} else if (strcmp(line, "Ide") == 0) {
			setText(&s->ide, value);
		} else if (strcmp(line, "Version") == 0) {
			setText(&s->version, value);
		} else if (strcmp(line, "Device") == 0) {
			setText(&s->device, value);
		} else if (strcmp(line, "CompilerOptimize") == 0) {
			s->optimize = value[0] >= '0' && value[0] <= '2' && value[1] == '\0' ? value[0] - '0' : -1;
		} else if (strcmp(line, "Define") == 0) {
			ok = add(&s->defines, value);
		} else if (strcmp(line, "IncludePath") == 0) {
			ok = add(&s->includePaths, value);
		} else if (strcmp(line, "MxSource") == 0) {
			ok = add(&s->mxSources, value);
		} else if (strcmp(line, "HalSource") == 0) {
			ok = add(&s->halSources, value);
		}
	}
	free(line);
	fclose(in);
	return ok;
}

/* Writes text with the XML special characters escaped and '\' as '/' when asPath is set. */
static void writeXml(FILE *out, const char *text, int asPath)
{
	for (; text != NULL && *text != '\0'; text++) {
		switch (*text) {
		case '&': fputs("&amp;", out); break;
		case '<': fputs("&lt;", out); break;
		case '>': fputs("&gt;", out); break;
		case '"': fputs("&quot;", out); break;
		case '\\': fputc(asPath ? '/' : '\\', out); break;
		default: fputc(*text, out);
		}
	}
}

static void writeElements(FILE *out, const char *indent, const char *tag, const struct list *list, int asPath)
{
	size_t i;
	for (i = 0; i < list->count; i++) {
		fprintf(out, "%s<%s>", indent, tag);
		writeXml(out, list->items[i], asPath);
		fprintf(out, "</%s>\n", tag);
	}
}

static void writeGroup(FILE *out, const char *name, const struct list *files)
{
	fprintf(out, "  <group name=\"%s\">\n", name);
	writeElements(out, "    ", "file", files, 1);
	fputs("  </group>\n", out);
}

static int generate(const char *scratchPath)
{
	struct scratch s;
	const char *const *toolchain;
	const char *extension;
	const char *name;
	const char *slash;
	char *folder;
	char *file;
	size_t folderLength;
	FILE *out;

	memset(&s, 0, sizeof(s));
	s.optimize = -1;
	if (!readScratch(scratchPath, &s)) {
		clearScratch(&s);
		return 0;
	}
	toolchain = findToolchain(s.ide);
	if (s.projectName == NULL || toolchain == NULL) {
		fprintf(stderr, "toolgen: %s names no project or no known toolchain (Ide=%s)\n", scratchPath,
				s.ide == NULL ? "" : s.ide);
		clearScratch(&s);
		return 0;
	}
	extension = toolchain[1];
	name = s.projectName;
	for (slash = s.projectName; *slash != '\0'; slash++) {
		if (*slash == '/' || *slash == '\\') {
			name = slash + 1;
		}
	}

	/* <folder of the scratch file>/<Ide>/<name>.<ext> */
	slash = strrchr(scratchPath, '/');
	folderLength = slash == NULL ? 1 : (size_t) (slash - scratchPath);
	folder = malloc(folderLength + strlen(s.ide) + 2);
	file = malloc(folderLength + strlen(s.ide) + strlen(name) + strlen(extension) + 4);
	if (folder == NULL || file == NULL) {
		free(folder);
		free(file);
		clearScratch(&s);
		return 0;
	}
	if (slash == NULL) {
		strcpy(folder, ".");
	} else {
		memcpy(folder, scratchPath, folderLength);
		folder[folderLength] = '\0';
	}
	strcat(folder, "/");
	strcat(folder, s.ide);
	sprintf(file, "%s/%s.%s", folder, name, extension);
	if (mkdir(folder, 0755) != 0 && errno != EEXIST) {
		fprintf(stderr, "toolgen: can't make %s: %s\n", folder, strerror(errno));
		out = NULL;
	} else {
		out = fopen(file, "w");
		if (out == NULL) {
			fprintf(stderr, "toolgen: can't write %s: %s\n", file, strerror(errno));
		}
	}
	free(folder);
	if (out == NULL) {
		free(file);
		clearScratch(&s);
		return 0;
	}

	fputs("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project name=\"", out);
	writeXml(out, name, 0);
	fputs("\" toolchain=\"", out);
	writeXml(out, s.ide, 0);
	fputs("\" version=\"", out);
	writeXml(out, s.version, 0);
	fputs("\" device=\"", out);
	writeXml(out, s.device, 0);
	fputs("\">\n", out);
	if (s.optimize >= 0) {
		fprintf(out, "  %s\n", toolchain[3 + s.optimize]);
	}
	fputs("  <defines>\n", out);
	writeElements(out, "    ", "define", &s.defines, 0);
	fputs("  </defines>\n  <includePaths>\n", out);
	writeElements(out, "    ", "path", &s.includePaths, 1);
	fputs("  </includePaths>\n", out);
	writeGroup(out, "Application/User", &s.mxSources);
	writeGroup(out, "Drivers/HAL", &s.halSources);
	fputs("</project>\n", out);

	if (fclose(out) != 0) {
		fprintf(stderr, "toolgen: can't write %s: %s\n", file, strerror(errno));
		free(file);
		clearScratch(&s);
		return 0;
	}
	free(file);
	clearScratch(&s);
	return 1;
}

#define JNI_NAME(method) Java_com_st_microxplorer_plugins_projectmanager_model_ToolchainGenerator_##method

JNIEXPORT jboolean JNICALL JNI_NAME(generate)(JNIEnv *env, jclass cls, jstring scratchPath)
{
	const char *path;
	int result;
	if (scratchPath == NULL) {
		return JNI_FALSE;
	}
	path = (*env)->GetStringUTFChars(env, scratchPath, NULL);
	if (path == NULL) {
		return JNI_FALSE;
	}
	result = generate(path);
	(*env)->ReleaseStringUTFChars(env, scratchPath, path);
	return result ? JNI_TRUE : JNI_FALSE;
}

/* The versions of the IDE's project file this library writes, space separated ("" if none). */
JNIEXPORT jstring JNICALL JNI_NAME(getToolChainVersions)(JNIEnv *env, jclass cls, jstring ide)
{
	const char *versions = "";
	const char *const *toolchain;
	const char *name;
	if (ide != NULL && (name = (*env)->GetStringUTFChars(env, ide, NULL)) != NULL) {
		toolchain = findToolchain(name);
		if (toolchain != NULL) {
			versions = toolchain[2];
		}
		(*env)->ReleaseStringUTFChars(env, ide, name);
	}
	return (*env)->NewStringUTF(env, versions);
}

JNIEXPORT void JNICALL JNI_NAME(setDataPath)(JNIEnv *env, jclass cls, jstring path)
{
	const char *text;
	if (path == NULL) {
		setText(&dataPath, "");
	} else if ((text = (*env)->GetStringUTFChars(env, path, NULL)) != NULL) {
		setText(&dataPath, text);
		(*env)->ReleaseStringUTFChars(env, path, text);
	}
}
