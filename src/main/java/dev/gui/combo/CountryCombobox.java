/*
 * A non-editable Swing combo box of country names. The fixed name array and a static map from
 * Locale country codes to names are built once at class load, and each entry runs through prepare
 * and then decode. The constructor fills the list from the array and preselects the name mapped to
 * the default locale's country. selectCountry accepts either a list entry or a mapped code. Static
 * initializers run in textual order, so the array and the map exist before the static block adds
 * its entries.
 */
package dev.gui.combo;

import dev.gui.JComboBoxEx;
import dev.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;

import javax.swing.JDialog;

/**
 * Negara yang dipilih
 * Terdiri dari nama-nama negara yang diperoleh didefinisikan secara hardcode dan tidak
 * tergantung dari editor atau locale user
 * Default selected item adalah berdasarkan country setting yang diset user
 */
public class CountryCombobox extends JComboBoxEx
{
    
    // the names are stored encoded and decoded when the class is loaded
    protected static final String[] countryNames = new String[]{
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
	    decode(prepare("")), decode(prepare(""))
    };

    /**
     * Shared by every instance and keyed by Locale.getCountry() strings. Because putCountry is
     * public, any caller can add or overwrite an entry, and a repeated code replaces the earlier
     * name. Lookups made afterwards, including the default selection of boxes built later, see the
     * change.
     */
    protected static final HashMap countryNamesByCode = new HashMap();	// country name by country code of a Locale
    
    /**
     * Fixes the serialization version of this Swing subclass so that it does not depend on the
     * compiler's computed default.
     */
    static final long serialVersionUID = -7054700239358755289L;

    static
    {
        // Only these seven locales get a code mapping. Locale.UK registers under "GB", not "UK",
        // because putCountry keys by getCountry().
        putCountry(Locale.US, decode(prepare("")));
        putCountry(Locale.UK, decode(prepare("")));
        putCountry(Locale.GERMANY, decode(prepare("")));
        putCountry(Locale.FRANCE, decode(prepare("")));
        putCountry(Locale.ITALY, decode(prepare("")));
        putCountry(Locale.JAPAN, decode(prepare("")));
        putCountry(Locale.CANADA, decode(prepare("")));
    }

    /**
     * The selection happens after setEditable(false). Under JComboBox's handling, a non-editable
     * box ignores a setSelectedItem value that is not in its list. If the default locale's country
     * is unmapped, getDefaultCountry gives null and that null is passed on.
     */
    public CountryCombobox()
    {
        super(countryNames);
        setEditable(false);
        setSelectedItem(getDefaultCountry());
    }

    /**
     * Keys by the locale's country part only, so locales that share a country, such as two
     * languages of one country, overwrite each other's entry.
     */
    public static void putCountry(Locale locale, String countryName)
    {
        countryNamesByCode.put(locale.getCountry(), countryName);
    }

    /**
     * Nama default negara, berdasarkan locale
     * @return null bila tidak ketemu
     */
    public String getDefaultCountry()
    {
        // Reads the JVM default locale on every call, so a later Locale.setDefault changes the
        // result. Returns null for any country code not put into the map.
        return (String) countryNamesByCode.get(Locale.getDefault().getCountry());
    }

    /**
     * Dapatkan negara yang dipilih saat ini
     */
    public String getSelectedCountry()
    {
        // Returns null when nothing is selected, for example after selectCountry falls through to
        // clearing the selection.
        return (String) getSelectedItem();
    }

    /**
     * Pilih negara yang diberikan
     * @param country nama negara, atau kode negara seperti dari Locale.getCountry()
     */
    public void selectCountry(String country)
    {
        // On this non-editable box, a value that is not a list item leaves the previous selection
        // unchanged. The comparison below uses that to tell whether the value matched.
        setSelectedItem(country);	// try the value as a list item first
        if (!StringUtils.equals((String) getSelectedItem(), country))
        {
            // nope, look it up as a country code
            String countryName = (String) countryNamesByCode.get(country);
            // The mapped name is only selected if it also equals an entry of the list. Otherwise
            // the non-editable box keeps its earlier selection.
            if (countryName != null)
            {
                setSelectedItem(countryName);
            }
            else
            {
                // no such country? select nothing
                setSelectedItem(null);
            }
        }
        
    }

    /**
     * setVisible on a modal dialog blocks until the dialog closes. Only then does dispose release
     * the window's native resources and let main return.
     */
    public static void main(String[] args)
    {
        JDialog dialog = new JDialog();
        dialog.getContentPane().add(new CountryCombobox());
        dialog.setModal(true);
        dialog.pack();
        dialog.setVisible(true);
        dialog.dispose();
    }

    // single-character strings carry an extra mask on their only character
    private static char[] prepare(String s)
    {
        // toCharArray gives a new array, so the in-place XOR in decode never touches the string
        // passed in.
        char[] chars = s.toCharArray();
        // Only input exactly one character long gets this extra mask. Since decode then applies
        // 119 at index 0, that character is XORed with 0x3f ^ 119 = 72 in total.
        if (chars.length == 1)
        {
            chars[0] ^= 0x3f;
        }
        return chars;
    }

    // XOR with a repeating five-value key
    private static String decode(char[] chars)
    {
        // The key cycles with period five over the character index. For example, index 7 gives 7 %
        // 5 = 2 and key 44, and index 10 returns to 119.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 119;
                break;
            case 1:
                key = 35;
                break;
            case 2:
                key = 44;
                break;
            case 3:
                key = 126;
                break;
            default:
                key = 63;
                break;
            }
            // XOR with the same key is its own inverse, so applying these keys again would restore
            // the input. The result is cast back to a 16-bit char.
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern makes equal decoded names share one String instance. Selection still compares
        // with equals, so matching does not depend on this.
        return new String(chars).intern();
    }
}
