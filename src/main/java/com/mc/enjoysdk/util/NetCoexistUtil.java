/*
 * Reads a three-slot network priority order from system properties and, on request, returns a
 * reordered copy as interface names. getNetworkSequence accepts the stored order only when all
 * three values are distinct mobile, wifi or ethernet types; otherwise it substitutes mobile,
 * ethernet, wifi. setNetworkPriority starts from that sequence, moves one type, then maps each
 * constant to "mobile_net", "eth0" or "wifi".
 */
package com.mc.enjoysdk.util;

import android.net.ConnectivityManager;

public class NetCoexistUtil {
    public static final String KEY_DEFAULT_NET = "persist.mc.netcoexist.default";
    public static final String KEY_SECOND_NET = "persist.mc.netcoexist.second";
    public static final String KEY_THIRD_NET = "persist.mc.netcoexist.third";

    public static int[] getNetworkSequence(){
        int[] result = new int[3];
        // A default of -1 is not a valid type, so a missing property forces the fallback order.
        int firstNet = PropUtil.getIntFromProp(KEY_DEFAULT_NET, -1);
        int secondNet = PropUtil.getIntFromProp(KEY_SECOND_NET, -1);
        int thirdNet = PropUtil.getIntFromProp(KEY_THIRD_NET, -1);
        // All three values must pass together, so one bad or repeated value, such as 1,1,9,
        // discards the whole stored order.
        if (isValidType(firstNet) && isValidType(secondNet) &&
                isValidType(thirdNet) && !haveSameType(firstNet,secondNet,thirdNet)){
            result[0] = firstNet;
            result[1] = secondNet;
            result[2] = thirdNet;
        }else{
            result[0] = ConnectivityManager.TYPE_MOBILE;
            result[1] = ConnectivityManager.TYPE_ETHERNET;
            result[2] = ConnectivityManager.TYPE_WIFI;
        }
        return result;
    }

    /**
     * Moves type to priority (0 to 2), the other two in their old order; outside that range throws.
     * Nothing is written back.
     */
    public static String[] setNetworkPriority(int type, int priority){
        int[] sequence = getNetworkSequence();
        // For example, {MOBILE, ETHERNET, WIFI} with WIFI to priority 0: the search stops at 2,
        // the downward loop gives {MOBILE, MOBILE, ETHERNET}, then slot 0 becomes WIFI.
        if (sequence[priority]!=type){
            // Take the type out of its place and put it at priority; the other two keep their order.
            int from = 2;
            while (from > 0 && sequence[from] != type) from--;
            // At most one of these two loops runs: this one when the type sits before priority,
            // the next when it sits after.
            for (; from < priority; from++) sequence[from] = sequence[from + 1];
            for (; from > priority; from--) sequence[from] = sequence[from - 1];
            sequence[priority] = type;
        }
        String[] result = new String[3];
        // Index 0 is highest priority, so the example above yields {"wifi", "mobile_net", "eth0"}.
        for (int i=0; i<3; i++){
            switch (sequence[i]){
                case ConnectivityManager.TYPE_MOBILE:
                    result[i] = "mobile_net";
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    result[i] = "eth0";
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    result[i] = "wifi";
                    break;
            }
        }

        return result;
    }

    /**
     * Any matching pair counts, rejecting a sequence that names one network twice.
     */
    private static boolean haveSameType(int type1, int type2, int type3){
        return (type1==type2)||(type1==type3)||(type2==type3);
    }

    private static boolean isValidType(int type){
        return type==ConnectivityManager.TYPE_MOBILE
                || type==ConnectivityManager.TYPE_WIFI
                || type==ConnectivityManager.TYPE_ETHERNET;
    }
}
