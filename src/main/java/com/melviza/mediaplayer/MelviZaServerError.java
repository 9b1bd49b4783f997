/*
 * Parses an XML error reply into a code, message and Guid by walking pull-parser events and
 * recording the text found directly inside ErrorCode, ErrorMsg and ErrorId elements. Fields not
 * present keep their defaults, and toString() is how the parsed values leave the object.
 */
package com.melviza.mediaplayer;

import com.melviza.playready.Guid;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class MelviZaServerError {
	public static MelviZaServerError parse(String text) {
		MelviZaServerError result = null;
		
		try {
			// String.getBytes uses the platform default charset and the null encoding lets the
			// parser detect one; a null text throws NullPointerException, which is not caught
			// here.
			InputStream inputStream = new ByteArrayInputStream(text.getBytes());
			
			result = new MelviZaServerError();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();  
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(inputStream, null);
			int eventType = parser.getEventType();
			String tagNow = "";
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch(eventType){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					tagNow = parser.getName();
					break;
				case XmlPullParser.END_TAG:
					// Clearing the tag on each end tag means text after a closing element, such as
					// whitespace between siblings, is not attributed to it.
					tagNow = null;
					break;
				case XmlPullParser.TEXT:					
					if (tagNow == null){
						// no enclosing tag
					}
					else if (tagNow.equals("ErrorCode")){
						try{
							result.mCode = Integer.parseInt(parser.getText());
						}
						catch(Exception e){
							// keep the default code
						}
					}
					else if (tagNow.equals("ErrorMsg")){
						result.mMessage = parser.getText();
					}
					else if (tagNow.equals("ErrorId")){
						result.mID = new Guid(parser.getText());
					}
					
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		}
		
		return result;
	}
		
	private int    mCode    = -1;
	private String mMessage = "";
	private Guid   mID      = null;
	
	@Override
	public String toString() {
		return "MelviZaServerError: code=" + mCode + ", ID=" + mID + ", ErrorMsg=[" + mMessage + "]";
	}
}
