package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the backend stand-in: the quiz endpoints of the app's {@code SuperService} (question,
 * answer_question, task_list, finish_task, user_info, register_user, change_user). Questions come from
 * stubs/stubserver/questions.json; cash, correct answers and the credit log live in the shared
 * {@link User}, the rest in {@link Quiz}. Money in cents.
 */
public final class QuizApi {
    public static final String P = "/yellowpage_v3/matrix_general/super_talented/";
    public static final int ERROR = 4005;
    public static final int LUCK_PER_DAY = 5;
    /** The answer tasks: id, title, kind ("correct" counts right answers, "streak" the best streak), total, cash. */
    static final Object[][] TASKS = {
            {"correct_5", "Answer 5 questions right", "correct", 5, 20},
            {"streak_3", "3 right answers in a row", "streak", 3, 30},
            {"correct_20", "Answer 20 questions right", "correct", 20, 80},
    };

    /** One question of the bank. */
    public static class Question {
        public String question;
        public List<String> options;
        public int answer;
    }

    /** One user's quiz state. */
    public static class Quiz {
        public long userId;
        /** Questions answered so far; the next question is the bank's entry at this index. */
        public int answered;
        public int streak;
        public int bestStreak;
        /** Unclaimed answer rewards by question id. */
        public final Map<Integer, Integer> pending = new HashMap<>();
        public final Set<String> claimedTasks = new HashSet<>();
        public String luckDay = "";
        public int luckUsed;
        public boolean registered;
        public String name = "";
        public String headUrl = "";
    }

    private final BackendServer backend;
    private final List<Question> bank;
    private final Map<Long, String> tokensById = new HashMap<>();
    private final Random random = new Random();

    private QuizApi(BackendServer backend, List<Question> bank) {
        this.backend = backend;
        this.bank = bank;
    }

    public static void register(BackendServer b) {
        QuizApi api = new QuizApi(b, loadBank());
        b.route("GET", P + "question", c -> api.question(c.token));
        b.route("POST", P + "answer_question", api::answer);
        b.route("GET", P + "task_list", c -> api.taskList(c.token));
        b.route("POST", P + "finish_task", api::finishTask);
        b.route("GET", P + "user_info", c -> api.userInfo(c.token));
        b.route("POST", P + "register_user", c -> api.registerUser(c.token));
        b.route("POST", P + "change_user", api::changeUser);
    }

    static List<Question> loadBank() {
        try (InputStream in = Files.newInputStream(Paths.get("stubs/stubserver/questions.json"));
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, new TypeToken<List<Question>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("question bank not found", e);
        }
    }

    private Quiz quiz(String token) {
        Quiz q = backend.state(token, Quiz.class);
        if (q.userId == 0) {
            q.userId = 10000 + tokensById.size() + 1;
            tokensById.put(q.userId, token);
        }
        String today = LocalDate.now().toString();
        if (!today.equals(q.luckDay)) {
            q.luckDay = today;
            q.luckUsed = 0;
        }
        return q;
    }

    private static int questionId(int index) {
        return index + 1;
    }

    private static int answerId(int questionId, int option) {
        return questionId * 10 + option + 1;
    }

