// Stand-in for B4A Network's ServerSocketWrapper: only GetMyIP is used.
package anywheresoftware.b4a.objects;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class ServerSocketWrapper {
	/** The first non-loopback IPv4 address of the machine's interfaces, "127.0.0.1" when there is none. */
	public String GetMyIP() throws SocketException {
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(ni.getInetAddresses())) {
				if (address instanceof Inet4Address && !address.isLoopbackAddress())
					return address.getHostAddress();
			}
		}
		return "127.0.0.1";
	}
}
