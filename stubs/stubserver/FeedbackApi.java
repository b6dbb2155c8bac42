package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in: the feedback form post, and the OSS-style file store that takes the
 * screenshots by HTTP PUT (the app's upload URL setting points at {@link #UPLOAD_PATH} here).
 */
public final class FeedbackApi {
    public static final String UPLOAD_PATH = "/oss/screenshot/";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** The stored files by key (the file name in the upload URL). */
    public static class Uploads {
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    /** The forms a user sent, as sent (the email base64-encoded). */
    public static class Feedbacks {
        public final List<Map<String, String>> forms = new ArrayList<>();
    }

    static void register(BackendServer backend) {
        backend.route("PUT", UPLOAD_PATH, call -> {
            backend.state("", Uploads.class).files.put(call.path.substring(UPLOAD_PATH.length()), call.body);
            return null;
        });
        backend.route("POST", "/yellowpage_v3/matrix_general/feedback/submit", call -> {
            Map<String, String> form = parseForm(new String(call.body, StandardCharsets.UTF_8));
            String email;
            try {
                email = new String(Base64.getDecoder().decode(form.getOrDefault("email", "")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "bad email");
            }
            if (!EMAIL.matcher(email).matches()) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "bad email");
            }
            backend.state(call.token, Feedbacks.class).forms.add(form);
            return null;
        });
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
