/*
 * Resolves a hostname to its list of addresses; SYSTEM is a shared SystemDns.
 */
package app.network;

import java.net.InetAddress;
import java.util.List;

public interface Dns {
    public static final Dns SYSTEM = new SystemDns();

    List<InetAddress> lookup(String hostname);
}
