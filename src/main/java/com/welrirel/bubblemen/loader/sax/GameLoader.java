/*
 * Parses level XML with a namespace-aware SAX parser and hands every event to a GameHandler, which
 * builds the level into the holder. loadFromAsset opens the named file from the app's assets and
 * delegates to loadLevelFromStream. SAX and parser-configuration errors are only logged, so a
 * broken level returns normally with whatever was built before the error. An IOException from
 * opening or reading propagates to the caller, and the stream is closed whether parsing succeeds
 * or fails.
 */
package com.welrirel.bubblemen.loader.sax;

import com.welrirel.bubblemen.EnvironmentHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GameLoader {
	public void loadFromAsset(final EnvironmentHolder pHolder, final String pAssetPath, File restorePath) throws IOException {
		this.loadLevelFromStream(pHolder, pHolder.getContext().getAssets().open(pAssetPath),restorePath);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void loadLevelFromStream(final EnvironmentHolder pHolder, final InputStream pInputStream, File restorePath) throws IOException {
		try {
			/* Create a new SAXParser. */
			final SAXParserFactory spf = SAXParserFactory.newInstance();
			// GameHandler matches elements by localName, which SAX leaves empty unless the parser
			// is namespace-aware.
			spf.setNamespaceAware(true);
			final SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			final XMLReader xr = sp.getXMLReader();
			/* Create a new ContentHandler and apply it to the XML-Reader */
			final GameHandler gameHandler = new GameHandler(pHolder,restorePath);
			xr.setContentHandler(gameHandler);

			/* Parse the xml-data from the stream. */
				xr.parse(new InputSource(new BufferedInputStream(pInputStream)));
			
			}
		 catch (final SAXException se) {
			Debug.e(se);
		} catch (final ParserConfigurationException pe) {
			Debug.e(pe);
		} finally {
			// Runs on success and on any exception, so the caller never closes the stream.
			StreamUtils.close	(pInputStream);
		}
	}

}
