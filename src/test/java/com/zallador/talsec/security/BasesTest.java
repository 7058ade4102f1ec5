/*
 * Runs the report template on an anonymous ThreatCheck whose initialize does nothing, so only
 * putDetail and handleReport act. The run's state, the listener and the listener's result are
 * dynamic proxies: the state answers getRecordRegistry with this test's registry, the result's
 * getCode gives 1, and the listener records each onCodeMessage call. Any other proxied method
 * returns null. The assertions read the threat bit straight from BitArray's bytes and sum the
 * registry's counts of one kind.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The report template of the check bases: a hit sets the base's bit, puts its details into the
 * run's registry and calls the listener; disabled settings leave the bit clear and the listener
 * uncalled.
 */
@RunWith(RobolectricTestRunner.class)
public class BasesTest {
    private final RecordRegistry registry = new RecordRegistry();
    private final List<Object[]> messages = new ArrayList<>();
    private BitArray bits;
    private ThreatCheck check;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        bits = new BitArray(new DeviceIdentityStore(context));
        // Every CheckState method other than getRecordRegistry returns null, so the template must
        // not rely on another state value here.
        CheckState state = (CheckState) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CheckState.class},
                (proxy, method, args) -> method.getName().equals("getRecordRegistry") ? registry : null);
        SecurityConfig.NumericInfo result = (SecurityConfig.NumericInfo) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SecurityConfig.NumericInfo.class},
                (proxy, method, args) -> method.getName().equals("getCode") ? 1 : null);
        ScanListener listener = (ScanListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ScanListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getResult")) {
                        return result;
                    }
                    if (method.getName().equals("onCodeMessage")) {
                        messages.add(args);
                    }
                    return null;
                });
        // Only the state is given to the reporter; its other four collaborators are null.
        EventReporter reporter = new EventReporter(state, null, null, null, null);
        check = new ThreatCheck(reporter, bits, listener) {
            @Override
            public void initialize(Context context) {
            }
        };
    }

    private boolean threatBit() {
        SettingKey.BitPosition flag = SettingKey.BitPosition.THREAT_FLAG;
        // Masks bit flag.bit of byte flag.index; for bit 3 the mask is 1 << 3 = 8.
        return (bits.byteArray[flag.index] & (1 << flag.bit)) != 0;
    }

    private long count(RecordEntry.Kind kind) {
        long total = 0;
        // Adds up one kind across every entry; an entry without that kind adds 0.
        for (RecordEntry entry : registry.registry.values()) {
            Long count = entry.counts.get(kind);
            total += count == null ? 0 : count;
        }
        return total;
    }

    @Test
    public void hitSetsBitPutsDetailsAndNotifies() {
        check.putDetail("su", "/system/xbin/su");
        check.handleReport(new CheckSettings(false, true, true));

        assertTrue(threatBit());
        assertEquals(3, count(RecordEntry.Kind.DETECTED));
        assertEquals(1, messages.size());
        // The message's first argument is the listener result's code, 1.
        assertEquals(1, messages.get(0)[0]);
    }

    @Test
    public void disabledSettingsClearBitAndDoNotNotify() {
        // Setting the bit first makes the test show that disabled settings clear a bit already
        // set, not just leave a clear one alone.
        bits.updateFlag(SettingKey.BitPosition.THREAT_FLAG, true);
        // With the first setting true, the report counts one PASSED and no DETECTED across the
        // registry.
        check.handleReport(new CheckSettings(true, true, true));

        assertFalse(threatBit());
        assertEquals(0, count(RecordEntry.Kind.DETECTED));
        assertEquals(1, count(RecordEntry.Kind.PASSED));
        assertTrue(messages.isEmpty());
    }
}
