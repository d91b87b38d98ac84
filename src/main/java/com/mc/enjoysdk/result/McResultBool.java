package com.mc.enjoysdk.result;

/**
 * A yes or no answer from the board, or why there is none.
 */
public enum McResultBool {
    TRUE,
    FALSE,
    SERVICE_NOT_START,
    DEVICE_NOT_SUPPORT
}
