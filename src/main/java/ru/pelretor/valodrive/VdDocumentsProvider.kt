/*
 * Exposes the cloud storages of each core instance to the Android storage access framework, with
 * one root per remote disk and folders and files as documents. Every callback first splits the
 * document ID with parse into user, storage key and node ID, then sends a request through a
 * session from core(), which starts that user's instance first. Server errors become
 * FileNotFoundException through call. Each change notifies the parent folder's child-documents
 * URI, so open cursors refresh. Files opened for writing are downloaded into the cache and
 * uploaded again when the descriptor closes, on a dedicated handler thread.
 */
package ru.pelretor.valodrive

import android.database.Cursor
import android.database.MatrixCursor
import android.os.CancellationSignal
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Root
import android.provider.DocumentsProvider
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileNotFoundException
import java.time.Instant
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CoreSession
import unnamed.Id
import unnamed.ServerException

/**
 * DocumentsProvider: подключённые хранилища появляются как корни,
 * папки/файлы — как дерево. Каждый экземпляр ядра обслуживается отдельно.
 *
 * documentId формат: "user~storageKey|nodeId" (для default: "storageKey|nodeId").
 * "nodeId" у корня хранилища — его root_id.
 */
class VdDocumentsProvider : DocumentsProvider() {

    /**
     * Each query uses the caller's projection when one is given, otherwise these defaults.
     */
    companion object {
        /**
         * Child-document notification URIs are built from this authority, so it must match the one
         * the provider is registered under.
         */
        const val AUTHORITY = "ru.pelretor.valodrive.documents"
        private const val TAG = "vd-docs"
        private val ROOT_PROJECTION = arrayOf(
            Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE,
            Root.COLUMN_SUMMARY, Root.COLUMN_FLAGS, Root.COLUMN_ICON
        )
        private val DOC_PROJECTION = arrayOf(
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED,
            Document.COLUMN_FLAGS, Document.COLUMN_SIZE
        )
    }

    /** Поток, на котором обрабатывается закрытие дескрипторов, открытых на запись. */
    private val closeThread: HandlerThread by lazy {
        // Created and started lazily, so the thread only exists once a descriptor has been opened
        // for writing.
        HandlerThread("vd-docs-close").apply { start() }
    }
    /**
     * The close callbacks of write-mode descriptors run on this handler, so uploads run off the
     * caller's thread.
     */
    private val closeHandler: Handler by lazy { Handler(closeThread.looper) }

    /**
     * Splits at the first '|', then splits the storage part at the first '~'. Example:
     * "u1~disk|42" gives Id("u1", "disk", "42"), and "disk|42" gives Id("default", "disk", "42").
     * Everything after the first '|' is the node ID, even if it contains another '|'.
     */
    private fun parse(documentId: String): Id {
        val sep = documentId.indexOf('|')
        // A missing '|' (index -1) or a leading one (index 0) leaves no storage part, so the ID is
        // rejected.
        if (sep <= 0) throw FileNotFoundException("неверный идентификатор документа: $documentId")
        val storagePart = documentId.substring(0, sep)
        val uSep = storagePart.indexOf('~')
        var user = "default"
        var storage = storagePart
        // A '~' in first place does not split: "~disk|42" keeps user "default" and storage
        // "~disk".
        if (uSep > 0) {
            user = storagePart.substring(0, uSep)
            storage = storagePart.substring(uSep + 1)
        }
        return Id(user, storage, documentId.substring(sep + 1))
    }

    /**
     * All core access passes through here, so VdCore.ensureStarted runs for the user before a
     * session is created. The context!! throws if the provider has no context.
     */
    private fun core(userId: String = "default"): CoreSession {
        VdCore.ensureStarted(context!!, userId)
        return CoreSession(userId)
    }

    private fun core(id: Id): CoreSession = core(id.user)

    /** Ошибка сервера из ядра → FileNotFoundException. */
    @Throws(FileNotFoundException::class)
    private fun <T> call(block: () -> T): T = try {
        // Only ServerException is converted, and its message is kept. Other exceptions from the
        // block propagate unchanged.
        block()
    } catch (e: ServerException) {
        throw FileNotFoundException(e.message)
    }

