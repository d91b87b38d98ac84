package com.mc.android.mcsecure;

import android.content.Context;

/**
 * Stand-in for the Enjoy board's secure service ("mcSecureManager"): the secure password, set only
 * when the old one matches or none is set yet (else -1), and the one safe program's package.
 */
public class McSecureManager {
    private final Context mContext;
    private String password;
    private String safeProgram;

    public McSecureManager(Context context) {
        this.mContext = context;
    }

    /** 1 when a password is set, else 0. */
    public int getSecurePasswdStatus() {
        return password == null ? 0 : 1;
    }

    public int setSecurePasswd(String oldPasswd, String newPasswd) {
        if (password != null && !password.equals(oldPasswd)) {
            return -1;
        }
        password = newPasswd;
        return 0;
    }

    public int resetSecurePasswd(String defaultPasswd) {
        password = defaultPasswd;
        return 0;
    }

    public int registSafeProgram(String packageName) {
        safeProgram = packageName;
        return 0;
    }

    public int unregistSafeProgram() {
        safeProgram = null;
        return 0;
    }

    public boolean checkSafeProgramOfSelf() {
        return mContext.getPackageName().equals(safeProgram);
    }
}
