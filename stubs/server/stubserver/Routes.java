// Part of the stand-in for the coach app's backend (see BackendServer): the endpoint table.
// Each path the app posts to maps to an operation on the in-memory state (Store) that returns the
// envelope's `data` in the shape the app's callback parses.
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class Routes extends Store {

    /** One request: the JSON body (or query for uploads) and the caller. */
    class Req {
        final String path;
        final Map<String, Object> body;
        final String uid;

        Req(String path, Map<String, Object> body) {
            this.path = path;
            this.body = body;
            this.uid = str(body.get("userId"));
        }

        String s(String k) {
            return str(body.get(k));
        }

        int i(String k) {
            return num(body.get(k));
        }

        float f(String k) {
            return flt(body.get(k));
        }

        boolean has(String k) {
            return body.get(k) != null && !"".equals(body.get(k));
        }

        Map<String, Object> me() {
            return user(uid);
        }
    }

    interface Op {
        Object run(Req r);
    }

    final Map<String, Op> ops = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();

    private void on(String path, Op op) {
        ops.put(path, op);
    }

    /** Table rows for plain reads: the collection, the request field and item field that filter it (or null), the item keys. */
    private void read(String path, String coll, String reqKey, String itemKey, String... keys) {
        on(path, r -> where(coll, o -> reqKey == null || !r.has(reqKey) || r.s(reqKey).equals(str(o.get(itemKey))))
                .stream().map(o -> pick(o, keys)).collect(Collectors.toList()));
    }

    Routes() {
        account();
        contacts();
        clocks();
        teaching();
        qa();
        student();
        calls();
        ai();
        consultAndGuard("consult");
        consultAndGuard("guard");
        individual();
        live();
    }

    // ------------------------------------------------------------------ shapes

    String name(String id) {
        Map<String, Object> u = user(id);
        return u == null ? "" : str(u.get("name"));
    }

    String image(String id) {
        Map<String, Object> u = user(id);
        return u == null ? "" : str(u.get("image"));
    }

    List<Map<String, Object>> users(String kind) {
        return where("users", u -> kind.equals(u.get("kind")));
    }

    Map<String, Object> tokenModel(Map<String, Object> u) {
        return m("id", u.get("id"), "name", u.get("name"), "userImage", u.get("image"), "letter", u.get("letter"));
    }

    Map<String, Object> contactModel(Map<String, Object> u, int type) {
        return m("id", u.get("id"), "contactName", u.get("name"), "contactImage", u.get("image"), "contactType", type, "letter", u.get("letter"));
    }

    Map<String, Object> classModel(Map<String, Object> g) {
        Map<String, Object> r = pick(g, "groupId", "groupName", "classId", "className", "currentWeekNum", "weekNum", "stageStatus");
        r.put("currentWeekName", "第" + g.get("currentWeekNum") + "周");
        r.put("weekNumList", weeks(g));
        return r;
    }

    List<Map<String, Object>> weeks(Map<String, Object> g) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int w = 1; w <= num(g.get("weekNum")); w++) {
            r.add(m("weekNum", w, "weekName", "第" + w + "周", "currentStatus", w == num(g.get("currentWeekNum")) ? 1 : 0));
        }
        return r;
    }

    Map<String, Object> group(String groupId) {
        return find("groups", "groupId", groupId);
    }

    List<Map<String, Object>> studentsIn(List<String> groupIds) {
        return where("users", u -> "student".equals(u.get("kind")) && (groupIds.isEmpty() || groupIds.contains(str(u.get("groupId")))));
    }

    String storeFile(String dir, String prefix, String ext, byte[] bytes) {
        String name = dir + "/" + prefix + newId("") + "." + ext;
        files.put(name, bytes);
        return BASE + "/files/" + name;
    }

    String storeBase64Image(String b64) {
        String data = b64 == null ? "" : b64.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new Fail(4900, "图片数据有误");
        }
        return storeFile("image", "img_", "jpg", bytes);
    }

    // ------------------------------------------------------------------ account, app, uploads

    private void account() {
        on("/api/login/phone", r -> {
            Map<String, Object> u = find("users", "phone", r.s("phone"));
            if (u == null || !"coach".equals(u.get("kind")) || !r.s("password").equals(str(u.get("password")))) {
                throw new Fail(4900, "手机号或密码错误");
            }
            return m("userId", u.get("id"), "userKey", "key-" + u.get("id"));
        });
        on("/api/login/phone/code", r -> {
            Map<String, Object> u = r.i("type") == 2 ? r.me() : find("users", "phone", r.s("phone"));
            if (u == null || (r.has("phone") && !r.s("phone").equals(str(u.get("phone"))))) {
                throw new Fail(4900, "该手机号未注册");
            }
            // The stand-in "sends" the last six digits of the phone number as the code.
            String phone = str(u.get("phone"));
            sentCodes.put(phone, phone.substring(Math.max(0, phone.length() - 6)));
            System.out.println("[stub backend] SMS code for " + phone + ": " + sentCodes.get(phone));
            return null;
        });
        Op confirm = r -> {
            String code = sentCodes.get(r.s("phone"));
            if (code == null || !code.equals(r.s("code"))) {
                throw new Fail(4900, "验证码错误");
            }
            sentCodes.remove(r.s("phone"));
            Map<String, Object> u = find("users", "phone", r.s("phone"));
            u.put("verified", true);
            return m("userId", u.get("id"), "userKey", "key-" + u.get("id"));
        };
        on("/api/login/password/confirm", confirm);
        on("/api/mine/user/password/confirm", confirm);
        Op save = r -> {
            Map<String, Object> u = r.me();
            if (u == null || !Boolean.TRUE.equals(u.get("verified"))) {
                throw new Fail(4900, "请先验证手机号");
            }
            if (!r.s("password").matches("[A-Za-z0-9]{6,20}")) {
                throw new Fail(4900, "密码需为6-20位字母或数字");
            }
            u.put("password", r.s("password"));
            u.remove("verified");
            return null;
        };
        on("/api/login/password/edit", save);
        on("/api/mine/user/password/edit", save);
        on("/api/mine/user/password/update", r -> {
            if (!r.s("oldPassword").equals(str(r.me().get("password")))) {
                throw new Fail(4900, "原密码错误");
            }
            if (!r.s("password").matches("[A-Za-z0-9]{6,20}")) {
                throw new Fail(4900, "密码需为6-20位字母或数字");
            }
            r.me().put("password", r.s("password"));
            return null;
        });
        on("/api/mine/user/sex/edit", r -> set(r.me(), "sex", r.i("sex")));
        on("/api/mine/user/info", r -> {
            Map<String, Object> u = r.me();
            return m("name", u.get("name"), "userImage", u.get("image"), "phone", u.get("phone"), "sex", u.get("sex"),
                    "deptName", u.get("deptName"), "roleName", u.get("roleName"));
        });
        on("/api/mine/user/image/upload", r -> {
            String url = storeBase64Image(r.s("userImageStr"));
            r.me().put("image", url);
            return m("userImage", url);
        });
        on("/api/other/version/info", r -> {
            Map<String, Object> v = obj("version");
            Map<String, Object> res = pick(v, "version", "versionInt", "content", "appUrl");
            res.put("status", num(v.get("versionInt")) > r.i("versionInt") ? 1 : 0);
            return res;
        });
        on("/api/other/image/upload", r -> m("imageUrl", storeBase64Image(r.s("imageStr"))));
        on("/api/mine/feedback/submit", r -> {
            c("feedbacks").add(m("userId", r.uid, "content", r.s("content"), "descImageList", r.body.get("descImageList"), "createdAt", now()));
            return null;
        });
        on("/api/contact/token", r -> r.uid);
        on("/api/action/user/awaken", r -> {
            c("awakenings").add(m("userId", r.uid, "appVersion", r.s("appVersion"), "netType", r.i("netType"),
                    "phoneType", r.s("phoneType"), "phoneVersion", r.s("phoneVersion"), "createdAt", now()));
            return null;
        });
    }

    // ------------------------------------------------------------------ contacts, IM groups, mass messages

    private void contacts() {
        // As the app's server does for the IM service: each group's members, to whom its messages go.
        for (Map<String, Object> g : c("imGroups")) {
            ImBridge.groupMembers(str(g.get("id")), strs(g.get("memberIds")));
        }
        ImBridge.flush();
        on("/api/contact/group/class/list", r -> m("groupList", c("groups").stream().map(this::classModel).collect(Collectors.toList())));
        on("/api/contact/list/v2", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> s : studentsIn(ids(r.s("groupIds")))) {
                items.add(contactModel(s, 2));
            }
            if (!r.has("groupIds")) {
                for (Map<String, Object> g : where("imGroups", g -> strs(g.get("memberIds")).contains(r.uid))) {
                    items.add(m("id", g.get("id"), "contactName", g.get("name"), "contactImage", g.get("image"), "contactType", 1, "letter", g.get("letter")));
                }
            }
            Map<String, Object> call = ongoing("rtc", r.uid);
            Map<String, Object> calling = call == null ? null : m("callId", call.get("callId"), "coachName", name(str(call.get("createId"))),
                    "coachImage", image(str(call.get("createId"))),
                    "callUserList", members(call).stream().filter(p -> !call.get("createId").equals(p.get("id")))
                            .map(p -> m("userName", name(str(p.get("id"))), "userImage", image(str(p.get("id")))))
                            .collect(Collectors.toList()));
            return m("calling", calling, "userList", byLetter(items, "contactList"));
        });
        on("/api/contact/list", r -> byLetter(studentsIn(ids(r.s("groupIds"))).stream().map(s -> contactModel(s, 2)).collect(Collectors.toList()), "contactList"));
        on("/api/contact/coach/list", r -> {
            List<Map<String, Object>> mine = strs(r.me().get("addedCoachIds")).stream().map(this::user).filter(u -> u != null)
                    .map(u -> contactModel(u, 3)).collect(Collectors.toList());
            return m("userIndexList", new ArrayList<>(), "userList", byLetter(mine, "contactList"));
        });
        on("/api/contact/select/coach/list", r -> {
            List<String> added = strs(r.me().get("addedCoachIds"));
            return byLetter(users("coach").stream().filter(u -> !r.uid.equals(u.get("id"))).map(u -> m("id", u.get("id"), "contactName", u.get("name"),
                    "contactImage", u.get("image"), "isAdd", added.contains(str(u.get("id"))), "letter", u.get("letter"))).collect(Collectors.toList()), "contactList");
        });
        on("/api/contact/add/coach", r -> {
            List<Object> added = list(r.me().get("addedCoachIds"));
            for (String id : ids(r.s("coachIds"))) {
                if (user(id) == null) {
                    throw new Fail(4900, "导师不存在");
                }
                if (!strs(added).contains(id)) {
                    added.add(id);
                }
            }
            r.me().put("addedCoachIds", added);
            return null;
        });
        on("/api/contact/group/list", r -> where("imGroups", g -> strs(g.get("memberIds")).contains(r.uid)).stream()
                .map(g -> m("id", g.get("id"), "contactName", g.get("name"), "contactImage", g.get("image"), "contactType", 1)).collect(Collectors.toList()));
        on("/api/contact/info", r -> {
            if (r.i("type") == 2) {
                Map<String, Object> g = need("imGroups", "id", r.s("id"));
                return m("id", g.get("id"), "name", g.get("name"), "userImage", g.get("image"));
            }
            Map<String, Object> u = user(r.s("id"));
            if (u == null) {
                throw new Fail(4900, "用户不存在");
            }
            return tokenModel(u);
        });
        on("/api/contact/group/member/list", r -> groupMembers(r.s("id")));
        on("/api/contact/group/member/char/list", r -> {
            List<Map<String, Object>> all = groupMembers(r.s("id"));
            return m("allList", all, "charList", byLetter(all, "userList"));
        });
        on("/api/contact/group/user/list", r -> studentsIn(ids(r.s("groupIds"))).stream().map(s -> m("id", s.get("id"), "userName", s.get("name")))
                .collect(Collectors.toList()));
        on("/api/send/text", r -> massSend(r, r.s("content"), 1));
        on("/api/send/image", r -> {
            String url = storeBase64Image(r.s("imageStr"));
            massSend(r, url, 2);
            return m("imageUrl", url);
        });
        on("/api/send/list", r -> {
            List<Map<String, Object>> mine = where("massMsgs", o -> r.uid.equals(str(o.get("senderId"))));
            Collections.reverse(mine);
            return page(mine.stream().map(o -> m("content", o.get("content"), "contentType", o.get("contentType"), "sendTime", o.get("sendTime"),
                    "memberList", strs(o.get("memberIds")).stream().map(id -> m("memberId", id, "memberName", name(id), "memberType", 2))
                            .collect(Collectors.toList()))).collect(Collectors.toList()), r.i("pageIndex"));
        });
        on("/api/send/clear", r -> {
            c("massMsgs").removeIf(o -> r.uid.equals(str(o.get("senderId"))));
            return null;
        });
    }

    List<Map<String, Object>> groupMembers(String imGroupId) {
        Map<String, Object> g = need("imGroups", "id", imGroupId);
        return strs(g.get("memberIds")).stream().map(this::user).filter(u -> u != null).map(this::tokenModel).collect(Collectors.toList());
    }

    Object massSend(Req r, String content, int type) {
        List<String> to = ids(r.s("sendMemberIds"));
        if (to.isEmpty()) {
            throw new Fail(4900, "请选择发送对象");
        }
        c("massMsgs").add(m("senderId", r.uid, "content", content, "contentType", type, "sendTime", now(), "memberIds", new ArrayList<Object>(to)));
        return null;
    }

    // ------------------------------------------------------------------ group clock-in

    private void clocks() {
        on("/api/group/clock/create", r -> {
            need("imGroups", "id", r.s("groupId"));
            c("clocks").add(m("id", newId("ck"), "groupId", r.s("groupId"), "title", r.s("title"), "content", r.s("content"), "startTime", r.s("startTime"),
                    "repeatType", r.i("repeatType"), "imageList", r.s("imageList"), "userId", r.uid, "closed", 0));
            return null;
        });
        on("/api/group/clock/update", r -> {
            Map<String, Object> ck = need("clocks", "id", r.s("id"));
            for (String k : new String[]{"title", "content", "startTime", "imageList"}) {
                if (r.body.containsKey(k)) {
                    ck.put(k, r.s(k));
                }
            }
            ck.put("repeatType", r.i("repeatType"));
            return null;
        });
        on("/api/group/clock/close", r -> {
            Map<String, Object> ck = need("clocks", "id", r.s("id"));
            ck.put("endDate", day(now()));
            return set(ck, "closed", 1);
        });
        on("/api/group/clock/delete", r -> {
            need("clocks", "id", r.s("id"));
            c("clocks").removeIf(o -> r.s("id").equals(o.get("id")));
            c("clockIns").removeIf(o -> r.s("id").equals(o.get("clockId")));
            return null;
        });
        on("/api/group/clock/show", r -> clockItem(need("clocks", "id", r.s("id"))));
        on("/api/group/clock/user/list", r -> {
            Map<String, Object> ck = need("clocks", "id", r.s("id"));
            List<Map<String, Object>> done = where("clockIns", o -> r.s("id").equals(o.get("clockId")) && r.s("clockDate").equals(o.get("clockDate")));
            List<String> doneIds = done.stream().map(o -> str(o.get("userId"))).collect(Collectors.toList());
            Map<String, Object> g = find("imGroups", "id", str(ck.get("groupId")));
            List<Map<String, Object>> un = strs(g == null ? null : g.get("memberIds")).stream().map(this::user)
                    .filter(u -> u != null && "student".equals(u.get("kind")) && !doneIds.contains(str(u.get("id"))))
                    .map(u -> m("userName", u.get("name"), "userImage", u.get("image"))).collect(Collectors.toList());
            // The app sends no end date: a clock runs until it is closed, so its last day is the close day or today.
            return m("startDate", str(ck.get("startTime")).split(" ")[0], "endDate", ck.containsKey("endDate") ? ck.get("endDate") : day(now()), "clockDate", r.s("clockDate"),
                    "finishList", done.stream().map(o -> m("userName", name(str(o.get("userId"))), "userImage", image(str(o.get("userId"))),
                            "clockTime", o.get("clockTime"), "clockContent", o.get("clockContent"))).collect(Collectors.toList()), "unList", un);
        });
        on("/api/group/clock/list", r -> where("clocks", o -> r.s("groupId").equals(o.get("groupId")) && clockState(o) == 0).stream()
                .map(o -> pick(clockItem(o), "id", "title", "repeatType", "clockNum")).collect(Collectors.toList()));
        on("/api/group/clock/all/list", r -> {
            Map<String, Object> res = m("startList", new ArrayList<>(), "waitList", new ArrayList<>(), "closeList", new ArrayList<>());
            String[] lists = {"startList", "waitList", "closeList"};
            for (Map<String, Object> o : where("clocks", o -> r.s("groupId").equals(o.get("groupId")))) {
                list(res.get(lists[clockState(o)])).add(clockItem(o));
            }
            return res;
        });
    }

    /** 0 = running, 1 = waiting for its start time, 2 = closed. */
    int clockState(Map<String, Object> ck) {
        return num(ck.get("closed")) == 1 ? 2 : parseTime(str(ck.get("startTime"))) > System.currentTimeMillis() ? 1 : 0;
    }

    Map<String, Object> clockItem(Map<String, Object> ck) {
        Map<String, Object> r = pick(ck, "id", "title", "content", "startTime", "repeatType", "imageList");
        r.put("clockNum", String.valueOf(where("clockIns", o -> ck.get("id").equals(o.get("clockId"))).size()));
        r.put("userName", name(str(ck.get("userId"))));
        r.put("userImage", image(str(ck.get("userId"))));
        return r;
    }

    // ------------------------------------------------------------------ teaching: groups, plans, homework, summaries

    private void teaching() {
        on("/api/job/class/group/list/v220715", r -> c("groups").stream().map(this::classModel).collect(Collectors.toList()));
        // Without a groupId (the "全部" entry) the weeks of all groups, with no one current week.
        on("/api/job/class/week/list", r -> r.has("groupId") ? weeks(need("groups", "groupId", r.s("groupId")))
                : weeks(m("weekNum", c("groups").stream().mapToInt(g -> num(g.get("weekNum"))).max().orElse(0))));
        on("/api/plan/list", r -> where("plans", p -> (!r.has("groupId") || r.s("groupId").equals(p.get("groupId")))
                && (!r.has("weekNum") || r.i("weekNum") == num(p.get("weekNum")))).stream()
                .map(p -> pick(p, "groupId", "jobId", "jobName", "jobImage", "weekNum")).collect(Collectors.toList()));
        on("/api/plan/show", r -> lessonItem(need("plans", "jobId", r.s("jobId")), null));
        on("/api/2/job/show", r -> {
            Map<String, Object> uj = find("userJobs", "userJobId", r.s("jobId"));
            if (uj != null) {
                uj.put("readStatus", 1);
                return lessonItem(need("plans", "jobId", str(uj.get("jobId"))), uj);
            }
            return lessonItem(need("plans", "jobId", r.s("jobId")), null);
        });
        on("/api/2/job/reply/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> uj : c("userJobs")) {
                Map<String, Object> p = find("plans", "jobId", str(uj.get("jobId")));
                boolean corrected = coachReplied(uj);
                if (p == null || (r.has("groupId") && !r.s("groupId").equals(p.get("groupId")))
                        || (r.has("weekNum") && r.i("weekNum") != 0 && r.i("weekNum") != num(p.get("weekNum")))
                        || (r.i("readType") == 1 && corrected) || (r.i("readType") == 2 && !corrected)) {
                    continue;
                }
                Map<String, Object> g = group(str(p.get("groupId")));
                String sid = str(uj.get("parentUserId"));
                rows.add(m("jobId", uj.get("userJobId"), "jobName", p.get("jobName"), "jobImage", p.get("jobImage"), "userName", name(sid), "userImage", image(sid),
                        "parentUserId", sid, "classId", g == null ? "" : g.get("classId"), "groupName", g == null ? "" : g.get("groupName"),
                        "readStatus", uj.get("readStatus"), "replyTime", uj.get("replyTime")));
            }
            rows.sort(Comparator.comparing((Map<String, Object> o) -> str(o.get("replyTime"))).reversed());
            return page(rows, r.i("pageIndex"));
        });
        on("/api/2/job/reply/detail/list", r -> {
            // Newest first: the reply screen puts a new reply at position 0 and scrolls there.
            List<Map<String, Object>> rs = replies(str(need("userJobs", "userJobId", r.s("jobId")).get("userJobId")));
            Collections.reverse(rs);
            return rs;
        });
        on("/api/2/job/send/reply", r -> {
            Map<String, Object> uj = need("userJobs", "userJobId", r.s("userJobId"));
            if (!r.has("replyContent")) {
                throw new Fail(4900, "回复内容不能为空");
            }
            // A coach's text (1) and image (3) replies are kept as 31 and 33, the types the screens draw for a coach.
            Map<String, Object> reply = m("id", newId("rp"), "userJobId", uj.get("userJobId"), "sendId", r.uid, "replyType", 30 + r.i("replyType"),
                    "replyContent", r.s("replyContent"), "replyTime", now());
            c("replies").add(reply);
            uj.put("readStatus", 1);
            return m("id", reply.get("id"), "userName", name(r.uid), "userImage", image(r.uid), "replyType", reply.get("replyType"),
                    "replyTime", reply.get("replyTime"), "replyContent", reply.get("replyContent"));
        });
        on("/api/contact/job/jump/week/2112", r -> {
            Map<String, Object> s = user(r.s("parentUserId"));
            Map<String, Object> g = s == null ? null : group(str(s.get("groupId")));
            int week = r.i("weekNum") != 0 ? r.i("weekNum") : g == null ? 1 : num(g.get("currentWeekNum"));
            List<Map<String, Object>> jobs = stuJobs(r.s("parentUserId"), week);
            Map<String, Object> plan = where("plans", p -> g != null && g.get("groupId").equals(p.get("groupId")) && num(p.get("weekNum")) == num(week))
                    .stream().findFirst().orElse(null);
            return m("weekNum", week, "jobTime", plan == null ? "" : plan.get("jobTime"), "jobList", jobs);
        });
        read("/api/index/train/question/list", "trainQuestions", "typeId", "typeId", "id", "orderNo", "question", "answerList");
        on("/api/index/week/num", r -> {
            String[] p = period(r.i("timeType"));
            return m("callNum", String.valueOf(seconds(myCalls(r.uid, p)) / 60), "homeworkNum", String.valueOf(repliesBy(r.uid, p).size()),
                    "msgNum", String.valueOf(sentMsgs(r.uid, p).size()));
        });
        on("/api/index/week/page/num", r -> {
            String[] p = period(r.i("timeType"));
            List<Map<String, Object>> calls = myCalls(r.uid, p);
            long evaluated = calls.stream().filter(o -> num(o.get("parentHarvest")) >= 1).count();
            List<Map<String, Object>> msgs = sentMsgs(r.uid, p);
            List<Map<String, Object>> students = users("student");
            // Activity: the share of the students the coach's messages of the period reached.
            long reached = students.stream().filter(u -> msgs.stream().anyMatch(o -> strs(o.get("memberIds")).contains(str(u.get("id"))))).count();
            long handedIn = where("replies", o -> within(p, o.get("replyTime")) && students.stream().anyMatch(u -> u.get("id").equals(o.get("sendId")))).size();
            return m("callObj", m("allNum", seconds(calls) / 60, "averageNum", String.valueOf(averageMinutes(calls)), "callEvaluateNum", String.valueOf(evaluated)),
                    "msgObj", m("msgNum", String.valueOf(msgs.size()), "activity", (int) (reached * 100 / Math.max(1, students.size()))),
                    "homeworkObj", m("homeworkNum", String.valueOf(handedIn), "correct", String.valueOf(repliesBy(r.uid, p).size())));
        });
        on("/api/index/week/page/call/total/num", r -> rank(r, o -> seconds(myCalls(str(o.get("id")), period(r.i("timeType")))) / 60));
        on("/api/index/week/page/call/average/num", r -> rank(r, o -> averageMinutes(myCalls(str(o.get("id")), period(r.i("timeType"))))));
        // The parents' ratings of the calls: evaluateType 1 harvest (通话收获), 2 expertise (专业能力), 3 attitude (服务态度); stars the rating.
        on("/api/index/week/page/call/evaluate/num", r -> rank(r, o -> (int) myCalls(str(o.get("id")), period(r.i("timeType"))).stream()
                .map(x -> num(x.get(r.i("evaluateType") == 2 ? "parentMajor" : r.i("evaluateType") == 3 ? "parentEmpathy" : "parentHarvest")))
                .filter(v -> v >= 1 && (!r.has("stars") || v == r.i("stars"))).count()));
    }

    static int seconds(List<Map<String, Object>> calls) {
        return calls.stream().mapToInt(o -> num(o.get("activeLong"))).sum();
    }

    /** Minutes a call of the list lasted on average; 0 without calls. */
    static int averageMinutes(List<Map<String, Object>> calls) {
        return calls.isEmpty() ? 0 : seconds(calls) / calls.size() / 60;
    }

    List<Map<String, Object>> repliesBy(String uid, String[] period) {
        return where("replies", o -> uid.equals(o.get("sendId")) && within(period, o.get("replyTime")));
    }

    List<Map<String, Object>> sentMsgs(String uid, String[] period) {
        return where("massMsgs", o -> uid.equals(o.get("senderId")) && within(period, o.get("sendTime")));
    }

    interface Score {
        int of(Map<String, Object> coach);
    }

    List<Map<String, Object>> rank(Req r, Score score) {
        List<Map<String, Object>> rows = users("coach").stream().filter(u -> !r.has("coachName") || str(u.get("name")).contains(r.s("coachName")))
                .map(u -> m("userName", u.get("name"), "userImage", u.get("image"), "num", score.of(u))).collect(Collectors.toList());
        rows.sort(Comparator.comparing((Map<String, Object> o) -> num(o.get("num"))).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("orderNo", i + 1);
        }
        return rows;
    }

    boolean coachReplied(Map<String, Object> uj) {
        return c("replies").stream().anyMatch(o -> uj.get("userJobId").equals(o.get("userJobId")) && user(str(o.get("sendId"))) != null
                && "coach".equals(user(str(o.get("sendId"))).get("kind")));
    }

    List<Map<String, Object>> replies(String userJobId) {
        return where("replies", o -> userJobId.equals(o.get("userJobId"))).stream().map(o -> m("sendName", name(str(o.get("sendId"))),
                "sendImage", image(str(o.get("sendId"))), "replyType", o.get("replyType"), "replyTime", o.get("replyTime"), "replyContent", o.get("replyContent"),
                "mideaName", o.get("mideaName"), "mideaTime", o.get("mideaTime"))).collect(Collectors.toList());
    }

    Map<String, Object> lessonItem(Map<String, Object> plan, Map<String, Object> uj) {
        Map<String, Object> g = group(str(plan.get("groupId")));
        // The plan's coach: the first coach serving its group.
        String coach = users("coach").stream().filter(u -> strs(u.get("groupIds")).contains(str(plan.get("groupId")))).map(u -> str(u.get("id"))).findFirst().orElse("");
        List<Map<String, Object>> rs = uj == null ? new ArrayList<>() : replies(str(uj.get("userJobId")));
        // The screens draw the replies as the last rows of jobList, one row per reply, typed by replyType.
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object x : list(plan.get("jobList"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) x);
            rows.add(row);
        }
        rs.forEach(x -> rows.add(m("jobContentType", x.get("replyType"), "jobContent", x.get("replyContent"))));
        // Each row names its lesson's class, group and week, which the audio mini-bar shows.
        rows.forEach(x -> x.putAll(m("className", g == null ? "" : g.get("className"), "groupName", g == null ? "" : g.get("groupName"), "weekNum", plan.get("weekNum"))));
        return m("jobName", plan.get("jobName"), "jobTime", plan.get("jobTime"), "jobCoachName", name(coach), "jobCoachImage", image(coach),
                "jobList", rows, "replyList", rs, "replyCount", rs.size(), "userJobId", uj == null ? "" : uj.get("userJobId"),
                "collectStatus", 0, "groupName", g == null ? "" : g.get("groupName"));
    }

    List<Map<String, Object>> stuJobs(String parentUserId, int week) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> uj : where("userJobs", o -> parentUserId.equals(o.get("parentUserId")))) {
            Map<String, Object> p = find("plans", "jobId", str(uj.get("jobId")));
            if (p != null && (week == 0 || num(p.get("weekNum")) == week)) {
                r.add(m("id", uj.get("userJobId"), "name", p.get("jobName"), "jobImage", p.get("jobImage"), "replyTime", uj.get("replyTime"),
                        "jobStatus", uj.get("jobStatus"), "msgCount", replies(str(uj.get("userJobId"))).size()));
            }
        }
        return r;
    }

    // ------------------------------------------------------------------ continuing education, Q&A

    private void qa() {
        read("/api/continue/list", "continueLessons", null, null, "id", "name", "imageUrl", "type");
        read("/api/continue/lesson/list", "continueItems", "id", "lessonId", "id", "name", "type", "url", "mideaTime", "workStatus", "successCount", "successImage");
        on("/api/continue/question/list", r -> questions(str(need("continueItems", "id", r.s("id")).get("id"))));
        on("/api/continue/progress/list", r -> {
            List<Map<String, Object>> students = studentsIn(ids(r.s("groupId")));
            return where("continueItems", o -> r.s("id").equals(o.get("lessonId"))).stream().map(o -> {
                long passed = students.stream().filter(st -> score(str(o.get("id")), str(st.get("id"))) >= num(questions(str(o.get("id"))).get("successScore"))).count();
                return m("id", o.get("id"), "name", o.get("name"), "type", o.get("type"), "successCount", passed,
                        "successRate", passed * 100 / Math.max(1, students.size()));
            }).collect(Collectors.toList());
        });
        on("/api/continue/progress/class/list", r -> {
            String item = str(need("continueItems", "id", r.s("id")).get("id"));
            int pass = num(questions(item).get("successScore"));
            return studentsIn(ids(r.s("groupId"))).stream().map(st -> {
                int score = score(item, str(st.get("id")));
                return m("userName", st.get("name"), "userImage", st.get("image"), "successStatus", score >= pass ? 1 : 0, "workScore", String.valueOf(Math.max(0, score)));
            }).collect(Collectors.toList());
        });
        on("/api/continue/class/list", r -> rankClasses());
        on("/api/ask/order/class/list", r -> rankClasses());
        read("/api/ask/type/list", "askTypes", null, null, "id", "name");
        on("/api/ask/list", r -> where("asks", a -> !r.has("typeId") || r.s("typeId").equals(a.get("typeId"))).stream()
                .map(a -> m("id", a.get("id"), "name", a.get("name"), "shareCount", where("shares", s -> a.get("id").equals(s.get("askId")) && "".equals(str(s.get("parentId")))).size(),
                        "shareStaus", where("shares", s -> a.get("id").equals(s.get("askId")) && r.uid.equals(s.get("userId"))).isEmpty() ? 0 : 1))
                .collect(Collectors.toList()));
        on("/api/ask/info/show", r -> pick(need("asks", "id", r.s("id")), "name", "authorName", "authorImage", "createdAt", "jobList"));
        on("/api/ask/info/share/list", r -> where("shares", s -> r.s("askId").equals(s.get("askId")) && "".equals(str(s.get("parentId")))).stream()
                .map(s -> {
                    Map<String, Object> top = share(s, r.uid);
                    top.put("childList", where("shares", x -> s.get("id").equals(x.get("parentId"))).stream().map(x -> share(x, r.uid)).collect(Collectors.toList()));
                    return top;
                }).collect(Collectors.toList()));
        on("/api/ask/info/share/create", r -> {
            need("asks", "id", r.s("askId"));
            if (!r.has("shareContent")) {
                throw new Fail(4900, "分享内容不能为空");
            }
            String parent = r.s("parentId");
            Map<String, Object> p = parent.isEmpty() ? null : need("shares", "id", parent);
            while (p != null && !"".equals(str(p.get("parentId")))) {
                p = find("shares", "id", str(p.get("parentId")));
            }
            c("shares").add(m("id", newId("sh"), "askId", r.s("askId"), "parentId", p == null ? "" : p.get("id"), "userId", r.uid,
                    "shareContent", r.s("shareContent"), "createdAt", now(), "goodIds", new ArrayList<>(), "comfortIds", new ArrayList<>()));
            return null;
        });
        on("/api/ask/info/share/good/submit", r -> toggle(need("shares", "id", r.s("shareId")), "goodIds", r.uid, r.i("type") == 1));
        on("/api/ask/info/share/comfort/submit", r -> toggle(need("shares", "id", r.s("shareId")), "comfortIds", r.uid, r.i("type") == 1));
        on("/api/ask/order/list", r -> {
            // The coaches serving the chosen groups (none chosen: all coaches).
            List<String> groups = ids(r.s("groupId"));
            groups.forEach(id -> need("groups", "groupId", id));
            List<Map<String, Object>> coaches = users("coach").stream().filter(u -> groups.isEmpty() || strs(u.get("groupIds")).stream().anyMatch(groups::contains))
                    .collect(Collectors.toList());
            Score shares = u -> where("shares", s -> u.get("id").equals(s.get("userId"))).size();
            Score goods = u -> where("shares", s -> u.get("id").equals(s.get("userId"))).stream().mapToInt(s -> list(s.get("goodIds")).size()).sum();
            Score time = u -> myCalls(str(u.get("id"))).stream().mapToInt(x -> num(x.get("activeLong"))).sum() / 60;
            return m("timeList", rankItems(coaches, time), "shareList", rankItems(coaches, shares), "goodList", rankItems(coaches, goods));
        });
    }

    /** A lesson part's questions (its options' answerStatus 1 marks the right answer); none kept: an empty list. */
    Map<String, Object> questions(String itemId) {
        Map<String, Object> q = find("continueQuestions", "itemId", itemId);
        return q == null ? m("type", 1, "successScore", 0, "questionList", new ArrayList<>()) : pick(q, "type", "successScore", "questionList");
    }

    /** A student's score on a part, 0-100 from the answers kept for it; -1 if the student has not answered. */
    @SuppressWarnings("unchecked")
    int score(String itemId, String studentId) {
        Map<String, Object> a = where("continueAnswers", o -> itemId.equals(o.get("itemId")) && studentId.equals(o.get("parentUserId"))).stream().findFirst().orElse(null);
        if (a == null) {
            return -1;
        }
        List<Object> qs = list(questions(itemId).get("questionList"));
        long right = qs.stream().filter(q -> list(((Map<String, Object>) q).get("optionList")).stream().map(x -> (Map<String, Object>) x)
                .anyMatch(x -> num(x.get("answerStatus")) == 1 && strs(a.get("optionIds")).contains(str(x.get("id"))))).count();
        return qs.isEmpty() ? 100 : (int) (right * 100 / qs.size());
    }

    List<Map<String, Object>> rankItems(List<Map<String, Object>> people, Score score) {
        List<Map<String, Object>> rows = people.stream().map(u -> m("userName", u.get("name"), "userImage", u.get("image"), "num", score.of(u)))
                .sorted(Comparator.comparing((Map<String, Object> o) -> num(o.get("num"))).reversed()).collect(Collectors.toList());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("orderNo", String.valueOf(i + 1));
        }
        return rows;
    }

    static Object set(Map<String, Object> o, String key, Object value) {
        o.put(key, value);
        return null;
    }

    Object toggle(Map<String, Object> o, String key, String uid, boolean on) {
        List<Object> l = list(o.get(key));
        l.remove(uid);
        if (on) {
            l.add(uid);
        }
        o.put(key, l);
        return null;
    }

    Map<String, Object> share(Map<String, Object> s, String uid) {
        String who = str(s.get("userId"));
        return m("id", s.get("id"), "userId", who, "userName", name(who), "userImage", image(who), "shareContent", s.get("shareContent"),
                "createdAt", s.get("createdAt"), "goodCount", list(s.get("goodIds")).size(), "goodStatus", strs(s.get("goodIds")).contains(uid) ? 1 : 0,
                "comfortCount", list(s.get("comfortIds")).size(), "comfortStatus", strs(s.get("comfortIds")).contains(uid) ? 1 : 0,
                "userStatus", uid.equals(who) ? 1 : 0);
    }

    List<Map<String, Object>> rankClasses() {
        Map<String, Map<String, Object>> byClass = new LinkedHashMap<>();
        for (Map<String, Object> g : c("groups")) {
            Map<String, Object> k = byClass.computeIfAbsent(str(g.get("classId")), id -> m("className", g.get("className"), "groupList", new ArrayList<>()));
            list(k.get("groupList")).add(m("groupId", g.get("groupId"), "groupName", g.get("groupName")));
        }
        return new ArrayList<>(byClass.values());
    }

    // ------------------------------------------------------------------ student detail, service records

    private void student() {
        on("/api/contact/user/show/v2112", r -> {
            Map<String, Object> s = needStudent(r.s("parentUserId"));
            Map<String, Object> g = group(str(s.get("groupId")));
            return m("name", s.get("name"), "userImage", s.get("image"), "docStatus", studentFile(str(s.get("id"))).containsKey("doc") ? 1 : 0,
                    "groupList", g == null ? new ArrayList<>() : Collections.singletonList(classModel(g)), "jobList", stuJobs(str(s.get("id")), 0));
        });
        on("/api/contact/user/doc/crm", r -> {
            Object doc = studentFile(r.s("parentUserId")).get("doc");
            if (doc == null) {
                throw new Fail(4900, "学员尚未填写档案");
            }
            return doc;
        });
        Op archive = r -> {
            Map<String, Object> file = c("studentFiles").stream().filter(o -> o.get("crmDoc") != null && r.s("csid").equals(str(((Map<?, ?>) o.get("crmDoc")).get("csid"))))
                    .findFirst().orElseThrow(() -> new Fail(4900, "档案不存在"));
            return file.get("crmDoc");
        };
        on("/api.php/Common/archive", archive);
        on("/api/contact/user/doc/archive", archive);
        on("/api/user/order/list/v2207", r -> {
            Map<String, Object> file = studentFile(r.s("parentUserId"));
            return m("orderList", list(file.get("orderList")), "atelierList", list(file.get("atelierList")));
        });
        on("/api/stage/test/list", r -> list(studentFile(r.s("parentUserId")).get("testList")));
        on("/api/stage/test/show", r -> {
            Map<String, Object> test = need("stageTests", "id", r.s("stageTestId"));
            if (r.has("parentUserId") && !r.s("parentUserId").equals(test.get("parentUserId"))) {
                throw new Fail(4900, "测评不存在");
            }
            return pick(test, "id", "title", "desc", "list");
        });
        on("/api/parent/action/info", r -> {
            String sid = needStudent(r.s("parentUserId")).get("id").toString();
            String day = r.s("actionDate");
            List<Map<String, Object>> actions = new ArrayList<>();
            int jobSeconds = 0;
            for (Map<String, Object> rp : where("replies", o -> sid.equals(o.get("sendId")) && str(o.get("replyTime")).startsWith(day))) {
                Map<String, Object> uj = find("userJobs", "userJobId", str(rp.get("userJobId")));
                Map<String, Object> p = uj == null ? null : find("plans", "jobId", str(uj.get("jobId")));
                actions.add(m("actionType", 2, "actionTime", str(rp.get("replyTime")).substring(11), "jobId", p == null ? "" : p.get("jobId"),
                        "jobName", p == null ? "" : p.get("jobName"), "jobTime", minutes(num(rp.get("stay"))), "jobMideaList", new ArrayList<>()));
                jobSeconds += num(rp.get("stay"));
            }
            int callSeconds = 0;
            for (Map<String, Object> call : where("calls", o -> involves(o, sid) && str(o.get("startTime")).startsWith(day))) {
                actions.add(m("actionType", 3, "actionTime", str(call.get("startTime")).substring(11), "callStatus", num(call.get("connected")) == 1 ? 1 : 2,
                        "callUserName", name(str(call.get("createId"))), "callTime", minutes(num(call.get("activeLong"))), "callUrl", "",
                        "callActiveLong", num(call.get("activeLong"))));
                callSeconds += num(call.get("activeLong"));
            }
            // The app version the student's app last reported on waking, and the time spent in lives that day.
            String version = where("awakenings", o -> sid.equals(o.get("userId"))).stream().map(o -> str(o.get("appVersion"))).reduce((a, b) -> b).orElse("");
            int liveSeconds = where("liveStays", o -> sid.equals(o.get("userId")) && str(o.get("inTime")).startsWith(day)).stream().mapToInt(o -> num(o.get("seconds"))).sum();
            return m("totalData", m("appNum", actions.size(), "appVersion", version, "callTime", minutes(callSeconds), "jobTime", minutes(jobSeconds),
                    "liveTime", minutes(liveSeconds), "msgNum", 0), "actionData", actions);
        });
        on("/api/parent/month/list", r -> {
            String sid = needStudent(r.s("parentUserId")).get("id").toString();
            Map<String, List<String>> months = new java.util.TreeMap<>();
            List<String> dates = new ArrayList<>();
            where("replies", o -> sid.equals(o.get("sendId"))).forEach(o -> dates.add(str(o.get("replyTime"))));
            where("calls", o -> involves(o, sid)).forEach(o -> dates.add(str(o.get("startTime"))));
            for (String d : dates) {
                if (d.startsWith(r.s("year")) && d.length() >= 10) {
                    List<String> days = months.computeIfAbsent(d.substring(5, 7), k -> new ArrayList<>());
                    if (!days.contains(d.substring(8, 10))) {
                        days.add(d.substring(8, 10));
                    }
                }
            }
            return months.entrySet().stream().map(e -> m("month", e.getKey(), "day", e.getValue())).collect(Collectors.toList());
        });
        on("/api/callremark/list", r -> {
            List<Map<String, Object>> rows = where("services", o -> r.s("parentUserId").equals(o.get("parentUserId"))).stream()
                    .map(o -> {
                        Map<String, Object> x = pick(o, "id", "createdAt", "className", "coachId", "weekNum", "remarkTeach");
                        x.put("coachName", name(str(o.get("coachId"))));
                        x.put("coachImage", image(str(o.get("coachId"))));
                        return x;
                    }).collect(Collectors.toList());
            Collections.reverse(rows);
            Map<String, Object> res = page(rows, r.i("pageIndex"));
            res.put("individualStatus", strs(db.get("consultStudents")).contains(r.s("parentUserId")) ? 1 : 0);
            return res;
        });
        read("/api/callremark/class/list", "serviceClasses", null, null, "id", "name");
        on("/api/callremark/show", r -> pick(need("services", "id", r.s("id")), SERVICE_KEYS));
        on("/api/callremark/add", r -> {
            needStudent(r.s("parentUserId"));
            Map<String, Object> o = m("id", newId("sv"), "parentUserId", r.s("parentUserId"), "coachId", r.uid, "createdAt", now());
            serviceFields(r, o);
            c("services").add(o);
            return null;
        });
        on("/api/callremark/update", r -> {
            serviceFields(r, need("services", "id", r.s("id")));
            return null;
        });
    }

    static final String[] SERVICE_KEYS = {"id", "className", "coachId", "classId", "remarkFollow", "remarkReach", "remarkCommunicate", "remarkCalm",
            "remarkMeeting", "remarkClass", "remarkTarget", "remarkTeach", "weekNum", "remarkFeedbackImage"};

    void serviceFields(Req r, Map<String, Object> o) {
        for (String k : SERVICE_KEYS) {
            if (!k.equals("id") && !k.equals("coachId") && !k.equals("className") && r.body.containsKey(k)) {
                o.put(k, k.equals("weekNum") ? (Object) r.i(k) : r.s(k));
            }
        }
        Map<String, Object> k = find("serviceClasses", "id", str(o.get("classId")));
        o.put("className", k == null ? "" : k.get("name"));
    }

    /** The student's profile, orders and tests as kept for the student (empty if none). */
    Map<String, Object> studentFile(String id) {
        String sid = str(needStudent(id).get("id"));
        Map<String, Object> file = find("studentFiles", "parentUserId", sid);
        return file == null ? m() : file;
    }

    Map<String, Object> needStudent(String id) {
        Map<String, Object> s = user(id);
        if (s == null || !"student".equals(s.get("kind"))) {
            throw new Fail(4900, "学员不存在");
        }
        return s;
    }

    static String minutes(int seconds) {
        return (seconds / 60) + "分" + (seconds % 60) + "秒";
    }

    // ------------------------------------------------------------------ calls (plain RTC; consult and guard reuse the core)

    List<Map<String, Object>> members(Map<String, Object> call) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Object o : list(call.get("users"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = (Map<String, Object>) o;
            r.add(p);
        }
        return r;
    }

    Map<String, Object> member(Map<String, Object> call, String uid) {
        return members(call).stream().filter(p -> uid.equals(str(p.get("id")))).findFirst().orElse(null);
    }

    boolean involves(Map<String, Object> call, String uid) {
        return member(call, uid) != null;
    }

    List<Map<String, Object>> myCalls(String uid) {
        return myCalls(uid, null);
    }

    List<Map<String, Object>> myCalls(String uid, String[] period) {
        return where("calls", o -> uid.equals(o.get("createId")) && within(period, o.get("startTime")));
    }

    Map<String, Object> ongoing(String family, String uid) {
        return where("calls", o -> family.equals(o.get("family")) && num(o.get("ended")) == 0 && member(o, uid) != null
                && num(member(o, uid).get("callStatus")) < 2).stream().reduce((a, b) -> b).orElse(null);
    }

    Map<String, Object> needCall(String family, String callId) {
        Map<String, Object> call = find("calls", "callId", callId);
        if (call == null || !family.equals(call.get("family"))) {
            throw new Fail(4900, "通话不存在");
        }
        return call;
    }

    Map<String, Object> newCall(String family, String creator, String student, List<String> others) {
        Map<String, Object> call = m("callId", newId(family.substring(0, 1) + "c"), "family", family, "createId", creator, "parentUserId", student,
                "users", new ArrayList<>(), "ended", 0, "connected", 0, "startTime", now());
        list(call.get("users")).add(m("id", creator, "callStatus", 1, "audioStatus", 0));
        addUsers(call, others);
        c("calls").add(call);
        ImBridge.callStart(family, str(call.get("callId")), others);
        return call;
    }

    void addUsers(Map<String, Object> call, List<String> ids) {
        for (String id : ids) {
            if (user(id) == null) {
                throw new Fail(4900, "用户不存在");
            }
            Map<String, Object> p = member(call, id);
            if (p == null) {
                list(call.get("users")).add(m("id", id, "callStatus", 0, "audioStatus", 0));
            } else {
                p.put("callStatus", 0);
            }
        }
    }

    List<Map<String, Object>> callUsers(Map<String, Object> call) {
        return members(call).stream().map(p -> m("id", p.get("id"), "userName", name(str(p.get("id"))), "userImage", image(str(p.get("id"))),
                "audioStatus", p.get("audioStatus"), "callStatus", p.get("callStatus"))).collect(Collectors.toList());
    }

    /**
     * Alibaba Cloud RTC expects `token` to be a SHA-256 digest of the app id, app key, channel,
     * user, nonce and timestamp, made with the app's secret key. Here it is plain text built only
     * from the channel and the user, with no digest. The app id, the nonce and the gslb address
     * are fixed values, and `timestamp` is one day (86400 seconds) after the current time.
     */
    Map<String, Object> aliInfo(String channel, String uid) {
        return m("appId", "stub-app", "channelId", channel, "userId", uid, "nonce", "stub-nonce", "timestamp", System.currentTimeMillis() / 1000 + 86400,
                "token", "stub-token-" + channel + "-" + uid, "gslb", Collections.singletonList("https://gslb.example"));
    }

    Map<String, Object> recordId(Map<String, Object> call, String uid) {
        String creator = str(call.get("createId"));
        Map<String, Object> cm = member(call, creator);
        return m("callId", call.get("callId"), "callStatus", call.get("ended"), "coachId", creator, "coachName", name(creator), "coachImage", image(creator),
                "coachAudioStatus", cm == null ? 0 : cm.get("audioStatus"), "type", 1, "txRtcAppId", 0, "txUserSign", "", "rtcType", 1,
                "aliRtcInfo", aliInfo(str(call.get("callId")), uid),
                "callUserList", callUsers(call).stream().filter(p -> !creator.equals(p.get("id"))).collect(Collectors.toList()));
    }

    Map<String, Object> consultRecord(Map<String, Object> call, String uid) {
        String creator = str(call.get("createId"));
        Map<String, Object> cm = member(call, creator);
        return m("callId", call.get("callId"), "callStatus", call.get("ended"), "rtcType", 1, "txRtcAppId", 0, "txUserSign", "",
                "aliRtcInfo", aliInfo(str(call.get("callId")), uid), "callUserList", callUsers(call), "createId", creator, "createName", name(creator),
                "createImage", image(creator), "createAudioStatus", cm == null ? 0 : cm.get("audioStatus"));
    }

    /** status 1 = joined, 0 = rejected/cancelled before joining, 2 = hung up. */
    Object operate(String family, Req r) {
        Map<String, Object> call = needCall(family, r.s("callId"));
        Map<String, Object> me = member(call, r.uid);
        if (num(call.get("ended")) == 1 || me == null) {
            throw new Fail(4900, "通话已结束");
        }
        int status = r.i("status");
        if (status == 1) {
            me.put("callStatus", 1);
            if (members(call).stream().filter(p -> num(p.get("callStatus")) == 1).count() >= 2 && num(call.get("connected")) == 0) {
                call.put("connected", 1);
                call.put("connectTime", System.currentTimeMillis());
            }
            ImBridge.callRefresh(family, str(call.get("callId")), ids(call));
            return null;
        }
        me.put("callStatus", 2);
        long present = members(call).stream().filter(p -> num(p.get("callStatus")) < 2).count();
        if (r.uid.equals(call.get("createId")) || present < 2) {
            endCall(call);
        } else {
            ImBridge.callRefresh(family, str(call.get("callId")), ids(call));
        }
        return null;
    }

    List<String> ids(Map<String, Object> call) {
        return members(call).stream().map(p -> str(p.get("id"))).collect(Collectors.toList());
    }

    void endCall(Map<String, Object> call) {
        call.put("ended", 1);
        call.put("endTime", now());
        if (num(call.get("connected")) == 1) {
            call.put("activeLong", (int) ((System.currentTimeMillis() - ((Number) call.get("connectTime")).longValue()) / 1000));
        } else {
            call.put("activeLong", 0);
        }
        String family = str(call.get("family"));
        if ("consult".equals(family) && num(call.get("connected")) == 1) {
            call.put("countState", "wait");
        }
        ImBridge.callOver(family, str(call.get("callId")), ids(call));
        if (!"rtc".equals(family) && num(call.get("connected")) == 1) {
            ImBridge.callEvaluate(family, str(call.get("callId")), str(call.get("createId")));
        }
    }

    Object voice(String family, Req r) {
        Map<String, Object> call = needCall(family, r.s("callId"));
        Map<String, Object> me = member(call, r.uid);
        if (num(call.get("ended")) == 1 || me == null) {
            throw new Fail(4900, "通话已结束");
        }
        me.put("audioStatus", r.i("status"));
        ImBridge.callAudio(family, str(call.get("callId")), r.uid, r.i("status"), ids(call));
        return null;
    }

    private void calls() {
        on("/api/rtc/call/start", r -> {
            List<String> to = ids(r.s("callUserIds"));
            if (to.isEmpty()) {
                throw new Fail(4900, "请选择通话对象");
            }
            return recordId(newCall("rtc", r.uid, to.get(0), to), r.uid);
        });
        on("/api/rtc/call/add/user", r -> {
            Map<String, Object> call = needCall("rtc", r.s("callId"));
            if (num(call.get("ended")) == 1) {
                throw new Fail(4900, "通话已结束");
            }
            List<String> to = ids(r.s("callUserIds"));
            addUsers(call, to);
            ImBridge.callStart("rtc", r.s("callId"), to);
            return null;
        });
        on("/api/rtc/call/status", r -> operate("rtc", r));
        on("/api/rtc/call/audio/status/set", r -> voice("rtc", r));
        on("/api/rtc/call/ing", r -> {
            Map<String, Object> call = ongoing("rtc", r.uid);
            return call == null ? null : m("callId", call.get("callId"));
        });
        on("/api/rtc/call/info", r -> recordId(needCall("rtc", r.s("callId")), r.uid));
        on("/api/rtc/call/history/v2112", r -> {
            List<Map<String, Object>> rows = where("calls", o -> "rtc".equals(o.get("family")) && num(o.get("ended")) == 1
                    && (!r.has("callUserId") || involves(o, r.s("callUserId"))) && involves(o, r.uid)).stream()
                    .map(o -> m("startTime", o.get("startTime"), "endTime", o.get("endTime"), "activeLong", num(o.get("activeLong")),
                            "callStatus", num(o.get("connected")) == 1 ? 1 : 2, "otherUserName", otherNames(o, r.uid), "remark", o.get("remark"),
                            "ryCallId", o.get("callId"))).collect(Collectors.toList());
            Collections.reverse(rows);
            return page(rows, r.i("pageIndex"));
        });
    }

    String otherNames(Map<String, Object> call, String uid) {
        return members(call).stream().map(p -> str(p.get("id"))).filter(id -> !id.equals(uid)).map(this::name).collect(Collectors.joining("、"));
    }

    // ------------------------------------------------------------------ AI review and assistant

    private void ai() {
        on("/api/call/ai/list", r -> {
            List<String> who = ids(r.s("callUserIds"));
            List<String> groups = ids(r.s("groupIds"));
            List<Map<String, Object>> rows = where("calls", o -> "rtc".equals(o.get("family")) && num(o.get("connected")) == 1 && num(o.get("ended")) == 1
                    && involves(o, r.uid) && (!r.has("callTime") || num(o.get("activeLong")) > r.i("callTime") * 60)
                    && (who.isEmpty() || members(o).stream().anyMatch(p -> who.contains(str(p.get("id")))))
                    && (groups.isEmpty() || members(o).stream().anyMatch(p -> user(str(p.get("id"))) != null && groups.contains(str(user(str(p.get("id"))).get("groupId")))))
                    && (!r.has("startDate") || str(o.get("startTime")).compareTo(r.s("startDate")) >= 0)
                    && (!r.has("endDate") || day(str(o.get("startTime"))).compareTo(r.s("endDate")) <= 0)).stream()
                    .map(o -> m("id", o.get("callId"), "otherUserName", otherNames(o, r.uid), "startTime", o.get("startTime"),
                            "activeLong", num(o.get("activeLong")), "remark", o.get("remark"))).collect(Collectors.toList());
            Collections.reverse(rows);
            return page(rows, r.i("pageIndex"));
        });
        on("/api/call/ai/content/list", r -> {
            Map<String, Object> call = find("calls", "callId", r.s("callId"));
            String coach = call == null ? r.uid : str(call.get("createId"));
            String other = call == null ? "" : members(call).stream().map(p -> str(p.get("id"))).filter(id -> !id.equals(coach)).findFirst().orElse("");
            return aiContent(r.i("pageIndex"), coach, other);
        });
        on("/api/live/ai/content/list", r -> {
            Map<String, Object> live = find("lives", "id", r.s("liveId"));
            // The other speaker: the live's first invited student.
            return aiContent(r.i("pageIndex"), live == null ? r.uid : str(live.get("coachId")), live == null ? "" : invited(live).stream().map(u -> str(u.get("id"))).findFirst().orElse(""));
        });
        on("/api/call/ai/summary/deal", r -> deal(r.s("callId")));
        on("/api/live/ai/summary/deal", r -> {
            deal(r.s("liveId"));
            return deal("live:" + r.s("liveId"));
        });
        on("/api/call/ai/summary", r -> summary(r.s("callId")));
        on("/api/live/ai/summary", r -> summary("live:" + r.s("liveId")));
        on("/api/call/ai/note", r -> note(r.s("callId")));
        on("/api/live/ai/note", r -> note("live:" + r.s("liveId")));
        on("/api/ai/user/get/session", r -> m("sessionId", newId("session")));
        on("/api/ai/user/question/submit", r -> {
            if (!r.has("question")) {
                throw new Fail(4900, "问题不能为空");
            }
            Map<String, Object> q = m("questionId", newId("q"), "sessionId", r.s("sessionId"), "question", r.s("question"), "polls", 0, "userId", r.uid,
                    "answer", "关于“" + r.s("question") + "”：" + str(obj("aiTemplates").get("answer")));
            c("aiQuestions").add(q);
            return m("questionId", q.get("questionId"));
        });
        on("/api/ai/user/question/refresh", r -> {
            Map<String, Object> q = need("aiQuestions", "questionId", r.s("questionId"));
            q.put("polls", 0);
            q.put("answer", "换个角度看“" + q.get("question") + "”：" + str(obj("aiTemplates").get("answer")));
            return m("questionId", q.get("questionId"));
        });
        on("/api/ai/user/question/answer", r -> {
            Map<String, Object> q = need("aiQuestions", "questionId", r.s("questionId"));
            String text = str(q.get("answer"));
            int polls = num(q.get("polls")) + 1;
            q.put("polls", polls);
            int shown = Math.min(text.length(), polls * 30);
            int from = Math.min(shown, Math.max(0, r.i("lastIndex")));
            return m("questionId", q.get("questionId"), "question", q.get("question"), "answerAll", text.substring(0, shown),
                    "addAnswer", text.substring(from, shown), "lastIndex", shown, "answerStatus", shown >= text.length() ? 1 : 0, "auditStatus", 0);
        });
        on("/api/ai/user/question/used", r -> {
            need("aiQuestions", "questionId", r.s("questionId")).put("usedStatus", r.i("usedStatus"));
            return "ok";
        });
    }

    List<Map<String, Object>> aiContent(int pageIndex, String coach, String other) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (pageIndex > 1) {
            return rows;
        }
        int i = 0;
        for (Object o : list(obj("aiTemplates").get("content"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> t = (Map<String, Object>) o;
            String who = "coach".equals(t.get("speaker")) ? coach : other;
            rows.add(m("id", "ai" + (++i), "userName", name(who), "userImage", image(who), "content", t.get("content"), "time", t.get("time"),
                    "timeNum", flt(t.get("timeNum"))));
        }
        return rows;
    }

    Object deal(String key) {
        if (!strs(db.get("aiDealt")).contains(key)) {
            List<Object> l = list(db.get("aiDealt"));
            l.add(key);
            db.put("aiDealt", l);
        }
        return null;
    }

    Map<String, Object> summary(String key) {
        boolean done = strs(db.get("aiDealt")).contains(key);
        return m("dealStatus", done ? "3" : "2", "summary", done ? obj("aiTemplates").get("summary") : "");
    }

    Map<String, Object> note(String key) {
        boolean done = strs(db.get("aiDealt")).contains(key);
        return m("dealStatus", done ? "3" : "2", "section", done ? obj("aiTemplates").get("section") : new ArrayList<>());
    }

    // ------------------------------------------------------------------ consultation and guard plan (same shapes, two families)

    private void consultAndGuard(String f) {
        String p = "/api/" + f;
        if ("consult".equals(f)) {
            on(p + "/user/list", r -> {
                Map<String, Object> call = ongoing(f, r.uid);
                return m("waitCount", where("calls", o -> f.equals(o.get("family")) && "wait".equals(o.get("countState")) && r.uid.equals(o.get("createId"))).size(),
                        "userList", familyStudents(f), "calling", call == null ? null
                                : m("id", call.get("callId"), "count", members(call).stream().filter(x -> num(x.get("callStatus")) < 2).count()));
            });
        } else {
            on(p + "/user/list", r -> familyStudents(f));
        }
        on(p + "/user/info", r -> {
            Map<String, Object> s = needStudent(r.s("parentUserId"));
            String sid = str(s.get("id"));
            Map<String, Object> order = activeOrder(f, sid);
            List<Map<String, Object>> calls = where("calls", o -> f.equals(o.get("family")) && sid.equals(o.get("parentUserId")) && num(o.get("ended")) == 1);
            Collections.reverse(calls);
            Map<String, Object> near = calls.stream().filter(o -> o.get("summary") != null).findFirst().orElse(null);
            return m("parentUserName", s.get("name"), "parentUserImage", s.get("image"), "coachStatus", role(r.uid), "classCount", classCount(sid), "usedCount", usedCount(sid),
                    "orderInfo", order == null ? null : m("id", order.get("id"), "orderTime", order.get("orderTime"), "userName", name(str(order.get("coachId"))),
                            "userImage", image(str(order.get("coachId")))),
                    "nearIndividual", near == null ? null : individual(near, r.uid),
                    "history", calls.stream().map(o -> m("callId", o.get("callId"), "startTime", o.get("startTime"), "activeLong", num(o.get("activeLong")),
                            "callStatus", num(o.get("connected")) == 1 ? 1 : 2, "evaluateStatus", o.get("summary") != null ? 1 : 0,
                            "coachName", name(str(o.get("createId"))), "coachImage", image(str(o.get("createId"))))).collect(Collectors.toList()));
        });
        on(p + "/coach/list", r -> byLetter(users("coach").stream().map(u -> consultInfo(u, false)).collect(Collectors.toList()), "coachList"));
        on(p + "/order/add", r -> {
            needStudent(r.s("parentUserId"));
            checkOrder(r);
            c("orders").removeIf(o -> f.equals(o.get("family")) && r.s("parentUserId").equals(o.get("parentUserId")));
            c("orders").add(m("id", newId("o"), "family", f, "parentUserId", r.s("parentUserId"), "coachId", r.s("coachId"), "orderTime", r.s("orderTime")));
            return null;
        });
        on(p + "/order/update", r -> {
            Map<String, Object> o = needOrder(f, r.s("id"));
            checkOrder(r);
            o.put("coachId", r.s("coachId"));
            o.put("orderTime", r.s("orderTime"));
            return null;
        });
        on(p + "/order/show", r -> {
            Map<String, Object> o = needOrder(f, r.s("id"));
            String coach = str(o.get("coachId"));
            String sid = str(o.get("parentUserId"));
            return m("coachId", coach, "coachName", name(coach), "coachImage", image(coach), "orderTime", o.get("orderTime"),
                    "parentUserName", name(sid), "parentUserImage", image(sid));
        });
        on(p + "/order/cancel", r -> {
            needOrder(f, r.s("id"));
            c("orders").removeIf(o -> r.s("id").equals(o.get("id")));
            return null;
        });
        on(p + "/call/user/list", r -> m("coachStatus", role(r.uid), "list", byLetter(users("coach").stream().filter(u -> !r.uid.equals(u.get("id")))
                .map(u -> consultInfo(u, false)).collect(Collectors.toList()), "coachList")));
        on(p + "/call/add/user/list", r -> {
            Map<String, Object> call = needCall(f, r.s("callId"));
            return m("coachStatus", role(r.uid), "list", byLetter(users("coach").stream().filter(u -> member(call, str(u.get("id"))) == null)
                    .map(u -> consultInfo(u, false)).collect(Collectors.toList()), "coachList"));
        });
        on(p + "/call/start", r -> {
            String sid = str(needStudent(r.s("parentUserId")).get("id"));
            if (ongoing(f, r.uid) != null) {
                throw new Fail(4900, "您当前有正在进行的通话");
            }
            List<String> others = new ArrayList<>();
            others.add(sid);
            others.addAll(ids(r.s("coachId")));
            others.remove(r.uid);
            return consultRecord(newCall(f, r.uid, sid, others), r.uid);
        });
        on(p + "/call/add/user", r -> {
            Map<String, Object> call = needCall(f, r.s("callId"));
            if (num(call.get("ended")) == 1) {
                throw new Fail(4900, "通话已结束");
            }
            List<String> to = ids(r.s("selectId"));
            addUsers(call, to);
            ImBridge.callStart(f, r.s("callId"), to);
            return null;
        });
        on(p + "/call/status", r -> operate(f, r));
        on(p + "/call/audio/status/set", r -> voice(f, r));
        on(p + "/call/ing", r -> {
            Map<String, Object> call = ongoing(f, r.uid);
            return call == null ? null : m("callId", call.get("callId"));
        });
        on(p + "/call/info", r -> consultRecord(needCall(f, r.s("callId")), r.uid));
        on(p + "/call/evaluate", r -> {
            Map<String, Object> call = needCall(f, r.s("callId"));
            String sid = str(call.get("parentUserId"));
            boolean prompt = num(call.get("ended")) == 1 && num(call.get("connected")) == 1 && call.get("summary") == null;
            return m("alertStatus", prompt ? 1 : 0, "callId", call.get("callId"), "startTime", call.get("startTime"), "userName", name(sid), "userImage", image(sid));
        });
        on(p + "/call/history", r -> {
            List<Map<String, Object>> rows = where("calls", o -> f.equals(o.get("family")) && num(o.get("ended")) == 1
                    && (!r.has("parentUserId") || r.s("parentUserId").equals(o.get("parentUserId")))).stream()
                    .map(o -> m("callId", o.get("callId"), "startTime", o.get("startTime"), "activeLong", num(o.get("activeLong")),
                            "allUserName", members(o).stream().map(x -> name(str(x.get("id")))).collect(Collectors.joining("、")),
                            "callStatus", num(o.get("connected")) == 1 ? 1 : 2, "coachStatus", r.uid.equals(o.get("createId")) ? 2 : 1,
                            "evaluateStatus", o.get("summary") != null ? 1 : 0))
                    .collect(Collectors.toList());
            Collections.reverse(rows);
            return rows;
        });
        on(p + "/summary/add", r -> {
            Map<String, Object> call = needCall(f, r.s("callId"));
            if (!r.has("summary")) {
                throw new Fail(4900, "请填写小结");
            }
            call.put("summary", r.s("summary"));
            call.put("proposal", r.s("proposal"));
            call.put("summaryTime", now());
            return null;
        });
        on(p + "/summary/show", r -> individual(needCall(f, r.s("callId")), r.uid));
    }

    void checkOrder(Req r) {
        if (user(r.s("coachId")) == null) {
            throw new Fail(4900, "请选择导师");
        }
        if (parseTime(r.s("orderTime")) == 0) {
            throw new Fail(4900, "请选择预约时间");
        }
    }

    Map<String, Object> needOrder(String f, String id) {
        Map<String, Object> o = find("orders", "id", id);
        if (o == null || !f.equals(o.get("family"))) {
            throw new Fail(4900, "预约不存在");
        }
        return o;
    }

    Map<String, Object> activeOrder(String f, String sid) {
        return where("orders", o -> f.equals(o.get("family")) && sid.equals(o.get("parentUserId"))).stream().findFirst().orElse(null);
    }

    List<Map<String, Object>> familyStudents(String f) {
        return strs(db.get(f + "Students")).stream().map(this::user).filter(u -> u != null).map(u -> {
            Map<String, Object> o = activeOrder(f, str(u.get("id")));
            return m("parentUserId", u.get("id"), "userName", u.get("name"), "userImage", u.get("image"), "orderStatus", o == null ? 0 : 1,
                    "orderTime", o == null ? "" : o.get("orderTime"));
        }).collect(Collectors.toList());
    }

    Map<String, Object> consultInfo(Map<String, Object> u, boolean selected) {
        return m("id", u.get("id"), "coachName", u.get("name"), "coachImage", u.get("image"), "coachStatus", role(str(u.get("id"))), "letter", u.get("letter"), "isSelect", selected);
    }

    /** A coach's role in the consult and guard plans, as kept for the coach: 1 助教, 2 导师, 3 neither calls nor books. */
    int role(String coachId) {
        Map<String, Object> u = user(coachId);
        return u == null ? 0 : num(u.get("coachStatus"));
    }

    Map<String, Object> individual(Map<String, Object> call, String uid) {
        String coach = str(call.get("createId"));
        String sid = str(call.get("parentUserId"));
        Map<String, Object> r = pick(call, "callId", "startTime", "summary", "proposal", "summaryTime", "parentContent", "parentEmpathy", "parentHarvest",
                "parentListen", "parentMajor");
        r.put("activeLong", num(call.get("activeLong")));
        r.put("coachName", name(coach));
        r.put("coachImage", image(coach));
        r.put("coachStatus", role(uid));
        r.put("evaluateStatus", call.get("summary") != null ? 1 : 0);
        r.put("parentUserName", name(sid));
        r.put("parentUserImage", image(sid));
        return r;
    }

    float classCount(String sid) {
        Map<String, Object> s = user(sid);
        float extra = (float) where("extends", o -> sid.equals(o.get("parentUserId"))).stream().mapToDouble(o -> flt(o.get("count"))).sum();
        return flt(s.get("classCount")) + extra;
    }

    float usedCount(String sid) {
        double counted = where("calls", o -> "consult".equals(o.get("family")) && sid.equals(o.get("parentUserId")) && "off".equals(o.get("countState"))
                && num(o.get("ignoreStatus")) == 0).stream().mapToDouble(o -> flt(o.get("count"))).sum();
        double manual = where("manuals", o -> sid.equals(o.get("parentUserId"))).stream().mapToDouble(o -> flt(o.get("count"))).sum();
        return (float) (counted + manual);
    }

    // ------------------------------------------------------------------ class-count bookkeeping

    private void individual() {
        on("/api/individual/class/count/wait/list", r -> page(countRows(r.uid, "wait"), r.i("pageIndex")));
        on("/api/individual/class/count/off/list", r -> page(countRows(r.uid, "off"), r.i("pageIndex")));
        on("/api/individual/class/count/submit", r -> {
            Map<String, Object> call = countCall(r, "wait");
            if (r.f("count") <= 0) {
                throw new Fail(4900, "请选择课时");
            }
            call.put("countState", "off");
            call.put("count", r.f("count"));
            call.put("ignoreStatus", 0);
            return "ok";
        });
        on("/api/individual/class/count/ignore", r -> {
            Map<String, Object> call = countCall(r, "wait");
            call.put("countState", "off");
            call.put("count", 0f);
            call.put("ignoreStatus", 1);
            return "ok";
        });
        on("/api/individual/class/count/cancel", r -> {
            Map<String, Object> call = countCall(r, "off");
            call.put("countState", "wait");
            call.remove("count");
            call.put("ignoreStatus", 0);
            return "ok";
        });
        on("/api/individual/class/count/manual/list", r -> page(where("manuals", o -> !r.has("userName") || name(str(o.get("parentUserId"))).contains(r.s("userName")))
                .stream().map(o -> {
                    Map<String, Object> x = pick(o, "id", "count", "startTime", "activeTime", "consultPlat", "createdAt");
                    x.put("userName", name(str(o.get("parentUserId"))));
                    x.put("userImage", image(str(o.get("parentUserId"))));
                    x.put("coachName", name(str(o.get("coachId"))));
                    x.put("coachImage", image(str(o.get("coachId"))));
                    return x;
                }).sorted(Comparator.comparing((Map<String, Object> o) -> str(o.get("createdAt"))).reversed()).collect(Collectors.toList()), r.i("pageIndex")));
        Op manualSave = r -> {
            needStudent(r.s("parentUserId"));
            if (user(r.s("coachId")) == null) {
                throw new Fail(4900, "请选择导师");
            }
            Map<String, Object> o = r.has("id") ? need("manuals", "id", r.s("id")) : null;
            if (o == null) {
                o = m("id", newId("m"), "userId", r.uid, "createdAt", now());
                c("manuals").add(o);
            }
            for (String k : new String[]{"coachId", "parentUserId", "startTime", "activeTime", "consultPlat", "remark"}) {
                o.put(k, r.s(k));
            }
            o.put("count", r.f("count"));
            return manualShow(o);
        };
        on("/api/individual/class/count/manual/create", manualSave);
        on("/api/individual/class/count/manual/update", manualSave);
        on("/api/individual/class/count/manual/show", r -> manualShow(need("manuals", "id", r.s("id"))));
        on("/api/individual/class/count/manual/delete", r -> {
            need("manuals", "id", r.s("id"));
            c("manuals").removeIf(o -> r.s("id").equals(o.get("id")));
            return null;
        });
        on("/api/individual/class/count/extend/list", r -> page(where("extends", o -> !r.has("userName") || name(str(o.get("parentUserId"))).contains(r.s("userName")))
                .stream().map(o -> m("id", o.get("id"), "userName", name(str(o.get("parentUserId"))), "userImage", image(str(o.get("parentUserId"))),
                        "coachName", name(str(o.get("coachId"))), "coachImage", image(str(o.get("coachId"))), "count", flt(o.get("count")),
                        "cause", o.get("cause"), "createdAt", o.get("createdAt")))
                .sorted(Comparator.comparing((Map<String, Object> o) -> str(o.get("createdAt"))).reversed()).collect(Collectors.toList()), r.i("pageIndex")));
        on("/api/individual/class/count/extend/create", r -> {
            needStudent(r.s("parentUserId"));
            if (r.f("count") == 0) {
                throw new Fail(4900, "请填写课时");
            }
            Map<String, Object> o = m("id", newId("e"), "coachId", r.has("coachId") ? r.s("coachId") : r.uid, "parentUserId", r.s("parentUserId"),
                    "count", r.f("count"), "cause", r.s("cause"), "createdAt", now());
            c("extends").add(o);
            return m("id", o.get("id"));
        });
        on("/api/individual/class/count/coach/list", r -> users("coach").stream().map(u -> m("id", u.get("id"), "name", u.get("name"))).collect(Collectors.toList()));
        on("/api/individual/class/count/student/list", r -> users("student").stream().map(u -> m("id", u.get("id"), "name", u.get("name"))).collect(Collectors.toList()));
        on("/api/individual/class/count/history", r -> {
            String sid = r.s("parentUserId");
            List<Map<String, Object>> rows = new ArrayList<>();
            // 1 = purchased classes, 2 = counted (calls and manual entries), 3 = extensions
            rows.add(m("type", 1, "timeDesc", "", "className", "个案咨询", "coachName", "", "count", flt(needStudent(sid).get("classCount")), "parentUserId", sid));
            for (Map<String, Object> o : where("calls", o -> "consult".equals(o.get("family")) && sid.equals(o.get("parentUserId")) && "off".equals(o.get("countState"))
                    && num(o.get("ignoreStatus")) == 0)) {
                rows.add(m("type", 2, "timeDesc", o.get("startTime"), "className", "个案咨询", "coachName", name(str(o.get("createId"))), "count", flt(o.get("count")), "parentUserId", sid));
            }
            for (Map<String, Object> o : where("manuals", o -> sid.equals(o.get("parentUserId")))) {
                rows.add(m("type", 2, "timeDesc", o.get("startTime"), "className", "手动销课", "coachName", name(str(o.get("coachId"))), "count", flt(o.get("count")), "parentUserId", sid));
            }
            for (Map<String, Object> o : where("extends", o -> sid.equals(o.get("parentUserId")))) {
                rows.add(m("type", 3, "timeDesc", o.get("createdAt"), "className", "课时调整", "coachName", name(str(o.get("coachId"))), "count", flt(o.get("count")), "parentUserId", sid));
            }
            return rows.stream().filter(o -> !r.has("type") || "0".equals(r.s("type")) || r.s("type").equals(str(o.get("type"))))
                    .filter(o -> !r.has("startDate") || str(o.get("timeDesc")).isEmpty() || str(o.get("timeDesc")).compareTo(r.s("startDate")) >= 0)
                    .filter(o -> !r.has("endDate") || str(o.get("timeDesc")).isEmpty() || day(str(o.get("timeDesc"))).compareTo(r.s("endDate")) <= 0)
                    .collect(Collectors.toList());
        });
    }

    List<Map<String, Object>> countRows(String uid, String state) {
        List<Map<String, Object>> rows = where("calls", o -> "consult".equals(o.get("family")) && state.equals(o.get("countState"))).stream().map(o -> {
            String sid = str(o.get("parentUserId"));
            String coach = str(o.get("createId"));
            Map<String, Object> x = m("callId", o.get("callId"), "userName", name(sid), "userImage", image(sid), "coachName", name(coach), "coachImage", image(coach),
                    "startTime", o.get("startTime"), "endTime", o.get("endTime"), "activeLong", String.valueOf(num(o.get("activeLong"))));
            if ("off".equals(state)) {
                x.put("count", flt(o.get("count")));
                x.put("ignoreStatus", num(o.get("ignoreStatus")));
            }
            return x;
        }).collect(Collectors.toList());
        Collections.reverse(rows);
        return rows;
    }

    Map<String, Object> countCall(Req r, String state) {
        Map<String, Object> call = needCall("consult", r.s("callId"));
        if (!state.equals(call.get("countState"))) {
            throw new Fail(4900, "wait".equals(state) ? "该通话已处理" : "该通话尚未销课");
        }
        return call;
    }

    Map<String, Object> manualShow(Map<String, Object> o) {
        Map<String, Object> r = pick(o, "id", "coachId", "parentUserId", "startTime", "activeTime", "consultPlat", "remark");
        // userId is the record's student, the id the edit screen looks up.
        r.put("userId", o.get("parentUserId"));
        r.put("count", flt(o.get("count")));
        return r;
    }

    // ------------------------------------------------------------------ live rooms

    Map<String, Object> needLive(String id) {
        Map<String, Object> l = find("lives", "id", id);
        if (l == null) {
            throw new Fail(4900, "直播不存在或已删除");
        }
        return l;
    }

    boolean mine(Map<String, Object> l, String uid) {
        return uid.equals(l.get("coachId")) || strs(l.get("coachIds")).contains(uid);
    }

    List<Map<String, Object>> invited(Map<String, Object> l) {
        List<Map<String, Object>> r = studentsIn(strs(l.get("groupIds")));
        if (strs(l.get("groupIds")).isEmpty()) {
            r = new ArrayList<>();
        }
        for (String id : strs(l.get("userIds"))) {
            Map<String, Object> u = user(id);
            if (u != null && !r.contains(u)) {
                r.add(u);
            }
        }
        return r;
    }

    Map<String, Object> liveItem(Map<String, Object> l, String uid) {
        String coach = str(l.get("coachId"));
        return m("id", l.get("id"), "name", l.get("name"), "liveTimeStr", l.get("liveTimeStr"), "liveStatus", l.get("liveStatus"),
                "createStatus", uid.equals(coach) ? 1 : 0, "coachName", name(coach), "coachImage", image(coach), "userCount", invited(l).size(), "backUrl", l.get("backUrl"));
    }

    List<Map<String, Object>> lives(Req r, int type) {
        return where("lives", l -> (!r.has("name") || str(l.get("name")).contains(r.s("name")))
                && (type == 1 || (type == 2 && mine(l, r.uid)) || (type == 3 && num(l.get("liveStatus")) == 2)
                || (type == 4 && num(l.get("liveStatus")) <= 1) || (type == 5 && num(l.get("liveStatus")) == 3 && !"".equals(str(l.get("backUrl"))))))
                .stream().map(l -> liveItem(l, r.uid)).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> mic(Map<String, Object> l) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Object o : list(l.get("mic"))) {
            r.add((Map<String, Object>) o);
        }
        return r;
    }

    Map<String, Object> micEntry(Map<String, Object> l, String uid) {
        return mic(l).stream().filter(o -> uid.equals(str(o.get("userId")))).findFirst().orElse(null);
    }

    void dropMic(Map<String, Object> l, String uid) {
        list(l.get("mic")).removeIf(o -> uid.equals(str(((Map<?, ?>) o).get("userId"))));
    }

    Map<String, Object> audio(Map<String, Object> l) {
        @SuppressWarnings("unchecked")
        Map<String, Object> a = (Map<String, Object>) l.computeIfAbsent("audio", k -> new LinkedHashMap<String, Object>());
        return a;
    }

    List<Map<String, Object>> liveClasses(Map<String, Object> l, boolean onlyInvited) {
        List<String> gids = strs(l.get("groupIds"));
        Map<String, Map<String, Object>> classes = new LinkedHashMap<>();
        for (Map<String, Object> g : c("groups")) {
            boolean sel = gids.contains(str(g.get("groupId")));
            Map<String, Object> k = classes.computeIfAbsent(str(g.get("classId")), id -> m("classId", id, "className", g.get("className"), "deptId", g.get("deptId"),
                    "stageName", g.get("stageName"), "count", 0, "inviteCount", 0, "selected", false, "groupList", new ArrayList<>()));
            // A class counts its groups ("1/2 组") and the invited ones.
            k.put("count", num(k.get("count")) + 1);
            if (sel) {
                k.put("inviteCount", num(k.get("inviteCount")) + 1);
            }
            if (sel || !onlyInvited) {
                list(k.get("groupList")).add(m("groupId", g.get("groupId"), "groupName", g.get("groupName"), "groupStatus", num(g.get("stageStatus")), "selected", sel));
            }
        }
        for (Map<String, Object> k : classes.values()) {
            k.put("selected", num(k.get("inviteCount")) == num(k.get("count")));
        }
        classes.values().removeIf(k -> onlyInvited && num(k.get("inviteCount")) == 0);
        return new ArrayList<>(classes.values());
    }

    List<Map<String, Object>> roomMembers(Map<String, Object> l, String classId, String search) {
        List<String> in = strs(l.get("inIds"));
        List<String> muted = strs(l.get("muteIds"));
        return invited(l).stream().filter(u -> classId == null || classId.isEmpty() || (group(str(u.get("groupId"))) != null
                && classId.equals(group(str(u.get("groupId"))).get("classId"))))
                .filter(u -> search == null || str(u.get("name")).contains(search))
                .map(u -> m("id", u.get("id"), "userName", u.get("name"), "userImage", u.get("image"),
                        // A removed member has left the room (out of inIds): 0, which the member list shows as not in.
                        "inStatus", in.contains(str(u.get("id"))) ? 1 : 0,
                        "sayStatus", muted.contains(str(u.get("id"))) ? 1 : 0, "isCreate", u.get("id").equals(l.get("coachId")))).collect(Collectors.toList());
    }

    private void live() {
        on("/api/live/list/v315", r -> page(lives(r, r.i("type") == 0 ? 1 : r.i("type")), r.i("pageIndex")));
        // The lives not yet started are the wait list's; this list has the started and ended ones.
        on("/api/live/mine/list", r -> page(lives(r, 2).stream().filter(l -> num(l.get("liveStatus")) > 1).collect(Collectors.toList()), r.i("pageIndex")));
        on("/api/live/mine/wait/list", r -> where("lives", l -> mine(l, r.uid) && num(l.get("liveStatus")) <= 1).stream().map(l -> liveItem(l, r.uid))
                .collect(Collectors.toList()));
        on("/api/live/room/info", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            String coach = str(l.get("coachId"));
            Map<String, Object> d = liveItem(l, r.uid);
            d.putAll(pick(l, "lockStatus", "mirrorStatus", "speakStatus"));
            d.put("outStatus", strs(l.get("outIds")).contains(r.uid) ? 1 : 0);
            d.put("sayStatus", strs(l.get("muteIds")).contains(r.uid) ? 1 : 0);
            d.put("shadeStatus", 0);
            d.put("coachId", coach);
            d.put("roleName", name(r.uid));
            d.put("rtcType", 1);
            d.put("txRtcAppId", 0);
            d.put("txUserSign", "");
            d.put("aliRtcInfo", aliInfo("live" + l.get("id"), r.uid));
            d.put("playUrl", BASE + "/files/video/vid_live_" + l.get("id") + ".flv");
            d.put("beautyLevel", 5);
            d.put("ruddyLevel", 3);
            d.put("whitenessLevel", 5);
            return d;
        });
        on("/api/live/add", r -> {
            if (!r.has("name") || !r.has("liveTimeStr")) {
                throw new Fail(4900, "请填写直播名称和时间");
            }
            Map<String, Object> l = m("id", newId("l"), "name", r.s("name"), "liveTimeStr", r.s("liveTimeStr"), "liveStatus", 1, "coachId", r.uid,
                    "coachIds", new ArrayList<Object>(ids(r.s("coachIds"))), "groupIds", new ArrayList<Object>(ids(r.s("groupIds"))), "userIds", new ArrayList<>(),
                    "notice", "", "lockStatus", 0, "mirrorStatus", r.i("mirrorStatus"), "beautyStatus", r.i("beautyStatus"), "speakStatus", 0, "mic", new ArrayList<>(),
                    "outIds", new ArrayList<>(), "muteIds", new ArrayList<>(), "inIds", new ArrayList<>(), "backUrl", "");
            c("lives").add(l);
            return Collections.singletonList(liveItem(l, r.uid));
        });
        on("/api/live/update", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            if (r.body.get("name") != null && r.s("name").trim().isEmpty()) {
                throw new Fail(4900, "请填写直播名称");
            }
            for (String k : new String[]{"name", "notice", "liveTimeStr"}) {
                if (r.body.get(k) != null) {
                    l.put(k, r.s(k));
                }
            }
            for (String k : new String[]{"lockStatus", "mirrorStatus", "beautyStatus"}) {
                if (r.body.get(k) != null) {
                    l.put(k, r.i(k));
                }
            }
            for (String k : new String[]{"coachIds", "groupIds"}) {
                if (r.body.get(k) != null) {
                    l.put(k, new ArrayList<Object>(ids(r.s(k))));
                }
            }
            if (r.body.get("lockStatus") != null) {
                ImBridge.roomSay(str(l.get("id")), r.uid, r.i("lockStatus") == 1);
            }
            return null;
        });
        on("/api/live/info", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            Map<String, Object> d = pick(l, "name", "notice", "liveTimeStr", "liveStatus", "beautyStatus", "lockStatus", "mirrorStatus");
            d.put("groupStatus", strs(l.get("groupIds")).isEmpty() ? 0 : 1);
            d.put("userList", strs(l.get("userIds")).stream().map(this::user).filter(u -> u != null).map(u -> guest(u, true)).collect(Collectors.toList()));
            d.put("coachList", strs(l.get("coachIds")).stream().map(this::user).filter(u -> u != null)
                    .map(u -> m("coachId", u.get("id"), "coachName", u.get("name"), "coachImage", u.get("image"))).collect(Collectors.toList()));
            return d;
        });
        on("/api/live/delete", r -> {
            needLive(r.s("id"));
            c("lives").removeIf(l -> r.s("id").equals(l.get("id")));
            return null;
        });
        on("/api/live/room/start", r -> set(needLive(r.s("id")), "liveStatus", 2));
        on("/api/live/room/end", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            if (!r.uid.equals(l.get("coachId"))) {
                throw new Fail(4900, "只有主播可以结束直播");
            }
            l.put("liveStatus", 3);
            l.put("backUrl", BASE + "/files/video/vid_back_" + l.get("id") + ".mp4");
            l.put("mic", new ArrayList<>());
            return null;
        });
        on("/api/live/room/stream/restart", r -> {
            needLive(r.s("id"));
            return null;
        });
        on("/api/live/room/online/num", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            return m("allNum", invited(l).size(), "inNum", list(l.get("inIds")).size());
        });
        read("/api/live/room/mp3/list", "music", null, null, "id", "name", "singer", "url");
        on("/api/live/room/camera/status/set", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            l.put("camera", r.i("cameraStatus"));
            return m("audioStatus", num(audio(l).get(r.uid)));
        });
        on("/api/live/room/audio/status/get", r -> m("audioStatus", num(audio(needLive(r.s("id"))).get(r.s("speakUserId")))));
        on("/api/live/room/audio/status/set", r -> {
            audio(needLive(r.s("id"))).put(r.uid, r.i("status"));
            return m("audioStatus", r.i("status"));
        });
        on("/api/live/room/speak/apply", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            if (num(l.get("speakStatus")) != 1) {
                throw new Fail(4900, "主播未开启连麦");
            }
            if (micEntry(l, r.uid) == null) {
                list(l.get("mic")).add(m("userId", r.uid, "userStatus", 1));
            }
            ImBridge.micApply(str(l.get("id")), str(l.get("coachId")), r.uid);
            return m("count", mic(l).size());
        });
        on("/api/live/room/speak/apply/cancel", r -> {
            dropMic(needLive(r.s("id")), r.uid);
            return null;
        });
        on("/api/live/room/speak/apply/num", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            return m("applyCount", mic(l).stream().filter(o -> num(o.get("userStatus")) == 1).count(), "applyStatus", num(l.get("speakStatus")) == 1 ? 1 : 2);
        });
        on("/api/live/room/speak/list", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            return m("speakStatus", l.get("speakStatus"), "userList", mic(l).stream().map(o -> m("id", o.get("userId"), "userName", name(str(o.get("userId"))),
                    "userImage", image(str(o.get("userId"))), "userStatus", o.get("userStatus"))).collect(Collectors.toList()));
        });
        on("/api/live/room/speak/set", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            l.put("speakStatus", r.i("speakStatus"));
            if (r.i("speakStatus") == 0) {
                for (Map<String, Object> o : mic(l)) {
                    ImBridge.micDown(str(l.get("id")), r.uid, str(o.get("userId")));
                }
                l.put("mic", new ArrayList<>());
            }
            return null;
        });
        on("/api/live/room/speak/user", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            Map<String, Object> o = micEntry(l, r.s("speakUserId"));
            if (o == null) {
                throw new Fail(4900, "该用户已取消连麦");
            }
            if (r.i("userStatus") == 4) {
                dropMic(l, r.s("speakUserId"));
                ImBridge.micDown(str(l.get("id")), r.uid, r.s("speakUserId"));
            } else {
                o.put("userStatus", r.i("userStatus"));
                ImBridge.micUp(str(l.get("id")), r.uid, r.s("speakUserId"));
            }
            return m("userStatus", r.i("userStatus"));
        });
        on("/api/live/room/speak/end", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            dropMic(l, r.uid);
            ImBridge.micDown(str(l.get("id")), r.uid, r.uid);
            return null;
        });
        on("/api/live/room/user/class/list", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            return liveClasses(l, true).stream().map(k -> {
                List<Map<String, Object>> ms = roomMembers(l, str(k.get("classId")), null);
                return m("classId", k.get("classId"), "className", k.get("className"), "classNum", ms.size(),
                        "classIn", ms.stream().filter(x -> num(x.get("inStatus")) == 1).count());
            }).collect(Collectors.toList());
        });
        on("/api/live/room/user/list", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            List<Map<String, Object>> ms = roomMembers(l, r.s("classId"), null);
            Map<String, Object> k = liveClasses(l, true).stream().filter(x -> r.s("classId").equals(x.get("classId"))).findFirst().orElse(m());
            return m("classId", r.s("classId"), "className", k.get("className"), "classNum", ms.size(),
                    "classIn", ms.stream().filter(x -> num(x.get("inStatus")) == 1).count(), "userList", ms);
        });
        on("/api/live/room/user/search", r -> {
            List<Map<String, Object>> ms = roomMembers(needLive(r.s("id")), null, r.s("userName"));
            return Collections.singletonList(m("classId", "", "className", "搜索结果", "classNum", ms.size(),
                    "classIn", ms.stream().filter(x -> num(x.get("inStatus")) == 1).count(), "userList", ms));
        });
        on("/api/live/room/user/out", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            toggle(l, "outIds", r.s("parentUserId"), true);
            toggle(l, "inIds", r.s("parentUserId"), false);
            ImBridge.roomOut(str(l.get("id")), r.uid, r.s("parentUserId"));
            return null;
        });
        on("/api/live/room/user/speek/status", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            toggle(l, "muteIds", r.s("parentUserId"), r.i("status") == 1);
            return null;
        });
        on("/api/live/room/member/list", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            List<Map<String, Object>> people = new ArrayList<>(invited(l));
            for (String id : strs(l.get("coachIds"))) {
                if (user(id) != null) {
                    people.add(user(id));
                }
            }
            return byLetter(people.stream().map(u -> m("id", u.get("id"), "userName", u.get("name"), "userImage", u.get("image"), "letter", u.get("letter"),
                    "contactType", "coach".equals(u.get("kind")) ? 3 : 2)).collect(Collectors.toList()), "userList");
        });
        on("/api/live/coach/list", r -> {
            // Without an id (a live not yet created) the caller is its host and no coach is chosen.
            Map<String, Object> l = r.has("id") ? needLive(r.s("id")) : m("coachId", r.uid, "coachIds", new ArrayList<>());
            List<String> sel = strs(l.get("coachIds"));
            return m("charList", byLetter(users("coach").stream().filter(u -> !u.get("id").equals(l.get("coachId"))).map(u -> m("id", u.get("id"),
                    "name", u.get("name"), "image", u.get("image"), "letter", u.get("letter"), "selected", sel.contains(str(u.get("id"))))).collect(Collectors.toList()), "userList"));
        });
        read("/api/live/coach/dept/list", "depts", null, null, "deptId", "deptName");
        on("/api/live/invite/group/select/list", r -> {
            // Without an id (a live not yet created) nothing is invited yet.
            Map<String, Object> l = r.has("id") ? needLive(r.s("id")) : m("groupIds", new ArrayList<>());
            Map<String, Map<String, Object>> stages = new LinkedHashMap<>();
            for (Map<String, Object> k : liveClasses(l, false)) {
                Map<String, Object> st = stages.computeIfAbsent(str(k.get("stageName")), n -> m("stageName", n, "count", 0, "inviteCount", 0, "selected", true,
                        "classList", new ArrayList<>()));
                // A stage counts its classes ("0/1 班") and the wholly invited ones.
                st.put("count", num(st.get("count")) + 1);
                st.put("inviteCount", num(st.get("inviteCount")) + (Boolean.TRUE.equals(k.get("selected")) ? 1 : 0));
                st.put("selected", Boolean.TRUE.equals(st.get("selected")) && Boolean.TRUE.equals(k.get("selected")));
                list(st.get("classList")).add(k);
            }
            return new ArrayList<>(stages.values());
        });
        on("/api/live/invite/group/list", r -> liveClasses(needLive(r.s("id")), true));
        on("/api/live/invite/group/remove", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            list(l.get("groupIds")).removeIf(g -> r.s("groupId").equals(str(g)));
            return null;
        });
        on("/api/live/invite/user/search", r -> {
            Map<String, Object> l = needLive(r.s("id"));
            List<String> chosen = strs(l.get("userIds"));
            // The one field takes part of a name or a whole phone number.
            return users("student").stream().filter(u -> !r.has("userName") || str(u.get("name")).contains(r.s("userName"))
                            || str(u.get("phone")).equals(r.s("userName")))
                    .map(u -> guest(u, chosen.contains(str(u.get("id"))))).collect(Collectors.toList());
        });
        on("/api/live/invite/user/submit", r -> toggle(needLive(r.s("id")), "userIds", str(needStudent(r.s("parentUserId")).get("id")), true));
        on("/api/live/invite/user/remove", r -> toggle(needLive(r.s("id")), "userIds", r.s("parentUserId"), false));
        on("/api/live/apply/info", r -> {
            Map<String, Object> me = r.me();
            return m("applyStatus", me.containsKey("applyStatus") ? me.get("applyStatus") : -1, "applyRemark", me.get("applyRemark"), "applyTime", me.get("applyTime"),
                    "deptList", strs(me.get("authDeptIds")).stream().map(id -> find("depts", "deptId", id)).filter(d -> d != null)
                            .map(d -> pick(d, "deptId", "deptName")).collect(Collectors.toList()));
        });
        on("/api/live/apply/dept/list", r -> {
            List<String> have = strs(r.me().get("authDeptIds"));
            return c("depts").stream().filter(d -> !have.contains(str(d.get("deptId")))).map(d -> pick(d, "deptId", "deptName")).collect(Collectors.toList());
        });
        on("/api/live/apply/submit", r -> {
            List<String> want = ids(r.s("deptIds"));
            if (want.isEmpty()) {
                throw new Fail(4900, "请选择申请的部门");
            }
            r.me().put("applyStatus", 0);
            r.me().put("applyTime", now());
            r.me().put("applyDeptIds", new ArrayList<Object>(want));
            return null;
        });
        on("/api/live/apply/dept/remove", r -> toggle(r.me(), "authDeptIds", r.s("deptId"), false));
        read("/api/live/fine/type/list", "fineLiveTypes", null, null, "id", "name");
        read("/api/live/fine/list", "fineLives", "liveTypeId", "typeId", "id", "name", "image", "liveTimeStr", "liveTypeName", "backUrl");
    }

    Map<String, Object> guest(Map<String, Object> u, boolean chosen) {
        Map<String, Object> g = group(str(u.get("groupId")));
        return m("parentUserId", u.get("id"), "userName", u.get("name"), "userImage", u.get("image"), "className", g == null ? "" : g.get("className"), "isChoosed", chosen);
    }

    // ------------------------------------------------------------------ uploads (multipart; userId etc. in the query)

    /** Video upload for clock-ins: answers VideoUrlModel's data {url}. */
    Object videoUpload(Map<String, String> query, byte[] bytes) {
        if (user(query.get("userId")) == null) {
            throw new Fail(4001, "登录已失效");
        }
        return m("url", storeFile("video", "vid_", "mp4", bytes));
    }

    /** A video reply to a student's job. */
    Object jobVideoReply(Map<String, String> query, byte[] bytes) {
        String uid = query.get("userId");
        if (user(uid) == null) {
            throw new Fail(4001, "登录已失效");
        }
        Map<String, Object> uj = need("userJobs", "userJobId", query.get("userJobId"));
        String url = storeFile("video", "vid_", "mp4", bytes);
        c("replies").add(m("id", newId("rp"), "userJobId", uj.get("userJobId"), "sendId", uid, "replyType", 34, "replyContent", url,
                "replyTime", now(), "mideaName", url.substring(url.lastIndexOf('/') + 1)));
        uj.put("readStatus", 1);
        return m("url", url);
    }
}