    /** Стандартные флаги папки/файла + разрешения из can{} карточки. */
    private fun addNode(cursor: MatrixCursor, id: Id, node: JSONObject) {
        // Write is advertised only for files and child creation only for folders. Delete and
        // rename apply to either. A missing can object or key counts as false.
        val isFolder = node.optString("type") == "folder"
        val can = node.optJSONObject("can") ?: JSONObject()
        var flags = 0
        if (isFolder && can.optBoolean("create_children", false)) {
            flags = flags or Document.FLAG_DIR_SUPPORTS_CREATE
        }
        if (!isFolder && can.optBoolean("write", false)) {
            flags = flags or Document.FLAG_SUPPORTS_WRITE
        }
        if (can.optBoolean("delete", false)) {
            flags = flags or Document.FLAG_SUPPORTS_DELETE
        }
        if (can.optBoolean("rename", false)) {
            flags = flags or Document.FLAG_SUPPORTS_RENAME
        }
        // A missing or empty modified_at, or any text that Instant.parse rejects, leaves the
        // last-modified column null and does not fail the row.
        val modified = node.optString("modified_at").ifEmpty { null }
        val mtime = modified?.let {
            try { Instant.parse(it).toEpochMilli() } catch (e: Exception) { null }
        }
        // Builds the ID in the form parse reads and drops the "user~" prefix for the default user,
        // so IDs round-trip.
        val docId = if (id.user == "default") "${id.storage}|${node.optString("id")}" else "${id.user}~${id.storage}|${node.optString("id")}"
        cursor.newRow().apply {
            add(Document.COLUMN_DOCUMENT_ID, docId)
            add(Document.COLUMN_MIME_TYPE, mimeOf(node))
            add(Document.COLUMN_DISPLAY_NAME, node.optString("name"))
            add(Document.COLUMN_LAST_MODIFIED, mtime)
            add(Document.COLUMN_FLAGS, flags)
            // isNull is true for a missing key as well as for a JSON null, so the size column is
            // null in both cases.
            add(Document.COLUMN_SIZE, if (node.isNull("size")) null else node.optLong("size"))
        }
    }

    /**
     * The folder type wins, then an explicit mime field, then a guess from the extension. Example:
     * "Report.PDF" with no mime is looked up as "pdf". A name without a dot gives an empty
     * extension. Whenever the lookup returns null, the result is application/octet-stream.
     */
    private fun mimeOf(node: JSONObject): String {
        if (node.optString("type") == "folder") return Document.MIME_TYPE_DIR
        val mime = node.optString("mime").ifEmpty { null }
        if (mime != null) return mime
        val name = node.optString("name")
        val ext = name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            ?: "application/octet-stream"
    }

    /**
     * Nothing is prepared here; each request starts its core instance through core().
     */
    override fun onCreate(): Boolean = true

    override fun queryRoots(projection: Array<String>?): Cursor {
        val cursor = MatrixCursor(projection ?: ROOT_PROJECTION)
        // Rows for all instances go into one cursor.
        for (user in VdCore.instances(context!!)) {
            addRoots(cursor, user)
        }
        return cursor
    }

