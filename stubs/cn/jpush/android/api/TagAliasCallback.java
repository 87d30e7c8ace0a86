// Stand-in for JPush 3.x (cn.jiguang.sdk:jpush), which no registry serves: told the result of setAliasAndTags
// (code 0 = set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
