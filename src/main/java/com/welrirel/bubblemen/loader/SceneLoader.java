/*
 * Parses a scene XML file from an asset or a stream into a DOM document and wraps it in a
 * SceneBuilder. Nothing is built or loaded until the builder's methods are called.
 */
package com.welrirel.bubblemen.loader;

import android.content.Context;

import com.welrirel.bubblemen.EnvironmentHolder;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class SceneLoader {	
	public static SceneBuilder loadFromAsset(Context context, String name, EnvironmentHolder holder) throws ParserConfigurationException, SAXException, IOException
	{
		// The asset stream is closed in finally, even when parsing throws; loadFromStream leaves
		// closing to its caller.
		InputStream is = context.getAssets().open(name);
		try {
			return loadFromStream(context, is, holder);
		} finally {
			is.close();
		}
	}
	
	public static SceneBuilder loadFromStream(Context context, InputStream is, EnvironmentHolder holder) throws ParserConfigurationException, SAXException, IOException
	{		
		DocumentBuilderFactory dbf  = DocumentBuilderFactory.newInstance(); 
		DocumentBuilder db;
	
		db = dbf.newDocumentBuilder();			
		Document dom = db.parse(is);
		
		return new SceneBuilder(context, dom, holder);
	}
	
}
