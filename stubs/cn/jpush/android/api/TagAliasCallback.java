// Stand-in for JPush's answer to setting an alias or tags; code 0 means done.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
