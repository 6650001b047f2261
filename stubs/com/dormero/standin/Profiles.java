package com.dormero.standin;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Profiles: own and others' info, follow lists, editing, the blacklist, account security and invites. */
final class Profiles {
    /** The longest nickname, as the app's nickname editor counts it. */
    static final int NICKNAME_MAX = 15;
    /** What a nickname change costs once the free one is used. */
    static final long NICKNAME_PRICE = 100;

    private final Backend backend;
    private final State state;
    /** Who entered whose invite code: invitee account to inviter account. */
    private final Map<String, String> invitedBy = new HashMap<>();

    Profiles(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        backend.on("user/follow/getRelationList", this::relations);
        backend.on("user/info/modify", this::modify);
        backend.on("user/saveUserData", this::saveData);
        backend.on("user/updateUserData", this::updateData);
        backend.on("user/delUserData", this::deleteData);
        backend.on("user/black/blackList", this::blackList);
        backend.on("user/black/isBlack", this::isBlack);
        backend.on("user/account/bingInfo", this::bindInfo);
        backend.on("user/account/bing", this::bind);
        backend.on("user/account/bingPhone", this::bindPhone);
        backend.on("user/account/editPwdByOld", this::editPassword);
        backend.on("user/info/getInvitePic", this::invitePicture);
        backend.on("user/info/setInviteCode", this::setInviteCode);
    }

