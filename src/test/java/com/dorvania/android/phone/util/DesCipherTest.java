/*
 * Checks DesCipher's round trip: a value encrypted under one key string decrypts back to itself,
 * including text that mixes Chinese and ASCII characters, and the stored form differs from the
 * plain text. It also requires that encrypting the same input under the same key twice gives the
 * same result, and that another key gives another result.
 */
package com.dorvania.android.phone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * UserSession keeps the password and the WeChat order encrypted, and finds its login checksum
 * under an encrypted preference key.
 */
@RunWith(RobolectricTestRunner.class)
public class DesCipherTest {

    @Test
    public void savedValuesComeBackAndKeysStayStable() {
        String stored = DesCipher.encrypt("MESSAGE_CIPHER_KEY", "2016051012345");
        assertNotEquals("2016051012345", stored);
        assertEquals("2016051012345", DesCipher.decrypt("MESSAGE_CIPHER_KEY", stored));
        assertEquals("密码 pass", DesCipher.decrypt("PASSWORD_CIPHER_KEY",
                DesCipher.encrypt("PASSWORD_CIPHER_KEY", "密码 pass")));

        // The checksum is saved and looked up under this encrypted name, so it must not vary.
        assertEquals(DesCipher.encrypt("MESSAGE_CIPHER_KEY", "dorvania_md5"),
                DesCipher.encrypt("MESSAGE_CIPHER_KEY", "dorvania_md5"));
        // Same plain text with a different key string: the output must change, which shows the
        // first argument really takes part in the encryption.
        assertNotEquals(stored, DesCipher.encrypt("CHECKSUM_CIPHER_KEY", "2016051012345"));
    }
}
