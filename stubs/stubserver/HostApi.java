package stubserver;

import java.util.concurrent.atomic.AtomicLong;

/** Part of the backend stand-in: the host app's endpoints (privacy-policy change check, host user id). */
public final class HostApi {
    /** The current privacy-policy version. */
    public static final int POLICY_VERSION = 2;
    private static final AtomicLong sNextUserId = new AtomicLong(10001);

    /** The policy version a user was last told about; new users start on the current one. */
    public static class PolicyState {
        public int seenVersion = POLICY_VERSION;
    }

    static class HostUser {
        long user_id;
    }

    static void register(BackendServer backend) {
        backend.route("GET", "/yellowpage_v3/matrix_general/host/check_update_policy", call -> {
            PolicyState state = backend.state(call.token, PolicyState.class);
            Policy policy = new Policy();
            policy.version = POLICY_VERSION;
            policy.is_change = state.seenVersion < POLICY_VERSION ? 1 : 0;
            policy.title = "Privacy policy v" + POLICY_VERSION;
            policy.content = "The privacy policy has changed since version " + state.seenVersion + ".";
            state.seenVersion = POLICY_VERSION;
            return policy;
        });
        backend.route("GET", "/yellowpage_v3/matrix_general/host/get_user_id", call -> {
            HostUser user = backend.state(call.token, HostUser.class);
            if (user.user_id == 0) {
                user.user_id = sNextUserId.getAndIncrement();
            }
            return user;
        });
    }

    static class Policy {
        int is_change;
        String title;
        String content;
        int version;
    }
}
