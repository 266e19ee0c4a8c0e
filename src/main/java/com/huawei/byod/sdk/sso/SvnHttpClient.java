/*
 * Subclasses the Apache DefaultHttpClient so that its route planner resolves URL schemes through
 * the scheme registry of the connection manager given to the two-argument constructor.
 */
package com.huawei.byod.sdk.sso;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.params.HttpParams;

/**
 * Custom HttpClient
 */
public class SvnHttpClient extends DefaultHttpClient{

    public SvnHttpClient() {
    }

    public SvnHttpClient(final ClientConnectionManager conman,
            final HttpParams params) {
    	   super(conman, params);
    }

    public SvnHttpClient(final HttpParams params) {
        super(params);
    }


    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        return null;
    }

    @Override
    protected HttpRoutePlanner createHttpRoutePlanner() {
        // Routing uses the manager's scheme registry, so only the schemes registered there, such
        // as plain http on port 80 in iDeskSSOUtils, can be reached by this client.
        return new DefaultHttpRoutePlanner(getConnectionManager().getSchemeRegistry());
    }


}
