/*
 * Checks that the delimiter tokenizer splits comma, tab and custom-delimited lines, handles quoted
 * fields and escaped quotes, and returns an empty list for an empty line. Also checks that packing
 * a list and tokenizing the result gives the same list back, and what the sample main method
 * prints.
 */
package dev.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DelimiterStringTokenizerTest {

    @Test
    public void tokenizeReadsQuotedFieldsAndEscapedQuotes() {
        DelimiterStringTokenizer t = DelimiterStringTokenizer.getCSVInstance();
        // The expected last token keeps the backslash and the quote after it. The quote preceded
        // by a backslash does not close the field. The two commas in a row give an empty string
        // token.
        assertEquals(Arrays.asList("a", "b, c", "", "x\\\"y"), t.tokenize("a,\"b, c\",,\"x\\\"y\""));
        assertTrue(t.tokenize("").isEmpty());
        assertEquals(Arrays.asList("1", "2"), DelimiterStringTokenizer.getTabInstance().tokenize("1\t2"));
        assertEquals(Arrays.asList("he said \"hi", "ok"), new DelimiterStringTokenizer('|').tokenize("\"he said \"hi\"\"|\"ok\""));
    }

    @Test
    public void packThenTokenizeGivesTheListBack() {
        DelimiterStringTokenizer t = new DelimiterStringTokenizer(';');
        List l = Arrays.asList("one", "two; three", "");
        // This round trip only holds if pack quotes the element containing ';' and keeps the
        // trailing empty element.
        assertEquals(l, t.tokenize(t.pack(l)));
    }

    @Test
    public void mainPrintsTheSampleTokens() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush sends main's output straight into the buffer. The finally block restores
        // System.out even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            DelimiterStringTokenizer.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        // Splitting on an optional carriage return before each newline accepts both line-ending
        // styles.
        String[] lines = out.toString().split("\\r?\\n");
        assertEquals(4, lines.length);
        assertEquals("two, three", lines[1]);
    }
}
