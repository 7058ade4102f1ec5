/*
 * Calls initialize(context) on a fixed sequence of the owner's security modules: the root,
 * emulator and hook detectors first, then the secure-hardware guard when present, then seven
 * further checks, after which run returns.
 */
package com.zallador.talsec.security;

import android.content.Context;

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
                    owner.screenChecks.initialize(context);
                    state = 0x720770df;
                    break;
                case 0x52fe4af0:
                    owner.rootDetector.initialize(context);
                    owner.emulatorDetector.initialize(context);
                    owner.hookDetector.initialize(context);
                    state = 0x720770df;

                    // screenChecks is assigned only when a key holder was available to
                    // SecurityComponents, so it may be null; that case goes straight on to the
                    // remaining checks.
                    if (owner.screenChecks != null) {
                        state = -0x198cbd11;
                    }
                    break;
                case 0x720770df:
                    owner.fileMonitor.initialize(context);
                    owner.fileChecks.initialize(context);
                    owner.threatChecks.initialize(context);
                    owner.processChecks.initialize(context);
                    owner.memoryChecks.initialize(context);
                    owner.storageChecks.initialize(context);
                    owner.timeChecks.initialize(context);
                    return;
            }
        }
    }
}
