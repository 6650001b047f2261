package com.dormero.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * What the stand-in backend holds, shared by its areas: accounts and their tokens, follows and
 * blacklists, balances, rooms, the ledger of everything paid, posts, notices and files. It starts
 * from data.json, the data a backend holds before any user acts.
 */
public final class State {
    public final JsonObject data;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final List<Entry> ledger = new ArrayList<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    public final Map<String, File> files = new HashMap<>();
    /** SMS codes by purpose, area code and phone. */
    private final Map<String, String> codes = new HashMap<>();
    public final Random random = new Random();
    private final Backend backend;
    private int nextAccount = 10001;
    private int nextId = 1;

    public static final class User {
        public String account;
        public String nickname;
        public String avatar = "";
        public int sex = 1;
        public String signature = "";
        public String phone = "";
        public String areaCode = "";
        public String email = "";
        /** The password as the app sends it (it hashes it first). */
        public String pwd = "";
        /** Facebook or WeChat identity, as "type:id". */
        public String platformId = "";
        public long diamonds;
        public long income;
        public int level = 1;
        public boolean anchor;
        public String chatToken = "";
        public String inviteCode = "";
        /** Firebase token, as /configs/personal last sent it. */
        public String pushToken = "";
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> blacks = new LinkedHashSet<>();
        /** Album pictures: {"id":..,"url":..}. */
        public final List<Map<String, Object>> photos = new ArrayList<>();
        /** Nickname changes made; only the first is free. */
        public int nicknameChanges;
        /** The live_id of the room this user last left, which the home list offers in its floating window. */
        public String watched = "";
    }

    public static final class Room {
        public String liveId;
        public String streamId;
        public User anchor;
        public String title = "";
        public String cover = "";
        public String tag = "";
        public String pwd = "";
        public int ticket;
        public int liveType;
        public boolean horizontal;
        public boolean paused;
        public long startedAt = System.currentTimeMillis();
        public long endedAt;
        public int likes;
        public String announcement = "";
        public final Set<String> viewers = new LinkedHashSet<>();
        /** Everyone who ever entered, for the end totals. */
        public final Set<String> visitors = new LinkedHashSet<>();
        /** Viewers who paid the ticket or gave the password. */
        public final Set<String> admitted = new LinkedHashSet<>();
        public final Set<String> managers = new LinkedHashSet<>();
        public final Set<String> banned = new LinkedHashSet<>();
        public String playUrl = "";
        public String pushUrl = "";

        public boolean onAir() {
            return endedAt == 0;
        }

        /**
         * The chat channel of the room, without the "venus:" namespace: the anchor's account,
         * which is what the app subscribes to (LivePresenter hands the author account on).
         */
        public String channel() {
            return anchor.account;
        }
    }

    /** Diamonds that moved: from a user (null for a credit from outside) to a user (null for the house). */
    public static final class Entry {
        public User from;
        public User to;
        public long amount;
        /** gift, post_gift, ticket, guard, barrage, privilege... */
        public String kind;
        public String liveId = "";
        public String postId = "";
        public String giftId = "";
        public int count = 1;
        public long time = System.currentTimeMillis();
    }

    public static final class Post {
        public String id;
        public User author;
        public String content = "";
        public final List<String> images = new ArrayList<>();
        public String video = "";
        public long time = System.currentTimeMillis();
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> dislikes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public int shares;
    }

    public static final class Comment {
        public String id;
        public User author;
        public String content;
        public Comment replyTo;
        public long time = System.currentTimeMillis();
        public final Set<String> likes = new LinkedHashSet<>();
    }

    /** A message in the Clippy list: to one account, or to "all" for a system notice. */
    public static final class Notice {
        public String id;
        public String to = "all";
        public String title = "";
        public String content = "";
        public String link = "";
        public long time = System.currentTimeMillis();
    }

    public static final class File {
        public final String type;
        public final byte[] bytes;

