/*
 * Writes one certificate into a target JSON object under a fixed key. The certificate is converted
 * by the inherited certificateToJson, and put replaces any value already stored under that key.
 */
package com.zallador.talsec.security;

import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificateJsonWriter extends CertificateJsonExtractor {

    public final String key;
    public final X509Certificate certificate;

    public CertificateJsonWriter(String key, X509Certificate certificate) {
        this.key = key;
        this.certificate = certificate;
    }

    @Override
    public void writeTo(JSONObject object) throws JSONException {
        JSONObject extracted = certificateToJson(certificate);
        object.put(key, extracted);
    }
}
