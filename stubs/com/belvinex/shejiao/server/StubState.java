// Stand-in for the app's backend API server: the in-memory state its endpoints read and change.
package com.belvinex.shejiao.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubState {
    public static class Account {
        public int uid, sex, destroyStatus, coinNum, chatPayModel, reviewStatus;
        public String phone, area = "86", pwd, nickname, avatarUrl = "", signature = "", frontCover = "", cityCode = "";
        public String wechatOpenid = "", alipayUserid = "";
        public boolean isFreeze, notifEnabled = true;
        public long birthday, memberDeadline, loginTime;
        public double walletBalance, giftIncome, giftIncomeTotal, latitude, longitude;
        public JsonObject pushToken, notifySetting, job, usersInfoReview;
        public List<JsonObject> answers = new ArrayList<>();
        public Map<String, List<JsonObject>> loves = new HashMap<>();

        public boolean isMember() {
            return memberDeadline > System.currentTimeMillis();
        }
    }

    public static class Post {
        public int id, uid, publicType, moodId;
        public String content, address, poiAddress;
        public List<String> pictures = new ArrayList<>(), tags = new ArrayList<>();
        public double latitude, longitude;
        public long createTime;
    }

    public static class Comment {
        public int id, dynamicId, commentId, uid, pid, toUid;
        public String content;
        public long createTime;
    }

    public static class Message {
        public int id, fromUid, toUid;
        public String content;
        public long createTime;
    }

    public static class Feedback {
        public int id, uid;
        public JsonObject model;
        public long createTime;
    }

    public static class Order {
        public String orderSn, payCode;
        public int uid, productId, status, queries;
        public double price;
    }

    public static class Visit {
        public int visitorUid, uid;
        public long time;
    }

    public static final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public static final Map<String, Integer> sessions = new HashMap<>();
    public static final Map<String, String> smsCodes = new HashMap<>();
    public static final Map<Integer, Post> posts = new LinkedHashMap<>();
    public static final Map<Integer, Comment> comments = new LinkedHashMap<>();
    public static final Map<Integer, Comment> replies = new LinkedHashMap<>();
    /** "kind:id" (kind dynamic, collect, comment, reply) to the uids that marked it. */
    public static final Map<String, Set<Integer>> marks = new HashMap<>();
    /** uid to the uids it follows, and to the uids it has blacklisted. */
    public static final Map<Integer, Set<Integer>> follows = new HashMap<>();
    public static final Map<Integer, Set<Integer>> blacklists = new HashMap<>();
    public static final Map<String, Long> since = new HashMap<>();
    public static final List<Visit> visits = new ArrayList<>();
    public static final List<Map<String, Object>> reports = new ArrayList<>();
    public static final List<Message> messages = new ArrayList<>();
    public static final Map<Integer, Feedback> feedbacks = new LinkedHashMap<>();
    public static final Map<String, Order> orders = new LinkedHashMap<>();
    public static final Map<String, byte[]> objects = new HashMap<>();
    // ids above 10000000: the app treats lower uids as system accounts (no message banner)
    private static int nextId = 10000000;

    static int nextId() {
        return ++nextId;
    }

    static Set<Integer> of(Map<Integer, Set<Integer>> map, int uid) {
        return map.computeIfAbsent(uid, k -> new HashSet<>());
    }

    static Set<Integer> marks(String kind, int id) {
        return marks.computeIfAbsent(kind + ":" + id, k -> new HashSet<>());
    }

    public static synchronized void reset() {
        for (Map<?, ?> map : new Map<?, ?>[]{accounts, sessions, smsCodes, posts, comments, replies, marks, follows, blacklists, since, feedbacks, orders, objects}) {
            map.clear();
        }
        visits.clear();
        reports.clear();
        messages.clear();
    }
}
