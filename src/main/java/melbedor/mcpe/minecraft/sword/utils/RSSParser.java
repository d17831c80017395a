/*
 * SAX handler that walks an RSS document once and collects each item's title. parse resets the
 * result list and drives the parser with this object as handler. startElement opens an entry on
 * item and clears the text buffer, characters appends to the buffer, and endElement either closes
 * the entry or stores the buffered text as its title. The instance holds state across these
 * callbacks, so it serves one parse at a time.
 */
package melbedor.mcpe.minecraft.sword.utils;

import melbedor.mcpe.minecraft.sword.models.rss.RSSEntry;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads an RSS document into one RSSEntry per item; a broken document throws.
 */
public class RSSParser extends DefaultHandler {

    private List<RSSEntry> entries;
    private RSSEntry entry;
    /**
     * Holds the characters of the most recently opened element. The parser may deliver them over
     * several characters calls.
     */
    private final StringBuilder text = new StringBuilder();

    public List<RSSEntry> parse(InputSource source)
            throws ParserConfigurationException, SAXException, IOException {
        // A fresh list on every parse, so the caller keeps the returned list and a reused parser
        // does not mix in earlier entries.
        entries = new ArrayList<RSSEntry>();
        SAXParserFactory.newInstance().newSAXParser().parse(source, this);
        return entries;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("item")) {
            entry = new RSSEntry();
        }
        // Clearing at every start tag means the buffer holds only the text after the last opening
        // tag. For <title>First</title> it ends as First.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName.equals("item")) {
            entries.add(entry);
            entry = null;
        } else if (entry != null && qName.equals("title")) {
            entry.setTitle(text.toString().trim());
        }
    }
}
