/*
 * Wraps a single shared Jackson-backed JsonFactory from the Google HTTP client library. It creates
 * JSON parsers, generators and object parsers, reads JSON text or UTF-8 streams into typed
 * objects, and writes objects back to JSON strings. Every method except createJSONObjectParser
 * catches failures and returns null instead of throwing, so callers must check results for null.
 */
package com.melvero.mca.gvpclient.parsing;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.JsonParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.Charsets;
import com.google.api.client.util.ObjectParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GVPParser {

  private static final String TAG = "GVPParser";

  /**
   * Public, mutable and static, so every method and any outside caller share this one factory;
   * replacing it changes the behaviour of all of them.
   */
  public static JacksonFactory sJacksonFactory = new JacksonFactory();


  public static JsonGenerator createJSONGenerator(final Writer writer) {

    JsonGenerator generator = null;
    try {
      generator = sJacksonFactory.createJsonGenerator(writer);
    } catch (final IOException ex) {
      // no generator is returned
    }
    return generator;
  }

  /**
   * Methods to extract data from streaming JSON data
   */
  public static JsonObjectParser createJSONObjectParser() {
    return sJacksonFactory.createJsonObjectParser();
  }

  public static JsonParser createJSONParser(final String pInput) {

    JsonParser parser;

    try {
      // Any exception from creating the parser, not only IOException, results in null.
      parser = sJacksonFactory.createJsonParser(pInput);
    } catch (final Exception ex) {
      parser = null;
    }

    return parser;
  }

  public static <T> T fromString(final String pData, final Class<T> pClass) {

    T result;

    try {
      final JsonParser parser = sJacksonFactory.createJsonParser(pData);
      // parseAndClose reads the whole input into an instance of pClass and releases the parser.
      // Malformed JSON or a type mismatch gives null rather than an exception.
      result = parser.parseAndClose(pClass);
    } catch (final Exception ex) {
      result = null;
    }

    return result;
  }

  /**
   * Methods to parse data from streams
   * 
   */
  public static Object parseJSON(final InputStream pStream, final Type pType) {

    final ObjectParser reader = sJacksonFactory.createJsonObjectParser();
    Object result = null;

    try {
      // The stream is always decoded as UTF-8, whatever charset the sender declared.
      final Charset charset = Charsets.UTF_8;
      result = reader.parseAndClose(pStream, charset, pType);
    } catch (final Exception ex) {
      // no result is returned
    }

    return result;
  }

  public static Object parseJSON(final String pData, final Type pType) {

    final ObjectParser reader = sJacksonFactory.createJsonObjectParser();
    Object result;

    try {
      // A StringReader is used because this overload takes text rather than bytes, so no charset
      // choice is needed.
      result = reader.parseAndClose(new StringReader(pData), pType);
    } catch (final Exception ex) {
      result = null;
    }

    return result;
  }

  /**
   * UTILITY METHODS
   */
  public static String toPrettyString(final Object pData) {

    String result;
    try {
      result = sJacksonFactory.toPrettyString(pData);
    } catch (final Exception ex) {
      result = null;
    }

    return result;
  }
  
  public static String toString(final Object pData) {
	    
	    String result;
	    try {
	      // The regex removes every '(', ')', '!' and '*' anywhere in the serialized JSON,
	      // including inside string values. For example, {"a":"x(1)!"} becomes {"a":"x1"}.
	      result = sJacksonFactory.toString(pData).replaceAll("[\\(\\)!\\*]", "");
	    } catch (final Exception ex) {
	      result = null;
	    }

	    return result;
	  }

}
