/*
 * Registers one handler per account path on the Backend. Most handlers answer a map begun with
 * Backend.ok() or throw Backend.Refused with a code and message. They read and change the State
 * taken from the backend, but the sign-in run and the WeChat tokens live only in this object's
 * maps. The phone flows need a code sent by sendCaptcha first: registering uses type 7 and a
 * password reset type 4. A phone login takes a type 1 code in place of the password.
 */
package com.dormero.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts: logging in every way, registering and resetting a password with SMS codes, tokens,
 * the configs (with the version check), own and others' info, the balance, follows, uploads, the
 * daily sign-in, the splash advert, logging out, and WeChat's two OAuth calls.
 */
final class Accounts {
    private static final int PHONE = 0;
    private static final int WECHAT = 1;
    private static final int EMAIL = 2;
    private static final int FACEBOOK = 3;

    private final Backend backend;
    private final State state;
    /** Each account's sign-in run: the last day signed and how many days in a row. */
    private final Map<String, LocalDate> signedOn = new HashMap<>();
    private final Map<String, Integer> signRun = new HashMap<>();
    /** WeChat: the codes and tokens that its OAuth calls hand out, to the WeChat user's id. */
    private final Map<String, String> weChatTokens = new HashMap<>();
    /** WeChat: each WeChat user's unionid, by openid. */
    private final Map<String, String> weChatUnions = new HashMap<>();

    Accounts(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        backend.on("user/account/sendCaptcha", this::sendCode);
        backend.on("user/account/login/v2", this::login);
        backend.on("user/account/phoneRegister", this::register);
        backend.on("user/account/editPwdByPhone", this::resetPassword);
        backend.on("user/account/logout", call -> {
            call.user();
            state.logout(call.get("access_token"));
            return Backend.ok();
        });
        backend.on("configs", this::configs);
        backend.on("configs/personal", this::personal);
        backend.on("user/info/userInfo", this::info);
        backend.on("user/selfInfo", this::info);
        backend.on("pay/pocket/getPocketInfo", call -> {
            State.User me = call.user();
            Map<String, Object> answer = Backend.ok();
            answer.put("total_diamond", me.diamonds);
            answer.put("total_ticket", me.income);
            return answer;
        });
        backend.on("user/follow/addCancelFollow", this::follow);
        backend.on("system/upload/image", this::upload);
        backend.on("system/upload/video", this::upload);
        backend.on("user/task/getLoginTaskList", this::signIn);
        backend.on("system/server/getAdvertisement", this::adverts);
        backend.on("system/error/appError", call -> {
            Backend.log("app error from " + call.get("account") + ": " + call.get("error_info"));
            return Backend.ok();
        });
        // Unlike WeChat's endpoint, this ignores appid, secret and grant_type, accepts any code,
        // even one already used, and returns no refresh_token or scope. The openid is "wx-" plus
        // the code, so one code always maps to one WeChat user, while each call mints a new token.
        backend.on("wechat/sns/oauth2/access_token", call -> {
            String token = "wx" + state.id();
            weChatTokens.put(token, "wx-" + call.get("code"));
            return Backend.obj("access_token", token, "openid", weChatTokens.get(token), "expires_in", 7200);
        });
        // As in WeChat, errcode 40001 answers a token never issued here, or an openid other than
        // the one the token was issued for. These tokens never expire, though the answer gave
        // expires_in 7200.
        backend.on("wechat/sns/userinfo", call -> {
            String openId = weChatTokens.get(call.get("access_token"));
            if (openId == null || !openId.equals(call.get("openid"))) {
                return Backend.obj("errcode", 40001, "errmsg", "invalid credential");
            }
            // Where WeChat returns the user's own profile, this makes one up. The unionid is
            // minted on an openid's first userinfo call and reused after. substring(3) drops the
            // "wx-" prefix, so code abc gives the nickname "WeChat abc".
            return Backend.obj("openid", openId, "unionid", weChatUnions.computeIfAbsent(openId, id -> "wxu" + state.id()),
                    "nickname", "WeChat " + openId.substring(3), "headimgurl", "");
        });
    }

    private Map<String, Object> sendCode(Backend.Call call) throws Backend.Refused {
        if (call.get("phone").isEmpty()) {
            throw new Backend.Refused(1011, "Enter your phone number");
        }
        boolean known = state.byPhone(call.get("area_code"), call.get("phone")) != null;
        if (call.get("type").equals("7") && known) {
            throw new Backend.Refused(1012, "This phone number is already registered");
        }
        if ((call.get("type").equals("4") || call.get("type").equals("1")) && !known) {
            throw new Backend.Refused(1013, "No account has this phone number");
        }
        state.sendCode(call.get("area_code"), call.get("phone"), call.get("type"));
        return Backend.ok();
    }