    private Map<String, Object> question(String token) {
        Quiz q = quiz(token);
        User u = backend.user(token);
        Map<String, Object> m = progress(u);
        m.put("continuous_win", q.streak);
        m.put("correct_count", u.correctCount);
        m.put("current_subject_num", q.answered + 1);
        m.put("withdraw_status", WithdrawApi.firstWithdrawDone(backend, token));
        m.put("total_cash", u.totalCash);
        boolean show = q.answered < bank.size();
        m.put("is_show", show);
        if (show) {
            Question question = bank.get(q.answered);
            int id = questionId(q.answered);
            List<Map<String, Object>> options = new ArrayList<>();
            for (int i = 0; i < question.options.size(); i++) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("answer_id", answerId(id, i));
                o.put("answer_name", question.options.get(i));
                o.put("is_correct", i == question.answer);
                options.add(o);
            }
            Map<String, Object> subject = new LinkedHashMap<>();
            subject.put("answer_list", options);
            subject.put("question", question.question);
            subject.put("question_id", id);
            m.put("subject_info", subject);
        }
        return m;
    }

    private static Map<String, Object> progress(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("next_withdraw_count", Math.max(0, WithdrawApi.FIRST_WITHDRAW_ANSWERS - u.correctCount));
        m.put("next_withdraw_total", WithdrawApi.FIRST_WITHDRAW_ANSWERS);
        return m;
    }

    private Map<String, Object> answer(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject body = c.json();
        Quiz q = quiz(c.token);
        User u = backend.user(c.token);
        int questionId = body.has("question_id") ? body.get("question_id").getAsInt() : 0;
        int answerId = body.has("answer_id") ? body.get("answer_id").getAsInt() : 0;
        if (q.answered >= bank.size() || questionId != questionId(q.answered)) {
            throw new BackendServer.ApiError(ERROR, "not the current question");
        }
        Question question = bank.get(q.answered);
        int option = answerId - questionId * 10 - 1;
        if (option < 0 || option >= question.options.size()) {
            throw new BackendServer.ApiError(ERROR, "no such answer");
        }
        boolean correct = option == question.answer;
        int reward = 0;
        if (correct) {
            u.correctCount++;
            q.streak++;
            q.bestStreak = Math.max(q.bestStreak, q.streak);
            reward = 10 + 2 * Math.min(q.streak - 1, 10);
            q.pending.put(questionId, reward);
        } else {
            q.streak = 0;
        }
        q.answered++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_correct", correct);
        m.put("reward", reward);
        m.put("continuous_win", q.streak);
        m.put("total_cash", u.totalCash);
        return m;
    }

    /** Progress of a task of {@link #TASKS}. */
    private static int taskProgress(Object[] task, Quiz q, User u) {
        int done = "streak".equals(task[2]) ? q.bestStreak : u.correctCount;
        return Math.min(done, (Integer) task[3]);
    }

    private static int taskStatus(Object[] task, Quiz q, User u) {
        if (q.claimedTasks.contains((String) task[0])) {
            return 2;
        }
        return taskProgress(task, q, u) >= (Integer) task[3] ? 1 : 0;
    }

    private Map<String, Object> taskList(String token) {
        Quiz q = quiz(token);
        User u = backend.user(token);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object[] task : TASKS) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("task_id", task[0]);
            t.put("title", task[1]);
            t.put("progress", taskProgress(task, q, u));
            t.put("total", task[3]);
            t.put("status", taskStatus(task, q, u));
            t.put("cash", task[4]);
            items.add(t);
        }
        Map<String, Object> luck = new LinkedHashMap<>();
        luck.put("current", q.luckUsed);
        luck.put("left_times", LUCK_PER_DAY - q.luckUsed);
        luck.put("task_id", "");
        luck.put("title", "Lucky red packet");
        List<Map<String, Object>> tasks = new ArrayList<>();
        tasks.add(luck);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total_cash", u.totalCash);
        m.put("is_enable", true);
        m.put("question_task_list", items);
        m.put("tasks", tasks);
        return m;
    }

    private Map<String, Object> finishTask(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject body = c.json();
        Quiz q = quiz(c.token);
        User u = backend.user(c.token);
        String taskId = body.has("task_id") ? body.get("task_id").getAsString() : "";
        int times = body.has("times_type") && body.get("times_type").getAsInt() == 1 ? 2 : 1;
        int questionId = body.has("question_id") ? body.get("question_id").getAsInt() : 0;
        int cash;
        if (questionId > 0) {
            Integer reward = q.pending.remove(questionId);
            if (reward == null) {
                throw new BackendServer.ApiError(ERROR, "no reward for this question");
            }
            cash = reward * times;
            u.credit("Answer reward", cash);
        } else if (taskId.isEmpty()) {
            if (q.luckUsed >= LUCK_PER_DAY) {
                throw new BackendServer.ApiError(ERROR, "no lucky packets left today");
            }
            q.luckUsed++;
            cash = 5 + random.nextInt(46);
            u.credit("Lucky red packet", cash);
        } else {
            Object[] task = null;
            for (Object[] t : TASKS) {
                if (t[0].equals(taskId)) {
                    task = t;
                }
            }
            if (task == null || taskStatus(task, q, u) != 1) {
                throw new BackendServer.ApiError(ERROR, "task can't be claimed");
            }
            q.claimedTasks.add(taskId);
            cash = (Integer) task[4] * times;
            u.credit((String) task[1], cash);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reward_cash", cash);
        m.put("total_cash", u.totalCash);
        m.put("is_ok", true);
        return m;
    }

    private Map<String, Object> userInfo(String token) {
        Quiz q = quiz(token);
        User u = backend.user(token);
        Map<String, Object> m = progress(u);
        m.put("total_cash", u.totalCash);
        m.put("user_id", q.userId);
        return m;
    }

    private Map<String, Object> registerUser(String token) {
        quiz(token).registered = true;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_status", true);
        return m;
    }

    /** Merges the account the app used before (last_user_id) into this one and keeps the name and head. */
    private Map<String, Object> changeUser(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject body = c.json();
        Quiz q = quiz(c.token);
        User u = backend.user(c.token);
        long lastId = body.has("last_user_id") ? body.get("last_user_id").getAsLong() : 0;
        String name = body.has("name") ? body.get("name").getAsString() : "";
        String head = body.has("headurl") ? body.get("headurl").getAsString() : "";
        boolean changed = !name.equals(q.name) || !head.equals(q.headUrl);
        q.name = name;
        q.headUrl = head;
        String lastToken = tokensById.get(lastId);
        if (lastToken != null && !lastToken.equals(c.token)) {
            User last = backend.user(lastToken);
            u.totalCash += last.totalCash;
            u.correctCount += last.correctCount;
            u.credits.addAll(last.credits);
            last.totalCash = 0;
            last.correctCount = 0;
            last.credits.clear();
            changed = true;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("res", changed);
        return m;
    }
}
