package ru.pelretor.valodrive;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CoreLibrary;
import unnamed.ServerException;

/**
 * The core instances, one per user: each keeps its data under filesDir/core/user and is started
 * with the master key. Requests go to the core library as JSON and come back as JSON.
 */
public final class VdCore {
    private VdCore() {}

    private static final Map<String, CoreLibrary> STARTED = new HashMap<>();

    private static File coreDir(Context context) {
        return new File(context.getFilesDir(), "core");
    }

    /** Starts the user's instance unless it runs already. */
    public static void ensureStarted(Context context, String user) throws IOException, GeneralSecurityException {
        synchronized (STARTED) {
            if (STARTED.containsKey(user)) {
                return;
            }
            File dataDir = new File(coreDir(context), user);
            dataDir.mkdirs();
            STARTED.put(user, CoreLibrary.start(dataDir.getPath(), VdKeys.INSTANCE.masterKeyBase64(context)));
        }
    }

    /** "default" and every user whose instance was started here, now or earlier. */
    public static List<String> instances(Context context) {
        List<String> users = new ArrayList<>();
        users.add("default");
        String[] dirs = coreDir(context).list();
        if (dirs != null) {
            for (String dir : dirs) {
                if (!dir.equals("default")) {
                    users.add(dir);
                }
            }
        }
        return users;
    }

    /** The core's answer parsed (JSONObject, JSONArray, a string, number or boolean), or null. */
    public static Object exec(String method, Map<String, Object> args, String user) throws ServerException {
        CoreLibrary core;
        synchronized (STARTED) {
            core = STARTED.get(user);
        }
        if (core == null) {
            throw new ServerException("ядро " + user + " не запущено");
        }
        try {
            JSONObject answer = new JSONObject(core.call(method, new JSONObject(args).toString()));
            if (answer.has("error")) {
                throw new ServerException(answer.getString("error"));
            }
            return answer.opt("result");
        } catch (JSONException e) {
            throw new ServerException(e.getMessage());
        }
    }

    public static JSONArray execArray(String method, Map<String, Object> args, String user) throws ServerException {
        return (JSONArray) exec(method, args, user);
    }
}
