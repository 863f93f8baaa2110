// Stand-in for the MultipathMobileCore native engine binding (not served by any registry): only the members this app calls.
package MultipathMobileCore;

/**
 * Connection settings of one core run.
 */
public class Profile {
    private String remoteAddr = "";
    private long port;
    private long mode;
    private String serverName = "";
    private boolean allowPrivate;
    private String keyID = "";
    private String cipherText = "";
    private String signature = "";
    private String token = "";
    private boolean tcpDirect;
    private boolean udpDirect;
    private long serviceMode;
    private long congestionMode;
    private long encryptionMode;
    private String aggregatedIfaces = "";
    private boolean enableMultipathHandshake;

    public void setRemoteAddr(String v) { remoteAddr = v; }
    public void setPort(long v) { port = v; }
    public void setMode(long v) { mode = v; }
    public void setServerName(String v) { serverName = v; }
    public void setAllowPrivate(boolean v) { allowPrivate = v; }
    public void setKeyID(String v) { keyID = v; }
    public void setCipherText(String v) { cipherText = v; }
    public void setSignature(String v) { signature = v; }
    public void setToken(String v) { token = v; }
    public void setTcpDirect(boolean v) { tcpDirect = v; }
    public void setUdpDirect(boolean v) { udpDirect = v; }
    public void setServiceMode(long v) { serviceMode = v; }
    public void setCongestionMode(long v) { congestionMode = v; }
    public void setEncryptionMode(long v) { encryptionMode = v; }
    /** JSON object: interface type to {"priority": n}. */
    public void setAggregatedIfaces(String v) { aggregatedIfaces = v; }
    public void setEnableMultipathHandshake(boolean v) { enableMultipathHandshake = v; }

    public String getRemoteAddr() { return remoteAddr; }
    public long getPort() { return port; }
    public long getMode() { return mode; }
    public String getToken() { return token; }
    public boolean getTcpDirect() { return tcpDirect; }
    public boolean getUdpDirect() { return udpDirect; }
    public long getServiceMode() { return serviceMode; }
    public String getAggregatedIfaces() { return aggregatedIfaces; }
}
