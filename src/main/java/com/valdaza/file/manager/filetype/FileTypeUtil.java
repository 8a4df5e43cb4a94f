/*
 * Maps a file name to a MIME type string by first asking Android's platform MimeTypeMap and then
 * falling back to a fixed table of extensions written into the code. The only method is static and
 * keeps no state between calls, so it can be called from anywhere without setup. The extension is
 * taken from the name by FileUtils.getExtension, looked up with its letter case unchanged on the
 * platform, and only on a miss lowercased and run through a long else-if chain. A name whose
 * extension neither source knows yields null, so callers must handle a null result.
 */
package com.valdaza.file.manager.filetype;

import android.webkit.MimeTypeMap;

/**
 * FileTypeUtil is used to auto detect mime type of files
 * 
 */
public final class FileTypeUtil {

	/**
	 * Gets the mime type of file based on it's name
	 * 
	 * @param filename
	 *            the name to determine mime type from
	 * @return string MIME-type, possibly {@code null}
	 */
	public static String getMimeType(String filename) {
		// Starting at null is what makes an unmatched extension come back as null: only a matching
		// branch of the chain below ever assigns a value, so if every comparison fails the
		// variable keeps this initial null until the return at the end.
		String mimeType = null;
		// The result is used at once through ext.length(), so this method relies on getExtension
		// handing back a non-null string; what that call does with an unusual name is decided in
		// FileUtils, not here.
		String ext = FileUtils.getExtension(filename);
		// With an empty extension, the platform map is not asked at all.
		if (ext.length() > 0) {
			// The extension comes without its dot, e.g. "jpeg". The original letter case is kept
			// for this lookup.
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
			// The platform's answer wins whenever it has one, so the hard-coded table only ever
			// supplies types the platform map does not know. For example, with "Report.PDF", if
			// the map returns null for "PDF", control falls through, the extension becomes "pdf"
			// and the chain yields "application/pdf"; if the map does know the extension, its
			// value is returned here and the chain is skipped entirely.
			if (mimeType != null) return mimeType;
		}
		// Lowercasing happens only after the platform lookup has missed, and it is needed because
		// every branch below compares with equals, which is case-sensitive and would not match
		// "JPG" against "jpg". An empty extension also reaches this point, since the lookup above
		// was skipped; it stays empty, equals none of the listed extensions, and so leads to a
		// null result.
		ext = ext.toLowerCase();
		// The chain is tested top to bottom and stops at the first branch whose extension matches;
		// several branches group extensions with ||, so for instance "jfif", "jpe", "jpeg" and
		// "jpg" all give "image/jpeg", and "arc" and "arj" both give "application/octet-stream".
		// Because the comparisons are linear, an unknown extension is checked against every branch
		// before falling through. The entry "tar.lzma" matches only when the extracted extension
		// is that whole string, dot included. To add a type, insert a new else-if branch with a
		// lowercase extension, since only lowercase input reaches these comparisons.
		if (ext.equals("3g2"))
			mimeType = "audio/g3p";
		else if (ext.equals("3gp"))
			mimeType = "video/g3p";
		else if (ext.equals("7z"))
			mimeType = "application/x-lzma";
		else if (ext.equals("a"))
			mimeType = "application/octet-stream";
		else if (ext.equals("abc"))
			mimeType = "text/vnd.abc";
		else if (ext.equals("acgi"))
			mimeType = "text/html";
		else if (ext.equals("acv"))
			mimeType = "application/x-acv";
		else if (ext.equals("afl"))
			mimeType = "video/animaflex";
		else if (ext.equals("ai"))
			mimeType = "application/postscript";
		else if (ext.equals("aif"))
			mimeType = "audio/aiff/";
		else if (ext.equals("aifc"))
			mimeType = "audio/aifc";
		else if (ext.equals("aiff"))
			mimeType = "audio/aiff";
		else if (ext.equals("amr"))
			mimeType = "audio/amr";
		else if (ext.equals("apk"))
			mimeType = "application/apk";
		else if (ext.equals("aps"))
			mimeType = "application/mime";
		else if (ext.equals("arc") || ext.equals("arj"))
			mimeType = "application/octet-stream";
		else if (ext.equals("asf"))
			mimeType = "video/x-ms-asf";
		else if (ext.equals("asm"))
			mimeType = "test/x-asm";
		else if (ext.equals("asp"))
			mimeType = "text/asp";
		else if (ext.equals("asx"))
			mimeType = "application/x-mplayer2";
		else if (ext.equals("au"))
			mimeType = "audio/basic";
		else if (ext.equals("avi"))
			mimeType = "video/avi";
		else if (ext.equals("avs"))
			mimeType = "video/avs-video";
		else if (ext.equals("bin"))
			mimeType = "application/octet-stream";
		else if (ext.equals("bm") || ext.equals("bmp"))
			mimeType = "image/bmp";
		else if (ext.equals("boo") || ext.equals("book"))
			mimeType = "application/book";
		else if (ext.equals("boz"))
			mimeType = "application/x-bzip2";
		else if (ext.equals("bsh"))
			mimeType = "application/x-bsh";
		else if (ext.equals("bz"))
			mimeType = "application/x-bzip";
		else if (ext.equals("bz2"))
			mimeType = "application/x-bzip2";
		else if (ext.equals("c") || ext.equals("c++"))
			mimeType = "text/plain";
		else if (ext.equals("cbr"))
			mimeType = "application/x-cbr";
		else if (ext.equals("cbz"))
			mimeType = "application/x-cbz";
		else if (ext.equals("cc"))
			mimeType = "text/plain";
		else if (ext.equals("cdf"))
			mimeType = "application/cdf";
		else if (ext.equals("cer"))
			mimeType = "application/pkix-cert/";
		else if (ext.equals("cha") || ext.equals("chat"))
			mimeType = "application/x-chat";
		else if (ext.equals("class"))
			mimeType = "application/java";
		else if (ext.equals("com"))
			mimeType = "application/octet-stream";
		else if (ext.equals("conf"))
			mimeType = "text/plain";
		else if (ext.equals("cpp"))
			mimeType = "text/x-c";
		else if (ext.equals("crl"))
			mimeType = "application/pkcs-crl";
		else if (ext.equals("crt"))
			mimeType = "application/pkcs-cert";
		else if (ext.equals("csh"))
			mimeType = "application/x-csh";
		else if (ext.equals("css"))
			mimeType = "text/css";
		else if (ext.equals("csv"))
			mimeType = "text/csv";
		else if (ext.equals("cxx") || ext.equals("def"))
			mimeType = "text/plain";
		else if (ext.equals("der"))
			mimeType = "application/x-x509-ca-cert";
		else if (ext.equals("dif"))
			mimeType = "video/x-dv";
		else if (ext.equals("dl"))
			mimeType = "video/dl";
		else if (ext.equals("doc"))
			mimeType = "application/msword";
		else if (ext.equals("docx"))
			mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		else if (ext.equals("dotx"))
			mimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
		else if (ext.equals("dump"))
			mimeType = "application/octet-stream";
		else if (ext.equals("dv"))
			mimeType = "video/x-dv";
		else if (ext.equals("dvi"))
			mimeType = "application/x-dvi";
		else if (ext.equals("el"))
			mimeType = "text/x-script.elisp";
		else if (ext.equals("env"))
			mimeType = "application/x-envoy";
		else if (ext.equals("eps"))
			mimeType = "application/postscript";
		else if (ext.equals("exe"))
			mimeType = "application/octet-stream";
		else if (ext.equals("f"))
			mimeType = "text/plain";
		else if (ext.equals("fif"))
			mimeType = "image/fif";
		else if (ext.equals("fli"))
			mimeType = "video/fli";
		else if (ext.equals("g"))
			mimeType = "text/plain";
		else if (ext.equals("g3"))
			mimeType = "image/g3fax";
		else if (ext.equals("gif"))
			mimeType = "image/gif";
		else if (ext.equals("gl"))
			mimeType = "video/gl";
		else if (ext.equals("gsd") || ext.equals("gsm"))
			mimeType = "audio/x-gsm";
		else if (ext.equals("gtar"))
			mimeType = "application/x-gtar";
		else if (ext.equals("gz") || ext.equals("gzip"))
			mimeType = "application/x-gzip";
		else if (ext.equals("h"))
			mimeType = "text/plain";
		else if (ext.equals("hh"))
			mimeType = "text/plain";
		else if (ext.equals("hlb"))
			mimeType = "text/x-script";
		else if (ext.equals("hlp"))
			mimeType = "application/hlp";
		else if (ext.equals("hqx"))
			mimeType = "application/binhex";
		else if (ext.equals("htm") || ext.equals("html") || ext.equals("htmls"))
			mimeType = "text/html";
		else if (ext.equals("htt"))
			mimeType = "text/webviewhtml";
		else if (ext.equals("htx"))
			mimeType = "text/html";
		else if (ext.equals("ico"))
			mimeType = "image/x-icon";
		else if (ext.equals("idc"))
			mimeType = "text/plain";
		else if (ext.equals("imap"))
			mimeType = "application/x-httpd-imap";
		else if (ext.equals("inf"))
			mimeType = "application/inf";
		else if (ext.equals("isu"))
			mimeType = "video/x-isuvideo";
		else if (ext.equals("it"))
			mimeType = "audio/it";
		else if (ext.equals("jam"))
			mimeType = "audio/x-jam";
		else if (ext.equals("jar"))
			mimeType = "application/x-compressed";
		else if (ext.equals("jav") || ext.equals("java"))
			mimeType = "text/plain";
		else if (ext.equals("jcm"))
			mimeType = "application/x-java-commerce";
		else if (ext.equals("jfif") || ext.equals("jfif-tbnl") || ext.equals("jpe") || ext.equals("jpeg") || ext.equals("jpg"))
			mimeType = "image/jpeg";
		else if (ext.equals("jps"))
			mimeType = "image/x-jps";
		else if (ext.equals("js"))
			mimeType = "application/x-javascript";
		else if (ext.equals("kar"))
			mimeType = "audio/midi";
		else if (ext.equals("kml"))
			mimeType = "application/vnd.google-earth.kml+xml";
		else if (ext.equals("kmz"))
			mimeType = "application/vnd.google-earth.kmz";
		else if (ext.equals("ksh"))
			mimeType = "application/x-ksh";
		else if (ext.equals("la"))
			mimeType = "audio/nspaudio";
		else if (ext.equals("lam"))
			mimeType = "audio/x-liveaudio";
		else if (ext.equals("lha") || ext.equals("lhx"))
			mimeType = "application/octet-stream";
		else if (ext.equals("list") || ext.equals("log"))
			mimeType = "text/plain";
		else if (ext.equals("lsp"))
			mimeType = "application/x-lisp";
		else if (ext.equals("lst"))
			mimeType = "text/plain";
		else if (ext.equals("ltx"))
			mimeType = "application/x-latex";
		else if (ext.equals("lzh"))
			mimeType = "application/octet-stream";
		else if (ext.equals("lzma"))
			mimeType = "application/x-lzma";
		else if (ext.equals("lzx"))
			mimeType = "application/octet-stream";
		else if (ext.equals("m"))
			mimeType = "text/plain";
		else if (ext.equals("m1v"))
			mimeType = "video/mpeg";
		else if (ext.equals("m2a"))
			mimeType = "audio/mpeg";
		else if (ext.equals("m2v"))
			mimeType = "video/mpeg";
		else if (ext.equals("m3u"))
			mimeType = "audio/x-mpegurl";
		else if (ext.equals("m4a"))
			mimeType = "audio/mp4";
		else if (ext.equals("m4v"))
			mimeType = "video/mp4";
		else if (ext.equals("man"))
			mimeType = "application/x-troff-man";
		else if (ext.equals("map"))
			mimeType = "application/x-navimap";
		else if (ext.equals("mar"))
			mimeType = "text/plain";
		else if (ext.equals("mht") || ext.equals("mhtml"))
			mimeType = "message/rfc822";
		else if (ext.equals("mid") || ext.equals("midi"))
			mimeType = "audio/midi";
		else if (ext.equals("mime"))
			mimeType = "message/rfc822";
		else if (ext.equals("mjpg"))
			mimeType = "video/x-motion-jpeg";
		else if (ext.equals("mm"))
			mimeType = "application/base64";
		else if (ext.equals("mod"))
			mimeType = "audio/mod";
		else if (ext.equals("moov") || ext.equals("mov"))
			mimeType = "video/quicktime";
		else if (ext.equals("movie"))
			mimeType = "video/x-sgi-movie";
		else if (ext.equals("mp2"))
			mimeType = "audio/mpeg";
		else if (ext.equals("mp3"))
			mimeType = "audio/mpeg3";
		else if (ext.equals("mp4"))
			mimeType = "video/mp4";
		else if (ext.equals("mpa"))
			mimeType = "audio/mpeg";
		else if (ext.equals("mpe") || ext.equals("mpeg") || ext.equals("mpg"))
			mimeType = "video/mpeg";
		else if (ext.equals("mpga"))
			mimeType = "audio/mpeg";
		else if (ext.equals("mv"))
			mimeType = "video/x-sgi-movie";
		else if (ext.equals("my"))
			mimeType = "audio/make";
		else if (ext.equals("o"))
			mimeType = "application/octet-stream";
		else if (ext.equals("odb"))
			mimeType = "application/vnd.oasis.opendocument.database/";
		else if (ext.equals("odc"))
			mimeType = "application/vnd.oasis.opendocument.chart";
		else if (ext.equals("odf"))
			mimeType = "application/vnd.oasis.opendocument.formula";
		else if (ext.equals("odg"))
			mimeType = "application/vnd.oasis.opendocument.graphics";
		else if (ext.equals("odi"))
			mimeType = "application/vnd.oasis.opendocument.image";
		else if (ext.equals("odm"))
			mimeType = "application/vnd.oasis.opendocument.text-master";
		else if (ext.equals("odp"))
			mimeType = "application/vnd.oasis.opendocument.presentation";
		else if (ext.equals("ods"))
			mimeType = "application/vnd.oasis.opendocument.spreadsheet";
		else if (ext.equals("odt"))
			mimeType = "application/vnd.oasis.opendocument.text";
		else if (ext.equals("ogg"))
			mimeType = "audio/ogg";
		else if (ext.equals("otg"))
			mimeType = "application/vnd.oasis.opendocument.graphics-template";
		else if (ext.equals("oth"))
			mimeType = "application/vnd.oasis.opendocument.text-web";
		else if (ext.equals("otp"))
			mimeType = "application/vnd.oasis.opendocument.presentation-template";
		else if (ext.equals("ots"))
			mimeType = "application/vnd.oasis.opendocument.spreadsheet-template";
		else if (ext.equals("ott"))
			mimeType = "application/vnd.oasis.opendocument.text-template";
		else if (ext.equals("oxt"))
			mimeType = "application/vnd.openofficeorg.extension";
		else if (ext.equals("p"))
			mimeType = "text/x-pascal";
		else if (ext.equals("pas"))
			mimeType = "text/pascal";
		else if (ext.equals("pbm"))
			mimeType = "image/x-portable-bitmap";
		else if (ext.equals("pcl"))
			mimeType = "application/x-pcl";
		else if (ext.equals("pct"))
			mimeType = "image/x-pict";
		else if (ext.equals("pcx"))
			mimeType = "image/x-pcx";
		else if (ext.equals("pdf"))
			mimeType = "application/pdf";
		else if (ext.equals("pfunk"))
			mimeType = "audio/make";
		else if (ext.equals("pgm"))
			mimeType = "image/x-portable-graymap";
		else if (ext.equals("pic") || ext.equals("pict"))
			mimeType = "image/pict";
		else if (ext.equals("pl"))
			mimeType = "text/plain";
		else if (ext.equals("plx"))
			mimeType = "application/x-pixclscript";
		else if (ext.equals("pm"))
			mimeType = "image/x-pixmap";
		else if (ext.equals("png"))
			mimeType = "image/png";
		else if (ext.equals("pnm"))
			mimeType = "image/x-portable-anymap";
		else if (ext.equals("pov"))
			mimeType = "model/x-pov";
		else if (ext.equals("ppm"))
			mimeType = "image/x-portable-pixmap";
		else if (ext.equals("pps") || ext.equals("ppt"))
			mimeType = "application/vnd.ms-powerpoint";
		else if (ext.equals("ppsx"))
			mimeType = "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
		else if (ext.equals("pptx"))
			mimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
		else if (ext.equals("ps"))
			mimeType = "application/postscript";
		else if (ext.equals("psd"))
			mimeType = "application/octet-stream";
		else if (ext.equals("pwz"))
			mimeType = "application/vnd.ms-powerpoint";
		else if (ext.equals("py"))
			mimeType = "text/x-script.python";
		else if (ext.equals("pyc"))
			mimeType = "application/x-bytecode.python";
		else if (ext.equals("qif"))
			mimeType = "image/x-quicktime";
		else if (ext.equals("qt"))
			mimeType = "video/quicktime";
		else if (ext.equals("qtc"))
			mimeType = "video/x-qtc";
		else if (ext.equals("qti") || ext.equals("qtif"))
			mimeType = "image/x-quicktime";
		else if (ext.equals("ra"))
			mimeType = "audio/x-realaudio";
		else if (ext.equals("ram"))
			mimeType = "audio/x-pn-realqudio";
		else if (ext.equals("rar"))
			mimeType = "application/x-rar-compressed";
		else if (ext.equals("ras") || ext.equals("rast"))
			mimeType = "image/cmu-raster";
		else if (ext.equals("rexx"))
			mimeType = "text/x-script.rexx";
		else if (ext.equals("rf"))
			mimeType = "image/vnd.rn-realflash";
		else if (ext.equals("rgb"))
			mimeType = "image/x-rgb";
		else if (ext.equals("rm"))
			mimeType = "application/vnd.rn-realmedia";
		else if (ext.equals("rmi"))
			mimeType = "audio/midi";
		else if (ext.equals("rmm") || ext.equals("rmp"))
			mimeType = "audio/x-pn-realaudio";
		else if (ext.equals("rng"))
			mimeType = "application/ringing-tones";
		else if (ext.equals("roff"))
			mimeType = "application/x-troff";
		else if (ext.equals("rt") || ext.equals("rtf") || ext.equals("rtx"))
			mimeType = "text/richtext";
		else if (ext.equals("rv"))
			mimeType = "video/vnd.rn-realvideo";
		else if (ext.equals("s"))
			mimeType = "text/x-asm";
		else if (ext.equals("s3m"))
			mimeType = "audio/s3m";
		else if (ext.equals("saveme"))
			mimeType = "application/octet-stream";
		else if (ext.equals("sbk"))
			mimeType = "application/x-tbook";
		else if (ext.equals("scm"))
			mimeType = "video/x-scm";
		else if (ext.equals("sdml"))
			mimeType = "text/plain";
		else if (ext.equals("sdp"))
			mimeType = "application/sdp";
		else if (ext.equals("sdr"))
			mimeType = "application/sounder";
		else if (ext.equals("sea"))
			mimeType = "application/sea";
		else if (ext.equals("set"))
			mimeType = "application/set";
		else if (ext.equals("sgm") || ext.equals("sgml"))
			mimeType = "text/sgml";
		else if (ext.equals("sh"))
			mimeType = "application/x-sh";
		else if (ext.equals("shar"))
			mimeType = "application/x-shar";
		else if (ext.equals("shtml"))
			mimeType = "text/html";
		else if (ext.equals("sid"))
			mimeType = "audio/x-psid";
		else if (ext.equals("sit"))
			mimeType = "application/x-sit";
		else if (ext.equals("smi") || ext.equals("smil"))
			mimeType = "application/smil";
		else if (ext.equals("snd"))
			mimeType = "audio/basic";
		else if (ext.equals("sol"))
			mimeType = "application/solids";
		else if (ext.equals("spc"))
			mimeType = "text/x-speech";
		else if (ext.equals("spr") || ext.equals("sprite"))
			mimeType = "application/x-sprite";
		else if (ext.equals("src"))
			mimeType = "application/x-wais-source";
		else if (ext.equals("ssm"))
			mimeType = "application/streamingmedia";
		else if (ext.equals("svf"))
			mimeType = "image/x-dwg";
		else if (ext.equals("svg"))
			mimeType = "image/svg+xml";
		else if (ext.equals("svr"))
			mimeType = "application/x-world";
		else if (ext.equals("swf"))
			mimeType = "application/x-shockwave-flash";
		else if (ext.equals("t"))
			mimeType = "application/x-troff";
		else if (ext.equals("talk"))
			mimeType = "text/x-speech";
		else if (ext.equals("tar"))
			mimeType = "application/x-tar";
		else if (ext.equals("tar.lzma"))
			mimeType = "application/x-tar-lzma";
		else if (ext.equals("tbk"))
			mimeType = "application/toolbook";
		else if (ext.equals("tcl"))
			mimeType = "text/x-script.tcl";
		else if (ext.equals("tcsh"))
			mimeType = "text/x-script.tcsh";
		else if (ext.equals("tex"))
			mimeType = "application/x-tex";
		else if (ext.equals("texi") || ext.equals("texinfo"))
			mimeType = "application/x-texinfo";
		else if (ext.equals("text"))
			mimeType = "text/plain";
		else if (ext.equals("tgz"))
			mimeType = "application/x-tar-gz";
		else if (ext.equals("tif") || ext.equals("tiff"))
			mimeType = "image/tiff";
		else if (ext.equals("tr"))
			mimeType = "application/x-troff";
		else if (ext.equals("tsi"))
			mimeType = "audio/tsp-audio";
		else if (ext.equals("tsp"))
			mimeType = "audio/tsplayer";
		else if (ext.equals("tsv"))
			mimeType = "text/tab-separated-values";
		else if (ext.equals("txt"))
			mimeType = "text/plain";
		else if (ext.equals("prop"))
			mimeType = "text/plain";
		else if (ext.equals("tzp"))
			mimeType = "application/x-encrypted";
		else if (ext.equals("uri"))
			mimeType = "text/uri-list";
		else if (ext.equals("uu"))
			mimeType = "text/x-uuencode";
		else if (ext.equals("vcd"))
			mimeType = "application/x-cdlink";
		else if (ext.equals("vcs"))
			mimeType = "text/x-vcalendar";
		else if (ext.equals("vdo"))
			mimeType = "video/vdo";
		else if (ext.equals("voc"))
			mimeType = "audio/voc";
		else if (ext.equals("vox"))
			mimeType = "audio/voxware";
		else if (ext.equals("vrml"))
			mimeType = "application/x-vrml";
		else if (ext.equals("vsd") || ext.equals("vst"))
			mimeType = "application/x-visio";
		else if (ext.equals("war"))
			mimeType = "application/x-compressed";
		else if (ext.equals("wav"))
			mimeType = "audio/wav";
		else if (ext.equals("wma"))
			mimeType = "audio/x-ms-wma";
		else if (ext.equals("wmf"))
			mimeType = "windows/metafile";
		else if (ext.equals("wml"))
			mimeType = "text/vnd.wap.wml";
		else if (ext.equals("wmv"))
			mimeType = "video/wmv";
		else if (ext.equals("wri"))
			mimeType = "application/mswrite";
		else if (ext.equals("x-png"))
			mimeType = "image/png";
		else if (ext.equals("xbm"))
			mimeType = "image/xbm";
		else if (ext.equals("xif"))
			mimeType = "image/vnd.xiff";
		else if (ext.equals("xl"))
			mimeType = "application/excel";
		else if (ext.equals("xls"))
			mimeType = "application/vnd.ms-excel";
		else if (ext.equals("xlsx"))
			mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		else if (ext.equals("xlt"))
			mimeType = "application/vnd.ms-excel";
		else if (ext.equals("xltx"))
			mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.template";
		else if (ext.equals("xm"))
			mimeType = "audio/xm";
		else if (ext.equals("xml"))
			mimeType = "text/xml";
		else if (ext.equals("xpix"))
			mimeType = "application/x-vnd.ls-xpix";
		else if (ext.equals("xpm"))
			mimeType = "image/xpm";
		else if (ext.equals("z") || ext.equals("zip"))
			mimeType = "application/x-compressed";
		else if (ext.equals("zoo"))
			mimeType = "application/octet-stream";
		else if (ext.equals("zsh"))
			mimeType = "text/x-script.zsh";
		// At this point the value is either a string chosen by the table or still null; a non-null
		// result from the platform map has already been returned earlier and never reaches this
		// line.
		return mimeType;
	}
}
