// Stand-in for JPush's client interface. The push service is not rebuilt: the alias is only kept
// here (readable through getAlias) and every call answers done (code 0) on the calling thread.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    private static String alias;

    /** A null alias leaves the kept one unchanged; "" clears it. Tags are not kept. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    /** The alias last set: "" once cleared, null if never set. */
    public static String getAlias() {
        return alias;
    }
}
