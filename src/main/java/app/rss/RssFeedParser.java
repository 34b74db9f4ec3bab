/*
 * Downloads an RSS document and turns its item elements into RssItem objects. fetchItems runs a
 * blocking request on the lazily built shared client and streams the body through a pull parser.
 * At each item start tag it hands the parser to parseItem, which reads child elements up to the
 * item's end tag. Items lacking a title, link, description or date are dropped. Any parse error
 * fails the whole fetch as an IOException, and the response is closed on every path.
 */
package app.rss;

import android.os.Build;
import android.text.Html;
import android.util.Xml;

import hu.torsalor.menetrend.App;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.Lazy;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RssFeedParser {
    public static final RssFeedParser INSTANCE = (null);
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * client.
     */
    public static final Lazy clientLazy = kotlin.LazyKt.lazy(HttpClientFactory.INSTANCE);

    public static final ArrayList<RssItem> fetchItems(String sourceName, String url) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        // execute blocks the calling thread, so on Android this must run off the main thread.
        Response execute = ((OkHttpClient) ((Lazy) RssFeedParser.clientLazy).getValue()).newCall(request).execute();
        // Any non-2xx status closes the response and fails with the code in the message.
        if (!execute.isSuccessful()) {
            execute.close();
            throw new IOException("Request failed, response code = " + execute.code());
        }
        ArrayList<RssItem> arrayList = new ArrayList();
        ResponseBody responseBody = execute.body();
        InputStream inputStream = responseBody.byteStream();
        XmlPullParser parse = Xml.newPullParser();
        try {
            // With namespaces off, prefixed names such as dc:date come back whole and match no
            // case in parseItem.
            parse.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
            // A null encoding lets the parser detect it from the document.
            parse.setInput(inputStream, null);
            parse.nextTag();
            while (true) {
                int event = parse.getEventType();
                // These are the XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG.
                if (event == 1) {
                    break;
                } else if (event == 2) {
                    String name = parse.getName();
                    String lowerCase = name.toLowerCase();
                    if (lowerCase.equals("item")) {
                        // parseItem leaves the parser on the item's end tag, and the next() below
                        // moves past it.
                        RssItem parseItem = parseItem(sourceName, parse);
                        if (parseItem != null) {
                            arrayList.add(parseItem);
                        }
                    }
                }
                parse.next();
            }
            return arrayList;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            execute.close();
        }
    }

    public static final RssItem parseItem(String sourceName, XmlPullParser xmlParser) throws IOException, ParseException, XmlPullParserException {
        String it;
        // This is an RFC 822 style pattern; the English locale keeps day and month names parseable
        // on any device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        String title = null;
        String description = null;
        String link = null;
        Date pubDate = null;
        while (true) {
            // Start tags of any depth inside the item are matched by name; repeated elements
            // overwrite earlier values.
            xmlParser.next();
            int event = xmlParser.getEventType();
            if (event == 1) {
                break;
            }
            if (event == 2) {
                String name2 = xmlParser.getName();
                String lowerCase2 = name2.toLowerCase();
                switch (lowerCase2) {
                    case "description": {
                        String nextText3 = xmlParser.nextText();
                        // &nbsp; is replaced with a space before the HTML is turned into plain
                        // text. On API 24 and later, flag 0 selects the legacy mode.
                        String obj = StringsKt.trim(StringsKt.replace(nextText3, "&nbsp;", " ", false)).toString();
                        if (Build.VERSION.SDK_INT >= 24) {
                            it = Html.fromHtml(obj, 0).toString();
                        } else {
                            it = Html.fromHtml(obj).toString();
                        }
                        description = it;
                        break;
                    }
                    case "pubdate":
                        // The text is not trimmed before parsing, so surrounding whitespace makes
                        // the parse fail.
                        pubDate = simpleDateFormat.parse(xmlParser.nextText());
                        break;
                    case "link": {
                        String nextText = xmlParser.nextText();
                        link = StringsKt.trim(nextText).toString();
                        break;
                    }
                    case "title": {
                        String nextText2 = xmlParser.nextText();
                        title = StringsKt.trim(nextText2).toString();
                        break;
                    }
                    default:
                        break;
                }
                continue;
            }
            // Only the item's own end tag stops the loop; the end tags of its children are
            // skipped.
            if (event == 3) {
                String name = xmlParser.getName();
                String lowerCase = name.toLowerCase();
                if (lowerCase.equals("item")) {
                    break;
                }
            }
        }
        // The Debrecen feed links to an old page layout; point them to the news path instead.
        String itemLink = link != null && "debrecen".equals(App.getInstance().getCurrentRegionId())
                ? StringsKt.replace(link, "/index.php?content=hirek&id=", "/dkv_hirek/", false) : link;
        // A null return tells fetchItems to skip this item.
        if (title == null || itemLink == null || description == null || pubDate == null) {
            return null;
        }
        return new RssItem(sourceName, title, description, itemLink, pubDate);
    }
}
