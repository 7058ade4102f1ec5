package com.zallador.talsec.security;

import android.content.Context;
import android.util.Base64;

import androidx.security.BNatives;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Builds report sections and hands them to the native layer, either right away or through a queue.
 */
public class EventReporter {
    public final CheckState environment;
    public final DeviceSecurityInfo settings;
    public final SecurityConfig dataProvider;
    public final boolean hasToken;
    /**
     * Events are queued and sent by this instance.
     */
    public final EventQueue queue;

    /**
     * Creates an instance of the {@link EventReporter} and starts its {@link EventQueue}.
     *
     */
    public EventReporter(CheckState state, DeviceSecurityInfo settings, String watcherMail, SecurityConfig dataProvider, CoroutineOwner coroutineOwner) {
        this.environment = state;
        // Any non-null watcherMail counts, including an empty one.
        this.hasToken = !(watcherMail == null);
        this.settings = settings;
        this.dataProvider = dataProvider;
        this.queue = new EventQueue(dataProvider, watcherMail, coroutineOwner);
    }

    /**
     * Get {@link RecordRegistry} instance stored in {@link #environment}
     *
     * @return {@link RecordRegistry} instance
     */
    public RecordRegistry getInfo() {
        return environment.getRecordRegistry();
    }

    /**
     * Check if data collection is allowed.
     *
     * @return always <b>{@code false}</b>
     */
    public boolean isCollecting() {
        dataProvider.getAppInfo();
        return false;
    }


    /**
     * The report is sent on the caller's thread, bypassing the queue.
     */
    public final void send(BaseSection section) {
        queue.sendReport(section);
    }

    /**
     * Enqueue data for sending.
     *
     * @param section - data class
     */
    public final void enqueue(BaseSection section) {
        queue.enqueue(section);
    }

    /**
     * Creates a {@link JsonSection} and sends it right away.
     * @param hiddenApps JSONArray containing package names
     * @param installedPkgs JSONArray containing package names
     */
    public void reportPackages(String malware, List<JsonWriter> hiddenApps, List<JsonWriter> installedPkgs) {
        BaseSection section = new JsonSection(environment, settings, malware, hiddenApps, installedPkgs, environment.getRecordRegistry(), null, this.hasToken);
        send(section);
    }

    /**
     * Creates a {@link JsonSection} and enqueues it.
     * @param hiddenApps JSONArray containing package names
     * @param installedPkgs JSONArray containing package names
     */
    public void queuePackages(String malware, List<JsonWriter> hiddenApps, List<JsonWriter> installedPkgs) {
        BaseSection section = new JsonSection(environment, settings, malware, hiddenApps, installedPkgs, environment.getRecordRegistry(), null, this.hasToken);
        enqueue(section);
    }

    /**
     * Creates and enqueues a {@link AccessibilitySection} section
     * @param context - Android app context
     */
    public void reportInstalledApps(Context context) {
        // isCollecting returns false, so this set is always null here.
        Set<String> permitedEvilPackages = isCollecting() ? AccessibilitySection.getEnabledServicePackages(context) : null;
        BaseSection section = new AccessibilitySection(environment, settings, environment.getRecordRegistry(), permitedEvilPackages, null, this.hasToken);
        enqueue(section);
    }
    /**
     * Holds pending sections and flushes them every 5 seconds
     */
    public static class EventQueue {

        public final LinkedList<BaseSection> pending = new LinkedList<>();
        public final String endpoint;
        public final CoroutineOwner uploader;
        public final SecurityConfig dataSource;

        public EventQueue(SecurityConfig dataSource, String endpoint, CoroutineOwner dataUploader) {
            this.endpoint = endpoint;
            this.uploader = dataUploader;
            this.dataSource = dataSource;
            ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
            // The first flush runs after 1 second, then every 5 seconds on one thread, so flushes
            // never overlap. An exception thrown from flushQueue stops all later runs.
            executorService.scheduleAtFixedRate(this::flushQueue, 1, 5, TimeUnit.SECONDS);
        }

        public final String hashString(String plainText){
            // Nothing is submitted when the digest fails. The method returns null on both paths.
            String base64enc = digestBase64(plainText.getBytes(StandardCharsets.UTF_8));
            if(base64enc == null) {
                return null;
            }
            uploader.submit(base64enc);
            return null;
        }

