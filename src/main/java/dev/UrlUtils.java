/*
 * Provides static helpers that check whether a link is reachable as a URL or exists as a local
 * file, split URL paths, parse and decode query strings, and validate entries against fixed rules
 * and a reserved-word set. Every string constant, the reserved-word list and the message table are
 * built at class load by passing a literal through xorCharsInPlace and then decodeString. Static
 * initializers run in textual order, so the static block fills RESERVED_WORD_SET only after the
 * list above it is built. validateEntry, hasReservedName and fail share the messages table by
 * index, and checkUrl relies on isUrl to choose between a network check and a file check.
 */
package dev;

import dev.util.DelimiterStringTokenizer;
import dev.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class UrlUtils {
    /**
     * Built at class load by masking the literal with xorCharsInPlace and then XOR-ing it with
     * decodeString.
     */
    public static final String
        SEPARATOR = decodeString(
        xorCharsInPlace(""));
    public static final String
        QUERY_PAIR_SEPARATOR = "&",
        QUERY_KEY_VALUE_SEPARATOR = "=",
        PATH_SEPARATOR = "/",
        SCHEME_SEPARATOR = "://";

    /**
     * Zero means success and each failure has its own negative code, so callers can test status <
     * 0 for any failure; checkUrl returns exactly one of these.
     */
    public static final int
        STATUS_OK = 0,
        STATUS_UNKNOWN_HOST = -1, // UnknownHostException caught
        STATUS_NOT_FOUND = -2, // FileNotFoundException caught
        STATUS_MALFORMED_URL = -3,
        STATUS_IO_ERROR = -4,
        STATUS_ERROR = -5; // generic error

    /**
     * Used as a regular expression by validateEntry through String.matches, so the whole entry
     * must match it, not just a part of it.
     */
    public static final String
        VALID_ENTRY_PATTERN = decodeString(
        xorCharsInPlace(""));

    /**
     * Each element is decoded at class load and copied into RESERVED_WORD_SET; hasReservedName
     * looks up lower-cased text only, so an element can match only if its decoded form has no
     * upper-case letters.
     */
    public static final String[]
        RESERVED_WORD_LIST = {
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
            decodeString(xorCharsInPlace("")),
        };

    /**
     * Raw hash set that gives hasReservedName constant-time lookups; duplicates in the list
     * collapse into one member.
     */
    protected static Set RESERVED_WORD_SET;

    /**
     * Indexed by position: 0 pattern mismatch, 1 regex that splits the id list, 2 empty first
     * part, 3 fewer than two ids, 4 wrong part count, 5 empty second part, 6 prefix of the fail
     * exception, 7 sample entry for printSampleValidation.
     */
    private static final String[]
        messages = {decodeString(
            xorCharsInPlace("")),
            decodeString(
            xorCharsInPlace("")),
            decodeString(
            xorCharsInPlace("")),
            decodeString(
            xorCharsInPlace("")),
            decodeString(
            xorCharsInPlace("")),
            decodeString(
            xorCharsInPlace("")),
            decodeString(
            xorCharsInPlace("")),
            decodeString(
            xorCharsInPlace(""))};

    static {
        RESERVED_WORD_SET = new HashSet();

        for (int i = 0; i < RESERVED_WORD_LIST.length; i++)
            RESERVED_WORD_SET.add(RESERVED_WORD_LIST[i]);
    }

    // Checks status of url by opening connection, or checks that a
    // non-url link exists as a file
    //
    // STATUS_OK = 0 if all is OK
    // STATUS_UNKNOWN_HOST = -1 if UnknownHostException was caught
    // STATUS_NOT_FOUND = -2 if FileNotFoundException was caught, the content
    //  type does not match the expected mime type, or the file does not exist
    // STATUS_MALFORMED_URL = -3 if MalformedURLException was caught
    // STATUS_IO_ERROR = -4 if IOException was caught
    // STATUS_ERROR = -5 if any other exception was caught
    public static int checkUrl(String link) {
        // Starts as success and changes only when a failure is detected.
        int status = STATUS_OK;

        if (isUrl(link)) {
            InputStream inputStream = null;

            try {
                URL url = new URL(link);
                // Creating the URL and connection does not contact the host; the getInputStream
                // call below does, so the network errors caught later come from that call.
                URLConnection urlConnection = url.openConnection();

                inputStream = urlConnection.getInputStream();

                // A null expected type means no content-type comparison is made for this URL.
                MimeType expectedType = MimeType.forUrl(url);
                String urlMimeType = urlConnection.getContentType();

                // A header such as "text/html; charset=UTF-8" is cut to the first token split on
                // ';', leaving "text/html" to compare.
                if (urlMimeType != null) {
                    List<String> tokens = new DelimiterStringTokenizer(';').tokenize(urlMimeType);

                    if (tokens.size() > 0)
                        urlMimeType = tokens.get(0);
                }

                // The comparison is an exact, case-sensitive equals, and a mismatch is reported as
                // STATUS_NOT_FOUND even though the connection worked.
                if ((expectedType != null) && (urlMimeType != null) && !expectedType.getName().equals(urlMimeType))
                    status = STATUS_NOT_FOUND;
            }
            catch (UnknownHostException uhe) {
                // These three exceptions are subclasses of IOException, so their catch blocks must
                // come before the IOException block or they could never be reached.
                status = STATUS_UNKNOWN_HOST;
            }
            catch (FileNotFoundException fnfe) {
                status = STATUS_NOT_FOUND;
            }
            catch (MalformedURLException mue) {
                status = STATUS_MALFORMED_URL;
            }
            catch (IOException ioe) {
                status = STATUS_IO_ERROR;
            }
            catch (Exception e) {
                // Catches unchecked exceptions as well, so checkUrl returns a code instead of
                // throwing for any problem inside the try.
                status = STATUS_ERROR; // generic error
            }
            finally {
                // The stream is closed in every case; a failure while closing is printed and does
                // not change the returned status.
                try {
                    if (inputStream != null)
                        inputStream.close();
                }
                catch (Exception e) {
                    // something went wrong closing input stream
                    System.out.println(e);
                }
            }

            return status;
        }

        // A link that is not a URL is treated as a file path, resolved against the working
        // directory; link must not be null, because new File(null) throws NullPointerException.
        if (!new File(link).exists())
            status = STATUS_NOT_FOUND;

        return status;
    }

    // Returns true if the parameter appears to be representative of a URL.
    //
    // parameter link String
    public static boolean isUrl(String link) {
        boolean linkIsUrl = false;

        // Null or blank input returns false without attempting to parse it.
        if ((link != null) && (link.trim().length() > 0)) {
            try {
                // The URL constructor throws for text without a known protocol, so
                // "docs/readme.txt" gives false while "file:/tmp/x" gives true; no network access
                // happens here.
                URL url = new URL(link);
                linkIsUrl = (url.getProtocol() != null);
            }
            catch (Exception e) {
                // not a URL
            }
        }

        return linkIsUrl;
    }

    // Splits the path component of a URL into individual path components
    // and returns the result as an array of String.
    //
    // parameter url URL to split
    // returns array of String or zero length array if none
    public static String[] splitPath(URL url) {
        // getPath excludes the query string and the fragment.
        String file = url.getPath();
        // StringTokenizer skips empty tokens, so repeated slashes such as "/a//b/" produce no
        // empty components.
        StringTokenizer st = new StringTokenizer(file, PATH_SEPARATOR);

        List<String> tokens = new ArrayList<String>();

        while (st.hasMoreTokens()) {
            String token = st.nextToken();

            // The last segment is treated as a file name and dropped unless the path ends with a
            // slash: "/a/b/c.html" gives [a, b] because c.html is last and the path ends in 'l',
            // while "/a/b/" gives [a, b] because b is kept; "" and "/" give an empty array.
            if (st.hasMoreTokens() || file.endsWith(PATH_SEPARATOR))
                tokens.add(token);
        }

        return tokens.toArray(new String[tokens.size()]);
    }

    // Parses the query string of a URL and returns each key/value pair in a
    // HashMap object.
    //
    // parameter url URL with query to parse
    // returns HashMap of key/value pairs, HashMap cannot be null but can be empty
    public static HashMap parseQuery(URL url) {
        HashMap map = new HashMap();

        // getQuery returns the raw, still-encoded text, or null when the URL has no query.
        String query = url.getQuery();

        if (query != null) {
            // Empty pairs such as the gap in "a=1&&b=2" are skipped by the tokenizer, and a
            // repeated key keeps the value of its last occurrence.
            StringTokenizer st = new StringTokenizer(query, QUERY_PAIR_SEPARATOR);

            while (st.hasMoreTokens()) {
                String token = st.nextToken();

                // A key without '=' maps to an empty string, so "flag" gives flag -> "".
                if (token.indexOf(QUERY_KEY_VALUE_SEPARATOR) < 0)
                    map.put(urlDecode(token), "");
                else {
                    // The split happens at the first '=' only, so "x=a=b" gives key "x" and value
                    // "a=b".
                    String tk = token.substring(0, (token.indexOf(QUERY_KEY_VALUE_SEPARATOR)));
                    String tv = token.substring(token.indexOf(QUERY_KEY_VALUE_SEPARATOR) + 1);

                    map.put(urlDecode(tk), urlDecode(tv));
                }
            }
        }

        return map;
    }

    /**
     * Turns '+' into a space and each %XX escape into the single char with that hex code, copying
     * every other char unchanged; encoded must not be null. Each escape yields one char, so a
     * multi-byte UTF-8 sequence such as "%C3%A9" becomes two chars rather than one.
     */
    public static String urlDecode(String encoded) {
        StringBuffer decoded = new StringBuffer();

        for (int i = 0; i < encoded.length(); i++) {
            switch (encoded.charAt(i)) {
                case '+': {
                        decoded.append(' ');
                        break;
                    }

                // When the two hex digits are missing there is no break, so control falls through
                // into default and appends the '%' itself.
                case '%': {
                        char[] chars = new char[2];

                        // the two hex digits following '%'; a '%' without them is kept as it is
                        if (i + 2 < encoded.length() && Character.digit(encoded.charAt(i + 1), 16) >= 0 && Character.digit(encoded.charAt(i + 2), 16) >= 0) {
                            // The first ++i makes the start index i+1 and the second makes the end
                            // i+3, so two digits are copied and i ends on the second digit; with
                            // "%41" at i=0 it copies "41", leaves i at 2 and appends 'A'.
                            encoded.getChars(++i, ++i + 1, chars, 0);

                            decoded.append((char) Integer.parseInt(new String(chars), 16));
                            break;
                        }
                    }

                default: {
                        decoded.append(encoded.charAt(i));
                        break;
                    }
            }
        }

        return decoded.toString();
    }

    // Prints the validation result of the sample entry.
    public static void printSampleValidation(String[] args) {
        // The args parameter is ignored; a valid sample prints "null", because validateEntry
        // returns null on success.
        System.out.println(validateEntry(messages[7]));
    }

    // Returns an error message for an invalid entry, or null if it is valid.
    public static String validateEntry(String entry) {
        // The checks run in a fixed order and the first failure decides the message, so later
        // checks are skipped; entry must not be null.
        String errormsg = null;
        String[] tokens = entry.split("");

        if (tokens.length != 2)
            errormsg = messages[4];
        else {
            // Emptiness is judged by StringUtils.noValue, for the first part and then for the
            // second.
            if (StringUtils.noValue(tokens[0]))
                errormsg = messages[2];
            else if (StringUtils.noValue(tokens[1]))
                errormsg = messages[5];
            else {
                // messages[1] is a regular expression, and the second part must split into at
                // least two ids.
                String[] idList = tokens[1].split(messages[1]);

                if (idList.length < 2)
                    errormsg = messages[3];
                else if (!entry.matches(VALID_ENTRY_PATTERN))
                    errormsg = messages[0];
            }
        }

        return errormsg;
    }

    // Checks whether a trailing run of the entry's parts forms a reserved word;
    // throws IllegalArgumentException for a malformed entry.
    public static boolean hasReservedName(String entry) {
        boolean hasReservedName = false;
        // The entry is split the same way validateEntry splits it, so both methods agree on what
        // the two parts are.
        String[] tokens = entry.split("");

        if (tokens.length == 2) {
            // fail always throws, so nothing after a failing check runs.
            if (StringUtils.noValue(tokens[1]))
                fail(entry);

            String[] idList = tokens[1].split(messages[1]);

            if (idList.length < 2)
                fail(entry);
            else {
                // Holds the growing run of lower-cased ids taken from the end of the list.
                String suffix = null;

                // Builds the suffix from the last id backwards and stops at the first match: for
                // ids [x, y, z] it tests z, then y joined to z, then x joined to both, with the
                // joining literal shown between pieces.
                for (int j = idList.length - 1; (!hasReservedName) && (j >= 0);) {
                    if (suffix == null)
                        suffix = idList[j].toLowerCase();
                    else
                        suffix = idList[j].toLowerCase() + "" + suffix;

                    // Case is ignored on the entry side only, because each piece is lower-cased
                    // before the set lookup.
                    hasReservedName = RESERVED_WORD_SET.contains(suffix);

                    j--;
                }
            }
        } else
            fail(entry);

        return hasReservedName;
    }

    protected static void fail(String reference) {
        // Always throws an unchecked IllegalArgumentException whose message is the messages[6]
        // prefix followed by the offending text.
        throw new IllegalArgumentException(messages[6] + reference);
    }

    /** Unmasks the single character of a string shorter than two characters. */
    private static char[] xorCharsInPlace(String encoded_s) {
        // toCharArray returns a new array, so the masking below changes that array and never the
        // input string.
        char[] decoded_s = encoded_s.toCharArray();

        // Only a one-char input is masked; any other length is returned unchanged, including an
        // empty one.
        if (decoded_s.length == 1)
            decoded_s[0] ^= 0x5D;

        return decoded_s;
    }

    /** XORs each char with a repeating five-value key and interns the result. */
    private static String decodeString(char[] data) {
        // Changes the passed array in place before copying it into the returned String.
        int offset_quantity = data.length;
        int loopdex = 0;

        while (loopdex < offset_quantity) {
            char c = data[loopdex];

            // The key repeats every five chars: index 0 uses 0x31, index 4 uses 0x5D and index 5
            // uses 0x31 again; for a one-char input the earlier 0x5D mask and this 0x31 combine
            // into one XOR with 0x6C.
            switch (loopdex % 5) {
                case 0:
                    c ^= 0x31;
                    break;

                case 1:
                    c ^= 0x76;
                    break;

                case 2:
                    c ^= 0x7D;
                    break;

                case 3:
                    c ^= 0x40;
                    break;

                default:
                    c ^= 0x5D;
                    break;
            }

            data[loopdex] = c;

            loopdex++;
        }

        // intern makes equal decoded strings share one instance, so they also compare equal with
        // ==.
        return new String(data).intern();
    }
}