    /** Type 1: the account's fans; any other type: whom it follows. follow_state is the caller's. */
    private Map<String, Object> relations(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.User of = state.users.get(call.get("account"));
        if (of == null) {
            throw new Backend.Refused(1010, "No such user");
        }
        List<State.User> people = new ArrayList<>();
        if (call.get("type").equals("1")) {
            for (State.User user : state.users.values()) {
                if (user.follows.contains(of.account)) {
                    people.add(user);
                }
            }
        } else {
            for (String account : of.follows) {
                people.add(state.users.get(account));
            }
        }
        List<Object> list = new ArrayList<>();
        for (State.User user : page(people, call)) {
            list.add(Backend.obj("account", user.account, "follow_state", me.follows.contains(user.account) ? 1 : 0,
                    "level", user.level, "nickname", user.nickname, "pic_head_high", user.avatar,
                    "pic_head_low", user.avatar, "sex", user.sex, "signature", user.signature));
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("list", list);
        return answer;
    }

    /**
     * Sex, signature or nickname. The first nickname change is free; a later one costs
     * NICKNAME_PRICE diamonds and is answered 1044 (confirm the purchase) until it comes with
     * is_buy=true.
     */
    private Map<String, Object> modify(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        String sex = call.get("sex");
        if (sex.equals("0") || sex.equals("1")) {
            me.sex = Integer.parseInt(sex);
        } else if (!sex.isEmpty()) {
            throw new Backend.Refused(1041, "Unknown sex");
        }
        if (call.request.getRequestUrl().queryParameter("signature") != null) {
            me.signature = call.get("signature");
        }
        if (call.request.getRequestUrl().queryParameter("nickname") != null) {
            String nickname = call.get("nickname").trim();
            if (nickname.isEmpty()) {
                throw new Backend.Refused(1042, "The nickname can't be empty");
            }
            if (nickname.length() > NICKNAME_MAX) {
                throw new Backend.Refused(1043, "A nickname has at most " + NICKNAME_MAX + " characters");
            }
            if (me.nicknameChanges > 0) {
                if (!call.get("is_buy").equals("true")) {
                    throw new Backend.Refused(1044, "Changing the nickname again costs " + NICKNAME_PRICE + " diamonds. Go on?");
                }
                state.pay(me, null, NICKNAME_PRICE, "nickname");
            }
            me.nickname = nickname;
            me.nicknameChanges++;
        }
        return Backend.ok();
    }

    /** Type 1 adds an uploaded picture (its URL or file name) to the album. */
    private Map<String, Object> saveData(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        if (call.num("type", 0) != 1 || call.get("data").isEmpty()) {
            throw new Backend.Refused(1050, "Nothing to save");
        }
        Map<String, Object> photo = Backend.obj("id", Integer.parseInt(state.id()), "url", link(call.get("data")));
        me.photos.add(photo);
        return albumAnswer(photo);
    }

    private Map<String, Object> updateData(Backend.Call call) throws Backend.Refused {
        Map<String, Object> photo = photo(call.user(), call.num("data_id", 0));
        if (call.get("data_value").isEmpty()) {
            throw new Backend.Refused(1050, "Nothing to save");
        }
        photo.put("url", link(call.get("data_value")));
        return albumAnswer(photo);
    }

    private Map<String, Object> deleteData(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        me.photos.remove(photo(me, call.num("data_id", 0)));
        return Backend.ok();
    }

    private Map<String, Object> photo(State.User user, int id) throws Backend.Refused {
        for (Map<String, Object> photo : user.photos) {
            if (photo.get("id").equals(id)) {
                return photo;
            }
        }
        throw new Backend.Refused(1051, "This picture is no longer in the album");
    }

    private Map<String, Object> albumAnswer(Map<String, Object> photo) {
        List<Object> list = new ArrayList<>();
        list.add(photo);
        Map<String, Object> answer = Backend.ok();
        answer.put("list", list);
        return answer;
    }

    /** Uploads answer a URL; a bare name is one of the stand-in's files. */
    private String link(String data) {
        return data.startsWith("http") ? data : state.url(data);
    }

    private Map<String, Object> blackList(Backend.Call call) throws Backend.Refused {
        List<State.User> people = new ArrayList<>();
        for (String account : call.user().blacks) {
            people.add(state.users.get(account));
        }
        List<Object> list = new ArrayList<>();
        for (State.User user : page(people, call)) {
            list.add(Backend.obj("account", user.account, "level", user.level, "nickname", user.nickname,
                    "pic_head_low", user.avatar));
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("list", list);
        return answer;
    }

    /** Code 0 when the caller has blacklisted the account, 1052 when not. */
    private Map<String, Object> isBlack(Backend.Call call) throws Backend.Refused {
        if (!call.user().blacks.contains(call.get("account"))) {
            throw new Backend.Refused(1052, "");
        }
        return Backend.ok();
    }

    private Map<String, Object> bindInfo(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        Map<String, Object> answer = Backend.ok();
        answer.put("is_pwd", !me.pwd.isEmpty());
        answer.put("bingWxNum", me.platformId.startsWith("1:"));
        answer.put("bingGoogleNum", false);
        answer.put("bingFbNum", me.platformId.startsWith("3:"));
        answer.put("bingKakaoNum", false);
        answer.put("bingPhone", Backend.obj("phone", me.phone, "bingPhone", !me.phone.isEmpty()));
        return answer;
    }

    /** Binds a Facebook (type 3) or WeChat (type 1) identity that no other account has. */
    private Map<String, Object> bind(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        String type = call.get("type");
        if (!type.equals("1") && !type.equals("3") || call.get("bing_num").isEmpty()) {
            throw new Backend.Refused(1053, "This account can't be bound");
        }
        String identity = type + ":" + call.get("bing_num");
        for (State.User user : state.users.values()) {
            if (user != me && user.platformId.equals(identity)) {
                throw new Backend.Refused(1054, "This account is bound to another user");
            }
        }
        if (!me.platformId.isEmpty() && !me.platformId.equals(identity)) {
            throw new Backend.Refused(1055, "Another account is bound already");
        }
        me.platformId = identity;
        return Backend.ok();
    }

    /** Binds a phone number that no other account has, with the SMS code sent for binding (type 2). */
    private Map<String, Object> bindPhone(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        String phone = call.get("phone");
        String area = call.get("area_code");
        if (phone.isEmpty()) {
            throw new Backend.Refused(1056, "Enter the phone number");
        }
        for (State.User user : state.users.values()) {
            if (user != me && user.phone.equals(phone) && user.areaCode.equals(area)) {
                throw new Backend.Refused(1057, "This number is bound to another user");
            }
        }
        if (!state.useCode(area, phone, "2", call.get("code"))) {
            throw new Backend.Refused(1011, "Wrong verification code");
        }
        me.phone = phone;
        me.areaCode = area;
        Map<String, Object> answer = Backend.ok();
        answer.put("phone", phone);
        return answer;
    }

    /** old_pwd and new_pwd come as the app sends passwords at login. */
    private Map<String, Object> editPassword(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        if (me.pwd.isEmpty() || !me.pwd.equals(call.get("old_pwd"))) {
            throw new Backend.Refused(1058, "The current password is wrong");
        }
        if (call.get("new_pwd").isEmpty()) {
            throw new Backend.Refused(1059, "Enter a new password");
        }
        me.pwd = call.get("new_pwd");
        return Backend.ok();
    }

    /** A picture for the caller's invite code, and the text that goes with it when shared. */
    private Map<String, Object> invitePicture(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        String name = "invite-" + me.account + ".png";
        if (!state.files.containsKey(name)) {
            state.image(name, new Color(0xF39C12));
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("pic_url", state.url(name));
        answer.put("share_context", "Join me live! Enter my invite code " + me.inviteCode + " when you sign up.");
        return answer;
    }

    /** Another user's code, once per account. */
    private Map<String, Object> setInviteCode(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        if (invitedBy.containsKey(me.account)) {
            throw new Backend.Refused(1060, "You have entered an invite code already");
        }
        String code = call.get("invite_code").trim();
        for (State.User user : state.users.values()) {
            if (user.inviteCode.equalsIgnoreCase(code) && !code.isEmpty()) {
                if (user == me) {
                    throw new Backend.Refused(1061, "That is your own invite code");
                }
                invitedBy.put(me.account, user.account);
                Backend.log(me.account + " was invited by " + user.account);
                return Backend.ok();
            }
        }
        throw new Backend.Refused(1062, "Unknown invite code");
    }

    /** The index/count page of a list. */
    static <T> List<T> page(List<T> all, Backend.Call call) {
        int index = Math.max(0, call.num("index", 0));
        int count = call.num("count", 20);
        return all.subList(Math.min(index, all.size()), Math.min(all.size(), index + Math.max(0, count)));
    }
}
