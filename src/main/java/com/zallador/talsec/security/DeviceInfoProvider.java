package com.zallador.talsec.security;

/**
 * Supplies four device identity strings: manufacturer, brand, model and serial.
 */
public interface DeviceInfoProvider {
    String getManufacturer();
    String getBrand();
    String getModel();
    String getSerial();
}
