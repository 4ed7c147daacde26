package com.allaria;

import java.util.Vector;

/**
 * Word-wraps sMessage into rows and shows one page of rows at a time. iWordWrapIdx holds the start
 * index of each row, then the end marker sMessage.length() + 1, then a sentinel 0.
 */
class Message {

	String sMessage;
	
	int marginLeft = 0, marginRight = 0, marginTop = 0, marginBottom = 0, lineBreaks = 0,
		page = 0;

	Vector<Integer> WordWrapIdx = new Vector<Integer> (1);
	int[] iWordWrapIdx;

	int sites = 0, rows_per_site = 0, iTotalLines = 0, font = 0;

	public Message(String message, int[] margin, int iFont) {
		sMessage = message;
		marginLeft = margin[0];
		marginRight = margin[1];
		marginTop = margin[2];
		marginBottom = margin[3];

		font = iFont;

		// calculate how many rows per site
		rows_per_site = (Global.iGameH - marginTop - marginBottom) /
			(Global.iCharHeight[font] + Global.iLineSpacing);

		InitializeRows();
		// sites is the last zero-based page index. For example, 25 lines at 10 rows per page gives
		// (25 - 1) / 10 = 2, so pages 0 to 2.
		sites = (iTotalLines - 1) / rows_per_site;
	}

	protected void nextPage() {
		page++;
		if (page > sites)
			page = sites;
	}

	protected void previousPage() {
		page--;
		if (page < 0)
			page = 0;
	}
	
	protected void UpdateMessage(String message) {
		sMessage = message;
		InitializeRows();
		sites = (iTotalLines - 1) / rows_per_site;
		page = Math.min(page, sites);
	}

	protected long ShowMessage() {
		// Show only rows for current page
		long dt = System.currentTimeMillis();
		
		for (int i = page * rows_per_site; i < (page + 1) * rows_per_site; i++) {
			int iCurr = iWordWrapIdx[i];
			// Reading i + 1 relies on the trailing end marker and sentinel. The sentinel 0 makes
			// iNext <= iCurr, which stops the loop after the last row.
			int iNext = iWordWrapIdx[i + 1];
			// we have reached last line
			if (iNext <= iCurr)
				break;
			// iNext - 1 drops the character at the wrap point. The end marker is length + 1, so
			// the final row keeps its last character.
			String sTextToShow = sMessage.substring(iCurr, iNext - 1);
			// i % rows_per_site restarts every page at marginTop.
			Lib.DrawString(sTextToShow, marginLeft, marginTop + i % rows_per_site * (Global.iCharHeight[font] + Global.iLineSpacing), font);
		}
		
		return System.currentTimeMillis() - dt;
	}

	private void InitializeRows() {
		int iRowLength = 0, iLastWordIdx = 0, iCharIdx;
		char cTemp;

		// result Vector (released after the previous run)
		if (WordWrapIdx == null)
			WordWrapIdx = new Vector<Integer> (1);
		WordWrapIdx.addElement(new Integer(0));

		// iterate through characters of text
		for (int i = 0; i < sMessage.length(); i++) {
			// read one char from input string
			cTemp = sMessage.charAt(i);
			iCharIdx = Lib.getCharIndex(cTemp, font);

			// check if we have a space or char
			if (iCharIdx == -1)
				iRowLength += Global.iSpaceWidth[font];
			else
				iRowLength += Global.iCharWidth[font][iCharIdx];

			// check if we hit a word
			if (cTemp == ' ')
				iLastWordIdx = i + 1;

			// have we reached end of line?
			if (iRowLength >= Global.iGameW - (marginLeft + marginRight)) {

				// line ends with a space, or a word wider than a row is broken here
				if (cTemp == ' ' || iLastWordIdx <= WordWrapIdx.lastElement()) {
					// add this line to result
					try {
						WordWrapIdx.addElement(new Integer(i + 1));
					} catch (Exception e) {
					}
				} else {
					// wrap back to last word
					WordWrapIdx.addElement(new Integer(iLastWordIdx));

					// The loop's i++ resumes at iLastWordIdx, so the partial word is rescanned on
					// the next row.
					i = iLastWordIdx - 1;
				}
				// reset row width position
				iRowLength = 0;
			} // if (row width >= window width)
		}
		// This counts row starts only, before the end marker and sentinel are added.
		iTotalLines = WordWrapIdx.size();
		// end of last line will always be last character
		WordWrapIdx.addElement(new Integer(sMessage.length() + 1));
		// add sentinel
		WordWrapIdx.addElement(new Integer(0));

		// now convert result to int[]
		iWordWrapIdx = new int[WordWrapIdx.size()];
		for (int i = 0; i < WordWrapIdx.size(); i++)
			iWordWrapIdx[i] = WordWrapIdx.elementAt(i).intValue();

		// free some memory
		WordWrapIdx.clear();
		WordWrapIdx = null;
	}
}
