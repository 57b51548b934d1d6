/*
 * Each login screen sets only its own credential. The rest stay null, and Gson's default settings
 * leave null fields out of the JSON.
 */
package com.torsarel.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * A sign-in: an email and password, a scanned QR code, or a licence key. Unset fields are not
 * sent.
 */
public class User {

    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("qr_code")
    private String qrCode;
    @SerializedName("license_key")
    private String licenseKey;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }
}
