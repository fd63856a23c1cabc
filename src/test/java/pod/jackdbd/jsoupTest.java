/*
 * Runs jsoup.main against four bencoded requests fed through standard input and checks the whole
 * bencoded reply stream in one comparison.
 */
package pod.jackdbd;

import static org.junit.Assert.assertEquals;

import java.io.*;
import org.junit.Test;

public class jsoupTest {
@Test
public void servesDescribeSelectErrorAndShutdown() {
	// Bencode strings carry their length, so "pod.jackdbd.jsoup/select" is prefixed with 24.
	String select = "3:var24:pod.jackdbd.jsoup/select4:args";
	System.setIn(new ByteArrayInputStream(("d2:op8:describee"
			+ "d2:op6:invoke2:id1:1" + select + "9:[\"\" \"p[\"]e"
			+ "d2:op6:invoke2:id1:2" + select + "29:[\"<p id=a>A</p><p>B</p>\" \"p\"]e"
			+ "d2:op8:shutdowne").getBytes()));
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	// This is redirected before main runs so that every reply lands in the buffer.
	System.setOut(new PrintStream(out));
	jsoup.main(new String[0]);
	// Only three replies are expected, because shutdown answers nothing.
	assertEquals("d6:format3:edn10:namespacesld4:name17:pod.jackdbd.jsoup4:varsld4:name6:selecteeee3:opsd8:shutdowndeee"
			+ "d7:ex-data3:nil10:ex-message34:Did not find balanced marker at ''2:id1:16:statusl4:done5:erroree"
			+ "d2:id1:26:statusl4:donee5:value107:({:tag-name \"p\", :attrs {\"id\" \"a\"}, :text \"A\", :html \"A\"}"
			+ " {:tag-name \"p\", :attrs {}, :text \"B\", :html \"B\"})e", out.toString());
}
}
