/*
 * Exercises VdDocumentsProvider through the content resolver against a fresh copy of the sample
 * server state: roots, child listing, reading and writing, creating, renaming and deleting, the
 * child check, refusals and the master key. Document ids have the form "storage|node", and a
 * prefix ending in "~" selects another user's instance. Results are checked both through the
 * provider's cursors and streams and by asking the core directly with node_info, or by reading the
 * server's file for the node.
 */
package ru.pelretor.valodrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AndroidKeyStoreStandIn;
import unnamed.ServerException;

@RunWith(RobolectricTestRunner.class)
public class DocumentsProviderTest {
    private static final String AUTHORITY = VdDocumentsProvider.AUTHORITY;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File server;
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        server = tmp.newFolder();
        TestSupport.serverIn(server);
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    private static Uri doc(String id) {
        return DocumentsContract.buildDocumentUri(AUTHORITY, id);
    }

    /**
     * Reads the column from each row after the cursor's current position and closes the cursor, so
     * a cursor already moved must be rewound first.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    /**
     * Asks the default core instance directly, bypassing the provider, to see what the server now
     * holds.
     */
    private static JSONObject node(String id) throws ServerException {
        Map<String, Object> args = new HashMap<>();
        args.put("storage_key", "demo");
        args.put("node_id", id);
        return (JSONObject) VdCore.exec("node_info", args, "default");
    }