        /**
         * Serializes the section and passes it to the native layer
         */
        public void sendReport(BaseSection section) {
            try {
                // The section JSON fills the appBasePath slot, the app name fills processName,
                // endpoint fills storagePath and the section type fills hardwareProperties. If
                // serialization fails, the section is dropped with no retry.
                dispatchNative(
                        section.toJson().toString(),
                        dataSource.getAppInfo().getName(),
                        null, null,
                        endpoint,
                        section.getType(),
                        null, null);
            } catch (JSONException ignored) {
            }
        }

        public final String digestBase64(byte[] input) {
            try {
                byte[] algorithmBytes = {69, -1, 71, -73, 54, -66, -30};
                // This changes algorithmBytes in place. It indexes the key by the data length, so
                // the key must be at least as long as the data.
                xorBytes(algorithmBytes, new byte[]{22, -73, 6, -102, 4, -117, -44, 47});
                // Any failure, including an unknown algorithm, gives null. NO_WRAP keeps the
                // Base64 text on one line.
                return Base64.encodeToString(MessageDigest.getInstance(new String(algorithmBytes, StandardCharsets.UTF_8).intern()).digest(input), Base64.NO_WRAP);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Sends every queued section
         */
        public final void flushQueue() {
            // Sections added while the loop runs are sent in the same pass.
            while (!pending.isEmpty()) {
                BaseSection section = poll();
                if (section != null) {
                    sendReport(section);
                }
            }
        }

        public final synchronized BaseSection poll() {
            if (pending.isEmpty()) {
                return null;
            }
            // The oldest section comes out first, so sections are sent in the order they were
            // enqueued.
            return pending.remove(0);
        }


        public synchronized void enqueue (BaseSection section) {
            pending.add(section);
        }

        /**
         * Encodes the fields with random key bytes and passes them to the native layer.
         */
        public static void dispatchNative(
                String appBasePath,
                String processName,
                String hookTest,
                String digest,
                String storagePath,
                String hardwareProperties,
                String malware,
                String inMemoryCheck) {
            // Both key bytes are drawn once per call, shared by all eight fields and passed along
            // after them.
            byte keyB1 = (byte) new Random().nextInt(256);
            byte keyB2 = (byte) new Random().nextInt(256);
            // Arguments are passed in a different order than the parameters: processName goes
            // first and appBasePath fourth. Keep this order when changing either signature.
            BNatives.a.d(
                    encodeField(processName, keyB1, keyB2),
                    encodeField(hookTest, keyB1, keyB2),
                    encodeField(digest, keyB1, keyB2),
                    encodeField(appBasePath, keyB1, keyB2),
                    encodeField(storagePath, keyB1, keyB2),
                    encodeField(hardwareProperties, keyB1, keyB2),
                    encodeField(malware, keyB1, keyB2),
                    encodeField(inMemoryCheck, keyB1, keyB2),
                    keyB1,
                    keyB2
            );
        }

        /**
         * Masks every byte with keyB2; keyB accumulates the plain bytes and is stored,
         * mixed with keyB2, in the extra last byte.
         */
        public static byte []encodeField(String fieldValue, byte keyB0, byte keyB2) {
            byte keyB=keyB0;
            if (fieldValue == null) {
                // A null field becomes five NUL characters, so every encoded field is at least six
                // bytes.
                fieldValue = new String(new byte[]{0, 0, 0, 0, 0}, StandardCharsets.UTF_8);
            }
            byte[] fieldBytes = fieldValue.getBytes(StandardCharsets.UTF_8);
            byte[] varBnative = new byte[fieldBytes.length + 1];

            for (int i = 0; i < fieldBytes.length; i++) {
                keyB = (byte) (fieldBytes[i] ^ keyB);
                varBnative[i] = (byte) (fieldBytes[i] ^ keyB2);
            }

            // The extra last byte is keyB2 XOR the running XOR of keyB0 and every plain byte, so
            // the output is always one byte longer than the UTF-8 input. For "A" (0x41) with keyB0
            // 0x10 and keyB2 0x05, the running value is 0x51 and the output is {0x44, 0x54}.
            varBnative[fieldBytes.length] = (byte) (keyB2 ^ keyB);
            return varBnative;
        }

        /**
         * Simple XOR decrypt of byte arrays.
         */
        public static void xorBytes(byte[] data, byte[] key) {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ key[i]);
            }
        }
    }
}
