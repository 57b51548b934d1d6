package com.torsarel.network.models;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("device_token")
    private String device_token;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("model")
    private String model;
    @SerializedName("os")
    private String os;
    @SerializedName("version")
    private String version;
    @SerializedName("imei_number")
    private String imei_number;
    @SerializedName("serial_number")
    private String serialNumber;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("icc_id")
    private String icc_id;
    @SerializedName("network_type")
    private String network_type;
    @SerializedName("total_internal_memory")
    private String total_internal_memory;
    @SerializedName("available_internal_memory")
    private String available_internal_memory;
    @SerializedName("total_external_memory")
    private String total_external_memory;
    @SerializedName("available_external_memory")
    private String available_external_memory;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("passcode")
    private String passcode;
    @SerializedName("battery_percentage")
    private String battery_percentage;
    @SerializedName("screen_width")
    private String screen_width;
    @SerializedName("screen_height")
    private String screen_height;
    @SerializedName("mac_address")
    private String mac_address;
    @SerializedName("last_seen")
    private String last_seen;
    @SerializedName("is_encrypted")
    private String is_encrypted;
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("notes")
    private String notes;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getImei_number() {
        return imei_number;
    }

    public void setImei_number(String imei_number) {
        this.imei_number = imei_number;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIcc_id() {
        return icc_id;
    }

    public void setIcc_id(String icc_id) {
        this.icc_id = icc_id;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public String getTotal_internal_memory() {
        return total_internal_memory;
    }

    public void setTotal_internal_memory(String total_internal_memory) {
        this.total_internal_memory = total_internal_memory;
    }

    public String getAvailable_internal_memory() {
        return available_internal_memory;
    }

    public void setAvailable_internal_memory(String available_internal_memory) {
        this.available_internal_memory = available_internal_memory;
    }

    public String getTotal_external_memory() {
        return total_external_memory;
    }

    public void setTotal_external_memory(String total_external_memory) {
        this.total_external_memory = total_external_memory;
    }

    public String getAvailable_external_memory() {
        return available_external_memory;
    }

    public void setAvailable_external_memory(String available_external_memory) {
        this.available_external_memory = available_external_memory;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getBattery_percentage() {
        return battery_percentage;
    }

    public void setBattery_percentage(String battery_percentage) {
        this.battery_percentage = battery_percentage;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getLast_seen() {
        return last_seen;
    }

    public void setLast_seen(String last_seen) {
        this.last_seen = last_seen;
    }

    public String getIs_encrypted() {
        return is_encrypted;
    }

    public void setIs_encrypted(String is_encrypted) {
        this.is_encrypted = is_encrypted;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
