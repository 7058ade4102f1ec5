/*
 * Constructs and holds the security modules, passing each the shared EventReporter and
 * ScanListener, and some also the BitArray handler. It exposes them through getters and as one
 * list. InitTask later calls initialize on a subset of them in a fixed order. threatMonitor is the
 * only module built outside the constructor: initThreatMonitor creates it when none exists and a
 * string list source is given, or when shouldReport draws a report. That report is recorded in the
 * attestation storage, so it is drawn at most once while that flag persists.
 */
package com.zallador.talsec.security;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Class holding all security modules
 */
public final class SecurityComponents {

    public final RootDetector rootDetector;
    public final EmulatorDetector emulatorDetector;
    public final InstallerChecker installerChecker;
    public final DebuggerDetector debugDetector;
    public final HookDetector hookDetector;
    public final SignatureVerifier signatureChecker;
    public final OverlayDetector deviceInfo;
    public final TamperCheck tamperDetector;
    public final DeviceLockGuard screenChecker;
    /**
     * Not final, and assigned only when KeyHolder.Companion.fromContext returns a holder, so it
     * can stay null; getScreenChecks and getAllModules then hand out null, and InitTask skips it.
     */
    public SecureHardwareGuard screenChecks;
    /**
     * Stays null until initThreatMonitor builds it, and a later call can replace it.
     */
    public PackageVerifier threatMonitor;
    public final StorageChecker storageChecker;
    public final DeveloperOptionsCheck fileMonitor;
    public final AdbCheck threatChecks;
    public final EnvironmentChecker fileChecks;
    public final VpnDetector processChecks;
    public final EventReporter config;
    public final ScanListener environment;
    public final HookChecks hookChecks;
    public final ThrottledScanner serviceChecks;
    public final ClonedAppCheck gameChecks;
    public final StorageEncryptionCheck memoryChecks;
    public final MockLocationCheck storageChecks;
    public final TimeChecks timeChecks;

    /**
     * The CheckState supplies the AppSignatureInfo read by both the signature and installer
     * checks, and the device info given to storageChecker.
     */
    public SecurityComponents(Context context, BitArray keyCheckHandler, EventReporter config, CheckState state, SecurityConfig securityConfig, ScanListener environment) {
        this.config = config;
        this.environment = environment;
        KeyHolder keyHolder = KeyHolder.Companion.fromContext(context);
        this.rootDetector = new RootDetector(config, keyCheckHandler, environment, new SecureStorage(context));
        this.emulatorDetector = new EmulatorDetector(config, keyCheckHandler, environment);
        this.debugDetector = new DebuggerDetector(config, keyCheckHandler, environment);
        this.hookDetector = new HookDetector(config, keyCheckHandler, environment);
        this.signatureChecker = new SignatureVerifier(config, keyCheckHandler, environment, state.getAppSignatureInfo(), securityConfig);
        this.installerChecker = new InstallerChecker(config, keyCheckHandler, environment, state.getAppSignatureInfo());
        this.deviceInfo = new OverlayDetector(config, context);
        this.storageChecker = new StorageChecker(config, environment, context, state.getStorageInfo());
        this.screenChecker = new DeviceLockGuard(context, keyCheckHandler, environment);
        this.tamperDetector = new TamperCheck(this.config, environment);
        if (keyHolder != null) {
            this.screenChecks = new SecureHardwareGuard(keyHolder, keyCheckHandler, environment);
        }
        this.fileMonitor = new DeveloperOptionsCheck(this.config, environment);
        this.threatChecks = new AdbCheck(this.config, this.environment);
        this.fileChecks = new EnvironmentChecker(this.config, this.environment);
        this.processChecks = new VpnDetector(this.config, this.environment);
        // hookChecks and serviceChecks each get their own EventSink, wrapped by DailyRunCounter.of,
        // instead of sharing one.
        this.hookChecks = new HookChecks(config, environment, DailyRunCounter.of(new EventSink(context)));
        this.serviceChecks = new ThrottledScanner(config, environment, DailyRunCounter.of(new EventSink(context)));
        this.gameChecks = new ClonedAppCheck(config, environment);
        this.memoryChecks = new StorageEncryptionCheck(config, environment);
        this.storageChecks = new MockLocationCheck(config, environment, context);
        this.timeChecks = new TimeChecks(config, environment);
    }

