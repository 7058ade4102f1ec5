/*
 * Stand-in for the library's native bridge androidx.security.BNatives, whose native library is not
 * in this tree. It takes the reports apart by the field encoding EventReporter.EventQueue.encodeField
 * gives them and keeps the last ones in memory; the native checks find nothing.
 */
package androidx.security;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plain Java stand-in for the native bridge.
 */
public class BNatives {
    /**
     * Number of reports kept.
     */
    public static final int KEPT_REPORTS = 50;

    /**
     * The bridge instance the library calls.
     */
    public static final BNatives a = new BNatives();

    private static final List<List<String>> REPORTS = new ArrayList<>();

    /**
     * Receives one report: eight encoded fields and the two key bytes they were encoded with. The
     * decoded fields are kept in the order given; a field given as null is kept as null.
     *
     * @throws IllegalArgumentException when a field's check byte does not match its content
     */
    public void d(byte[] f1, byte[] f2, byte[] f3, byte[] f4, byte[] f5, byte[] f6, byte[] f7, byte[] f8,
                  byte keyB0, byte keyB2) {
        List<String> fields = new ArrayList<>(8);
        for (byte[] field : new byte[][]{f1, f2, f3, f4, f5, f6, f7, f8}) {
            fields.add(decodeField(field, keyB0, keyB2));
        }
        synchronized (REPORTS) {
            REPORTS.add(Collections.unmodifiableList(fields));
            if (REPORTS.size() > KEPT_REPORTS) {
                REPORTS.remove(0);
            }
        }
    }

    /**
     * Native check; finds nothing.
     *
     * @return an empty array
     */
    public byte[] a(byte b1, byte b2) {
        return new byte[0];
    }

    /**
     * Native check; finds nothing.
     *
     * @return an empty array
     */
    public byte[] l(byte b1, byte b2) {
        return new byte[0];
    }

    /**
     * Native check; finds nothing.
     *
     * @return an empty array
     */
    public byte[] m(byte b1, byte b2) {
        return new byte[0];
    }

    /**
     * Returns the last reports received, oldest first, each as its eight decoded fields.
     */
    public static List<List<String>> getReports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }

    /**
     * Drops the kept reports.
     */
    public static void clearReports() {
        synchronized (REPORTS) {
            REPORTS.clear();
        }
    }

    // Each byte is masked with keyB2; the last byte is keyB2 XOR the running XOR of keyB0 and
    // every plain byte. Five NUL bytes stand for a null field.
    private static String decodeField(byte[] field, byte keyB0, byte keyB2) {
        byte[] plain = new byte[field.length - 1];
        byte check = keyB0;
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (field[i] ^ keyB2);
            check = (byte) (check ^ plain[i]);
        }
        if ((byte) (check ^ keyB2) != field[field.length - 1]) {
            throw new IllegalArgumentException("field check byte mismatch");
        }
        if (Arrays.equals(plain, new byte[5])) {
            return null;
        }
        return new String(plain, StandardCharsets.UTF_8);
    }
}
