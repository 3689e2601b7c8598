package android.net.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.socket.ConnectionSocketFactory;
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
 * ConnRoutePNames.DEFAULT_PROXY is read on each request. Only http is registered: android-all keeps
 * older copies of Apache's SSL classes that HttpClient 4.5's https support can't load beside.
 */
public final class AndroidHttpClient extends CloseableHttpClient {

    private final HttpParams params = new BasicHttpParams();
    private final CloseableHttpClient client;

    private AndroidHttpClient(String userAgent) {
        PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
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
}
