package com.dormero.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trends: posts, their feeds (new, hot, follow, recommended, one poster's), likes, dislikes,
 * shares, comments and comment likes, the likers, deleting, posting, and gifts to a post. A
 * like, a comment or a gift leaves a notice for the poster.
 */
final class Posts {
    /** Comments that a feed item carries for its preview. */
    private static final int PREVIEW_COMMENTS = 3;

    private final Backend backend;
    private final State state;
    /** When a post with a limited life stops showing, by post id. */
    private final Map<String, Long> expiries = new HashMap<>();

    Posts(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        backend.on("post/getHotPost", call -> {
            State.User me = call.user();
            String account = call.get("account");
            List<State.Post> posts = visible(me, account.isEmpty() ? null : account);
            if (call.num("type", 0) == 1) {
                posts.sort(Comparator.comparingInt(Posts::heat).reversed());
            }
            return list(me, page(posts, call));
        });
        backend.on("post/getFollowPost", call -> {
            State.User me = call.user();
            List<State.Post> posts = new ArrayList<>();
            for (State.Post post : visible(me, null)) {
                if (me.follows.contains(post.author.account)) {
                    posts.add(post);
                }
            }
            return list(me, page(posts, call));
        });
        backend.on("post/getRecommendPost", call -> {
            State.User me = call.user();
            List<State.Post> posts = new ArrayList<>();
            for (State.Post post : visible(me, null)) {
                if (post.author != me && !post.likes.contains(me.account)) {
                    posts.add(post);
                }
            }
            posts.sort(Comparator.comparingInt(Posts::heat).reversed());
            return list(me, page(posts, call));
        });
        backend.on("post/getPostInfo", call -> {
            State.User me = call.user();
            Map<String, Object> answer = Backend.ok();
            answer.putAll(item(me, post(call)));
            return answer;
        });
        backend.on("post/like", call -> {
            State.User me = call.user();
            State.Post post = post(call);
            if (!Boolean.parseBoolean(call.get("follow_state"))) {
                post.likes.remove(me.account);
            } else if (post.likes.add(me.account) && post.author != me) {
                state.notice(post.author.account, "New like", me.nickname + " liked your post.");
            }
            return Backend.ok();
        });
        backend.on("post/dislike", call -> {
            State.User me = call.user();
            State.Post post = post(call);
            if (Boolean.parseBoolean(call.get("dislike"))) {
                post.dislikes.add(me.account);
            } else {
                post.dislikes.remove(me.account);
            }
            return Backend.ok();
        });
        backend.on("post/share", call -> {
            call.user();
            post(call).shares++;
            return Backend.ok();
        });
        backend.on("post/delPost", call -> {
            State.User me = call.user();
            State.Post post = post(call);
            if (post.author != me) {
                throw new Backend.Refused(1051, "You can only delete your own posts");
            }
            state.posts.remove(post.id);
            return Backend.ok();
        });
        backend.on("post/comment", this::comment);
        backend.on("post/getCommentList", call -> {
            State.User me = call.user();
            List<State.Comment> comments = new ArrayList<>(post(call).comments);
            java.util.Collections.reverse(comments);
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Comment comment : page(comments, call)) {
                list.add(comment(me, comment));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("list", list);
            return answer;
        });
        backend.on("post/delComment", call -> {
            State.User me = call.user();
            State.Post post = post(call);
            State.Comment comment = comment(post, call.get("comment_id"));
            if (comment.author != me && post.author != me) {
                throw new Backend.Refused(1053, "You can only delete your own comments");
            }
            post.comments.remove(comment);
            return Backend.ok();
        });
        backend.on("post/comment/like", call -> {
            State.User me = call.user();
            comment(post(call), call.get("comment_id")).likes.add(me.account);
            return Backend.ok();
        });
        backend.on("post/getLikeList", call -> {
            State.User me = call.user();
            List<String> likers = new ArrayList<>(post(call).likes);
            java.util.Collections.reverse(likers);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String account : page(likers, call)) {
                State.User user = state.users.get(account);
                list.add(Backend.obj("account", user.account, "follow_state", me.follows.contains(user.account) ? 1 : 0,
                        "level", String.valueOf(user.level), "nickname", user.nickname, "pic_head_low", user.avatar,
                        "sex", user.sex, "signature", user.signature));
            }
            Map<String, Object> answer = Backend.ok();
            answer.put("list", list);
            return answer;
        });
        backend.on("post/submit", this::submit);
        backend.on("post/gift", this::gift);
    }

    /** The posts a user may see, newest first: all, or one account's, less the disliked and expired ones. */
    private List<State.Post> visible(State.User me, String account) {
        List<State.Post> posts = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (State.Post post : state.posts.values()) {
            if ((account != null && !post.author.account.equals(account)) || post.dislikes.contains(me.account) || expiries.getOrDefault(post.id, Long.MAX_VALUE) < now) {
                continue;
            }
            posts.add(post);
        }
        posts.sort(Comparator.comparingLong((State.Post post) -> post.time).thenComparingInt(post -> Integer.parseInt(post.id)).reversed());
        return posts;
    }

    /** What makes a post hot: its likes, comments, shares and gifts. */
    private static int heat(State.Post post) {
        return post.likes.size() + 2 * post.comments.size() + post.shares - post.dislikes.size();
    }

    /** One page of a list, by the index and count the app sends. */
    private static <T> List<T> page(List<T> all, Backend.Call call) {
        int index = Math.max(0, call.num("index", 0));
        int count = Math.max(0, call.num("count", 20));
        return new ArrayList<>(all.subList(Math.min(index, all.size()), Math.min(index + count, all.size())));
    }

    private Map<String, Object> list(State.User me, List<State.Post> posts) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Post post : posts) {
            list.add(item(me, post));
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("list", list);
        return answer;
    }

    /** A post as the app's TrendsItem names its fields. */
    private Map<String, Object> item(State.User me, State.Post post) {
        List<Map<String, Object>> images = new ArrayList<>();
        List<Map<String, Object>> video = new ArrayList<>();
        if (post.video.isEmpty()) {
            for (String image : post.images) {
                images.add(Backend.obj("url", image, "low_url", image, "w", 64, "h", 64));
            }
        } else {
            String cover = post.images.isEmpty() ? null : post.images.get(0);
            video.add(Backend.obj("url", cover, "low_url", cover, "video_url", post.video, "w", 64, "h", 64));
        }
        List<Map<String, Object>> comments = new ArrayList<>();
        for (int i = post.comments.size() - 1; i >= 0 && comments.size() < PREVIEW_COMMENTS; i--) {
            comments.add(comment(me, post.comments.get(i)));
        }
        return Backend.obj("post_id", Integer.parseInt(post.id), "type", post.video.isEmpty() ? 1 : 2,
                "account", post.author.account, "avatar", post.author.avatar, "nickname", post.author.nickname,
                "post_content", post.content, "post_time", time(post.time),
                "follow_state", me.follows.contains(post.author.account) ? 1 : 0,
                "like_count", post.likes.size(), "dislike_count", post.dislikes.size(),
                "comment_count", post.comments.size(), "share_count", post.shares,
                "is_like", post.likes.contains(me.account), "dislike", post.dislikes.contains(me.account),
                "post_images", images, "post_video", video, "comment_list", comments);
    }

    private Map<String, Object> comment(State.User me, State.Comment comment) {
        return Backend.obj("comment_id", Integer.parseInt(comment.id), "account", comment.author.account,
                "avatar", comment.author.avatar, "nickname", comment.author.nickname,
                "reply_nickname", comment.replyTo == null ? "" : comment.replyTo.author.nickname,
                "post_content", comment.content, "post_time", time(comment.time),
                "like_count", comment.likes.size(), "is_like", comment.likes.contains(me.account));
    }

    private static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private State.Post post(Backend.Call call) throws Backend.Refused {
        State.Post post = state.posts.get(call.get("post_id"));
        if (post == null) {
            throw new Backend.Refused(1050, "This post has been deleted");
        }
        return post;
    }

    private static State.Comment comment(State.Post post, String id) throws Backend.Refused {
        for (State.Comment comment : post.comments) {
            if (comment.id.equals(id)) {
                return comment;
            }
        }
        throw new Backend.Refused(1052, "This comment has been deleted");
    }

    /**
     * A comment, or a reply to one (reply_id). A poster who has blacklisted the caller takes no
     * comments from them: code 7203 with the tip the app shows.
     */
    private Map<String, Object> comment(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.Post post = post(call);
        String content = call.get("content");
        if (content.trim().isEmpty()) {
            throw new Backend.Refused(1054, "Write something first");
        }
        if (post.author.blacks.contains(me.account)) {
            Map<String, Object> answer = Backend.obj("code", 7203, "msg", "");
            answer.put("tip_title", "Comment not sent");
            answer.put("tip_content", post.author.nickname + " does not take comments from you.");
            return answer;
        }
        State.Comment comment = new State.Comment();
        comment.id = state.id();
        comment.author = me;
        comment.content = content;
        if (call.num("reply_id", 0) != 0) {
            comment.replyTo = comment(post, call.get("reply_id"));
        }
        post.comments.add(comment);
        if (post.author != me) {
            state.notice(post.author.account, "New comment", me.nickname + " commented on your post: " + content);
        }
        if (comment.replyTo != null && comment.replyTo.author != me && comment.replyTo.author != post.author) {
            state.notice(comment.replyTo.author.account, "New reply", me.nickname + " replied to you: " + content);
        }
        return Backend.ok();
    }

    /**
     * A new post: type 1 with pictures, type 2 a video (its cover as the one picture, the video
     * under video_url). images is the JSON list of the uploaded files, URL-encoded once more by
     * the app; expiry_time is the post's life in minutes (0 for no limit).
     */
    private Map<String, Object> submit(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        int type = call.num("type", 1);
        JsonArray images;
        try {
            String text = URLDecoder.decode(call.get("images"), StandardCharsets.UTF_8.name());
            images = text.isEmpty() ? new JsonArray() : JsonParser.parseString(text).getAsJsonArray();
        } catch (Exception e) {
            throw new Backend.Refused(1055, "Bad pictures");
        }
        if (images.size() == 0 && call.get("content").trim().isEmpty()) {
            throw new Backend.Refused(1056, "Write something or add a picture");
        }
        State.Post post = state.newPost(me, call.get("content"));
        for (JsonElement element : images) {
            JsonObject image = element.getAsJsonObject();
            post.images.add(image.has("url") ? image.get("url").getAsString() : "");
            if (type == 2 && image.has("video_url")) {
                post.video = image.get("video_url").getAsString();
            }
        }
        if (call.num("expiry_time", 0) > 0) {
            expiries.put(post.id, post.time + call.num("expiry_time", 0) * 60_000L);
        }
        Map<String, Object> answer = Backend.ok();
        answer.put("post_id", Integer.parseInt(post.id));
        return answer;
    }

    /** A gift to a post: the sender pays the gift's price to the poster. */
    private Map<String, Object> gift(Backend.Call call) throws Backend.Refused {
        State.User me = call.user();
        State.Post post = post(call);
        if (post.author == me) {
            throw new Backend.Refused(2008, "You cannot send a gift to your own post");
        }
        JsonObject gift = null;
        for (JsonElement element : state.list("gifts")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(call.get("gift_id"))) {
                gift = element.getAsJsonObject();
            }
        }
        if (gift == null) {
            throw new Backend.Refused(2009, "No such gift");
        }
        State.Entry entry = state.pay(me, post.author, gift.get("price").getAsLong(), "post_gift");
        entry.postId = post.id;
        entry.giftId = call.get("gift_id");
        state.notice(post.author.account, "New gift", me.nickname + " sent a " + gift.get("name").getAsString() + " to your post.");
        Map<String, Object> answer = Backend.ok();
        answer.put("gift_id", gift.get("id").getAsInt());
        answer.put("post_id", Integer.parseInt(post.id));
        answer.put("total_diamond", me.diamonds);
        return answer;
    }
}
