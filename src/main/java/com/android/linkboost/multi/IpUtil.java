/*
 * Static helpers that pick an IPv4 address as a dotted string, either by scanning the device's
 * network interfaces or from a given list of link addresses. Both return the first match they meet
 * and fall back to an empty string when nothing matches or any exception is thrown, so callers
 * must treat "" as "no address".
 */
package com.android.linkboost.multi;

import android.net.LinkAddress;

import com.android.linkboost.multi.log.MpAccLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class IpUtil {

    public static String getSrcIpv4() {
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaceEnumeration == null) {
                MpAccLog.e("IpUtil", "getSrcIpv4: Enumeration is null");
                return "";
            }
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface anInterface = networkInterfaceEnumeration.nextElement();
                // Only interfaces whose display name starts with one of the two prefixes are
                // searched; all others are skipped, so an address on any other interface is never
                // returned even if it is IPv4.
                if (anInterface != null && anInterface.getDisplayName() != null && (anInterface.getDisplayName().startsWith("ccmni") || anInterface.getDisplayName().startsWith("rmnet"))) {
                    Enumeration<InetAddress> inetAddressEnumeration = anInterface.getInetAddresses();
                    if (inetAddressEnumeration == null) {
                        MpAccLog.e("IpUtil", "getSrcIpv4: InetAddress is null");
                        continue;
                    }
                    while (inetAddressEnumeration.hasMoreElements()) {
                        InetAddress inetAddress = inetAddressEnumeration.nextElement();
                        // IPv6 and loopback addresses are passed over; the first remaining address
                        // of the first matching interface wins, in whatever order the enumerations
                        // yield them.
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            MpAccLog.i("IpUtil", "getMobileSrcIpv4: " + inetAddress.getHostAddress());
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            MpAccLog.e("IpUtil", "getSrcIpv4: " + e);
        }
        return "";
    }

    public static String getIpv4FromLinkAddresses(List<LinkAddress> linkAddresses) {
        try {
            // A null list, or an entry with a null address, throws inside the try and ends in the
            // empty-string return rather than propagating.
            for (LinkAddress linkAddress : linkAddresses) {
                if (!linkAddress.getAddress().isLoopbackAddress() && linkAddress.getAddress() instanceof Inet4Address) {
                    return linkAddress.getAddress().getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
