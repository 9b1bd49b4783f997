/*
 * Wraps another GVPRequest and fetches only the Count figure from its paginated response. The
 * constructor replaces the wrapped request's offset parameter with Integer.MAX_VALUE, raises
 * priority and copies the wrapped request's retry policy. loadDataFromNetwork lends this request's
 * OkHttp client to the wrapped request, runs it, and parses the body into a GVPResponse<Integer>.
 * The cache key is taken from the wrapped request. Parsing reads StatusCode and the first Count
 * found directly inside Content.
 */
package com.melvero.mca.gvpclient.request;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.request.epg.EPGRequest;
import com.melvero.mca.gvpclient.util.Log;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.google.gson.reflect.TypeToken;

public class GVPPaginatedListCountRequest<T> extends GVPRequest<Integer> {

  private static final String TAG = GVPPaginatedListCountRequest.class.getSimpleName();
  private static final String KEY_SUFFIX = "PAGINATED";

  /**
   * The request whose URL, parameters, cache key and retry policy are reused. The no-argument
   * constructor leaves it null, so the other methods need the two-argument constructor.
   */
  private GVPRequest mRequest;

  public GVPPaginatedListCountRequest() {
    super();
  }

  public GVPPaginatedListCountRequest(GVPSession session, GVPRequest request) {

    super(session);

    mRequest = request;
    // This must run before the retry policy is copied because it needs mRequest set. It changes
    // the wrapped request's own parameter list, so that request is altered for any other user too.
    setOffsetAsMaxIntegerValue();
    setPriority(PRIORITY_HIGH);
    setRetryPolicy(mRequest.getRetryPolicy());
  }

  private int parseContent(JsonParser jp) throws IOException {

    // -1 is returned whenever no readable Count is found.
    int count = -1;
    JsonToken token;

    // Content's own opening; a value that is no object is skipped whole.
    if (jp.nextToken() != JsonToken.START_OBJECT) {
      // For an array or object this skips to its closing token. A scalar value is a single token,
      // so nothing more is consumed.
      jp.skipChildren();
      return count;
    }
    while ((token = jp.nextToken()) != JsonToken.END_OBJECT && token != null) {
      // A list or object before "Count" is read through, so its own end does not stop the scan.
      if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
        jp.skipChildren();
        continue;
      }
      String fieldname = jp.getCurrentName();

      // String.valueOf turns a null name into the text "null", so the equals check never throws.
      if (String.valueOf(fieldname).equals("Count")) {
        // Advances from the field-name token to its value token.
        jp.nextToken();
        try {
          // Example: for Content {"Items":[...],"Count":42}, the array is skipped and 42 is
          // returned. On a NumberFormatException the warning is logged and count stays -1.
          count = jp.getIntValue();
        } catch (final NumberFormatException e) {

          Log.w(TAG, "Error parsing count " + e.getMessage());
        }
        break;
      }
    }

    return count;
  }

  @Override
  public String getCacheKey() {

    // The wrapped request's stored key is used when present. Otherwise a key is built from its
    // parameters, with the EPG version added for EPGRequest instances.
    String mCacheKey = mRequest.getCacheKey();
    if (mCacheKey == null) {
      String epgVersion = mRequest instanceof EPGRequest ? String.valueOf(((EPGRequest) mRequest).getEPGVersion()) : null;
      mCacheKey = mRequest.createCacheKeyFromRequestParameters(epgVersion);
    }
    return mCacheKey;
  }

  public GVPRequest getGVPRequest() {
    return mRequest;
  }

  @Override
  public Type getType() {
    // The anonymous TypeToken subclass keeps the generic argument Integer, which a plain class
    // literal would lose.
    return new TypeToken<GVPResponse<Integer>>() {
    }.getType();
  }

  @Override
  public GVPResponse<Integer> loadDataFromNetwork() throws IOException {

    GVPResponse<Integer> response = null;

    try {
      // prepare GET data/url
      mRequest.setOkHttpClient(getOkHttpClient());
      // The wrapped request builds the HTTP request, so its parameters, including the rewritten
      // offset, decide the URL.
      final Request okRequest = mRequest.prepareRequest();

      // perform request
      final Response okResponse = mRequest.performRequest(okRequest);
      // body().string() reads the entire body into memory.
      final String responseString = okResponse.body().string();

      // parse response
      response = parseStringResponse(responseString);

    } catch (IOException ex) {
      // request failed: rethrown so RoboSpice sees the failure and applies the retry policy
      Log.e(TAG, "[loadDataFromNetwork.IOException]: " + this, ex);
      throw ex;
    }

    return response;
  }

  protected GVPResponse<Integer> parseStringResponse(final String pData) throws IOException {

    GVPResponse<Integer> response = new GVPResponse<Integer>();
    JsonParser jp = GVPParser.createJSONParser(pData);

    // A response that does not start with an object is marked -1 and not parsed further.
    if (jp.nextToken() != JsonToken.START_OBJECT) {
      response.statusCode = -1;
      jp.close();
      return response;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldname = String.valueOf(jp.getCurrentName());

      if (fieldname.equals("StatusCode")) {
        jp.nextToken();
        // Any status other than 0 stops the scan, so Content is not read and the content stays
        // unset.
        response.statusCode = jp.getIntValue();

        // if status code != 0, there's no content.
        if (response.statusCode != 0) {
          break;
        }
      } else if (fieldname.equals("Content")) {
        // parseContent consumes the Content value, leaving the parser positioned for the next
        // top-level field.
        response.setContent(parseContent(jp));
      }
    }

    jp.close();

    return response;
  }

  protected void setOffsetAsMaxIntegerValue() {

    // Only the first "offset" entry is removed. The loop breaks right after list.remove, so the
    // iterator is never advanced again after the list changes.
    for (Iterator iterator = mRequest.mQueryStringParams.iterator(); iterator.hasNext();) {
      NameValuePair param = (NameValuePair) iterator.next();
      if (param.getName().equals("offset")) {
        mRequest.mQueryStringParams.remove(param);
        break;
      }
    }

    // Integer.MAX_VALUE is 2147483647 in decimal.
    mRequest.mQueryStringParams.add(new BasicNameValuePair("offset", String.valueOf(Integer.MAX_VALUE)));
    // The key is rebuilt only when the wrapped request already had one, so the stored key reflects
    // the new offset. A null key is left for getCacheKey to derive when needed.
    if (mRequest.getCacheKey() != null) {
      mRequest.mCacheKey = mRequest.createCacheKeyFromRequestParameters();
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "-" + mRequest;
  }

}
