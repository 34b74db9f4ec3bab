/*
 * Checks RssFeedParser.parseItem on single items built in memory. Dates must be RFC 822 with
 * English names whatever the default locale, title and link are trimmed, and the description's
 * HTML becomes plain text. An item lacking any field comes back as null. The helper wraps the
 * children in rss, channel and item elements, moves a pull parser to the item's start tag, and
 * hands it over with "News" as the source.
 */
package app.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.util.Xml;

import java.io.StringReader;
import java.text.ParseException;
import java.time.Instant;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** The rules by which RssFeedParser reads a feed's item: its dates and its missing fields. */
@RunWith(RobolectricTestRunner.class)
public class RssFeedParserTest {

    /**
     * The description's entities decode to HTML with a non-breaking-space entity and bold tags, so
     * its expected plain text is "Buses run less.".
     */
    private static final String FIELDS = "<title> Winter timetable </title><link> http://example.org/a </link>"
            + "<description> Buses&amp;nbsp;run &lt;b&gt;less&lt;/b&gt;. </description>";

    /** Parses one item element through the parser's own item reader. */
    private static RssItem item(String children) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // Namespace processing is off, so tags are matched by their plain names.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader("<rss><channel><item>" + children + "</item></channel></rss>"));
        // The empty body is intended: next() keeps advancing until the parser stands on the item's
        // start tag, where parseItem expects it.
        while (parser.next() != XmlPullParser.START_TAG || !parser.getName().equals("item")) {
        }
        return RssFeedParser.parseItem("News", parser);
    }

    @Test
    public void datesAreRfc822WithEnglishNames() throws Exception {
        // A Hungarian default shows that day and month names are read in English regardless. The
        // finally block restores the default so other tests are not affected.
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("hu"));
        try {
            // An offset or a zone name; the tag's case does not matter.
            RssItem offset = item(FIELDS + "<pubDate>Thu, 10 Dec 2026 12:30:00 +0100</pubDate>");
            RssItem zone = item(FIELDS + "<PUBDATE>Thu, 10 Dec 2026 11:30:00 GMT</PUBDATE>");
            assertEquals(Instant.parse("2026-12-10T11:30:00Z"), offset.date.toInstant());
            assertEquals(Instant.parse("2026-12-10T11:30:00Z"), zone.date.toInstant());
            // Title and link are trimmed; the description's HTML becomes plain text.
            assertEquals("Winter timetable", offset.title);
            assertEquals("http://example.org/a", offset.link);
            assertEquals("Buses run less.", offset.description);
            assertEquals("News", offset.source);
            // A date in another form fails the item (and so its feed).
            assertThrows(ParseException.class, () -> item(FIELDS + "<pubDate>2026-12-10 12:30</pubDate>"));
            assertThrows(ParseException.class, () -> item(FIELDS + "<pubDate>Do, 10 Dez 2026 12:30:00 +0100</pubDate>"));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void itemsMissingAFieldAreDropped() throws Exception {
        String date = "<pubDate>Thu, 10 Dec 2026 12:30:00 +0100</pubDate>";
        assertEquals("Winter timetable", item(FIELDS + date).title);
        // Without a pubDate the item is dropped with null; it does not throw.
        assertNull(item(FIELDS));
        assertNull(item(FIELDS.replace("<title> Winter timetable </title>", "") + date));
        assertNull(item(FIELDS.replace("<link> http://example.org/a </link>", "") + date));
        // Cutting FIELDS before its description tag removes only the description.
        assertNull(item(FIELDS.substring(0, FIELDS.indexOf("<description>")) + date));
    }
}
