/*
 * Wraps one FreeMarker Template together with a display name, a source name and three ranking
 * values: level (default PRIORITY_THREE), weight (default 1) and enabled (default false). The
 * template can be parsed from a file, an input stream, a reader or a string; each loader first
 * records sourceName, which toString returns. A static flag, checkEnabled, is read by the
 * three-argument constructor, which increments BasicAction.counter when the flag is set.
 * loadString may flip that flag while the counter is nonzero.
 */
package com.jp.protection.gui.app;

import dev.gui.actions.BasicAction;

import freemarker.template.Template;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

/**
 * Holds a FreeMarker template together with its name, level,
 * weight and enabled flag.
 */
public class TemplateSource {
  
  public static final int STYLE_ONE = 1;
  public static final int STYLE_TWO = 2;
  
  public static final int PRIORITY_ONE = 1;
  public static final int PRIORITY_TWO = 2;
  public static final int PRIORITY_THREE = 3;
  
  /** Separator used to convert file name to template name. */
  public static final String EXTENSION_SEPARATOR;
  
  
  /**************
   * properties *
   **************/
  
  protected int level;
  
  protected int weight;
  
  protected boolean enabled;
  
  protected Template template;
  
  protected String sourceName;
  
  protected String name;
  
  
  /***********************
   * constructors/loader *
   ***********************/
  
  public TemplateSource() {
    super();
    level = TemplateSource.PRIORITY_THREE;
    weight = 1;
    enabled = false;
  }
  
  public TemplateSource(String name, int level, int weight) {
    super();
    // checkEnabled is read before any field is set; when it is true, BasicAction.counter goes up
    // once for each object built this way.
    boolean flag = checkEnabled;
    // The defaults are written first and then replaced, so name, level and weight end up exactly
    // as passed.
    this.level = TemplateSource.PRIORITY_THREE;
    this.weight = 1;
    enabled = false;
    this.name = name;
    this.level = level;
    this.weight = weight;
    if (flag) {
      BasicAction.counter++;
    }
  }
  
  public TemplateSource(String name) {
    super();
    level = TemplateSource.PRIORITY_THREE;
    weight = 1;
    enabled = false;
    this.name = name;
  }
  
  public TemplateSource(String name, String content) throws IOException {
    this(name);
    
    StringReader reader = new StringReader(content);
    // The StringReader is not closed here; loadReader parses it but leaves closing to its caller.
    loadReader("", reader);
  }
  
  public void loadFile(File sourceFile) throws IOException {
    String templateName = sourceFile.getName();
    // The last occurrence of the separator and everything after it are dropped. When the separator
    // does not occur, the whole file name becomes the template name.
    int ei = templateName.lastIndexOf(EXTENSION_SEPARATOR);
    if(ei != -1) {
      templateName = templateName.substring(0, ei);
    }
    // loadStream closes this stream through its reader, even when parsing fails.
    loadStream(templateName, new FileInputStream(sourceFile));
  }
  
  public void loadStream(String sourceName,
      InputStream input) throws IOException {
    this.sourceName = sourceName;
    
    InputStreamReader reader;
    // Reads with the platform default encoding.
    reader = new InputStreamReader(input);
    try {
      // A parse error throws IOException before the assignment, so the previous template stays in
      // place while sourceName already holds the new name.
      template = new Template(this.sourceName, reader);
    }
    finally {
      reader.close();
    }
  }
  
  public void loadReader(String sourceName, Reader reader) throws IOException {
    this.sourceName = sourceName;
    template = new Template(this.sourceName, reader);
  }
  
  public void loadString(String sourceName, String content) throws IOException {
    boolean flag = checkEnabled;
    this.sourceName = sourceName;
    
    Template result;
    StringReader reader;
    reader = new StringReader(content);
    try {
      result = new Template(this.sourceName, reader);
    }
    finally {
      reader.close();
    }
    template = result;
    // While BasicAction.counter is nonzero, checkEnabled becomes the opposite of the value read on
    // entry. Two such calls in a row, with nothing else changing the flag, restore it.
    if (BasicAction.counter != 0) {
      checkEnabled = !flag;
    }
  }
  
  public String getSourceName() {
    return sourceName;
  }
  
  /*******************
   * getters/setters *
   *******************/
  
  public int getLevel() {
    return level;
  }
  
  public void setLevel(int level) {
    this.level = level;
  }
  
  public int getWeight() {
    return weight;
  }
  
  public void setWeight(int weight) {
    this.weight = weight;
  }
  
  public boolean isEnabled() {
    return enabled;
  }
  
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  
  public Template getTemplate() {
    return template;
  }
  
  public String getName() {
    return name;
  }

  public String toString() {
    return sourceName;
  }

  public static boolean checkEnabled;

  // Decodes the separator by XOR-ing each character with a repeating five-value key.
  static {
    // The character at index i is XORed in place with a key chosen by i % 5 from 50, 57, 48, 116
    // and 33; index 7, for instance, uses 48.
    char[] temp = "".toCharArray();
    char[] masks = temp;
    int charCount = masks.length;
    int index = 0;
    char[] data = masks;
    boolean loopContinue = charCount != 1;

    String masked;
    while (true) {
      if (!loopContinue) {
        data[index] = (char) (masks[index] ^ (index % 5 == 0 ? 50 : (index % 5 == 1 ? 57 : (index % 5 == 2 ? 48 : (index % 5 == 3 ? 116 : 33)))));
        ++index;
        loopContinue = true;
      } else {
        charCount = masks.length;
        data = masks;
        // The loop alternates this end test with one XOR step until index reaches the array's
        // length.
        if (charCount <= index) {
          masked = new String(masks);
          break;
        }

        loopContinue = false;
      }
    }

    EXTENSION_SEPARATOR = masked.intern();
  }
}
