/*
 * Recomputes an OAuth 1.0 HMAC-SHA1 signature independently and compares it with the one
 * OAuthUtil.createQueryParams appends as the last pair. Every pair before it is sorted
 * case-insensitively by name and percent-encoded in RFC 3986 style, then joined. The result forms
 * the base string "GET&encoded URL&encoded query", which is signed with the consumer secret.
 */
package com.melvero.mca.gvpclient.oauth;

import static org.junit.Assert.assertEquals;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAuthUtilTest {

    @Test
    public void signsEveryParameterWithHmacSha1OfTheConsumerSecret() throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The "*", the space and the "&" in these values exercise the encoding; URLEncoder leaves
        // "*" as it is and turns a space into "+", which is why the values are rewritten to %2A
        // and %20 below.
        params.add(new BasicNameValuePair("token", "tok*en"));
        params.add(new BasicNameValuePair("Title", "a b&c"));
        String url = "http://127.0.0.1:8080/Api.svc/GetTime";

        // The fixed timestamp 1234 makes the signature reproducible; it must come back as the
        // string "1234".
        List<NameValuePair> signed = OAuthUtil.createQueryParams(params, url, "key", "secret", 1234L, "GET");

        NameValuePair last = signed.get(signed.size() - 1);
        assertEquals("oauth_signature", last.getName());
        // Case-insensitive ordering puts "Title" before "token", with every oauth_ name ahead of
        // both.
        TreeMap<String, String> sorted = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (NameValuePair pair : signed.subList(0, signed.size() - 1)) {
            sorted.put(pair.getName(), pair.getValue());
        }
        assertEquals("key", sorted.get("oauth_consumer_key"));
        assertEquals("1234", sorted.get("oauth_timestamp"));
        assertEquals("HMAC-SHA1", sorted.get("oauth_signature_method"));
        StringBuilder query = new StringBuilder();
        for (String name : sorted.keySet()) {
            String value = URLEncoder.encode(sorted.get(name), "UTF-8").replace("+", "%20").replace("*", "%2A");
            query.append(query.length() > 0 ? "&" : "").append(name).append('=').append(value);
        }
        String base = "GET&" + URLEncoder.encode(url, "ASCII") + "&" + URLEncoder.encode(query.toString(), "UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the consumer secret followed by "&" and an empty token secret.
        mac.init(new SecretKeySpec("secret&".getBytes("UTF-8"), "HmacSHA1"));
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes("UTF-8"))), last.getValue());
    }
}
