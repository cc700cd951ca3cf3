/*
 * Checks that a template source can be reloaded from a string, a reader, a byte stream and a file.
 * Each load replaces the template and the source name it reports. The templates use FreeMarker
 * syntax: interpolation, an if directive and a built-in.
 */
package com.jp.protection.gui.app;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TemplateSourceTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Renders the current template with user set to Ann and returns the output.
   */
  private static String render(TemplateSource source) throws Exception {
    StringWriter out = new StringWriter();
    source.getTemplate().process(Collections.singletonMap("user", "Ann"), out);
    return out.toString();
  }

  @Test
  public void loadsFromStringReaderStreamAndFile() throws Exception {
    // The constructor takes a name and the initial template text.
    TemplateSource source = new TemplateSource("greeting", "Hi ${user}");
    assertEquals("greeting", source.getName());
    assertEquals("Hi Ann", render(source));

    source.loadString("text", "Hello ${user}!");
    assertEquals("text", source.getSourceName());
    assertEquals("Hello Ann!", render(source));

    source.loadReader("reader", new StringReader("<#if user == \"Ann\">yes</#if>"));
    assertEquals("reader", source.getSourceName());
    assertEquals("yes", render(source));

    // getBytes uses the platform charset; this ASCII text reads the same in any of them.
    source.loadStream("stream", new ByteArrayInputStream("${user?upper_case}".getBytes()));
    assertEquals("stream", source.getSourceName());
    assertEquals("ANN", render(source));

    File file = folder.newFile("mail.ftl");
    FileWriter writer = new FileWriter(file);
    writer.write("Dear ${user},");
    writer.close();
    // A file's source name is its file name, not its path, and toString answers the same.
    source.loadFile(file);
    assertEquals("mail.ftl", source.getSourceName());
    assertEquals("mail.ftl", source.toString());
    assertEquals("Dear Ann,", render(source));
  }
}
