/*
 * Collects the local server address and port, applies them to the LocalClient singleton on build,
 * and forwards extra service class names to ServiceFactory. build creates the client if needed but
 * does not connect; doConnect must be called afterwards to open the connection.
 */
package com.zalvenix.lx.local;

import com.zalvenix.lx.common.componant.ServiceFactory;

public class LocalClientBuilder {
    private String localServer;
    private int localPort;


    public LocalClientBuilder addLocalPort(int port) {
        this.localPort = port;
        return this;
    }

    public LocalClientBuilder addLocalServer(String localServer) {
        this.localServer = localServer;
        return this;
    }
    
    /**
     * A null or empty argument list is ignored, so ServiceFactory is called only when names are
     * given.
     */
    public LocalClientBuilder addOuterServiceClasses(String... classes) throws IllegalAccessException, InstantiationException {
        if (classes != null && classes.length > 0) {
            ServiceFactory.addOuterServiceClasses(classes);
        }

        return this;
    }

    public void build() {
        LocalClient.getInstance();
        
        LocalClient.getInstance().setLocalPort(this.localPort);
        LocalClient.getInstance().setLocalServer(this.localServer);
    }

}
