/*
 * Backend replacement (stubs/server): users' messages (made by events such as sign-up, a
 * withdrawal or an ad review) and the help questions of accounts-questions.json.
 */
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountsMessages {

    private static class Message {
        String id;
        String userId;
        String title;
        String content;
        String createTime;
        /** "0" unread, "1" read. */
        String state = "0";
    }

    private static class Question {
        long TID;
        String problem_content;
        String problemAnswer;
    }

    private final Accounts accounts;
    /** Oldest first. */
    private final List<Message> messages = new ArrayList<>();
    private final Question[] questions;
    private int nextId = 1;

    AccountsMessages(BackendServer server, Accounts accounts) {
        this.accounts = accounts;
        questions = new Gson().fromJson(BackendServer.data("accounts-questions.json"), Question[].class);
        server.route("/api/msg/unread-count", this::unreadCount);
        server.route("/api/msg/list", this::list);
        server.route("/api/msg/read", this::read);
        server.route("/api/help/questions", this::questionList);
        server.route("/api/help/answer", this::answer);
    }

    void add(String userId, String title, String content) {
        Message message = new Message();
        message.id = String.valueOf(nextId++);
        message.userId = userId;
        message.title = title;
        message.content = content;
        message.createTime = Accounts.now();
        messages.add(message);
    }

    private Map<String, Object> unreadCount(BackendServer.Request request) {
        String userId = request.get("userId");
        int unread = 0;
        for (Message message : messages) {
            if (message.userId.equals(userId) && message.state.equals("0")) {
                unread++;
            }
        }
        Map<String, Object> reply = accounts.user(userId) == null ? Accounts.fail("用户不存在") : BackendServer.ok("成功");
        reply.put("messageNum", String.valueOf(unread));
        return reply;
    }

    /** The user's messages, newest first, one page of pageSize (default all) at pageNum (from 1). */
    private Map<String, Object> list(BackendServer.Request request) {
        String userId = request.get("userId");
        int pageNum = number(request.get("pageNum"), 1);
        int pageSize = number(request.get("pageSize"), Integer.MAX_VALUE);
        List<Map<String, Object>> page = new ArrayList<>();
        int skip = (int) Math.min(Integer.MAX_VALUE, (long) (pageNum - 1) * pageSize);
        for (int i = messages.size() - 1; i >= 0 && page.size() < pageSize; i--) {
            Message message = messages.get(i);
            if (message.userId.equals(userId) && skip-- <= 0) {
                page.add(item(message));
            }
        }
        Map<String, Object> reply = accounts.user(userId) == null ? Accounts.fail("用户不存在") : BackendServer.ok("成功");
        reply.put("list", page);
        return reply;
    }

    private static Map<String, Object> item(Message message) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", message.id);
        item.put("title", message.title);
        item.put("content", message.content);
        item.put("createTime", message.createTime);
        item.put("state", message.state);
        return item;
    }

    /** Marks message id read; when userId is given, only that user's own. */
    private Map<String, Object> read(BackendServer.Request request) {
        String userId = request.get("userId");
        String id = String.valueOf(number(request.get("id"), -1));
        for (Message message : messages) {
            if (message.id.equals(id) && (userId.isEmpty() || userId.equals(message.userId))) {
                message.state = "1";
                return BackendServer.ok("已读");
            }
        }
        return Accounts.fail("消息不存在");
    }

    private Map<String, Object> questionList(BackendServer.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Question question : questions) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("TID", question.TID);
            item.put("problem_content", question.problem_content);
            list.add(item);
        }
        Map<String, Object> reply = BackendServer.ok("成功");
        reply.put("list", list);
        return reply;
    }

    private Map<String, Object> answer(BackendServer.Request request) {
        for (Question question : questions) {
            if (question.TID == number(request.get("id"), -1)) {
                Map<String, Object> reply = BackendServer.ok("成功");
                reply.put("problemAnswer", question.problemAnswer);
                return reply;
            }
        }
        Map<String, Object> reply = Accounts.fail("问题不存在");
        reply.put("problemAnswer", "");
        return reply;
    }

    /** A positive whole number (a JSON number may arrive as "2.0"), else fallback. */
    private static int number(String text, int fallback) {
        try {
            double value = Double.parseDouble(text.trim());
            return value >= 1 && value <= Integer.MAX_VALUE && value == Math.floor(value) ? (int) value : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