    private Map<String, Object> login(Backend.Call call) throws Backend.Refused {
        String name = call.get("user_name");
        if (name.isEmpty()) {
            throw new Backend.Refused(1013, "No such account");
        }
        State.User user;
        switch (call.num("type", -1)) {
            case PHONE:
                user = state.byPhone(call.get("area_code"), name);
                if (user == null) {
                    throw new Backend.Refused(1013, "No account has this phone number");
                }
                // The same call logs in with the password (hashed by the app) or with a login code.
                if (!user.pwd.equals(call.get("pwd")) && !state.useCode(call.get("area_code"), name, "1", call.get("pwd"))) {
                    throw new Backend.Refused(1010, "Wrong password or code");
                }
                break;
            case EMAIL:
                user = null;
                for (State.User each : state.users.values()) {
                    if (each.email.equals(name)) {
                        user = each;
                    }
                }
                if (user == null) {
                    user = state.newUser(name.split("@")[0]);
                    user.email = name;
                    user.pwd = call.get("pwd");
                } else if (!user.pwd.equals(call.get("pwd"))) {
                    throw new Backend.Refused(1010, "Wrong password");
                }
                break;
            case WECHAT:
            case FACEBOOK:
                String identity = call.get("type") + ":" + name;
                user = null;
                for (State.User each : state.users.values()) {
                    if (each.platformId.equals(identity)) {
                        user = each;
                    }
                }
                if (user == null) {
                    user = state.newUser(call.get("nickname").isEmpty() ? name : call.get("nickname"));
                    user.platformId = identity;
                    user.avatar = call.get("avatar");
                }
                break;
            default:
                throw new Backend.Refused(1013, "Unknown login type");
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("access_token", state.login(user));
        return answer;
    }

    private Map<String, Object> register(Backend.Call call) throws Backend.Refused {
        String area = call.get("area_code");
        String phone = call.get("phone");
        if (state.byPhone(area, phone) != null) {
            throw new Backend.Refused(1012, "This phone number is already registered");
        }
        if (!state.useCode(area, phone, "7", call.get("captcha"))) {
            throw new Backend.Refused(1011, "Wrong verification code");
        }
        State.User user = state.newUser("User" + phone.substring(Math.max(0, phone.length() - 4)));
        user.phone = phone;
        user.areaCode = area;
        user.pwd = call.get("pwd");
        return Backend.ok();
    }

    private Map<String, Object> resetPassword(Backend.Call call) throws Backend.Refused {
        State.User user = state.byPhone(call.get("area_code"), call.get("phone"));
        if (user == null) {
            throw new Backend.Refused(1013, "No account has this phone number");
        }
        if (!state.useCode(call.get("area_code"), call.get("phone"), "4", call.get("captcha"))) {
            throw new Backend.Refused(1011, "Wrong verification code");
        }
        user.pwd = call.get("pwd");
        return Backend.ok();
    }

    /** The global configs; an app older than the current version gets code 2 and the update. */
    private Map<String, Object> configs(Backend.Call call) {
        JsonObject version = state.data.getAsJsonObject("version");
        Map<String, Object> answer = Backend.ok();
        if (call.num("version", 0) < version.get("code").getAsInt()) {
            answer.put("code", 2);
            answer.put("update_msg", version.get("notes").getAsString());
            answer.put("version_url", state.url(version.get("file").getAsString()));
        }
        answer.put("api_url", Backend.obj("default_url", backend.base(), "pay_url", backend.base(),
                "h5_url", backend.base(), "pic_url", backend.base() + "files/"));
        answer.put("enableSendPostGift", true);
        return answer;
    }

    private Map<String, Object> personal(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        me.pushToken = call.get("client_id");
        Map<String, Object> answer = Backend.ok();
        answer.put("centrifugoJwtToken", me.chatToken);
        answer.put("ifGuide", 0);
        return answer;
    }

    /** A user's info as the caller sees it; without an account, the caller's own. */
    private Map<String, Object> info(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.User user = call.get("account").isEmpty() ? me : state.users.get(call.get("account"));
        if (user == null) {
            throw new Backend.Refused(1013, "No such user");
        }
        long sent = 0;
        long paid = 0;
        for (State.Entry entry : state.ledger) {
            if (entry.from == user && entry.to != null) {
                sent += entry.amount;
            }
            if (entry.from == user) {
                paid += entry.amount;
            }
        }
        int fans = 0;
        for (State.User each : state.users.values()) {
            if (each.follows.contains(user.account)) {
                fans++;
            }
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("account", user.account);
        answer.put("nickname", user.nickname);
        answer.put("sex", user.sex);
        answer.put("signature", user.signature);
        answer.put("level", user.level);
        answer.put("pic_head_low", user.avatar);
        answer.put("pic_head_high", user.avatar);
        answer.put("follow", user.follows.size());
        answer.put("fans", fans);
        answer.put("follow_state", me.follows.contains(user.account) ? 1 : 0);
        answer.put("black_state", me.blacks.contains(user.account));
        answer.put("send_diamonds", sent);
        answer.put("all_diamonds", paid);
        answer.put("get_diamonds", user.income);
        answer.put("my_diamonds", user == me ? user.diamonds : 0);
        // The album's first picture is the avatar, then the user's own pictures.
        List<Map<String, Object>> photos = new ArrayList<>();
        photos.add(Backend.obj("id", 0, "url", user.avatar));
        photos.addAll(user.photos);
        answer.put("photo_list", photos);
        answer.put("is_update_nickname", user.nicknameChanges > 0 ? 1 : 0);
        State.Room room = state.roomOf(user);
        if (room != null) {
            answer.put("state", 4);
            answer.put("live_id", Integer.parseInt(room.liveId));
            answer.put("live_stream_id", room.streamId);
            answer.put("live_type", room.liveType);
            answer.put("is_horizontal", room.horizontal);
            answer.put("live_flv_url", room.playUrl);
            answer.put("live_rtmp_url", room.pushUrl);
        }
        return answer;
    }

    private Map<String, Object> follow(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.User other = state.users.get(call.get("to_account"));
        if (other == null || other == me) {
            throw new Backend.Refused(1013, "No such user");
        }
        if (call.num("follow_type", 0) == 1) {
            if (me.follows.add(other.account)) {
                state.notice(other.account, me.nickname, me.nickname + " followed you");
            }
        } else {
            me.follows.remove(other.account);
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("follow_state", me.follows.contains(other.account) ? 1 : 0);
        return answer;
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    private Map<String, Object> upload(Backend.Call call) throws Backend.Refused {
        State.File file = call.file("file_name");
        if (file == null) {
            file = call.file("file");
        }
        if (file == null) {
            throw new Backend.Refused(1011, "No file");
        }
        String name = state.put("upload-" + state.id(), file.type, file.bytes);
        if (call.get("type").equals("1")) {
            call.user().avatar = state.url(name);
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("big_filename", state.url(name));
        return answer;
    }

    /**
     * The daily sign-in: the first call of a day signs the caller in and credits that day's
     * reward; a second one on the same day is refused. Missing a day starts the run again.
     */
    private Map<String, Object> signIn(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        LocalDate today = LocalDate.now();
        LocalDate last = signedOn.get(me.account);
        if (today.equals(last)) {
            throw new Backend.Refused(1014, "You have signed in today");
        }
        List<Integer> rewards = new ArrayList<>();
        for (JsonElement reward : state.list("signInRewards")) {
            rewards.add(reward.getAsInt());
        }
        int run = today.minusDays(1).equals(last) ? signRun.get(me.account) % rewards.size() + 1 : 1;
        signedOn.put(me.account, today);
        signRun.put(me.account, run);
        me.diamonds += rewards.get(run - 1);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int day = 1; day <= rewards.size(); day++) {
            days.add(Backend.obj("task_id", day, "title", "Day " + day, "describe", rewards.get(day - 1) + " diamonds",
                    "reward_num", rewards.get(day - 1), "task_state", day <= run ? 1 : 0, "pic_url", ""));
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("list", days);
        return answer;
    }

    /** The adverts of one page type (1 the splash), images served by the stand-in. */
    private Map<String, Object> adverts(Backend.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : state.list("adverts")) {
            JsonObject advert = element.getAsJsonObject();
            if (advert.get("type").getAsInt() == call.num("type", -1)) {
                String name = "advert-" + advert.get("id").getAsString();
                int kind = advert.get("adv_type").getAsInt();
                // A video advert's file is an empty MP4 container: its file type box and nothing else.
                String file = kind == 0 ? state.image(name + ".png", new java.awt.Color(advert.get("colour").getAsInt()))
                        : state.put(name + ".mp4", "video/mp4", new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
                list.add(Backend.obj("adv_type", kind, "img_url", state.url(file), "link_url", backend.base() + advert.get("link").getAsString(),
                        "title", advert.get("title").getAsString(), "width", 64, "height", 64));
            }
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("adv_list", list);
        return answer;
    }
}
