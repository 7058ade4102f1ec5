package com.zallador.talsec.security;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link JsonWriter} that writes X.509 certificates.
 */
public abstract class CertificateJsonExtractor implements JsonWriter {

    /**
     * Describes a certificate: subject, issuer, serial number, validity, signature algorithm and the
     * Base64 SHA-256 digest of its encoded form.
     *
     * @param certificate certificate to describe
     * @return the certificate as JSON
     * @throws JSONException when a value cannot be put
     */
    public JSONObject certificateToJson(X509Certificate certificate) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("subject", certificate.getSubjectX500Principal().getName());
        json.put("issuer", certificate.getIssuerX500Principal().getName());
        json.put("serialNumber", certificate.getSerialNumber().toString(16));
        json.put("notBefore", certificate.getNotBefore().getTime());
        json.put("notAfter", certificate.getNotAfter().getTime());
        json.put("signatureAlgorithm", certificate.getSigAlgName());
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded());
            json.put("sha256", Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            json.put("sha256", JSONObject.NULL);
        }
        return json;
    }
}
