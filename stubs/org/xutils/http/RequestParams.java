// Stand-in for xUtils 3's RequestParams: the url and the parameters of one request.
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String uri;
    private final List<Object[]> bodyParams = new ArrayList<>();
    private int connectTimeout = 15 * 1000;
    private boolean multipart;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    /** Nothing is cached by this stand-in, so the age is not kept. */
    public void setCacheMaxAge(long cacheMaxAge) {
    }

    public String getUri() {
        return uri;
    }

    /** Pairs of name and value, a String (null allowed) or a File, in the order added. */
    public List<Object[]> getBodyParams() {
        return bodyParams;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public boolean isMultipart() {
        return multipart;
    }
}
