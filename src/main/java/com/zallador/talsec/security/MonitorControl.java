package com.zallador.talsec.security;

/**
 * Contract for something that can be started, stopped and asked whether it is active.
 */
public interface MonitorControl {
    boolean isActive();
    void start();
    void stop();
}
