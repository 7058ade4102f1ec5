/*
 * Callback contract for a scan: it supplies a result object and receives codes, codes with
 * messages, suspicious-app lists per key, and completion.
 */
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.api.SuspiciousAppInfo;

import java.util.ArrayList;

public interface ScanListener {
    SecurityConfig.NumericInfo getResult();

    void onFinished();

    void onCode(Integer resultCode);

    void onCodeMessage(Integer resultCode, String message);

    void onSuspiciousApps(String key, ArrayList<SuspiciousAppInfo> suspiciousApps);

}