    /**
     * An instance that cannot start or cannot answer status is logged and skipped, so one failing
     * user does not empty the whole root list.
     */
    private fun addRoots(cursor: MatrixCursor, user: String) {
        val n = try {
            core(user)
        } catch (e: Exception) {
            Log.w(TAG, "ядро $user недоступно: ${e.message}")
            return
        }
        val status = try {
            n.request("status", emptyMap())
        } catch (e: Exception) {
            Log.w(TAG, "ядро $user недоступно: ${e.message}")
            return
        }
        // Storages that are not logged in are skipped. A failure listing the disks of one storage
        // skips only that storage.
        val storages = status.optJSONArray("storages") ?: JSONArray()
        for (i in 0 until storages.length()) {
            val s = storages.getJSONObject(i)
            if (!s.optBoolean("logged_in")) continue
            val key = s.optString("key")
            // A null or missing disk_title, or one that is blank after trimming, falls back to
            // "ValoDrive".
            val diskTitle = if (s.isNull("disk_title")) {
                "ValoDrive"
            } else {
                s.optString("disk_title").trim().ifEmpty { "ValoDrive" }
            }
            val roots = try {
                VdCore.execArray("list_remote", mapOf("storage_key" to key), n.userId)
            } catch (e: Exception) {
                Log.w(TAG, "корни хранилища $key: ${e.message}")
                continue
            }
            // With several disks each title includes the disk's name, for example "Work: Photos".
            // With one disk only the storage title is shown.
            val multiDisk = roots.length() > 1
            for (j in 0 until roots.length()) {
                val r = roots.getJSONObject(j)
                val rootId = r.optString("root_id")
                // Disks without a root_id are left out, since the root's document ID is built from
                // it.
                if (rootId.isEmpty()) continue
                val title0 = r.optString("title").ifEmpty { "ValoDrive" }
                cursor.newRow().apply {
                    val prefix = if (user == "default") "" else "$user~"
                    add(Root.COLUMN_ROOT_ID, "$prefix$key|${r.optString("id")}")
                    add(Root.COLUMN_DOCUMENT_ID,
                        if (user == "default") "$key|$rootId" else "$user~$key|$rootId")
                    add(Root.COLUMN_TITLE, if (multiDisk) "$diskTitle: $title0" else diskTitle)
                    // подзаголовок: поле user, а без него — server
                    add(Root.COLUMN_SUMMARY, s.optString(if (s.isNull("user")) "server" else "user"))
                    // FLAG_SUPPORTS_IS_CHILD lets the framework call isChildDocument for tree
                    // access. FLAG_SUPPORTS_CREATE allows new documents directly under the root.
                    add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_IS_CHILD or Root.FLAG_SUPPORTS_CREATE)
                    add(Root.COLUMN_ICON, R.mipmap.ic_launcher)
                }
            }
        }
    }

    /**
     * Returns a single-row cursor built from node_info. Any server error reaches the caller as
     * FileNotFoundException.
     */
    override fun queryDocument(documentId: String, projection: Array<String>?): Cursor {
        val id = parse(documentId)
        val cursor = MatrixCursor(projection ?: DOC_PROJECTION)
        val node = call { nodeInfo(id) }
        addNode(cursor, id, node)
        return cursor
    }

    override fun queryChildDocuments(
        parentDocumentId: String, projection: Array<String>?, sortOrder: String?
    ): Cursor {
        val id = parse(parentDocumentId)
        val cursor = MatrixCursor(projection ?: DOC_PROJECTION)
        // Folders come first, because false sorts before true, and names are then compared in
        // lowercase.
        val children = call { listChildren(id) }
        (0 until children.length()).map { children.getJSONObject(it) }
            .sortedWith(compareBy({ it.optString("type") != "folder" },
                { it.optString("name").lowercase() }))
            .forEach { addNode(cursor, id, it) }
        // курсор связывается с URI дочерних документов, notifyChildren его обновляет
        cursor.setNotificationUri(
            context!!.contentResolver,
            DocumentsContract.buildChildDocumentsUri(AUTHORITY, parentDocumentId)
        )
        return cursor
    }

    /** Оповестить наблюдателей об изменении содержимого папки. */
    private fun notifyChildren(parentDocumentId: String) {
        // A null context is tolerated, and then no notification is sent.
        context?.contentResolver?.notifyChange(
            DocumentsContract.buildChildDocumentsUri(AUTHORITY, parentDocumentId), null
        )
    }

    /**
     * Checks the node's permissions, downloads the file into cache/vd-open and returns a
     * descriptor on it. For write modes, that descriptor uploads the file back when it closes.
     */
    override fun openDocument(
        documentId: String, mode: String, signal: CancellationSignal?
    ): ParcelFileDescriptor {
        val id = parse(documentId)
        // права доступа берутся из can{} карточки узла
        val node = call { nodeInfo(id) }
        if (node.optString("type") == "folder") {
            throw FileNotFoundException("это папка")
        }
        val can = node.optJSONObject("can") ?: JSONObject()
        // Any mode containing 'w', such as "w", "rw" or "wt", counts as a write.
        val wantsWrite = mode.indexOf('w') >= 0
        // Unlike in addNode, a missing download or write flag counts as true here. A refused
        // download names the first non-empty label title, if there is one.
        if (!can.optBoolean("download", true)) {
            val labels = node.optJSONArray("labels")
            val label = labels?.let { array ->
                (0 until array.length()).map { array.getJSONObject(it).optString("title") }
                    .firstOrNull { it.isNotEmpty() }
            }
            throw FileNotFoundException(
                if (label != null) "Скачивание запрещено меткой «$label»"
                else "Скачивание этого файла запрещено сервером"
            )
        }
        if (wantsWrite && !can.optBoolean("write", true)) {
            throw FileNotFoundException("Изменение файла запрещено сервером")
        }
        val cacheDir = File(context!!.cacheDir, "vd-open")
        cacheDir.mkdirs()
        val baseDir = cacheDir.canonicalFile
        // The cache name joins the node ID and the display name. Canonicalising resolves any ".."
        // segments, and the check rejects a path equal to the cache directory or outside it.
        val file = File(cacheDir, "${id.node}-${node.optString("name")}").canonicalFile
        if (file == baseDir || !file.toPath().startsWith(baseDir.toPath())) {
            throw FileNotFoundException("неверный идентификатор документа: $documentId")
        }
        // The full file is downloaded before the descriptor opens, even in write modes, so an "rw"
        // edit starts from the current content.
        call { downloadFile(id, file) }
        val pfdMode = ParcelFileDescriptor.parseMode(mode)
        if (!wantsWrite) {
            return ParcelFileDescriptor.open(file, pfdMode)
        }
        // Правка на месте: по закрытию дескриптора новая версия отправляется
        // в облако через ядро, documentId документа не меняется.
        val parentId = node.optString("parent_id")
        // The parent and etag are read from the card fetched before editing. They are sent with
        // the upload, and the parent is used for the refresh notification.
        val originalEtag = node.optString("etag")
        // Runs on closeHandler's thread after the client closes the descriptor. A non-null error
        // means it closed with an error, and then nothing is uploaded.
        return ParcelFileDescriptor.open(file, pfdMode, closeHandler) { error ->
            if (error != null) {
                Log.w(TAG, "файл закрыт с ошибкой, новая версия не отправлена: ${error.message}")
            } else {
                try {
                    val n = core(id)
                    val uploadArgs = mapOf(
                        "storage_key" to id.storage,
                        "path" to file.absolutePath,
                        "parent_id" to parentId,
                        "node_id" to id.node,
                        "name" to node.optString("name"),
                        "etag" to originalEtag
                    )
                    // Upload failures are only logged, because the client has already closed the
                    // file.
                    n.request("upload_file", uploadArgs)
                    notifyChildren(
                        if (id.user == "default") "${id.storage}|$parentId"
                        else "${id.user}~${id.storage}|$parentId"
                    )
                } catch (e: Exception) {
                    Log.w(TAG, "новая версия не отправлена: ${e.message}")
                }
            }
        }
    }

    /**
     * Folders are created directly. A file is created by uploading an empty temporary file under
     * displayName. The returned ID keeps the parent's user and storage, with the new node's id.
     */
    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String {
        val parent = parse(parentDocumentId)
        val created = if (mimeType == Document.MIME_TYPE_DIR) {
            call { createFolder(parent, displayName) }
        } else {
            // файл: загружается пустой временный файл
            val tmp = File.createTempFile("vd-new", null, context!!.cacheDir)
            try {
                call { uploadFile(parent, tmp, displayName) }
            } finally {
                // The delete runs in finally, so the temporary file is removed even when the
                // upload throws.
                tmp.delete()
            }
        }
        notifyChildren(parentDocumentId)
        val docId = created.optString("id")
        return if (parent.user == "default") "${parent.storage}|$docId" else "${parent.user}~${parent.storage}|$docId"
    }

    override fun deleteDocument(documentId: String) {
        val id = parse(documentId)
        // The card is read first because delete_node takes its etag and the notification needs its
        // parent_id.
        val node = call { nodeInfo(id) }
        call { deleteNode(id, node) }
        val parent = node.optString("parent_id")
        notifyChildren(
            if (id.user == "default") "${id.storage}|$parent" else "${id.user}~${id.storage}|$parent"
        )
    }

    /**
     * Returning null tells the framework that the document ID is unchanged after the rename. The
     * parent for the notification comes from the renamed card.
     */
    override fun renameDocument(documentId: String, displayName: String): String? {
        val id = parse(documentId)
        val renamed = call { renameNode(id, displayName) }
        val parent = renamed.optString("parent_id")
        notifyChildren(
            if (id.user == "default") "${id.storage}|$parent" else "${id.user}~${id.storage}|$parent"
        )
        return null
    }

    /**
     * Follows parent_id links upward from the document until it reaches the parent's node. IDs
     * from different users or storages are never related. It returns false after 64 steps, at a
     * node without a parent, or on any lookup error.
     */
    override fun isChildDocument(parentDocumentId: String, documentId: String): Boolean {
        val parent = parse(parentDocumentId)
        var current = parse(documentId)
        if (current.storage != parent.storage || current.user != parent.user) return false
        repeat(64) {
            // The comparison comes before any lookup, so a document counts as a child of itself.
            if (current.node == parent.node) return true
            val node = try {
                node(current)
            } catch (_: Exception) {
                return false
            }
            val pid = node.optString("parent_id", "")
            if (pid.isEmpty() || node.isNull("parent_id")) return false
            current = Id(current.user, current.storage, pid)
        }
        return false
    }

    /**
     * Each call costs a node_info request.
     */
    override fun getDocumentType(documentId: String): String = mimeOf(node(parse(documentId)))

    /**
     * Does the same as nodeInfo, but turns server errors into FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    private fun node(id: Id): JSONObject = call { nodeInfo(id) }

    private fun nodeInfo(id: Id): JSONObject {
        val n = core(id)
        return n.request("node_info", mapOf("storage_key" to id.storage, "node_id" to id.node))
    }

    /**
     * Children are fetched through VdCore.execArray with the session's userId instead of through
     * the session's request method.
     */
    private fun listChildren(parent: Id): JSONArray {
        val n = core(parent)
        return VdCore.execArray(
            "list_children",
            mapOf("storage_key" to parent.storage, "folder_id" to parent.node),
            n.userId
        )
    }

    private fun createFolder(parent: Id, name: String): JSONObject {
        val n = core(parent)
        return n.request(
            "create_folder",
            mapOf("storage_key" to parent.storage, "parent_id" to parent.node, "name" to name)
        )
    }

    private fun uploadFile(parent: Id, file: File, name: String): JSONObject {
        val n = core(parent)
        return n.request(
            "upload_file",
            mapOf(
                "storage_key" to parent.storage,
                "path" to file.absolutePath,
                "parent_id" to parent.node,
                "name" to name
            )
        )
    }

    private fun downloadFile(id: Id, dest: File): JSONObject {
        val n = core(id)
        return n.request(
            "download_file",
            mapOf("storage_key" to id.storage, "node_id" to id.node, "dest" to dest.absolutePath)
        )
    }

    private fun renameNode(id: Id, name: String): JSONObject {
        val n = core(id)
        return n.request(
            "rename_node",
            mapOf("storage_key" to id.storage, "node_id" to id.node, "name" to name)
        )
    }

    /**
     * Sends the etag from the card read in deleteDocument along with the node ID, and returns
     * whatever VdCore.exec returns.
     */
    private fun deleteNode(id: Id, node: JSONObject): Any? {
        val n = core(id)
        return VdCore.exec(
            "delete_node",
            mapOf(
                "storage_key" to id.storage,
                "node_id" to id.node,
                "etag" to node.optString("etag")
            ),
            n.userId
        )
    }
}
