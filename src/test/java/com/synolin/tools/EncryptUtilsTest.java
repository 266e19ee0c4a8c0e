/*
 * Sets EncryptUtils.KEY to the Base64 of sixteen ASCII bytes and encrypts a JSON string. The
 * result is then reversed with plain JCE, using the first eight bytes as the DES key and the last
 * eight as the IV. The test checks the line layout of the output and the digest-then-text layout
 * of the decrypted bytes.
 */
package com.synolin.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** encrypt: MD5 of the text, then the text, DES-CBC encrypted, as Base64 in lines of 76 characters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptUtilsTest {

    @Test
    public void encryptedParamsDecryptToDigestAndText() throws Exception {
        byte[] keyAndIv = "k1k2k3k4i1i2i3i4".getBytes(StandardCharsets.US_ASCII);
        EncryptUtils.KEY = Base64.getEncoder().encodeToString(keyAndIv);
        // The text is long enough that its Base64 form needs more than one 76-character line.
        String params = "{\"method\":\"login\",\"params\":{\"user\":\"alice\",\"remember\":true,\"note\":\"long enough to wrap\"}}";

        String encrypted = EncryptUtils.encrypt(params);

        for (String line : encrypted.split("\n")) {
            // Split on "\n", a line ending in "\r" would show CRLF separators.
            assertTrue(line.length() <= 76 && !line.endsWith("\r"));
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(keyAndIv, 8), "DES"),
                new IvParameterSpec(Arrays.copyOfRange(keyAndIv, 8, 16)));
        // The MIME decoder skips the line breaks, so the wrapped output decodes as one block.
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(encrypted));
        byte[] text = params.getBytes(StandardCharsets.UTF_8);
        // An MD5 digest is 16 bytes, so these bytes are the digest and everything after them is
        // the UTF-8 text.
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(text), Arrays.copyOf(plain, 16));
        assertArrayEquals(text, Arrays.copyOfRange(plain, 16, plain.length));
    }
}
