package com.zallador.talsec.security;

import android.content.Context;

/**
 * Starts modules in a fixed order: three detectors first, then the optional screenChecks, then the
 * remaining monitors.
 */
public final class InitTask implements Runnable {

    public final SecurityComponents owner;
    public final Context context;

    public InitTask(SecurityComponents owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        int state = 0x52fe4af0;
        while (true) {
            switch (state) {
                case -0x198cbd11:
                    owner.screenChecks.initialize(owner.screenChecks.provider.get());
                    state = 0x720770df;
                    break;
                case 0x52fe4af0:
                    owner.rootDetector.prepare(context);
                    owner.emulatorDetector.setUp(context);
                    owner.hookDetector.prepare(context);
                    state = 0x720770df;

                    // screenChecks is null when no KeyHolder was found. Its setup is skipped, and
                    // the remaining monitors still start.
                    if (owner.screenChecks != null) {
                        state = -0x198cbd11;
                    }
                    break;
                case 0x720770df:
                    owner.fileMonitor.attach(context);
                    owner.fileChecks.attach(context);
                    owner.threatChecks.start(context);
                    owner.processChecks.attach(context);
                    owner.memoryChecks.start(context);
                    owner.storageChecks.start(context);
                    owner.timeChecks.launch(context);
                    return;
            }
        }
    }
}
