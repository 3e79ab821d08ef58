// Stand-in for xUtils 3's HttpException: an answer with an HTTP status of 300 or more.
package org.xutils.ex;

public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
