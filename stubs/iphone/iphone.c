/*
 * Stand-in for a child's iPhone attached over USB, as the app's native USB bridge sees it (the bridge's libraries
 * briteto_ios_usb_bridge and ios_usb_activation_core are a device's and can't be had). The build compiles this file
 * into both libraries (target/native, tools/BuildPrep.java) for the machine's own architecture, so the bridge's
 * calls (com.briteto.parent.valvano.nativebridge) land here. Each call answers in the bridge's reply form
 * "state|key=value|...".
 *
 * The phone is unlocked and its user taps Trust (Don't Trust while the system property iphone.trust is "no"):
 * pairing then writes a pair record into the app's pairing directory, and the lockdown service answers the phone's identity only to a host holding that record. The
 * preflight (asked by UDID) reads the phone's state (Find My off, activated; supervised or not as the last cloud
 * configuration made for it says, restored with a backup or set alone, which the phone keeps as a file beside the pair
 * record).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/stat.h>

#define UDID "00008120-001A2C3E0E87A01E"
#define NAME "Xiaoming's iPhone"

static jstring reply(JNIEnv *env, const char *text) { return (*env)->NewStringUTF(env, text); }

/* The pairing directory the host named when it paired (the phone's records of this host live there). */
static char pairing_dir[2048];

static void remember_dir(JNIEnv *env, jstring dir) {
    if (dir == NULL) return;
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    snprintf(pairing_dir, sizeof pairing_dir, "%s", d);
    (*env)->ReleaseStringUTFChars(env, dir, d);
}

/* pairing_dir/UDID<suffix>, or 0 before any pairing. */
static int record_path(const char *suffix, char *out, size_t size) {
    if (pairing_dir[0] == 0) return 0;
    snprintf(out, size, "%s/%s%s", pairing_dir, UDID, suffix);
    return 1;
}

static int user_trusts(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring answer = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "iphone.trust"));
    if (answer == NULL) return 1;
    const char *a = (*env)->GetStringUTFChars(env, answer, NULL);
    int yes = strcmp(a, "no") != 0;
    (*env)->ReleaseStringUTFChars(env, answer, a);
    return yes;
}

static int exists(const char *path) { struct stat st; return stat(path, &st) == 0; }

static int touch(const char *path, const char *content) {
    FILE *f = fopen(path, "w");
    if (f == NULL) return 0;
    fputs(content, f);
    return fclose(f) == 0;
}

JNIEXPORT jstring JNICALL Java_com_briteto_parent_valvano_nativebridge_ValvaNoNativeProbe_activateConfigurationNative(
        JNIEnv *env, jobject self, jint device, jint configuration) {
    char out[64];
    /* The phone's only configuration that carries usbmux is its first one. */
    if (configuration < 1) return reply(env, "error|stage=set_configuration|code=-5");
    snprintf(out, sizeof out, "ok|configuration=%d", configuration);
    return reply(env, out);
}

JNIEXPORT jstring JNICALL Java_com_briteto_parent_valvano_nativebridge_ValvaNoNativeProbe_probeNative(
        JNIEnv *env, jobject self, jint device) {
    return reply(env, "ok|interface=1|in=81|out=02|libusb=1.0.27");
}

JNIEXPORT jstring JNICALL Java_com_briteto_parent_valvano_nativebridge_ValvaNoMuxHandshake_testNative(
        JNIEnv *env, jobject self, jint device) {
    return reply(env, "ok|code=0|devices=1");
}

JNIEXPORT jstring JNICALL Java_com_briteto_parent_valvano_nativebridge_ValvaNoPairing_pairNative(
        JNIEnv *env, jobject self, jint device, jstring dir) {
    char path[4096];
    remember_dir(env, dir);
    if (!record_path(".pair", path, sizeof path)) return reply(env, "error|stage=pair_record|code=-1");
    /* A host the phone has no record of is trusted once its user taps Trust; both then keep the record. */
    if (!exists(path) && !user_trusts(env)) return reply(env, "error|stage=trust_rejected|code=-1");
    char host[64];
    snprintf(host, sizeof host, "HostID=%ld\n", (long) getpid());
    if (!exists(path) && !touch(path, host)) return reply(env, "error|stage=pair_record|code=-2");
    return reply(env, "ok|stage=paired|code=0");
}

JNIEXPORT void JNICALL Java_com_briteto_parent_valvano_nativebridge_ValvaNoPairing_cancelNative(JNIEnv *env, jobject self) {
}

