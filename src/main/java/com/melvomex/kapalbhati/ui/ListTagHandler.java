package com.melvomex.kapalbhati.ui;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Renders the ul, ol and li tags that Html.fromHtml passes on as list lines: a bullet for each
 * item of a ul, a number for each item of an ol.
 */
public class ListTagHandler implements Html.TagHandler {
	private boolean ordered = false;
	private int itemNumber = 0;

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.equals("ul") || tag.equals("ol")) {
			ordered = tag.equals("ol");
			itemNumber = 0;
		} else if (tag.equals("li") && opening) {
			itemNumber++;
			output.append(ordered ? "\n" + itemNumber + ". " : "\n\u2022 ");
		}
	}
}
