package com.melvero.mca.gvpclient.parsing;

import com.a.a.a.b.a.a_2;
import com.a.a.a.b.d;
import com.a.a.a.b.e;
import com.a.a.a.b.g;
import com.a.a.a.d.u;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GVPParser {

  private static final String TAG = "GVPParser";

  /**
   * Public and static, so every method in this class shares this one instance.
   */
  public static a_2 sJacksonFactory = new a_2();


  /**
   * Returns null if creation throws IOException; callers must check.
   */
  public static d createJSONGenerator(final Writer writer) {

    d generator = null;
    try {
      generator = sJacksonFactory.a(writer);
    } catch (final IOException ex) {
      // no generator is returned
    }
    return generator;
  }

  /**
   * Methods to extract data from streaming JSON data
   */
  public static e createJSONObjectParser() {
    return sJacksonFactory.a();
  }

  /**
   * Returns null on any failure rather than throwing.
   */
  public static g createJSONParser(final String pInput) {

    g parser;

    try {
      parser = sJacksonFactory.a(pInput);
    } catch (final Exception ex) {
      parser = null;
    }

    return parser;
  }

  /**
   * Returns null when the data cannot be parsed into the class.
   */
  public static <T> T fromString(final String pData, final Class<T> pClass) {

    T result;

    try {
      final g parser = sJacksonFactory.a(pData);
      result = parser.a(pClass);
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

    final u reader = sJacksonFactory.a();
    Object result = null;

    try {
      final Charset charset = com.a.a.a.d.e.a;
      result = reader.a(pStream, pType);
    } catch (final Exception ex) {
      // no result is returned
    }

    return result;
  }

  /**
   * Returns null on any failure, including null input.
   */
  public static Object parseJSON(final String pData, final Type pType) {

    final u reader = sJacksonFactory.a();
    Object result;

    try {
      result = reader.a(new StringReader(pData), pType);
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
      result = sJacksonFactory.a(pData, true);
    } catch (final Exception ex) {
      result = null;
    }

    return result;
  }
  
  /**
   * Removes every '(', ')', '!' and '*' from the output, inside string values too. For example
   * "a(b)!" becomes "ab". Returns null on failure.
   */
  public static String toString(final Object pData) {
	    
	    String result;
	    try {
	      result = sJacksonFactory.a(pData, false).replaceAll("[\\(\\)!\\*]", "");
	    } catch (final Exception ex) {
	      result = null;
	    }

	    return result;
	  }

}
