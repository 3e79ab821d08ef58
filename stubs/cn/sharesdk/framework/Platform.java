// Stand-in for ShareSDK's Platform. The sign-in and share services are not rebuilt: showUser
// answers, on a background thread, with a stand-in account named after the platform, and share
// answers that it is done; nothing leaves the device.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Locale;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Forgets the signed-in account. */
    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userName = null;
        db.userIcon = null;
        db.userGender = null;
    }

    /** There is no client app to sign in through, so the choice changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    /** Signs in the stand-in account and answers with its profile. */
    public void showUser(String account) {
        final String id = name.toLowerCase(Locale.ROOT) + "-standin-user";
        db.userId = id;
        db.userName = name + " stand-in user";
        db.userIcon = "";
        db.userGender = "男";
        final HashMap<String, Object> res = new HashMap<>();
        res.put("unionid", id);
        res.put("city", name + " stand-in city");
        res.put("province", name + " stand-in province");
        answer(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void answer(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener target = listener;
        if (target != null) {
            new Thread(() -> target.onComplete(Platform.this, action, res), "sharesdk-standin").start();
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
