/*
 * Turns parsed XML elements into state on a WallPaperJSInterface: each image element appends an
 * ImageData to its list, rootURL sets the base for file names, and defaultImageId sets the
 * fallback id. Other element names are ignored.
 */
package com.sollenor.wallpaper;

import com.natsume.lib.xml.XmlParseHandler;

import java.util.TreeMap;

final class WallPaperDataHandler extends XmlParseHandler {
	private WallPaperJSInterface jsInterface;
	
	WallPaperDataHandler(final WallPaperJSInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	@Override
	public final void onElement(String name, TreeMap params) {
		if(name.equals("image")) {
			ImageData imageData = new ImageData(jsInterface);
			// A missing or non-numeric attribute makes parseInt throw NumberFormatException.
			imageData.id = Integer.parseInt((String) params.get("id"));
			imageData.width = Integer.parseInt((String) params.get("width"));
			imageData.height = Integer.parseInt((String) params.get("height"));
			// Float division: width 960 and height 800 give 1.2. A height of 0 gives Infinity or
			// NaN, not an exception.
			imageData.ratio =  (float) imageData.width /  imageData.height;
			imageData.fileName = (String) params.get("filename");
			jsInterface.imageDataList.add(imageData);
		}
		else if(name.equals("rootURL")) {
			jsInterface.rootURL = (String) params.get("url");
		}
		else if(name.equals("defaultImageId")) {
			jsInterface.defaultImageID = Integer.parseInt((String) params.get("id"));
		}
	}

}
