package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Part of the backend stand-in: one user's account, shared by the API classes (money in cents). */
public class User {
    public int totalCash;
    public int correctCount;
    public final List<Credit> credits = new ArrayList<>();

    /** One line of the reward history. */
    public static class Credit {
        public String name;
        public int cash;
        public String finish_time;
    }

    /** Adds cash with a line in the credit log. */
    public void credit(String name, int cash) {
        totalCash += cash;
        Credit c = new Credit();
        c.name = name;
        c.cash = cash;
        c.finish_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        credits.add(c);
    }
}
