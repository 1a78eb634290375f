/*
 * Sends requests described by IParams through one shared Volley queue and parses each JSON answer
 * with Gson into the result class the params name. execute() builds the address, queues a
 * ResultRequest and routes its answer to the callback on the main thread. The static request()
 * does the same job as a blocking GET wrapped in an Observable.
 */
package com.mivaro.sports.modulepublic.network;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Sends an IParams request through Volley and hands the parsed answer, or the error, to the
 * callback on the main thread.
 */
public class HttpRequestClient {

    private static final Gson GSON = new Gson();
    /**
     * Created on first use by getQueue() and then shared by every request.
     */
    private static RequestQueue queue;

    private final ICallBackData callBack;
    private boolean loadingVisible;
    private boolean backgroundRequest;
    private boolean extraVisible;
    private String host;
    private String url;
    private IParams params;

    public HttpRequestClient(ICallBackData callBack) {
        this(callBack, false);
    }

    public HttpRequestClient(ICallBackData callBack, boolean loadingVisible) {
        this.callBack = callBack;
        this.loadingVisible = loadingVisible;
    }

    public void setBackgroundRequest(boolean backgroundRequest) {
        this.backgroundRequest = backgroundRequest;
    }

    public void setLoadingVisible(boolean loadingVisible) {
        this.loadingVisible = loadingVisible;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(IParams params) {
        this.params = params;
    }

    public void setParams(IParams params, boolean extraVisible) {
        this.params = params;
        this.extraVisible = extraVisible;
    }

    /**
     * Sends the request set by setParams (and setUrl / setHost where given).
     */
    public void execute() {
        execute(params);
    }

    public void execute(IParams params) {
        this.params = params;
        // An explicit url wins over everything; otherwise the address is the params' host, or this
        // client's host, plus the action. params must not be null.
        String address = TextUtils.isEmpty(url) ? buildUrl(params, host) : url;
        // Method, result class and caching all come from params, and for non-GET requests the same
        // params also supply the body through getParams().
        getQueue().add(new ResultRequest(params.getMethod(), address, params, params.getResultClass(),
                new Response.Listener<IResult>() {
                    @Override
                    public void onResponse(IResult response) {
                        callBack.resolveResultData(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onRequestError(error);
                    }
                }));
    }

    /**
     * The answer of a GET of url (with the query of params, when given) parsed into resultClass,
     * emitted once.
     */
    public static Observable<IResult> request(final String url, final IParams params,
                                              final Class<? extends IResult> resultClass, final boolean cache) {
        return Observable.fromCallable(new Callable<IResult>() {
            @Override
            public IResult call() throws Exception {
                // The query is always added here, because this path always sends a GET.
                String address = params == null ? url : appendQuery(url, params.getParams());
                RequestFuture<IResult> future = RequestFuture.newFuture();
                // The future serves as both listener and error listener; it gets no params, so the
                // request has no body and no tag.
                ResultRequest request = new ResultRequest(Request.Method.GET, address, null, resultClass, future, future);
                // Set after the constructor, which has just turned caching off for null params, so
                // this flag decides.
                request.setShouldCache(cache);
                getQueue().add(request);
                // Blocks until the answer or the error arrives. Volley delivers on the main
                // thread, so subscribe on another thread or this never returns. A Volley error
                // comes out wrapped in an ExecutionException.
                return future.get();
            }
        });
    }

    static String buildUrl(IParams params, String fallbackHost) {
        // Example: host "h", action "/news" and a GET with {page=2, size=20} give
        // "h/news?page=2&size=20", in the map's own order; a POST gives "h/news" and sends the
        // values as its body.
        String base = TextUtils.isEmpty(params.getHost()) ? fallbackHost : params.getHost();
        String address = base + params.getAction();
        return params.getMethod() == Request.Method.GET ? appendQuery(address, params.getParams()) : address;
    }

    private static String appendQuery(String address, Map<String, String> values) {
        // An empty map leaves the address as it is, with no trailing "?".
        if (values.isEmpty()) {
            return address;
        }
        Uri.Builder builder = Uri.parse(address).buildUpon();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            // java.io.tmpdir is the app's cache folder on Android.
            File cacheDir = new File(System.getProperty("java.io.tmpdir"), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    private static class ResultRequest extends Request<IResult> {
        private final IParams params;
        private final Class<? extends IResult> resultClass;
        private final Response.Listener<IResult> listener;

        ResultRequest(int method, String url, IParams params, Class<? extends IResult> resultClass,
                      Response.Listener<IResult> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.resultClass = resultClass;
            this.listener = listener;
            // Caching follows the params; with null params it is off until the caller sets it.
            setShouldCache(params != null && params.isCache());
        }

        @Override
        protected Map<String, String> getParams() {
            // Volley reads this for the body of POST, PUT and PATCH requests; a GET ignores it.
            return params == null ? null : params.getParams();
        }

        @Override
        protected Response<IResult> parseNetworkResponse(NetworkResponse response) {
            try {
                // Decodes with the charset named in the Content-Type header, or UTF-8 when none is
                // given.
                String json = new String(response.data,
                        Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
                IResult result = GSON.fromJson(json, resultClass);
                // Gson gives null for an empty body; that case is reported as a parse error, not
                // as a null success.
                if (result == null) {
                    return Response.error(new ParseError(response));
                }
                if (params != null) {
                    // The request's tag is copied onto the result, so the answer can be matched to
                    // the request that asked for it.
                    result.setTag(params.getTag());
                }
                // The server's cache headers decide how long Volley's cache keeps this answer.
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (RuntimeException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(IResult response) {
            listener.onResponse(response);
        }
    }
}