    private String read(Uri uri) throws Exception {
        try (InputStream in = resolver.openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void rootsAreTheLoggedInStoragesDisks() {
        Cursor roots = resolver.query(DocumentsContract.buildRootsUri(AUTHORITY), null, (Bundle) null, null);
        // One root per disk of the demo storage, two in the sample state.
        assertEquals(2, roots.getCount());
        roots.moveToFirst();
        // A root's document id is the storage key and the disk's root id joined by "|".
        assertEquals("demo|r1", roots.getString(roots.getColumnIndexOrThrow(Root.COLUMN_DOCUMENT_ID)));
        assertEquals("demo@example.org", roots.getString(roots.getColumnIndexOrThrow(Root.COLUMN_SUMMARY)));
        // column() starts with moveToNext, so the cursor goes back to before the first row.
        roots.moveToPosition(-1);
        assertEquals(List.of("Demo: Files", "Demo: Photos"), column(roots, Root.COLUMN_TITLE));
    }

    @Test
    public void childrenListFoldersFirst() {
        Cursor children = resolver.query(DocumentsContract.buildChildDocumentsUri(AUTHORITY, "demo|r1"), null, (Bundle) null, null);
        // The folder "Reports" comes before the file even though both sit in the same listing.
        assertEquals(List.of("Reports", "hello.txt"), column(children, Document.COLUMN_DISPLAY_NAME));
        try (Cursor file = resolver.query(doc("demo|n1"), null, (Bundle) null, null)) {
            file.moveToFirst();
            assertEquals("text/plain", file.getString(file.getColumnIndexOrThrow(Document.COLUMN_MIME_TYPE)));
            assertEquals(1767323045000L, file.getLong(file.getColumnIndexOrThrow(Document.COLUMN_LAST_MODIFIED)));
        }
    }

    @Test
    public void readsAndWritesNewVersionOnClose() throws Exception {
        assertEquals("Hello\n", read(doc("demo|n1")));
        // The new version reaches the server only after the descriptor is closed, and not at once,
        // hence the wait below.
        ParcelFileDescriptor pfd = resolver.openFileDescriptor(doc("demo|n1"), "w");
        try (FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor())) {
            out.write("Changed".getBytes(StandardCharsets.UTF_8));
        }
        pfd.close();
        File contents = new File(server, "demo/n1");
        // Seven is the byte length of "Changed" in UTF-8, the point at which the upload has
        // landed.
        TestSupport.await(() -> contents.length() == 7);
        assertEquals("Changed", new String(Files.readAllBytes(contents.toPath()), StandardCharsets.UTF_8));
        // A changed etag from the sample's "e-n1" shows the core recorded a new version, not just
        // new bytes.
        assertNotEquals("e-n1", node("n1").getString("etag"));
        assertEquals(7, node("n1").getLong("size"));
    }

    @Test
    public void createsRenamesAndDeletes() throws Exception {
        Uri folder = DocumentsContract.createDocument(resolver, doc("demo|r1"), Document.MIME_TYPE_DIR, "New");
        // The created document's id is "demo|" plus the node id, and only the node id is passed to
        // node_info.
        String folderId = DocumentsContract.getDocumentId(folder).substring("demo|".length());
        assertEquals("folder", node(folderId).getString("type"));
        Uri file = DocumentsContract.createDocument(resolver, folder, "text/plain", "note.txt");
        // A newly created file opens for reading and is empty.
        assertEquals("", read(file));

        // Renaming keeps the document id, so the returned URI equals the old one.
        assertEquals(doc("demo|n1"), DocumentsContract.renameDocument(resolver, doc("demo|n1"), "renamed.txt"));
        assertEquals("renamed.txt", node("n1").getString("name"));

        // Deleting folder n2 also removes n3 beneath it, and the core then reports both as unknown
        // nodes.
        assertTrue(DocumentsContract.deleteDocument(resolver, doc("demo|n2")));
        for (String gone : new String[]{"n2", "n3"}) {
            try {
                node(gone);
                fail(gone + " is still there");
            } catch (ServerException e) {
                assertEquals("unknown node: " + gone, e.getMessage());
            }
        }
    }

    @Test
    public void childOnlyWithinTheSameStorageAndUser() {
        VdDocumentsProvider provider;
        try (ContentProviderClient client = resolver.acquireContentProviderClient(AUTHORITY)) {
            // The local provider instance lets the test call isChildDocument directly.
            provider = (VdDocumentsProvider) client.getLocalContentProvider();
        }
        assertTrue(provider.isChildDocument("demo|r1", "demo|n3"));
        assertFalse(provider.isChildDocument("demo|r2", "demo|n3"));
        // A user prefix points at another instance, so the same storage and nodes don't count as
        // children.
        assertFalse(provider.isChildDocument("bob~demo|r1", "demo|n3"));
        assertEquals(Document.MIME_TYPE_DIR, resolver.getType(doc("demo|n2")));
    }

    @Test
    public void refusals() {
        // Each refusal surfaces as a FileNotFoundException carrying the core's or the provider's
        // message; an id without "|" is rejected before the core is asked.
        assertRefused(doc("demo|n3"), "r", "Скачивание запрещено меткой «Confidential»");
        assertRefused(doc("demo|n4"), "w", "Изменение файла запрещено сервером");
        assertRefused(doc("no-separator"), "r", "неверный идентификатор документа: no-separator");
    }

    private void assertRefused(Uri uri, String mode, String message) {
        try {
            resolver.openFileDescriptor(uri, mode);
            fail("opened " + uri);
        } catch (FileNotFoundException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void masterKeyIsKeptAndMintedAnewWhenSpoiled() throws Exception {
        String first = VdKeys.INSTANCE.masterKeyBase64(context);
        assertEquals(first, VdKeys.INSTANCE.masterKeyBase64(context));
        // Overwriting the stored master with a value that is not a usable 32-byte key makes the
        // next call mint a new key, which then stays.
        context.getSharedPreferences("vd_keys", Context.MODE_PRIVATE).edit().putString("master", "AAAA").commit();
        String minted = VdKeys.INSTANCE.masterKeyBase64(context);
        assertNotEquals(first, minted);
        assertEquals(32, android.util.Base64.decode(minted, android.util.Base64.NO_WRAP).length);
        assertEquals(minted, VdKeys.INSTANCE.masterKeyBase64(context));
        // A keystore that fails once: the error reaches the caller and the stored master stays.
        int[] failures = {1};
        // Inserted at position 1, this provider is preferred for the AndroidKeyStore type; the
        // counter is post-decremented, so the first lookup sees 1 and throws and later ones see 0.
        Security.insertProviderAt(new Provider("FlakyKeyStore", "1.0", "fails once") {{
            putService(new Service(this, "KeyStore", "AndroidKeyStore", AndroidKeyStoreStandIn.Store.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) throws NoSuchAlgorithmException {
                    if (failures[0]-- > 0) {
                        throw new ProviderException("keystore busy");
                    }
                    return new AndroidKeyStoreStandIn.Store();
                }
            });
        }}, 1);
        try {
            VdKeys.INSTANCE.masterKeyBase64(context);
            fail("a new master was minted");
        } catch (ProviderException expected) {
        } finally {
            // Removed in finally so later lookups and tests get the keystore installed by serverIn
            // again.
            Security.removeProvider("FlakyKeyStore");
        }
        assertEquals(minted, VdKeys.INSTANCE.masterKeyBase64(context));
    }
}
