/*
 * Under Robolectric, checks that the feed request against the test server parses into entries,
 * that the aweme link keeps its stored text when that text cannot be decrypted, and that
 * BlowfishDecryptor reverses a Blowfish/CBC/PKCS5 encryption made with a matching key and IV.
 */
package com.obtedor.videodownloader.treding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.obtedor.videodownloader.BlowfishDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class KmReqTest {

    @Test
    public void runHttpResponseParsesTheFeed() throws Exception {
        KmResponse feed = KmReq.runHttpResponse(URLConst.getFEEDs_LINK());
        // The test server's feed holds ten entries, and the first one is checked down to its first
        // download URL.
        assertEquals(10, feed.aweme_list.size());
        assertEquals("1", feed.aweme_list.get(0).aweme_id);
        assertEquals("mira.dance", feed.aweme_list.get(0).author.nickname);
        assertEquals("http://videos.test/videos/1.mp4", feed.aweme_list.get(0).video.download_addr.url_list.get(0));
    }

    @Test
    public void theAwemeLinkKeepsTheStoredTextWhenDecryptionFails() {
        String link = URLConst.getAweme_LINK("dev", "", "");
        assertTrue(link.endsWith("&device_id=dev"));
        // Not starting with http shows the stored text was used as it stands. The device id is
        // still appended as the last parameter.
        assertFalse(link.startsWith("http"));
    }

    @Test
    public void blowfishDecryptsWhatItsKeyAndIvEncrypted() throws Exception {
        Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_BLOWFISH_KEY".getBytes(), "Blowfish"),
                new IvParameterSpec("abcdefgh".getBytes()));
        // Base64.DEFAULT ends the text with a line break, which decrypt has to accept for the
        // round trip to match.
        String sealed = Base64.encodeToString(cipher.doFinal("https://videos.test/feed".getBytes()), Base64.DEFAULT);
        assertEquals("https://videos.test/feed", BlowfishDecryptor.decrypt(sealed));
    }
}
