package com.mc.android.mcfirmwareinfo;

import android.os.SystemProperties;

/**
 * Stand-in for the Enjoy board's firmware information service ("mcFirmwareInfoManager"): the CPU
 * serial, read from the board property ro.mc.cpu_serial.
 */
public class McFirmwareInfoManager {
    public String getCpuSerial() {
        return SystemProperties.get("ro.mc.cpu_serial", "");
    }
}
