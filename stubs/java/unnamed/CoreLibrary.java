// Stand-in (stubs/) for the core library that the app starts per user, and for the storage server it talks to.
// The server's state lies in the folder named by the system property vd.server.dir: state.json holds
// {"storages": [...], "nodes": {storage key: [node, ...]}}, and each file's contents lie in <storage key>/<node id>.
// Every change is saved there. Answers are {"result": ...} or {"error": message}, as JSON text.
package unnamed;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class CoreLibrary {
    public static final String SERVER_DIR = "vd.server.dir";

    private CoreLibrary() {}

    /** Starts an instance keeping its data in dataDir, with the 32-byte master key. */
    public static CoreLibrary start(String dataDir, String masterKeyBase64) {
        if (Base64.decode(masterKeyBase64, Base64.NO_WRAP).length != 32) {
            throw new IllegalArgumentException("the master key is not 32 bytes");
        }
        new File(dataDir).mkdirs();
        return new CoreLibrary();
    }

    public String call(String method, String argsJson) {
        synchronized (CoreLibrary.class) {
            try {
                try {
                    return new JSONObject().put("result", answer(method, new JSONObject(argsJson))).toString();
                } catch (Exception e) {
                    return new JSONObject().put("error", String.valueOf(e.getMessage())).toString();
                }
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object answer(String method, JSONObject args) throws Exception {
        String dirName = System.getProperty(SERVER_DIR);
        if (dirName == null) {
            throw new IllegalStateException("no server: the property " + SERVER_DIR + " is not set");
        }
        File dir = new File(dirName);
        File stateFile = new File(dir, "state.json");
        JSONObject state = new JSONObject(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8));
        if (method.equals("status")) {
            return new JSONObject().put("storages", state.getJSONArray("storages"));
        }
        String key = args.optString("storage_key");
        JSONObject allNodes = state.getJSONObject("nodes");
        JSONArray nodes = allNodes.optJSONArray(key);
        File contents = new File(dir, key);
        Object result;
        switch (method) {
            case "list_remote": {
                JSONObject storage = find(state.getJSONArray("storages"), "key", key);
                if (storage == null) {
                    throw new IllegalArgumentException("unknown storage: " + key);
                }
                return storage.getJSONArray("disks");
            }
            case "node_info":
                return node(nodes, args.optString("node_id"));
            case "list_children": {
                String folderId = node(nodes, args.optString("folder_id")).getString("id");
                JSONArray children = new JSONArray();
                for (int i = 0; i < nodes.length(); i++) {
                    if (folderId.equals(nodes.getJSONObject(i).optString("parent_id"))) {
                        children.put(nodes.getJSONObject(i));
                    }
                }
                return children;
            }
            case "download_file": {
                JSONObject node = node(nodes, args.optString("node_id"));
                Files.copy(new File(contents, node.getString("id")).toPath(), new File(args.getString("dest")).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                return node;
            }
            case "create_folder":
                result = added(nodes, "folder", args).put("size", JSONObject.NULL);
                break;
            case "upload_file": {
                JSONObject node;
                if (args.has("node_id")) {
                    node = node(nodes, args.optString("node_id"));
                    checkEtag(node, args);
                } else {
                    node = added(nodes, "file", args);
                }
                byte[] data = Files.readAllBytes(new File(args.getString("path")).toPath());
                contents.mkdirs();
                Files.write(new File(contents, node.getString("id")).toPath(), data);
                result = changed(node).put("size", data.length);
                break;
            }
            case "rename_node":
                result = changed(node(nodes, args.optString("node_id"))).put("name", args.getString("name"));
                break;
            case "delete_node": {
                JSONObject node = node(nodes, args.optString("node_id"));
                checkEtag(node, args);
                // The node goes with everything under it.
                Set<String> gone = new HashSet<>();
                gone.add(node.getString("id"));
                JSONArray kept = nodes;
                for (int before = 0; before != gone.size(); ) {
                    before = gone.size();
                    kept = new JSONArray();
                    for (int i = 0; i < nodes.length(); i++) {
                        JSONObject n = nodes.getJSONObject(i);
                        if (gone.contains(n.getString("id")) || gone.contains(n.optString("parent_id"))) {
                            gone.add(n.getString("id"));
                        } else {
                            kept.put(n);
                        }
                    }
                }
                for (String id : gone) {
                    new File(contents, id).delete();
                }
                allNodes.put(key, kept);
                result = null;
                break;
            }
            default:
                throw new IllegalArgumentException("unknown method: " + method);
        }
        Files.write(stateFile.toPath(), state.toString(2).getBytes(StandardCharsets.UTF_8));
        return result;
    }

    private static JSONObject find(JSONArray array, String field, String value) throws Exception {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.getJSONObject(i).optString(field))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject node(JSONArray nodes, String id) throws Exception {
        JSONObject node = find(nodes, "id", id);
        if (node == null) {
            throw new FileNotFoundException("unknown node: " + id);
        }
        return node;
    }

    /** A stale etag fails: the node changed since the caller read it. */
    private static void checkEtag(JSONObject node, JSONObject args) throws Exception {
        if (args.has("etag") && !args.getString("etag").equals(node.optString("etag"))) {
            throw new IllegalStateException("stale etag for node " + node.getString("id"));
        }
    }

    /** A new node under the existing parent, which the caller may do everything to. */
    private static JSONObject added(JSONArray nodes, String type, JSONObject args) throws Exception {
        JSONObject can = new JSONObject().put("create_children", true).put("write", true).put("delete", true)
                .put("rename", true).put("download", true);
        JSONObject node = new JSONObject().put("id", UUID.randomUUID().toString()).put("type", type)
                .put("name", args.getString("name")).put("parent_id", node(nodes, args.optString("parent_id")).getString("id"))
                .put("can", can).put("labels", new JSONArray());
        nodes.put(node);
        return changed(node);
    }

    private static JSONObject changed(JSONObject node) throws Exception {
        return node.put("etag", UUID.randomUUID().toString()).put("modified_at", Instant.now().toString());
    }
}
