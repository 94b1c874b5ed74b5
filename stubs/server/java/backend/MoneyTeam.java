/*
 * Backend replacement (stubs/server): Money, the team views. Direct members are the users whose
 * recommender is me; the team is their downline (second level and below). Coins are the
 * members' credited lottery plays.
 */
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

/**
 * Finds a user's invitees by scanning accounts.users for that recommender, and walks the downline
 * level by level. A seen set stops the walk when recommenders form a loop. Coins are summed from
 * money.plays whose day starts with a given prefix. The day and month filters compare createTime
 * and play.day by string prefix, using prefixes cut from Money.today(). A month given as yyyyMM is
 * therefore reshaped to yyyy-MM before it is matched.
 */
class MoneyTeam {

    private final Money money;

    MoneyTeam(Money money) {
        this.money = money;
    }

    Map<String, Object> summary(BackendServer.Request request) {
        String userId = request.get("userId");
        if (money.server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        List<Accounts.User> direct = invitees(userId);
        List<Accounts.User> team = downline(direct);
        String today = Money.today();
        Map<String, Object> map = ok("成功");
        map.put("directNum", String.valueOf(direct.size()));
        map.put("teamNum", String.valueOf(team.size()));
        map.put("directYesterdayNum", String.valueOf(joined(direct, today).size()));
        map.put("teamYesterdayNum", String.valueOf(joined(team, today).size()));
        map.put("directTodayStock", String.valueOf(coins(direct, today)));
        map.put("teamTodayStock", String.valueOf(coins(team, today)));
        map.put("monthStock", String.valueOf(coins(direct, today.substring(0, 7)) + coins(team, today.substring(0, 7))));
        return map;
    }

    Map<String, Object> direct(BackendServer.Request request) {
        return list(request, false);
    }

    Map<String, Object> indirect(BackendServer.Request request) {
        return list(request, true);
    }

    /** Members who joined in the month (yyyyMM; "" = this month). */
    private Map<String, Object> list(BackendServer.Request request, boolean team) {
        String userId = request.get("userId");
        String month = request.get("month").isEmpty() ? Money.today().substring(0, 7).replace("-", "") : request.get("month");
        if (money.server.accounts.user(userId) == null) {
            return reply("1", "用户不存在");
        }
        if (!month.matches("\\d{4}(0[1-9]|1[0-2])")) {
            return reply("1", "月份格式应为yyyyMM");
        }
        String prefix = month.substring(0, 4) + "-" + month.substring(4);
        List<Accounts.User> members = invitees(userId);
        if (team) {
            members = downline(members);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Accounts.User member : joined(members, prefix)) {
            rows.add(row(member, prefix));
        }
        Map<String, Object> map = ok("成功");
        map.put("dataList", Money.page(rows, request));
        return map;
    }

    private Map<String, Object> row(Accounts.User member, String month) {
        String today = Money.today();
        List<Accounts.User> direct = invitees(member.userId);
        List<Accounts.User> all = new ArrayList<>(direct);
        all.addAll(downline(direct));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phoneNumber", member.phoneNumber);
        row.put("weixin_name", member.weixin_name == null ? "" : member.weixin_name);
        row.put("wxnum", "");
        row.put("createTimeStr", member.createTime);
        row.put("stock_day", String.valueOf(coins(single(member), today)));
        row.put("stock_month", String.valueOf(coins(single(member), month)));
        row.put("directStock", String.valueOf(coins(direct, today)));
        row.put("teamStock", String.valueOf(coins(all, today)));
        row.put("teamUserNum", String.valueOf(all.size()));
        return row;
    }

    private List<Accounts.User> invitees(String userId) {
        List<Accounts.User> list = new ArrayList<>();
        for (Accounts.User user : money.server.accounts.users) {
            if (userId.equals(user.recommender) && !userId.equals(user.userId)) {
                list.add(user);
            }
        }
        return list;
    }

    /** Everyone below the given members (not the members themselves). */
    private List<Accounts.User> downline(List<Accounts.User> members) {
        List<Accounts.User> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Accounts.User member : members) {
            seen.add(member.userId);
        }
        List<Accounts.User> level = members;
        while (!level.isEmpty()) {
            List<Accounts.User> next = new ArrayList<>();
            for (Accounts.User member : level) {
                for (Accounts.User invitee : invitees(member.userId)) {
                    if (seen.add(invitee.userId)) {
                        next.add(invitee);
                    }
                }
            }
            result.addAll(next);
            level = next;
        }
        return result;
    }

    private static List<Accounts.User> joined(List<Accounts.User> users, String prefix) {
        List<Accounts.User> list = new ArrayList<>();
        for (Accounts.User user : users) {
            if (user.createTime != null && user.createTime.startsWith(prefix)) {
                list.add(user);
            }
        }
        return list;
    }

    private static List<Accounts.User> single(Accounts.User user) {
        List<Accounts.User> list = new ArrayList<>();
        list.add(user);
        return list;
    }

    /** Coins the users earned on days starting with the prefix (a day or a month). */
    private long coins(List<Accounts.User> users, String prefix) {
        Set<String> ids = new HashSet<>();
        for (Accounts.User user : users) {
            ids.add(user.userId);
        }
        long sum = 0;
        for (Money.Play play : money.plays) {
            if (ids.contains(play.userId) && play.day.startsWith(prefix)) {
                sum += play.coins;
            }
        }
        return sum;
    }
}
