/*
 * Reads a whole file into memory and feeds it to the apk-parser binary XML parser, which streams
 * its events into a translator that builds the text.
 */
package com.valdaza.file.manager.filetype;

import net.dongliu.apk.parser.parser.BinaryXmlParser;
import net.dongliu.apk.parser.parser.XmlTranslator;
import net.dongliu.apk.parser.struct.resource.ResourceTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Turns a binary AndroidManifest.xml into indented XML text.
 */
public final class ManifestDecoder {

	/**
	 * @throws IOException if the file cannot be read or is not a binary XML file
	 */
	public static String decode(String path) throws IOException {
		File file = new File(path);
		byte[] bytes = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int read = 0;
			// read may return fewer bytes than asked for, so it loops; a stream that ends early
			// leaves the tail of the buffer as zeros.
			while (read < bytes.length) {
				int n = in.read(bytes, read, bytes.length - read);
				if (n < 0)
					break;
				read += n;
			}
		} finally {
			in.close();
		}
		try {
			// An empty ResourceTable gives the parser no app resources to resolve references
			// against.
			BinaryXmlParser parser = new BinaryXmlParser(ByteBuffer.wrap(bytes), new ResourceTable());
			parser.setLocale(Locale.US);
			XmlTranslator translator = new XmlTranslator();
			parser.setXmlStreamer(translator);
			parser.parse();
			return translator.getXml();
		} catch (RuntimeException e) {
			throw new IOException("Not a binary XML file: " + path, e);
		}
	}
}
