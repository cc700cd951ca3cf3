package dev.util;

import java.util.ArrayList;
import java.util.List;

public class DelimiterStringTokenizer {
	protected char fDelimiter;
	private static final String sampleInput = "one,\"two, three\",\"say \\\"hi\\\"\",four";

	public DelimiterStringTokenizer(char c) {
		fDelimiter = c;
	}

	public static DelimiterStringTokenizer getCSVInstance() {
		return new DelimiterStringTokenizer(',');
	}

	public static DelimiterStringTokenizer getTabInstance() {
		return new DelimiterStringTokenizer('\t');
	}

	/**
	 * Joins the strings of the list, separated by the delimiter.
	 */
	public String pack(List l) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < l.size(); i++) { 	// for each piece of the String
			String s = (String) l.get(i);   	//	get the string
			b.append("\"");
			b.append(s);						// 	append the string
			b.append("\"");
			if (i < l.size() - 1) {				//	if it's not the last piece, add the delimiter
				b.append(fDelimiter);
			}
		}
		return b.toString();
	}

	/**
	 * @param inputString java.lang.String
	 */
	public List tokenize(String inputString) {
		List l = new ArrayList(0);
		if (inputString == null || inputString.length() <= 0) {
			return l;
		}
		
		// pointer to last non-delimiter sub string start
		int p = 0;
		// pointer to last non-delimiter sub string end
		int q = 0;
		// whether currently inside quotes
		boolean inQuotes = false;
		// characters of the input
		char[] inputStringArray = inputString.toCharArray();
		
		for (int i = 0; i < inputStringArray.length; i++) {
			if (inputStringArray[i] == '"') {
				// opening quote
				if (inQuotes == false) { 
					inQuotes = true;        // started quotes
					if (p == i) { p++; }    // skip the quote that opens the field
				} 
				// already were quoting and not an escaped quote
				else if (i > 0 && inputStringArray[i - 1] != '\\') { 
					inQuotes = false;
					q--;
			    }
			    q++;                        // increment end to keep up with start and i
			} 
			else if (inputStringArray[i] == fDelimiter && inQuotes == false) {
				l.add(inputString.substring(p, q));
				p = i + 1;
				q = p;
			}
			else { 				
				q++;
			}
		}
	
		l.add(inputString.substring(p, q));
		return l;
	}

	/**
	 * @return char
	 */
	public char getDelimiter() {
		return fDelimiter;
	}

	public static void main(String[] args) {
		DelimiterStringTokenizer t = DelimiterStringTokenizer.getCSVInstance();
		List l = t.tokenize(sampleInput);
		for (int j = 0; j < l.size(); j++) {
			String s = (String) l.get(j);
			System.out.println(s);
		}
	}
}
