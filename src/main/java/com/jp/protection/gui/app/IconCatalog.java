/*
 * Builds 45 shared ImageIcon constants when the class is first initialized, one for each static
 * field. Each one is made by passing a Class object and a resource name to IconLoader.load. The
 * Class is resolved once through loadClass and cached in loaderClass: the first icon initializer
 * fills it and the remaining 44 reuse it. Both the class name and each icon name pass through
 * unmaskChars and then unmaskString, which rewrite characters with XOR keys before the text is
 * used. All of this runs once, in field order, during class initialization.
 */
package com.jp.protection.gui.app;

import dev.gui.IconLoader;

import javax.swing.ImageIcon;

public class IconCatalog {
   /**
    * Writing IconCatalog.loaderClass in qualified form lets this initializer use a static field
    * declared further down; a simple-name read before the declaration would not compile. Static
    * initializers run top to bottom, so this is the first expression to see loaderClass as null,
    * and it calls loadClass and stores the result. Any exception or error thrown here fails
    * initialization of the class, and no icon after it is created.
    */
   public static final ImageIcon icon1 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   /**
    * From here on loaderClass is already set, so the ternary takes its second branch and only that
    * branch is evaluated. Only the icon name is computed for this field; the class-name argument
    * is not unmasked again.
    */
   public static final ImageIcon icon2 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon3 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon4 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon5 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon6 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon7 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon8 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon9 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon10 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon11 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon12 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon13 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon14 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon15 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon16 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon17 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon18 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon19 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon20 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon21 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon22 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon23 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon24 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon25 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon26 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon27 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon28 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon29 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon30 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon31 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon32 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon33 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon34 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon35 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon36 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon37 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon38 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon39 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon40 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon41 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon42 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon43 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon44 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   public static final ImageIcon icon45 = IconLoader.load(IconCatalog.loaderClass == null ? (IconCatalog.loaderClass = loadClass(unmaskString(unmaskChars("")))) : IconCatalog.loaderClass, unmaskString(unmaskChars("")));
   
   
   /**
    * Caches the Class passed to every IconLoader.load call. It must keep having no initializer: an
    * explicit one, even = null, would run after the icon fields above and overwrite the value they
    * stored.
    */
   static Class loaderClass;
   public static int counter;

   /**
    * Resolves a class by name with Class.forName, which uses the calling class's loader and
    * initializes the class it finds. The checked ClassNotFoundException is rethrown as
    * NoClassDefFoundError, keeping only its message, so the method can be called from static field
    * initializers, which may not throw checked exceptions. Because it is an Error, it leaves class
    * initialization as it is, without being wrapped in ExceptionInInitializerError.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   // Empty strings and strings of two or more characters are returned as they are; a single character is flipped with a fixed key.
   private static char[] unmaskChars(String text) {
      // toCharArray gives a fresh array, so the edits below never touch the argument string. That
      // same array is returned and is then edited again, in place, by unmaskString.
      char[] chars = text.toCharArray();

      int length;
      // The loop body runs only once: any length other than 1, including 0, returns at once, and a
      // length of 1 fails the while condition.
      do {
         length = chars.length;
         if (length != 1) {
            return chars;
         }
      } while (length == 0);

      // Reached only for a one-character array; a character with code 1, for example, becomes 1 ^
      // 73 = 72.
      chars[0] = (char)(chars[0] ^ 73);

      return chars;
   }

   // XORs each character with a repeating five-value key.
   private static String unmaskString(char[] source) {
      // index counts the characters already processed and also selects the key. chars, target and
      // source all refer to one array, so the XOR writes go straight into the caller's array.
      int index = 0;
      char[] chars = source;
      int length = source.length;
      char[] target = chars;
      int position = index;
      // When checkEnd is true, the next pass tests whether all characters are done; when it is
      // false, the next pass XORs target[position]. A one-character array therefore starts with
      // the XOR step. Other lengths start with the end test, which returns at once for an empty
      // array.
      boolean checkEnd = length != 1;

      while(true) {
         if(!checkEnd) {
            char current = target[position];
            byte key;
            // The key depends on position in a cycle of five: index 0 uses 61, index 1 uses 80,
            // index 2 uses 60, index 3 uses 94 and index 4 uses 73. Index 5 starts over at 61, and
            // index 7 uses 60.
            switch(index % 5) {
               case 0:
                  key = 61;
                  break;
               case 1:
                  key = 80;
                  break;
               case 2:
                  key = 60;
                  break;
               case 3:
                  key = 94;
                  break;
               default:
                  key = 73;
            }

            target[position] = (char)(current ^ key);
            ++index;
            // For a non-empty array, the pass after each XOR goes back to the end test, so the
            // loop alternates one test with one XOR until index reaches length.
            if(length != 0) {
               checkEnd = true;
               continue;
            }

            target = chars;
            position = length;
            continue;
         }

         // Ends once every position below length has been XORed; a three-character array returns
         // when index becomes 3. intern() returns the pooled canonical copy, so equal results
         // share one String instance.
         if(length <= index) {
            return (new String(chars)).intern();
         }

         // Sets up the XOR of the character at position index for the next pass.
         target = chars;
         position = index;
         checkEnd = false;
      }
   }

}
