package unnamed;

import org.json.JSONObject;

import java.util.Map;

import ru.pelretor.valodrive.VdCore;

/** Requests to one user's core instance whose answers are JSON objects. */
public final class CoreSession {
    public final String userId;

    public CoreSession(String userId) {
        this.userId = userId;
    }

    public final JSONObject request(String method, Map<String, Object> args) throws ServerException {
        return (JSONObject) VdCore.exec(method, args, userId);
    }
}
