package ru.pelretor.valodrive;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.collections.ArraysKt;

// Master key kept in shared preferences, wrapped by an AES-GCM key held in the
// Android Keystore.
public final class VdKeys {
    public static final VdKeys INSTANCE = new VdKeys();
    private VdKeys() {}

    private static final String PREFS = "vd_keys";
    private static final String PREF_WRAPPED = "master";
    private static final String ALIAS = "ru.pelretor.valodrive.master";
    private static final int GCM_TAG_BITS = 128;

    /**
     * Synchronized so that concurrent first calls cannot each mint a different master and
     * overwrite each other's stored copy. Returns the raw 32-byte key as Base64.
     */
    public final synchronized String masterKeyBase64(
            Context context
    ) throws IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableKeyException,
            CertificateException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(PREF_WRAPPED, null);
        byte[] raw = null;
        if (stored != null) {
            try {
                // If the stored copy is malformed or the keystore key rejects it, the stored master
                // is replaced below. Keystore errors reach the caller and leave it in place.
                raw = unwrap(Base64.decode(stored, Base64.NO_WRAP));
            } catch (BadPaddingException | InvalidAlgorithmParameterException
                     | IllegalArgumentException | IndexOutOfBoundsException ignored) {
                // Stored key could not be unwrapped; a fresh master is minted below.
            }
        }
        if (raw == null) {
            // 32 random bytes give a 256-bit master. With NO_WRAP Base64 this returns 44
            // characters.
            raw = new byte[32];
            new SecureRandom().nextBytes(raw);
            // apply() writes asynchronously, so the key is returned before the prefs are
            // necessarily on disk.
            prefs.edit().putString(PREF_WRAPPED, Base64.encodeToString(wrap(raw), Base64.NO_WRAP)).apply();
        }
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }

    /**
     * Reuses the keystore entry under ALIAS, or creates a 256-bit AES key for GCM without padding.
     * The key material never leaves the keystore.
     */
    private final SecretKey keystoreKey() throws IOException,
            InvalidAlgorithmParameterException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableKeyException,
            CertificateException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before it can be read. AndroidKeyStore takes no load
        // parameters.
        ks.load(null);
        Key k = ks.getKey(ALIAS, null);
        // An entry under the alias that is not a secret key falls through to generation.
        if (k instanceof SecretKey) {
            return (SecretKey) k;
        }
        KeyGenerator gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        gen.init(new KeyGenParameterSpec.Builder(
                ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
        )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return gen.generateKey();
    }

    private final byte[] wrap(
            byte[] raw
    ) throws IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableKeyException,
            CertificateException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, keystoreKey());
        // The cipher picks the IV on encrypt, so it must be stored with the ciphertext for unwrap.
        byte[] iv = c.getIV();
        byte[] ct = c.doFinal(raw);
        // [iv-len][iv][ciphertext+tag]
        byte[] out = Arrays.copyOf(new byte[]{(byte) iv.length}, 1 + iv.length);
        System.arraycopy(iv, 0, out, 1, iv.length);
        // Example: a 12-byte IV and a 32-byte master give 48 bytes of ciphertext plus tag, so the
        // blob is 1 + 12 + 48 = 61 bytes.
        out = Arrays.copyOf(out, out.length + ct.length);
        System.arraycopy(ct, 0, out, out.length - ct.length, ct.length);
        return out;
    }

    private final byte[] unwrap(
            byte[] blob
    ) throws IOException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            UnrecoverableKeyException,
            CertificateException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        // The first byte holds the IV length written by wrap.
        int ivLen = blob[0];
        // Rejects a blob too short for its declared IV before anything is copied.
        ArraysKt.copyOfRangeToIndexCheck(1 + ivLen, blob.length);
        byte[] iv = Arrays.copyOfRange(blob, 1, 1 + ivLen);
        ArraysKt.copyOfRangeToIndexCheck(blob.length, blob.length);
        byte[] ct = Arrays.copyOfRange(blob, 1 + ivLen, blob.length);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag length has to match the one used by wrap. A failed tag check makes doFinal
        // throw, and masterKeyBase64 treats that as an unreadable key.
        c.init(Cipher.DECRYPT_MODE, keystoreKey(), new GCMParameterSpec(GCM_TAG_BITS, iv));
        return c.doFinal(ct);
    }
}