JNIEXPORT jstring JNICALL Java_com_briteto_parent_valvano_nativebridge_ValvaNoServiceVerification_verifyNative(
        JNIEnv *env, jobject self, jint port, jstring dir) {
    char path[4096], out[512], hex[2 * sizeof NAME + 1];
    remember_dir(env, dir);
    if (!record_path(".pair", path, sizeof path) || !exists(path))
        return reply(env, "error|stage=lockdown_session|code=-17");
    for (size_t i = 0; i < strlen(NAME); i++) sprintf(hex + 2 * i, "%02X", (unsigned char) NAME[i]);
    snprintf(out, sizeof out, "ok|deviceNameHex=%s|productType=iPhone15,2|productVersion=17.5|buildVersion=21F79"
             "|serialNumber=F2LXK0DJPQ|uniqueDeviceId=%s", hex, UDID);
    return reply(env, out);
}

JNIEXPORT jstring JNICALL Java_com_briteto_parent_valvano_nativebridge_ValvaNoDevicePreflight_checkNative(
        JNIEnv *env, jobject self, jint device, jstring udid) {
    char pair[4096], supervised[4096], out[256];
    const char *u = (*env)->GetStringUTFChars(env, udid, NULL);
    int same = strcmp(u, UDID) == 0;
    (*env)->ReleaseStringUTFChars(env, udid, u);
    if (!same) return reply(env, "error|stage=device_not_found|code=-8");
    if (!record_path(".pair", pair, sizeof pair) || !exists(pair))
        return reply(env, "error|stage=lockdown_session|code=-17");
    record_path(".supervised", supervised, sizeof supervised);
    snprintf(out, sizeof out, "ok|findMy=0|willEncrypt=0|isSupervised=%d|supervisionKnown=1|activated=1|backupChecked=1",
             exists(supervised));
    return reply(env, out);
}

/*
 * Applies a cloud configuration (lines "UDID=...", "IsSupervised=0|1"): one made for this phone leaves it supervised
 * or not as it says (a file beside the pair record keeps that); one for another phone, or none, is refused.
 */
static char *configure(const char *file, const char *stage) {
    char pair[4096], supervised[4096], line[256], out[96];
    int mine = 0, supervise = -1;
    if (!record_path(".pair", pair, sizeof pair) || !exists(pair)) return NULL;
    FILE *f = fopen(file, "r");
    if (f != NULL) {
        while (fgets(line, sizeof line, f) != NULL) {
            line[strcspn(line, "\r\n")] = 0;
            if (strncmp(line, "UDID=", 5) == 0) mine = strcmp(line + 5, UDID) == 0;
            if (strncmp(line, "IsSupervised=", 13) == 0) supervise = strcmp(line + 13, "1") == 0;
        }
        fclose(f);
    }
    record_path(".supervised", supervised, sizeof supervised);
    if (f == NULL || !mine || supervise < 0) snprintf(out, sizeof out, "error|stage=%s|code=-2", stage);
    else if (supervise ? touch(supervised, "1\n") : (unlink(supervised) == 0 || !exists(supervised)))
        snprintf(out, sizeof out, "ok|stage=%s|code=0", stage);
    else snprintf(out, sizeof out, "error|stage=write|code=-1");
    return strdup(out);
}

/* The reply to a configuration (NULL: no paired host, so no session to apply it over). */
static jstring answer(JNIEnv *env, char *text) {
    if (text == NULL) return reply(env, "error|stage=lockdown_session|code=-17");
    jstring r = reply(env, text);
    free(text);
    return r;
}

/* A restore reads the backup's cloud configuration record (CloudConfigurationDetails.plist under backupRoot). */
JNIEXPORT jstring JNICALL Java_com_briteto_parent_valvano_nativebridge_ValvaNoRestoreExecutor_restoreNative(
        JNIEnv *env, jobject self, jint device, jstring dir, jstring backupRoot) {
    char file[4096];
    const char *root = (*env)->GetStringUTFChars(env, backupRoot, NULL);
    snprintf(file, sizeof file, "%s/CloudConfigurationDetails.plist", root);
    (*env)->ReleaseStringUTFChars(env, backupRoot, root);
    return answer(env, configure(file, "restore"));
}

JNIEXPORT jstring JNICALL Java_com_briteto_parent_valvano_nativebridge_ValvaNoRestoreExecutor_setCloudConfigurationNative(
        JNIEnv *env, jobject self, jint device, jstring dir, jstring configurationPath) {
    const char *path = (*env)->GetStringUTFChars(env, configurationPath, NULL);
    char *out = configure(path, "cloud_configuration");
    (*env)->ReleaseStringUTFChars(env, configurationPath, path);
    return answer(env, out);
}
