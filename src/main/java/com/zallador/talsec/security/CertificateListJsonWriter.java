/*
 * Writes a list of certificates as a JSON array under a fixed key, converting each one with the
 * inherited certificateToJson.
 */
package com.zallador.talsec.security;

import java.security.cert.X509Certificate;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateListJsonWriter extends CertificateJsonExtractor {

    public final String key;
    public final List<X509Certificate> certificates;

    public CertificateListJsonWriter(String key, List<X509Certificate> certificates) {
        this.key = key;
        this.certificates = certificates;
    }

    @Override
    public void writeTo(JSONObject object) throws JSONException {
        // A fresh array is built on each call, so repeated writes do not pile up entries.
        JSONArray certs = new JSONArray();
        for (X509Certificate certificate : certificates) {
            // Null entries are skipped, so a list of nulls or an empty list produces an empty
            // array under key.
            if (certificate == null) continue;
            JSONObject cert = certificateToJson(certificate);
            certs.put(cert);
        }
        object.put(key, certs);
    }
}
