// Stand-in for xUtils 3's entry point: hands out the view injector and the HTTP manager.
package org.xutils;

import android.app.Application;

public final class x {

    private static final ViewInjector VIEW = new ViewInjector();
    private static final HttpManager HTTP = new HttpManager();
    private static Application app;

    private x() {
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static Application app() {
        return app;
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }
}