    public void initThreatMonitor(StringListSource stringListSource, MonitorControl dummy, StorageHolder attestationStorage) {
        // shouldReport runs on every call, before the null checks, so its random draw and its
        // marking of the storage happen even when a monitor already exists. For example, with a
        // monitor present and a winning draw, the monitor is replaced by one built with report
        // true; with no monitor, a null source and no winning draw, threatMonitor stays null.
        boolean report = shouldReport(attestationStorage);
        if ((this.threatMonitor == null && stringListSource != null) || report) {
            this.threatMonitor = new PackageVerifier(config, environment, stringListSource, dummy, report);
        }
    }

    /**
     * Returns the AdbCheck held in threatChecks; getThreatChecks returns fileChecks instead.
     */
    public AdbCheck getThreatChecks2() {
        return threatChecks;
    }

    public EmulatorDetector getEmulatorDetector() {
        return emulatorDetector;
    }

    /**
     * Get all security modules as list.
     * @return all security modules as list.
     */
    public List<ContextualDetector> getAllModules() {
        // The list has 21 entries in this order; threatMonitor is not among them, and screenChecks
        // may be a null entry.
        List<ContextualDetector> modules = Arrays.asList(
                signatureChecker,
                emulatorDetector,
                installerChecker,
                debugDetector,
                rootDetector,
                hookDetector,
                tamperDetector,
                screenChecker,
                screenChecks,
                storageChecker,
                deviceInfo,
                fileMonitor,
                threatChecks,
                fileChecks,
                processChecks,
                hookChecks,
                serviceChecks,
                gameChecks,
                memoryChecks,
                storageChecks,
                timeChecks
        );
        // Copying out of the fixed-size Arrays.asList view gives each caller a new resizable list,
        // so adding or removing entries does not touch these fields.
        return new ArrayList<>(modules);
    }

    public DeveloperOptionsCheck getFileMonitor() {
        return fileMonitor;
    }

    public HookDetector getHookDetector() {
        return hookDetector;
    }

    public MockLocationCheck getStorageChecks() {
        return storageChecks;
    }

    public SecureHardwareGuard getScreenChecks() {
        return screenChecks;
    }

    public PackageVerifier getThreatMonitor() {
        return threatMonitor;
    }

    public ClonedAppCheck getGameChecks() {
        return gameChecks;
    }

    public OverlayDetector getDeviceInfo() {
        return deviceInfo;
    }

    public RootDetector getRootDetector() {
        return rootDetector;
    }

    public ThrottledScanner getServiceChecks() {
        return serviceChecks;
    }

    public HookChecks getHookChecks() {
        return hookChecks;
    }

    public StorageEncryptionCheck getMemoryChecks() {
        return memoryChecks;
    }

    public TimeChecks getTimeChecks() {
        return timeChecks;
    }

    public VpnDetector getProcessChecks() {
        return processChecks;
    }

    /**
     * Returns fileChecks, the EnvironmentChecker.
     */
    public EnvironmentChecker getThreatChecks() {
        return fileChecks;
    }

    /**
     * Unless already reported, reports with a chance of one in a thousand.
     */
    public final boolean shouldReport(StorageHolder holder) {
        // Storage that is already reported returns false at once, without a draw. Otherwise one
        // draw is made and, if it wins, the storage is marked before true is returned, so later
        // calls see isReported and return false.
        int state = 0x56fe729c;
        ThreadLocalRandom threadLocalRandom = null;
        StorageHolder storageHolder = null;
        while (true) {
            switch (state) {
                case 0x56fe729c:
                    if (holder.getStorage().isReported()) {
                        state = 0x1a6dc440;
                    } else {
                        state = 0xdbf8817;
                    }
                    break;
                case 0x1a6dc440:
                    return false;
                case 0xb84c325b:
                    threadLocalRandom = ThreadLocalRandom.current();
                    state = 0x7d53c3db;
                    break;
                case 0x9941cf48:
                    storageHolder.getStorage().markReported();
                    return true;
                case 0x7d53c3db:
                    // nextInt(1000) yields 0 to 999 and only 0 wins, so on average one draw in a
                    // thousand reports; a draw of 1 through 999 returns false and leaves the
                    // storage unmarked.
                    if (threadLocalRandom.nextInt(1000) == 0) {
                        state = 0x999d385e;
                    } else {
                        state = 0x1a6dc440;
                    }
                    break;
                case 0x999d385e:
                    storageHolder = holder;
                    state = 0x9941cf48;
                    break;
                case 0xdbf8817:
                    state = 0xb84c325b;
                    break;
            }
        }
    }
}
