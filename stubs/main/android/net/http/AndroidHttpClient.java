/*
 * Wraps an Apache HttpClient 4.5 that uses a pooled connection manager. doExecute copies only the
 * proxy from the legacy params into each request's config, and https connections go through a
 * nested factory that layers the JVM's default TLS, with host name checking, over a connected
 * plain socket.
 */
package android.net.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Stand-in for the platform's legacy HTTP client, which API 35 no longer ships: newInstance hands
 * on to Apache HttpClient 4.5 with the given user agent. Its pooled connections make it safe for
 * several threads at once, as the platform's is. The proxy set in getParams() under
 * ConnRoutePNames.DEFAULT_PROXY is read on each request. android-all keeps older copies of Apache's
 * SSL classes that HttpClient 4.5's SSLConnectionSocketFactory can't load beside, so https goes
 * through TlsSocketFactory: the JVM's default TLS, its trust store and a host name check.
 */
public final class AndroidHttpClient extends CloseableHttpClient {

    private final HttpParams params = new BasicHttpParams();
    private final CloseableHttpClient client;

    private AndroidHttpClient(String userAgent) {
        PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new TlsSocketFactory()).build());
        client = HttpClientBuilder.create().setConnectionManager(connections).setUserAgent(userAgent)
                .build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    @Override
    protected CloseableHttpResponse doExecute(HttpHost target, HttpRequest request, HttpContext context)
            throws IOException {
        HttpClientContext clientContext =
                HttpClientContext.adapt(context != null ? context : new BasicHttpContext());
        // Only DEFAULT_PROXY is read from these params; any other setting put into getParams() is
        // ignored. The platform client differs here, since its params govern its requests.
        HttpHost proxy = (HttpHost) params.getParameter(ConnRoutePNames.DEFAULT_PROXY);
        clientContext.setRequestConfig(RequestConfig.custom().setProxy(proxy).build());
        return client.execute(target, request, clientContext);
    }

    @Override
    public HttpParams getParams() {
        return params;
    }

    @Override
    @SuppressWarnings("deprecation")
    public ClientConnectionManager getConnectionManager() {
        return client.getConnectionManager();
    }

    @Override
    public void close() throws IOException {
        client.close();
    }

    private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
                InetSocketAddress local, HttpContext context) throws IOException {
            if (local != null) {
                socket.bind(local);
            }
            socket.connect(remote, timeout);
            return createLayeredSocket(socket, host.getHostName(), remote.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            SSLParameters parameters = tls.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(parameters);
            tls.startHandshake();
            return tls;
        }
    }
}