        File(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    State(Backend backend) throws IOException {
        this.backend = backend;
        try (Reader reader = new InputStreamReader(State.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement element : data.getAsJsonArray("anchors")) {
            JsonObject anchor = element.getAsJsonObject();
            User user = newUser(anchor.get("nickname").getAsString());
            user.anchor = true;
            user.sex = anchor.get("sex").getAsInt();
            user.signature = anchor.get("signature").getAsString();
            user.level = anchor.get("level").getAsInt();
            user.diamonds = anchor.get("diamonds").getAsLong();
            user.avatar = url(image("avatar-" + user.account + ".png", new Color(anchor.get("colour").getAsInt())));
            if (anchor.has("room")) {
                Room room = openRoom(user, anchor.get("room").getAsString(), anchor.get("tag").getAsString());
                room.cover = user.avatar;
            }
        }
        for (JsonElement element : data.getAsJsonArray("posts")) {
            JsonObject post = element.getAsJsonObject();
            Post made = newPost(byName(post.get("author").getAsString()), post.get("content").getAsString());
            made.images.add(url(image("post-" + made.id + ".png", new Color(post.get("colour").getAsInt()))));
        }
        for (JsonElement element : data.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            notice("all", notice.get("title").getAsString(), notice.get("content").getAsString());
        }
    }

    /** A new id, unique among everything the stand-in makes. */
    public String id() {
        return String.valueOf(nextId++);
    }

    public User newUser(String nickname) {
        User user = new User();
        user.account = String.valueOf(nextAccount++);
        user.nickname = nickname;
        user.inviteCode = String.format("%6s", Integer.toString(Integer.parseInt(user.account) * 7 + 1000, 36)).replace(' ', '0').toUpperCase();
        users.put(user.account, user);
        return user;
    }

    public User byName(String nickname) {
        for (User user : users.values()) {
            if (user.nickname.equals(nickname)) {
                return user;
            }
        }
        return null;
    }

    /** Issues a new access token for a user, and the chat token that goes with it. */
    public String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        user.chatToken = "chat." + UUID.randomUUID().toString().replace("-", "") + ".sig";
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public User chatUser(String chatToken) {
        for (User user : users.values()) {
            if (!chatToken.isEmpty() && chatToken.equals(user.chatToken)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Makes an SMS code for a phone and a purpose (1 login, 2 bind phone, 4 change password,
     * 7 register) and prints it, where the user reads it.
     */
    public String sendCode(String areaCode, String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(purpose + ":" + areaCode + ":" + phone, code);
        Backend.log("SMS to +" + areaCode + " " + phone + ": your code is " + code);
        return code;
    }

    /** The code that the last SMS to a phone for a purpose carried, as its owner reads it. */
    public String codeFor(String areaCode, String phone, String purpose) {
        return codes.get(purpose + ":" + areaCode + ":" + phone);
    }

    /** Checks an SMS code; a code that matches is used up. */
    public boolean useCode(String areaCode, String phone, String purpose, String code) {
        String key = purpose + ":" + areaCode + ":" + phone;
        if (code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    public User byPhone(String areaCode, String phone) {
        for (User user : users.values()) {
            if (!phone.isEmpty() && user.phone.equals(phone) && user.areaCode.equals(areaCode)) {
                return user;
            }
        }
        return null;
    }

    public Room openRoom(User anchor, String title, String tag) {
        Room room = new Room();
        room.liveId = id();
        room.streamId = "stream" + room.liveId;
        room.anchor = anchor;
        room.title = title;
        room.tag = tag;
        room.playUrl = url(room.streamId + ".flv");
        room.pushUrl = backend.base().replace("http:", "rtmp:") + "live/" + room.streamId;
        rooms.put(room.liveId, room);
        return room;
    }

    /** The room a user is broadcasting, or null. */
    public Room roomOf(User anchor) {
        for (Room room : rooms.values()) {
            if (room.anchor == anchor && room.onAir()) {
                return room;
            }
        }
        return null;
    }

    public Post newPost(User author, String content) {
        Post post = new Post();
        post.id = id();
        post.author = author;
        post.content = content;
        posts.put(post.id, post);
        return post;
    }

    public Notice notice(String to, String title, String content) {
        Notice notice = new Notice();
        notice.id = id();
        notice.to = to;
        notice.title = title;
        notice.content = content;
        notices.add(notice);
        return notice;
    }

    /**
     * Moves diamonds from one user to another (or the house, when to is null) and records it in
     * the ledger; code 2003 when the payer has too few.
     */
    public Entry pay(User from, User to, long amount, String kind) throws Backend.Refused {
        if (from.diamonds < amount) {
            throw new Backend.Refused(2003, "Not enough diamonds");
        }
        from.diamonds -= amount;
        if (to != null) {
            to.income += amount;
        }
        Entry entry = new Entry();
        entry.from = from;
        entry.to = to;
        entry.amount = amount;
        entry.kind = kind;
        ledger.add(entry);
        return entry;
    }

    /** The URL at which the stand-in serves one of its files. */
    public String url(String name) {
        return backend.base() + "files/" + name;
    }

    public String put(String name, String type, byte[] bytes) {
        files.put(name, new File(type, bytes));
        return name;
    }

    /** A placeholder picture, one solid colour, kept under a name. */
    public String image(String name, Color colour) {
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                picture.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return put(name, "image/png", png.toByteArray());
    }

    /** A section of data.json. */
    public JsonArray list(String section) {
        return data.getAsJsonArray(section);
    }
}
